/*
 * Stand-in for the camera panel API's door lock the doorbell can open: its id, name and whether
 * it is unlocked.
 */
package com.calverex.smart.ipc.panel.api.doorbell.bean;

public class CameraLockBean {
    private String lockId;
    private String name;
    private boolean open;

    public String getLockId() { return lockId; }
    public void setLockId(String lockId) { this.lockId = lockId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
}
