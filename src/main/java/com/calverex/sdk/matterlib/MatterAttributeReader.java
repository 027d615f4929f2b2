/*
 * Attribute reads on a connected Matter device. readVendorId reads the Basic Information
 * cluster's VendorID on the root endpoint.
 */
package com.calverex.sdk.matterlib;

import chip.devicecontroller.ChipClusters;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public class MatterAttributeReader {
    public static void readVendorId(long fabricId, long devicePointer, final IThingResultCallback<Integer> callback) {
        new ChipClusters.BasicInformationCluster(devicePointer, 0).readVendorIDAttribute(new ChipClusters.IntegerAttributeCallback() {
            @Override
            public void onSuccess(int value) {
                callback.onSuccess(value);
            }

            @Override
            public void onError(Exception error) {
                callback.onError("-1", String.valueOf(error.getMessage()));
            }
        });
    }
}
