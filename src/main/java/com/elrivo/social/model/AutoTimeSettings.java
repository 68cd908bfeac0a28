package com.elrivo.social.model;

public class AutoTimeSettings {
    private String startTime;
    private String currTime;
    private String isStop;
    private String stopTime;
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
}
