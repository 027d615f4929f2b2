/*
 * Classic Bluetooth bonding of a device, as ThingActivatorBtConfig offers it.
 */
package com.calverex.smart.activator.core.kit.inter;

import com.calverex.smart.activator.core.kit.callback.IbtConnectListener;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingActivatorBtConfig {
    /**
     * The outcome is not returned; it comes back through the listener as success or as error with
     * a code and message.
     */
    void doBTConnect(DeviceBean deviceBean, IbtConnectListener listener);

    /**
     * Tells whether the given device offers the Bluetooth capability this interface works with.
     */
    boolean isBTCapabilitySupport(DeviceBean deviceBean);

    /**
     * The bond is made for the device's Bluetooth MAC, and its result is reported through the
     * callback.
     */
    void creatBtBond(String btmac, IResultCallback callback);

    /**
     * Looks up a device's bond state by device id and delivers it as a BluetoothBondStateBean.
     */
    void queryDeviceBtInfo(String deviceId, IThingResultCallback<BluetoothBondStateBean> callback);

    void removeBtBond(String btmac, IResultCallback callback);
}
