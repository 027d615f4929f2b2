/*
 * Mutable holder of connection options for one device, filled by chained setters that each return
 * this and read back through the getters. Unset options keep their defaults: NORMAL level, no
 * direct or auto connect, and a scan timeout of 30000.
 */
package com.calverex.smart.android.ble.builder;

public class BleConnectBuilder {
    private String devId;
    private ExtInfo extInfo;
    private boolean directConnect = false;
    private Level level = Level.NORMAL;
    /**
     * 扫描超时时间
     */
    private int scanTimeout = 30000;

    private boolean autoConnect = false;

    public String getDevId() {
        return devId;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public Level getLevel() {
        return level;
    }

    public int getScanTimeout() {
        return scanTimeout;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public boolean isDirectConnect() {
        return directConnect;
    }

    /**
     * Deprecated, but the value is still stored and reported by isAutoConnect.
     */
    @Deprecated
    public BleConnectBuilder setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
        return this;
    }

    public BleConnectBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public BleConnectBuilder setDirectConnect(boolean directConnect) {
        this.directConnect = directConnect;
        return this;
    }

    public BleConnectBuilder setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public BleConnectBuilder setLevel(Level level) {
        this.level = level;
        return this;
    }

    /**
     * No range check is made, so zero or negative values are stored as given.
     */
    public BleConnectBuilder setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    public enum Level {
        /**
         * 普通
         */
        NORMAL,
        /**
         * 强制连接
         */
        FORCE
    }

    /**
     * Plain public fields with no setters; deviceType -1 and flag 0 are the values left when the
     * caller assigns nothing.
     */
    public static class ExtInfo {
        public int deviceType = -1;
        public String address;
        public int flag = 0;
    }
}
