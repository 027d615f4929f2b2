/*
 * Presenter of the doorbell do-not-disturb screen: shows the model's rows, refreshes them when
 * the model reports the dp changed (message 1203), and passes switch toggles to the model.
 */
package com.calverex.smart.ipc.lorrerex.activity;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.activity.IBaseListView;
import com.calverex.smart.camera.base.func.ICameraFunc;

public class DoorbellNotDisturbSetPresenter {
    private final IBaseListView mView;
    private final SafeHandler mHandler;
    private final DoorbellNotDisturbSetModel mModel;

    public DoorbellNotDisturbSetPresenter(Context context, IBaseListView view, String devId) {
        mView = view;
        mHandler = new SafeHandler(msg -> {
            if (msg.what == 1203) {
                updateList();
            }
            return true;
        });
        mModel = new DoorbellNotDisturbSetModel(context, devId, mHandler);
        updateList();
    }

    private void updateList() {
        mView.updateSettingList(mModel.getListShowData());
    }

    public void onSwitched(String id, boolean isOpen) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen);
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
