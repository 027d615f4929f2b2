/*
 * Stand-in for the SDK's stored log row: row id, creating event id, write time, log text and the
 * repeat key of temporary logs.
 */
package com.calverex.smart.encrypteddb.bean;

public class LogBean {
    private long id;
    private String createId;
    private long t;
    private String log;
    private String repeatKey;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getRepeatKey() {
        return repeatKey;
    }

    public void setRepeatKey(String repeatKey) {
        this.repeatKey = repeatKey;
    }
}
