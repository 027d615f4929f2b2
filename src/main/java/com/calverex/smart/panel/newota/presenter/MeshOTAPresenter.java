/*
 * Firmware update of a device reached through a mesh: it has no Wi-Fi signal of its own to check,
 * so an update starts at once, recorded with its mesh.
 */
package com.calverex.smart.panel.newota.presenter;

import android.content.Context;

import com.calverex.smart.panel.newota.view.IOtaUpdateView;

import java.util.HashMap;
import java.util.Map;

public class MeshOTAPresenter extends OTANormalPresenter {
    private final String mMeshId;

    public MeshOTAPresenter(Context context, String devId, String meshId, IOtaUpdateView view) {
        super(context, devId, view);
        mMeshId = meshId;
    }

    @Override
    public void checkWifiSignal() {
        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("meshId", mMeshId);
        extraInfo.put("devId", mDevId);
        OTALogRecorder.getInstance().handleLog("mesh_ota_start", extraInfo);
        startUpgrade();
    }
}
