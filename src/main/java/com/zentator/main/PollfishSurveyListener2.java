/*
 * When a Pollfish survey completes, this sends Firebase, through MainActivity, a record of the
 * stored email, country name, a colon and the survey info text, unless the poll list size is "0".
 * The survey view is hidden in either case.
 */
package com.zentator.main;

import com.pollfish.classes.SurveyInfo;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.main.PollFish;

class PollfishSurveyListener2 implements PollfishCompletedSurveyListener {
     private final MainActivity mainActivity;

     PollfishSurveyListener2(MainActivity mainActivity) {
          this.mainActivity = mainActivity;
     }

     @Override
     public void onPollfishSurveyCompleted(SurveyInfo surveyInfo) {
          if (!mainActivity.pollfish_listSize.equalsIgnoreCase("0")) {
               mainActivity.pollFishSUrvey_to_Firebase(MainActivity.sharedPreference.getEmailId() + MainActivity.sharedPreference.get_CountryName() + ":" + surveyInfo.toString());
          }
          PollFish.hide();
     }
}
