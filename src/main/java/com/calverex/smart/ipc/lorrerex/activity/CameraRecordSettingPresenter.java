/*
 * Presenter of the record setting screen: with a card in the camera, the record switch (dp
 * "record_switch").
 */
package com.calverex.smart.ipc.lorrerex.activity;

import android.content.Context;

import com.calverex.smart.camera.base.activity.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.lorrerex.func.FuncCommonSwitchItem;

public class CameraRecordSettingPresenter extends CameraStoragePresenter {
    public CameraRecordSettingPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        mFuncList.add(new FuncCommonSwitchItem(mMQTTCamera, R.string.ipc_record_setting, "record_switch", "record_switch"));
    }
}
