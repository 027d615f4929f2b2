/*
 * Stand-in for the media player SDK's running report: its type (6 the stream, 7 a snapshot) and
 * error (0 none).
 */
package com.calverex.smart.mediaplayer.bean;

public class ThingRunningInfo {
    public int ulRunInfoType;
    public int ulError;

    public ThingRunningInfo(int ulRunInfoType, int ulError) {
        this.ulRunInfoType = ulRunInfoType;
        this.ulError = ulError;
    }

    @Override
    public String toString() {
        return "ThingRunningInfo{type=" + ulRunInfoType + ", error=" + ulError + "}";
    }
}
