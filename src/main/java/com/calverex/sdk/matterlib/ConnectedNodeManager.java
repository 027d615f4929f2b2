/*
 * Keeps the Matter nodes the app is connected to, keyed by operational instance name, and hands
 * their online state to the SDK's device data: a node is online while its SDK device is, and
 * setDeviceOffline marks the node's device offline there.
 */
package com.calverex.sdk.matterlib;

import com.calverex.sdk.matter.presenter.connect.bean.ConnectedNode;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectedNodeManager {
    public static final String TAG = "onlineManager ConnectedNodeManager";
    private static final ConnectedNodeManager INSTANCE = new ConnectedNodeManager();

    public final Map<String, ConnectedNode> connectedNodes = new ConcurrentHashMap<>();

    public static ConnectedNodeManager getInstance() {
        return INSTANCE;
    }

    public Map<String, ConnectedNode> getConnectedNodes() {
        return connectedNodes;
    }

    public boolean isDeviceOnline(String devId) {
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return deviceBean != null && Boolean.TRUE.equals(deviceBean.getIsOnline());
    }

    public void setDeviceOffline(String operationalDeviceName) {
        ConnectedNode node = connectedNodes.get(operationalDeviceName);
        if (node == null) {
            L.d(TAG, "setDeviceOffline: no node " + operationalDeviceName);
            return;
        }
        L.i(TAG, "setDeviceOffline: " + node.devId);
        ThingHomeSdk.getDataInstance().updateDeviceOnlineStatus(node.devId, false);
    }
}
