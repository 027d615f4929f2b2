/* A save-to-album request: the encrypted image's URL, its key and the degrees to turn it. */
package com.calverex.smart.plugin.tuniutilsmanager.bean;

public class ImageEncryptBean {
    public String url;
    public String encryptKey;
    public int orientation;
}
