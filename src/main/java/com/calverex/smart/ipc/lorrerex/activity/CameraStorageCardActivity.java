/*
 * Base of the camera's storage card screens: the subclass makes its storage presenter in
 * initPresenter; row events go to that presenter.
 */
package com.calverex.smart.ipc.lorrerex.activity;

import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.base.func.ICameraFunc;

/**
 * A subclass must set mStoragePresenter in initPresenter. The row callbacks and onDestroy call it
 * with no null check.
 */
public abstract class CameraStorageCardActivity extends BaseListActivity {
    protected CameraStoragePresenter mStoragePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    public abstract void initPresenter();

    @Override
    public void onChecked(String id, boolean isChecked) {
        // Each list callback maps to one OPERATE_TYPE. A click has no on/off value of its own, so
        // it passes true as its status.
        mStoragePresenter.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public void onClick(String id) {
        mStoragePresenter.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, true);
    }

    @Override
    public void onSwitched(String id, boolean isOpen) {
        mStoragePresenter.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed only after the activity's own teardown has run.
        mStoragePresenter.onDestroy();
    }
}
