/*
 * One way to share (an app): its name and the package it goes through.
 */
package com.calverex.smart.sharemanager.bean;

public class ShareItemBean {
    public final String name;
    public final String packageName;

    public ShareItemBean(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }
}
