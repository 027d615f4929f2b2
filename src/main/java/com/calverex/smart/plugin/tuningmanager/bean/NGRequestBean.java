/* A raw-data lookup request: the key ("name" or "file.field.field"). */
package com.calverex.smart.plugin.tuningmanager.bean;

public class NGRequestBean {
    public String rawKey;
}
