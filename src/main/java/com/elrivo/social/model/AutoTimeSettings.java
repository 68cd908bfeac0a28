/*
 * Chat timer values kept as strings. The four getters at the end return startTime, currTime,
 * stopTime and isStop again under other names, so both sets of readers see the same field each
 * time.
 */
package com.elrivo.social.model;

public class AutoTimeSettings {
    private String startTime;
    private String currTime;
    private String isStop;
    private String stopTime;
    /**
     * Four more flags kept as strings; unlike the first fields, they have no second getter under
     * another name.
     */
    private String isAddTimes;
    private String isRejectAddTimes;
    private String isAutoTime;
    private String isRejectAutoTime;

    public String getStartTime() {
        return startTime;
    }

    public String getCurrTime() {
        return currTime;
    }

    public String getIsStop() {
        return isStop;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getIsAddTimes() {
        return isAddTimes;
    }

    public String getIsRejectAddTimes() {
        return isRejectAddTimes;
    }

    public String getIsAutoTime() {
        return isAutoTime;
    }

    public String getIsRejectAutoTime() {
        return isRejectAutoTime;
    }

    // The same values under the names that the voice chat screen reads (version B).

    /** isStop: "1" the chat clock is paused, "0" it runs. */
    public String getState() {
        return isStop;
    }

    public String getBeginTime() {
        return startTime;
    }

    /**
     * The end time is currTime, not stopTime; stopTime is what getPauseTime returns.
     */
    public String getEndTime() {
        return currTime;
    }

    public String getPauseTime() {
        return stopTime;
    }
}
