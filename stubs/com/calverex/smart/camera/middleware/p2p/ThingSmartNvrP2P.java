/*
 * Stand-in for the camera SDK middleware's P2P session of an NVR (station): connected once its
 * P2P session is open; binding its sub-devices (node ids) keeps the list and gives each a channel
 * index in list order, from 1.
 */
package com.calverex.smart.camera.middleware.p2p;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.nvr.NvrDeviceIndex;

import java.util.ArrayList;
import java.util.List;

public class ThingSmartNvrP2P extends ThingSmartCameraP2P {
    private List<String> bindList;
    private final List<NvrDeviceIndex> bindResult = new ArrayList<>();

    public ThingSmartNvrP2P(String nvrDid) {
        super(0, null);
        init(nvrDid);
    }

    public boolean isConnected() {
        return getStatusMachine().isConnected();
    }

    public int getSessionId() {
        return isConnected() ? 1 : -1;
    }

    public boolean isBound() {
        return bindList != null;
    }

    public List<String> getBindList() {
        return bindList == null ? null : new ArrayList<>(bindList);
    }

    public List<NvrDeviceIndex> getBindResult() {
        return bindResult;
    }

    public void bindSubDevicesInfo(List<String> nodeIds, OperationDelegateCallBack callBack) {
        if (!isConnected()) {
            callBack.onFailure(-1, 0, -1);
            return;
        }
        bindList = new ArrayList<>(nodeIds);
        bindResult.clear();
        for (int i = 0; i < bindList.size(); i++) bindResult.add(new NvrDeviceIndex(bindList.get(i), i + 1));
        callBack.onSuccess(getSessionId(), 0, "");
    }
}
