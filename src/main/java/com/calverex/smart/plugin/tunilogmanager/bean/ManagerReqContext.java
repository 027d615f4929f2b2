/* A log request: the log manager id and the message. */
package com.calverex.smart.plugin.tunilogmanager.bean;

public class ManagerReqContext {
    public int managerId;
    public String message;
}
