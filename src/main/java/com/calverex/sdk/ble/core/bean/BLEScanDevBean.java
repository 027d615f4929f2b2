/*
 * One BLE device seen in a scan, as DeviceScanCache keeps it: the device UUID and its current
 * radio address.
 */
package com.calverex.sdk.ble.core.bean;

import android.text.TextUtils;

public class BLEScanDevBean {
    public String devUuid;
    public String address;

    public boolean isDevUUIDEquals(BLEScanDevBean other) {
        return other != null && TextUtils.equals(devUuid, other.devUuid);
    }

    public boolean isAddressEquals(BLEScanDevBean other) {
        return other != null && TextUtils.equals(address, other.address);
    }

    public void copyObj(BLEScanDevBean other) {
        this.devUuid = other.devUuid;
        this.address = other.address;
    }
}
