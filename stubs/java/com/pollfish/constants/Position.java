package com.pollfish.constants;

/*
 * Stand-in for Pollfish's Position (the survey indicator's corner); Pollfish is not served by any
 * registry. See com.pollfish.main.PollFish.
 */
public enum Position {
    /**
     * Pollfish defines more positions.
     */
    BOTTOM_LEFT
}
