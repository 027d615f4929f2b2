/*
 * Stand-in for the camera panel API's canned voice reply: its id and name.
 */
package com.calverex.smart.ipc.panel.api.doorbell.bean;

public class AudioBean {
    private long id;
    private String name;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
