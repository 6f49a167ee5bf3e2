package com.pollfish.interfaces;

/*
 * Stand-in for Pollfish's PollfishSurveyNotAvailableListener, told when no survey is available; Pollfish is not
 * served by any registry. See com.pollfish.main.PollFish.
 */
public interface PollfishSurveyNotAvailableListener {
    void onPollfishSurveyNotAvailable();
}
