/*
 * Attribute reads on a connected Matter device. readVendorId reads the Basic Information
 * cluster's VendorID on the root endpoint; readAttributes reads a list of paths through the current
 * controller and answers with the reported NodeState (a path the node lacks is only logged; no
 * answer at all is error 3037).
 */
package com.calverex.sdk.matterlib;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ReportCallback;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.NodeState;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IThingDataCallback;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.List;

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

    public static void readAttributes(long devicePointer, List<ChipAttributePath> paths, boolean isFabricFiltered, final IThingDataCallback callback) {
        L.d("MatterAttributeReader", "read " + paths.size() + " paths, fabric filtered " + isFabricFiltered);
        ChipControllerManager.getInstance().getCurrentController().readAttributePath(new ReportCallback() {
            @Override
            public void onError(ChipAttributePath attributePath, Exception e) {
                if (attributePath == null) {
                    callback.onError("3037", String.valueOf(e.getMessage()));
                } else {
                    L.w("MatterAttributeReader", "attribute " + attributePath.attributeId + ": " + e.getMessage());
                }
            }

            @Override
            public void onReport(NodeState nodeState) {
                callback.onSuccess(nodeState);
            }

            @Override
            public void onDone() {
            }
        }, devicePointer, paths, 10000);
    }
}
