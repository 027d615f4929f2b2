/*
 * Stand-in for the SDK's push picture info: the thumbnail and big image addresses, whether they
 * are encrypted (1) and the picture type that picks the process fetching it.
 */
package com.calverex.smart.api.bean;

public class PushImageInfoBean {
    private String thumbnail;
    private String bigImage;
    private int encrypted;
    private String type;

    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public String getBigImage() { return bigImage; }
    public void setBigImage(String bigImage) { this.bigImage = bigImage; }
    public int getEncrypted() { return encrypted; }
    public void setEncrypted(int encrypted) { this.encrypted = encrypted; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
