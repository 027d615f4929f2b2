/*
 * The cloud's picture secret of a camera: the key its pushed pictures are encrypted with.
 */
package com.calverex.smart.camera.push.bean;

public class IPCPushPictureSecretBean {
    private String encryptKey;

    public String getEncryptKey() { return encryptKey; }
    public void setEncryptKey(String encryptKey) { this.encryptKey = encryptKey; }
}
