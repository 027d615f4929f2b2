/*
 * One piece of a camera's cloud recording: its time span (seconds), the media prefix it is stored
 * under, and, once the read authority is fetched, the authority and the key to decrypt it.
 */
package com.calverex.smart.camera.middleware.cloud.bean;

public class TimePieceBean {
    private int startTime;
    private int endTime;
    private String prefix;
    private String authorityJson;
    private String encrypt;

    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    public String getPrefix() { return prefix; }
    public void setPrefix(String prefix) { this.prefix = prefix; }
    public String getAuthorityJson() { return authorityJson; }
    public void setAuthorityJson(String authorityJson) { this.authorityJson = authorityJson; }
    public String getEncrypt() { return encrypt; }
    public void setEncrypt(String encrypt) { this.encrypt = encrypt; }
}
