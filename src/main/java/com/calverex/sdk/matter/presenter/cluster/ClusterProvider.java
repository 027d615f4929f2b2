/*
 * Hands out cluster clients of a node on endpoint 0, once the fabric's controller has a session
 * with the node; null when it cannot reach it.
 */
package com.calverex.sdk.matter.presenter.cluster;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.GetConnectedDeviceCallbackJni;

import com.calverex.sdk.matterlib.ChipControllerManager;
import com.calverex.smart.android.common.utils.L;

/**
 * Gets a cluster client for a Matter node asynchronously. connect asks the fabric's controller for
 * a device pointer to the node. The anonymous callback then builds a cluster client on endpoint 0
 * from that pointer, or on failure logs the error and answers null. Both public methods take this
 * same path and differ only in the cluster class they build.
 */
public class ClusterProvider {
    private static void connect(long fabricId, long nodeId, final GetConnectedDeviceCallbackJni.GetConnectedDeviceCallback callback) {
        // getController creates the fabric's controller on first use and also makes it the current
        // one, which later reads through getCurrentController depend on.
        ChipControllerManager.getInstance().getController(fabricId).getConnectedDevicePointer(nodeId, callback);
    }

    public static void getAdministratorCommissioningCluster(long fabricId, long nodeId,
            final ClusterCallback<ChipClusters.AdministratorCommissioningCluster> callback) {
        connect(fabricId, nodeId, new GetConnectedDeviceCallbackJni.GetConnectedDeviceCallback() {
            @Override
            public void onDeviceConnected(long devicePointer) {
                callback.onResult(new ChipClusters.AdministratorCommissioningCluster(devicePointer, 0));
            }

            @Override
            public void onConnectionFailure(long id, Exception error) {
                L.w("ClusterProvider", "connect " + id + ": " + error);
                // Null is the only failure signal callers get; the exception itself is not passed
                // on.
                callback.onResult(null);
            }
        });
    }

    public static void getOperationalCredentialsCluster(long fabricId, long nodeId,
            final ClusterCallback<ChipClusters.OperationalCredentialsCluster> callback) {
        connect(fabricId, nodeId, new GetConnectedDeviceCallbackJni.GetConnectedDeviceCallback() {
            @Override
            public void onDeviceConnected(long devicePointer) {
                callback.onResult(new ChipClusters.OperationalCredentialsCluster(devicePointer, 0));
            }

            @Override
            public void onConnectionFailure(long id, Exception error) {
                L.w("ClusterProvider", "connect " + id + ": " + error);
                callback.onResult(null);
            }
        });
    }
}
