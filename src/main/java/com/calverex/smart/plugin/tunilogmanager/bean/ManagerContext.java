/* A log manager registered by getLogManager: its id and the tag its messages carry. */
package com.calverex.smart.plugin.tunilogmanager.bean;

public class ManagerContext {
    public int managerId;
    public String tag;
}
