package com.pollfish.classes;

/*
 * Stand-in for Pollfish's SurveyInfo (the details of a survey); Pollfish is not served by any
 * registry. See com.pollfish.main.PollFish.
 */
public class SurveyInfo {
    private final int surveyCPA;
    private final int surveyLOI;
    private final String surveyClass;

    public SurveyInfo(int surveyCPA, int surveyLOI, String surveyClass) {
        this.surveyCPA = surveyCPA;
        this.surveyLOI = surveyLOI;
        this.surveyClass = surveyClass;
    }

    public int getSurveyCPA() {
        return surveyCPA;
    }

    public int getSurveyLOI() {
        return surveyLOI;
    }

    public String getSurveyClass() {
        return surveyClass;
    }

    @Override
    public String toString() {
        return "SurveyInfo{surveyCPA=" + surveyCPA + ", surveyLOI=" + surveyLOI
                + ", surveyClass='" + surveyClass + "'}";
    }
}
