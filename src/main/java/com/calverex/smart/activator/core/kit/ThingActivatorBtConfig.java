/*
 * Creates a Bluetooth bond for a device. doBTConnect checks the bean, its capability bit and its
 * id, then asks the kit for the device's bond state by id. If a MAC is known and the device is not
 * yet paired, it bonds by MAC. Every outcome reaches the listener exactly once, as error or
 * success. One shared instance comes from getInstance.
 */
package com.calverex.smart.activator.core.kit;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.activator.core.kit.callback.IbtConnectListener;
import com.calverex.smart.activator.core.kit.inter.IThingActivatorBtConfig;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.home.sdk.bean.DeviceBizPropBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

@Keep
public class ThingActivatorBtConfig implements IThingActivatorBtConfig {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile  ThingActivatorBtConfig mInstance;

    public static  ThingActivatorBtConfig getInstance(){
        if (mInstance == null) {
            synchronized ( ThingActivatorBtConfig.class) {
                if (mInstance == null) {
                    mInstance = new  ThingActivatorBtConfig();
                }
            }
        }
        return mInstance;
    }

    /**
     * Every check that fails in this class reports this one code. Errors from the bond-state query
     * and from bonding pass their own codes through unchanged.
     */
    private  String btErrorCode = "04010402";

    @Override
    public void doBTConnect(DeviceBean deviceBean, final IbtConnectListener listener) {
        if (deviceBean == null) {
            listener.error(btErrorCode, "doBTConnect deviceBean null");
            return;
        }
        // Any exception from reading the capability becomes an error callback instead of escaping
        // to the caller.
        try {
            if (!isBTCapabilitySupport(deviceBean)) {
                listener.error(btErrorCode, "isBTCApabilitySupport false");
                return;
            }
        } catch (Exception e) {
            listener.error(btErrorCode, "isBTCApabilitySupport exception" + e.toString());
            return;
        }
       if (TextUtils.isEmpty(deviceBean.devId)) {
           listener.error(btErrorCode, "devicebean devid null");
           return;
       }
       // The callbacks below run when the kit answers, so doBTConnect returns before the outcome
       // is known.
       queryDeviceBtInfo(deviceBean.devId, new IThingResultCallback<BluetoothBondStateBean>() {
           @Override
           public void onSuccess(BluetoothBondStateBean result) {
               if (result == null) {
                   listener.error(btErrorCode, "Bt info error bean null");
                   return;
               }

               // An empty MAC is reported with the same message as a null bean, because bonding
               // needs the MAC.
               if (TextUtils.isEmpty(result.mac)) {
                   listener.error(btErrorCode, "Bt info error bean null");
                   return;
               }
               // A device that is already paired is reported as an error, not as success.
               if (result.pair) {
                   listener.error(btErrorCode, "Bt is already pair");
                   return;
               }
               // The bond result is forwarded as is: its error code and text, or success.
               creatBtBond(result.mac, new IResultCallback() {
                   @Override
                   public void onError(String code, String error) {
                       listener.error(code, error);
                   }

                   @Override
                   public void onSuccess() {
                       listener.success();
                   }
               });
           }
           @Override
           public void onError(String code, String error) {
               listener.error(code, error);
           }
       });


    }

    @Override
    public boolean isBTCapabilitySupport(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return false;
        }
        // A device without business properties is treated as lacking the capability.
        DeviceBizPropBean deviceBizPropBean = deviceBean.getDeviceBizPropBean();
        if (deviceBizPropBean == null) {
            return false;
        }
        // 检查蓝牙能力值中的第6位
        return  ThingBleUtil.parseBleDeviceCapability(deviceBizPropBean.getBluetoothCapability(), 6);
    }

    @Override
    public void creatBtBond(String btmac, IResultCallback callback) {
        // Bonding goes through the bleOperator of ThingActivatorDeviceCoreKit.INSTANCE, keyed by
        // MAC address rather than device id.
        ThingActivatorDeviceCoreKit.INSTANCE.getBleOperator().createBond(btmac, callback);
    }

    @Override
    public void queryDeviceBtInfo(String deviceId, IThingResultCallback<BluetoothBondStateBean> callback) {
        ThingActivatorDeviceCoreKit.INSTANCE.getBleManager().getBluetoothState(deviceId, callback);
    }

    @Override
    public void removeBtBond(String btmac, IResultCallback callback) {
        // Not used by doBTConnect; callers undo a bond with the MAC that was bonded.
        ThingActivatorDeviceCoreKit.INSTANCE.getBleOperator().removeBond(btmac, callback);
    }
}
