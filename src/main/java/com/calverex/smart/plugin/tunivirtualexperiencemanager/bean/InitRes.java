/* The virtual experience device created: its device id. */
package com.calverex.smart.plugin.tunivirtualexperiencemanager.bean;

public class InitRes {
    public String devId;
}
