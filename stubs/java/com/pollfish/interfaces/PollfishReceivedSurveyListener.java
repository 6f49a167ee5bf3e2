package com.pollfish.interfaces;

import com.pollfish.classes.SurveyInfo;

/*
 * Stand-in for Pollfish's PollfishReceivedSurveyListener, told when a survey is received; Pollfish is not
 * served by any registry. See com.pollfish.main.PollFish.
 */
public interface PollfishReceivedSurveyListener {
    void onPollfishSurveyReceived(SurveyInfo surveyInfo);
}
