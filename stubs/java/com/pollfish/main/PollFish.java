package com.pollfish.main;

import android.app.Activity;

import com.pollfish.classes.SurveyInfo;
import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;

/*
 * Stand-in for the Pollfish survey SDK (com.pollfish.main.PollFish), which no registry serves.
 * initWith keeps the parameters and listeners; no survey is fetched, shown or completed. A test
 * reports a completed survey with completeSurveyForTest, which calls the registered
 * completed-survey listener; nothing else ever does.
 */
public final class PollFish {
    private static ParamsBuilder params;

    private PollFish() {
    }

    public static void initWith(Activity activity, ParamsBuilder paramsBuilder) {
        // The activity is ignored; Pollfish itself shows its indicator and survey panel over it.
        params = paramsBuilder;
    }

    /** Hides the survey panel; the stand-in never shows one. */
    public static void hide() {
    }

    /**
     * Test hook, not part of Pollfish: reports surveyInfo as completed to the listener given to
     * the last initWith. Returns false when no such listener was registered.
     */
    public static boolean completeSurveyForTest(SurveyInfo surveyInfo) {
        if (params == null || params.completedListener == null) return false;
        params.completedListener.onPollfishSurveyCompleted(surveyInfo);
        return true;
    }

    public static class ParamsBuilder {
        final String apiKey;
        Position indicatorPosition;
        int indicatorPadding;
        boolean releaseMode;
        PollfishReceivedSurveyListener receivedListener;
        PollfishSurveyNotAvailableListener notAvailableListener;
        PollfishUserRejectedSurveyListener rejectedListener;
        PollfishCompletedSurveyListener completedListener;

        public ParamsBuilder(String apiKey) {
            this.apiKey = apiKey;
        }

        public ParamsBuilder indicatorPosition(Position position) {
            indicatorPosition = position;
            return this;
        }

        public ParamsBuilder indicatorPadding(int padding) {
            indicatorPadding = padding;
            return this;
        }

        public ParamsBuilder releaseMode(boolean releaseMode) {
            this.releaseMode = releaseMode;
            return this;
        }

        public ParamsBuilder pollfishReceivedSurveyListener(PollfishReceivedSurveyListener listener) {
            receivedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener listener) {
            notAvailableListener = listener;
            return this;
        }

        public ParamsBuilder pollfishUserRejectedSurveyListener(PollfishUserRejectedSurveyListener listener) {
            rejectedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishCompletedSurveyListener(PollfishCompletedSurveyListener listener) {
            completedListener = listener;
            return this;
        }

        public ParamsBuilder build() {
            return this;
        }
    }
}
