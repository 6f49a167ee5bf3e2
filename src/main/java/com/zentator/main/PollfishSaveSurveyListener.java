/*
 * When a survey completes, stores "4" as the Pollfish number, passes the survey to
 * pollFishSUrvey_to_Firebase unless pollfish_listSize is "0", then hides Pollfish.
 */
package com.zentator.main;

import com.pollfish.classes.SurveyInfo;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.main.PollFish;

class PollfishSaveSurveyListener implements PollfishCompletedSurveyListener {
    private final MainActivity mainActivity;

    PollfishSaveSurveyListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPollfishSurveyCompleted(SurveyInfo surveyInfo) {
        MainActivity.sharedPreference.save_PollfishNumber("4");
        // The payload is the email, then the country name, ':' and the survey info. There is no
        // separator between the email and the country.
        if (!mainActivity.pollfish_listSize.equalsIgnoreCase("0"))
            mainActivity.pollFishSUrvey_to_Firebase(MainActivity.sharedPreference.getEmailId() + MainActivity.sharedPreference.get_CountryName() + ":" + surveyInfo.toString());
        PollFish.hide();
    }
}
