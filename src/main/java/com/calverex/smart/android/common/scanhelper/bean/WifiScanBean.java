/*
 * Holds one Wi-Fi scan result: SSID, BSSID, signal level, a type code, the raw capabilities
 * string, a signal strength level and a flag for whether a password is needed. Values come from
 * the constructors or the setters, and nothing is validated. Only the five-argument constructor
 * derives the password flag from capabilities.
 */
package com.calverex.smart.android.common.scanhelper.bean;

public class WifiScanBean {
    private   String ssid;
    private   String bssid;
    private   int level;
    private   int wifiType;
    /**
     * Defaults to true, so the no-argument and four-argument constructors report that a password
     * is needed unless setNeedPwd changes it.
     */
    private   boolean isNeedPwd = true;
    private String capabilities;
    private int signalStrengthLevel;

    public WifiScanBean() {
    }

    public int getSignalStrengthLevel() {
        return signalStrengthLevel;
    }

    public void setSignalStrengthLevel(int signalStrengthLevel) {
        this.signalStrengthLevel = signalStrengthLevel;
    }

    /**
     * Returns the int type code stored by the constructor or setWifiType, not a boolean.
     */
    public int isWifiType() {
        return wifiType;
    }

    public void setWifiType(int wifiType) {
        this.wifiType = wifiType;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public boolean isNeedPwd() {
        return isNeedPwd;
    }

    public void setNeedPwd(boolean needPwd) {
        isNeedPwd = needPwd;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public WifiScanBean(int type, String ssid, String bssid, int level,String capabilities) {
        this.wifiType = type;
        this.ssid = ssid;
        this.bssid=bssid;
        this.level=level;
        // The flag is derived before capabilities is stored, and capabilities must be non-null
        // because isEmpty is called on it.
        this.isNeedPwd=isWifiPasswordRequired(capabilities);
        this.capabilities=capabilities;
    }

    /**
     * Leaves capabilities null and isNeedPwd at its default of true.
     */
    public WifiScanBean(int type, String ssid, String bssid, int level) {
        this.wifiType = type;
        this.ssid = ssid;
        this.bssid=bssid;
        this.level=level;
    }

    /**
     * A password is needed unless the string is empty or is exactly "[ESS]" or "[ess]". For
     * example, "[WPA2-PSK-CCMP][ESS]" gives true and "[ESS]" gives false, while a mixed case such
     * as "[Ess]" still counts as needing a password.
     */
    private boolean isWifiPasswordRequired(String capabilities) {
        return !capabilities.isEmpty()
                && !capabilities.equals("[ESS]")
                && !capabilities.equals("[ess]");
    }

    @Override
    public String toString() {
        return "WifiScanBean{" +
                "wifiType=" + wifiType +
                ", ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", level=" + level +
                ", isNeedPwd=" + isNeedPwd +
                ", capabilities='" + capabilities + '\'' +
                ", signalStrengthLevel=" + signalStrengthLevel +
                '}';
    }
}
