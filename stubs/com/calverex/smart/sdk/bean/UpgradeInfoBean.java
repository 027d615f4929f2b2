/*
 * Stand-in for the SDK's firmware upgrade info of a device: its current version and, when the
 * cloud has a newer one, that version, its description, its type (2 = forced), whether the device
 * can be controlled and stays awake during the update.
 */
package com.calverex.smart.sdk.bean;

public class UpgradeInfoBean {
    public String currentVersion;
    public String version;
    public String desc;
    public int upgradeType;
    public boolean canControl;
    public boolean keepAlive = true;
}
