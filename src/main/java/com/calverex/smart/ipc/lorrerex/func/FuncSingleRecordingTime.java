/*
 * The length of one recorded clip (dp "record_single_time", in seconds): one choice row per length
 * the camera offers, the current one checked; checking a row publishes its length and asks the
 * presenter to refresh (UPDATE_LIST).
 */
package com.calverex.smart.ipc.lorrerex.func;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckDisplayItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public class FuncSingleRecordingTime implements ICameraFunc {
    public static final String DP_CODE = "record_single_time";
    public static final int UPDATE_LIST = 1301;
    /**
     * Each length becomes a row whose id ends in "_" plus the seconds, and onOperate reads the
     * seconds back from that suffix.
     */
    private static final int[] SECONDS = {15, 30, 60};
    private final IThingMqttCameraDeviceManager camera;

    public FuncSingleRecordingTime(IThingMqttCameraDeviceManager camera) {
        this.camera = camera;
    }

    public String getId() {
        return "single_recording_time";
    }

    public boolean isSupport() {
        return camera.isSupportDp(DP_CODE);
    }

    public List<IDisplayableItem<?>> getDisplayableItemClassType(Context context) {
        Object current = camera.queryValueByDPCode(DP_CODE);
        List<IDisplayableItem<?>> items = new ArrayList<>();
        for (int s : SECONDS) {
            // A row is checked only when the dp value is a Number equal to s, so 30 checks
            // "single_recording_time_30". A null, String or other value leaves all three rows
            // unchecked.
            items.add(new CheckDisplayItem(getId() + "_" + s, s + " s", current instanceof Number && ((Number) current).intValue() == s));
        }
        return items;
    }

    public void onOperate(String id, OPERATE_TYPE type, boolean status, SafeHandler handler) {
        // Unchecking (status false) does nothing, so a length is replaced only by checking another
        // one.
        if (type == OPERATE_TYPE.CHECK && status) {
            // The seconds are the text after the last '_' of a row id built in
            // getDisplayableItemClassType: "single_recording_time_60" gives 60. Any id whose tail
            // is not a number throws NumberFormatException.
            camera.publishDps(DP_CODE, Integer.parseInt(id.substring(id.lastIndexOf('_') + 1)));
            // Sent after publishing, so the handler's owner knows the rows should be rebuilt.
            handler.sendEmptyMessage(UPDATE_LIST);
        }
    }
}
