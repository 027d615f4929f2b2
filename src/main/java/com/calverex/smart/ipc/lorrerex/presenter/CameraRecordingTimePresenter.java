/*
 * Presenter of the recording time screen: the recording mode (dp "record_mode": "1" continuous,
 * "2" on events) as two choices, and a row that opens the weekly recording timing. Checking a mode
 * publishes it; the rows follow the camera's dps.
 */
package com.calverex.smart.ipc.lorrerex.presenter;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.activity.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.CheckDisplayItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.TipDisplayItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.lorrerex.activity.CameraRecordModeTimingSettingActivity;
import com.calverex.smart.ipc.lorrerex.model.BaseLorreRexModel;

import java.util.ArrayList;
import java.util.List;

public class CameraRecordingTimePresenter extends BaseLorreRexModel {
    public static final String DP_RECORD_MODE = "record_mode";
    private final IBaseListView mView;

    public CameraRecordingTimePresenter(Context context, IBaseListView view, String devId) {
        super(context, devId, new SafeHandler(msg -> true));
        mView = view;
        // Builds the rows once from the camera's current dp value. After that, each dp update
        // rebuilds them through onDeviceDpUpdate.
        updateList();
    }

    private void updateList() {
        // The choices compare against the strings "1" and "2". A null value, another value or a
        // numeric 1 leaves both unchecked.
        Object mode = mMQTTCamera.queryValueByDPCode(DP_RECORD_MODE);
        List<IDisplayableItem<?>> rows = new ArrayList<>();
        rows.add(new CheckDisplayItem("record_mode_1", mContext.getString(R.string.ipc_sdcard_record_mode_ctns), "1".equals(mode)));
        rows.add(new CheckDisplayItem("record_mode_2", mContext.getString(R.string.ipc_sdcard_record_mode_event), "2".equals(mode)));
        rows.add(new TipDisplayItem("record_timing", mContext.getString(R.string.ipc_record_timing)));
        mView.updateSettingList(rows);
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        // dpCode is not checked, so an update of any dp rebuilds the whole list.
        updateList();
    }

    public void onChecked(String id, boolean isChecked) {
        // The mode is the id's suffix after "record_mode_", so "record_mode_2" publishes "2".
        // Unchecking is ignored, so a mode changes only when the other one is checked.
        if (isChecked && id.startsWith("record_mode_")) {
            mMQTTCamera.publishDps(DP_RECORD_MODE, id.substring("record_mode_".length()));
        }
    }

    public void onClick(String id) {
        if ("record_timing".equals(id)) {
            // Only the "record_timing" row opens the weekly timing screen for this device. Clicks
            // on other rows are ignored.
            mContext.startActivity(CameraRecordModeTimingSettingActivity.getRecordModeTimingSettingActivityIntent(mDevId, mContext));
        }
    }

    /**
     * Empty because updateList builds no switch rows.
     */
    public void onSwitch(String id, boolean isOpen) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
