/*
 * A camera device's data points by code: support, current value, publishing, and updates.
 */
package com.calverex.smart.camera.devicecontrol;

public interface IThingMqttCameraDeviceManager {
    interface OnDpUpdateListener {
        void onDpUpdate(String dpCode);
    }

    boolean isSupportDp(String dpCode);

    Object queryValueByDPCode(String dpCode);

    void publishDps(String dpCode, Object value);

    void setOnDpUpdateListener(OnDpUpdateListener listener);

    void onDestroy();

    void registorThingDeviceListener();

    void unRegistorThingDeviceListener();
}
