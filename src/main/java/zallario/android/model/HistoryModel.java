/*
 * One record of a device's history as the gateway reports it (GET_HISTORY_DEVICE_DP): when it
 * happened, what caused it and which dp changed to which value. ControlSensorActivity fills it.
 */
package zallario.android.model;

import zallario.android.common.Constant;

/**
 * A plain record with no checks. The enum fields stay null and the numeric fields stay 0 until
 * their setters are called.
 */
public class HistoryModel {

    /**
     * The unit depends on what the caller stores. Nothing here converts or checks it.
     */
    private long time;
    private Constant.TYPE_CAUSE_HISTORY causeType;
    private Constant.TYPE_EVENT_HISTORY eventType;
    /**
     * Holds whatever id the caller gives for the cause. The class does not resolve it against
     * causeType.
     */
    private String causeId;
    private String devID;
    /**
     * Defaults to 0 until it is set.
     */
    private int dpId;
    /**
     * Kept as a string whatever the dp's real type is. Readers must parse it themselves.
     */
    private String dpValue;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Constant.TYPE_CAUSE_HISTORY getCauseType() {
        return causeType;
    }

    public void setCauseType(Constant.TYPE_CAUSE_HISTORY causeType) {
        this.causeType = causeType;
    }

    public Constant.TYPE_EVENT_HISTORY getEventType() {
        return eventType;
    }

    public void setEventType(Constant.TYPE_EVENT_HISTORY eventType) {
        this.eventType = eventType;
    }

    public String getCauseId() {
        return causeId;
    }

    public void setCauseId(String causeId) {
        this.causeId = causeId;
    }

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public int getDpId() {
        return dpId;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public String getDpValue() {
        return dpValue;
    }

    public void setDpValue(String dpValue) {
        this.dpValue = dpValue;
    }
}
