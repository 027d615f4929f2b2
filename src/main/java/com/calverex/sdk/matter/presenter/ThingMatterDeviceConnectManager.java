/*
 * Whether a Matter device has been found on the network: a device is discovered while the app
 * holds a connected node for it (ConnectedNodeManager).
 */
package com.calverex.sdk.matter.presenter;

import com.calverex.sdk.matter.presenter.connect.bean.ConnectedNode;
import com.calverex.sdk.matterlib.ConnectedNodeManager;

public final class ThingMatterDeviceConnectManager {
    public static final ThingMatterDeviceConnectManager INSTANCE = new ThingMatterDeviceConnectManager();

    public boolean isDiscovered(String devId) {
        for (ConnectedNode node : ConnectedNodeManager.getInstance().getConnectedNodes().values()) {
            if (node.devId != null && node.devId.equals(devId)) {
                return true;
            }
        }
        return false;
    }
}
