/*
 * Handles survey completion like the saving listener but stores no Pollfish number. It forwards
 * the survey info unless pollfish_listSize is "0", then hides Pollfish.
 */
package com.zentator.main;

import com.pollfish.classes.SurveyInfo;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.main.PollFish;

class PollfishSurveyListener implements PollfishCompletedSurveyListener {
    private final MainActivity mainActivity;

    PollfishSurveyListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPollfishSurveyCompleted(SurveyInfo surveyInfo) {
        // pollfish_listSize is a string, so only the exact text "0" skips the send.
        if (!mainActivity.pollfish_listSize.equalsIgnoreCase("0"))
            mainActivity.pollFishSUrvey_to_Firebase(MainActivity.sharedPreference.getEmailId() + MainActivity.sharedPreference.get_CountryName() + ":" + surveyInfo.toString());
        PollFish.hide();
    }
}
