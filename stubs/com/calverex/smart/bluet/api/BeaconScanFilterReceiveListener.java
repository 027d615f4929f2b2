/*
 * Stand-in for the SDK BLE API's beacon scan listener: each device the filtered scan finds.
 */
package com.calverex.smart.bluet.api;

public interface BeaconScanFilterReceiveListener {
    void onThingDeviceFound(ScanDeviceResult result);
}
