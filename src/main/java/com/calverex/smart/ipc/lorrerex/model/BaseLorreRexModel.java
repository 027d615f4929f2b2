/*
 * Base of the camera settings models: the context, the device id, the presenter's handler and the
 * camera's data points; a data point update of the device reaches onDeviceDpUpdate by code.
 */
package com.calverex.smart.ipc.lorrerex.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;

public class BaseLorreRexModel {
    protected Context mContext;
    protected String mDevId;
    protected SafeHandler mHandler;
    protected IThingMqttCameraDeviceManager mMQTTCamera;

    public BaseLorreRexModel(Context ctx, String devId, SafeHandler handler) {
        mContext = ctx;
        mDevId = devId;
        mHandler = handler;
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId);
        mMQTTCamera.setOnDpUpdateListener(this::onDeviceDpUpdate);
    }

    public void onDeviceDpUpdate(String dpCode) {
    }

    public void onDestroy() {
        mMQTTCamera.onDestroy();
    }
}
