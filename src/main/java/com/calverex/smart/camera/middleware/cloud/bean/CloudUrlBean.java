/*
 * A cloud storage domain entry: the region and its url.
 */
package com.calverex.smart.camera.middleware.cloud.bean;

public class CloudUrlBean {
    private String region;
    private String domain;

    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
}
