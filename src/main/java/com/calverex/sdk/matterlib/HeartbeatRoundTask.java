/*
 * End of a heartbeat round: logs how many connected nodes are still online and marks the round
 * handled.
 */
package com.calverex.sdk.matterlib;

import com.calverex.sdk.matter.presenter.connect.bean.ConnectedNode;
import com.calverex.smart.android.common.utils.L;

public class HeartbeatRoundTask implements Runnable {
    private static final HeartbeatRoundTask INSTANCE = new HeartbeatRoundTask();

    public static HeartbeatRoundTask getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        int online = 0;
        for (ConnectedNode node : ConnectedNodeManager.getInstance().getConnectedNodes().values()) {
            if (ConnectedNodeManager.getInstance().isDeviceOnline(node.devId)) online++;
        }
        L.i(DeviceHeartbeatManager.TAG, "heartbeat round done, online nodes: " + online);
        HeartbeatRoundState.getInstance().setHandled(true);
    }
}
