/*
 * One statistics record as stored and uploaded: event id, tag, level, timestamp, attributes and
 * infos.
 */
package com.calverex.smart.statsdk.bean;

import java.util.Map;

/**
 * A mutable record with a getter and setter per field and no checks; every field starts null.
 */
public class BigData {
    private String eventID;
    private String eventTag;
    private String event;
    /**
     * The timestamp is kept as a String, so whoever fills it sets the format.
     */
    private String timestamp;
    /**
     * setAttributes and setInfos store the given map itself and the getters return that same map,
     * so a change made through either side shows in this record.
     */
    private Map<String, Object> attributes;
    private Map<String, Object> infos;

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventTag() {
        return eventTag;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public Map<String, Object> getInfos() {
        return infos;
    }

    public void setInfos(Map<String, Object> infos) {
        this.infos = infos;
    }
}
