/*
 * Base presenter of the camera's storage card screens: it first asks whether the camera has a card
 * (its "sd_status" dp, 0 or none meaning no card), then shows the rows of what it offers, or a tip
 * that there is no card.
 */
package com.calverex.smart.ipc.lorrerex.activity;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.activity.IBaseListView;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.TipDisplayItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.lorrerex.model.BaseLorreRexModel;

import java.util.ArrayList;
import java.util.List;

public abstract class CameraStoragePresenter extends BaseLorreRexModel {
    protected final IBaseListView mView;
    protected final List<ICameraFunc> mFuncList = new ArrayList<>();

    public CameraStoragePresenter(Context context, IBaseListView view, String devId) {
        super(context, devId, new SafeHandler(msg -> true));
        mView = view;
    }

    public boolean hasSDcard() {
        Object status = mMQTTCamera.queryValueByDPCode("sd_status");
        return status instanceof Number && ((Number) status).intValue() != 0;
    }

    public void requestIsExistSDcard() {
        List<IDisplayableItem<?>> rows = new ArrayList<>();
        if (!hasSDcard()) {
            rows.add(new TipDisplayItem("no_sdcard", mContext.getString(R.string.ipc_sdcard_none)));
        } else {
            for (ICameraFunc func : mFuncList) {
                if (func.isSupport()) rows.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        mView.updateSettingList(rows);
    }

    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status) {
        for (ICameraFunc func : mFuncList) {
            if (id != null && id.startsWith(func.getId())) {
                func.onOperate(id, type, status, mHandler);
                return;
            }
        }
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        requestIsExistSDcard();
    }
}
