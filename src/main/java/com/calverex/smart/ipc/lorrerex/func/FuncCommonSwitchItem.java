/*
 * A settings switch bound to one boolean data point: supported when the camera has the dp, shows
 * its current value, and a switch operation publishes the new value.
 */
package com.calverex.smart.ipc.lorrerex.func;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchDisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * onOperate ignores its id argument, so any SWITCH operation that reaches this instance publishes
 * to its own dpCode.
 */
public class FuncCommonSwitchItem implements ICameraFunc {
    private final IThingMqttCameraDeviceManager camera;
    private final int titleResId;
    private final String dpCode;
    private final String id;

    public FuncCommonSwitchItem(IThingMqttCameraDeviceManager camera, int titleResId, String dpCode, String id) {
        this.camera = camera;
        this.titleResId = titleResId;
        this.dpCode = dpCode;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isSupport() {
        return camera.isSupportDp(dpCode);
    }

    public List<IDisplayableItem<?>> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem<?>> items = new ArrayList<>();
        // Boolean.TRUE.equals shows the row as off when the dp value is missing (null) or is not a
        // Boolean, instead of throwing.
        items.add(new SwitchDisplayItem(id, context.getString(titleResId), Boolean.TRUE.equals(camera.queryValueByDPCode(dpCode))));
        return items;
    }

    public void onOperate(String id, OPERATE_TYPE type, boolean status, SafeHandler handler) {
        if (type == OPERATE_TYPE.SWITCH) {
            // Only SWITCH is handled, and the switch's new status is published as it is rather
            // than toggling the stored value; the row is not rebuilt here.
            camera.publishDps(dpCode, status);
        }
    }
}
