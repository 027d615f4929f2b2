/*
 * Presenter of the single recording time screen: shows the model's rows and hands a checked
 * length to the model; the rows are shown again when the model asks.
 */
package com.calverex.smart.ipc.lorrerex.activity;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.activity.IBaseListView;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.ipc.lorrerex.func.FuncSingleRecordingTime;

public class CameraSingleRecordingTimePresenter {
    private final IBaseListView mView;
    private final SafeHandler mHandler;
    private final CameraSingleRecordingTimeModel mModel;

    public CameraSingleRecordingTimePresenter(Context context, IBaseListView view, String devId) {
        mView = view;
        mHandler = new SafeHandler(msg -> {
            if (msg.what == FuncSingleRecordingTime.UPDATE_LIST) {
                updateList();
            }
            return true;
        });
        mModel = new CameraSingleRecordingTimeModel(context, devId, mHandler);
        updateList();
    }

    private void updateList() {
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onChecked(String id, boolean isChecked) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mHandler.destroy();
        mModel.onDestroy();
    }
}
