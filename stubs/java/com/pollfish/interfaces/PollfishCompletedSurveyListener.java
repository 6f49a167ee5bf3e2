package com.pollfish.interfaces;

import com.pollfish.classes.SurveyInfo;

/*
 * Stand-in for Pollfish's PollfishCompletedSurveyListener, told when a survey is completed; Pollfish is not
 * served by any registry. See com.pollfish.main.PollFish.
 */
public interface PollfishCompletedSurveyListener {
    void onPollfishSurveyCompleted(SurveyInfo surveyInfo);
}
