package com.pollfish.interfaces;

/*
 * Stand-in for Pollfish's PollfishUserRejectedSurveyListener, told when the user rejects a survey; Pollfish is not
 * served by any registry. See com.pollfish.main.PollFish.
 */
public interface PollfishUserRejectedSurveyListener {
    void onUserRejectedSurvey();
}
