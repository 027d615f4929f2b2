/*
 * Bridges two device-hotspot calls to React Native. startActivator asks the shared Wi-Fi operate
 * manager for network credentials and acknowledges them through the start callback. It then hands
 * a MultiModeActivatorBean to the activator plugin's startWifiEnable. The success or failure
 * arrives later as a deviceActivatorEvent carrying currentActivatorStatus, not through the
 * callback. getWifiEnable answers at once from the device bean's Wi-Fi enable state, and the
 * module keeps no state of its own between calls.
 */
package com.calverex.smart.rnplugin.trctactivatormanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.exoplayer2.mediacodec.b_2;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

import java.util.HashMap;

/**
 * 配网热点入网
 */
public class TRCTActivatorManager extends ReactContextBaseJavaModule implements ITRCTActivatorManagerSpec {

    private final static String TAG = "TRCTActivatorManager";

    public TRCTActivatorManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds this module by this string, not by the class name, so changing it
        // breaks every JS caller.
        return "TYRCTActivatorManager";
    }

    /**
     * 热点配网
     */
    @Override
    @ReactMethod
    public void startActivator(String devId, Callback startCallBack) {
        // Every early return here leaves startCallBack uninvoked and emits no event, so JS gets no
        // reply for a missing activity or a null devId.
        if (getCurrentActivity() == null) {
            return;
        }
        if (devId == null) {
            return;
        }
        ThingDeviceActivatorManager.INSTANCE.getWifiOperateManager().
                startWifiChangeOperate(getCurrentActivity(), devId, new IThingWifiInputOperateCallback() {
                    @Override
                    public void wifiInfo(String wifiName, String wifiPassword) {
                        L.d(TAG, "wifiInfo = " + " ssid: " + wifiName);

                        // An empty SSID ends the flow before startCallBack runs, so JS hears
                        // nothing for it.
                        if (TextUtils.isEmpty(wifiName)) {
                            return;
                        }

                        // The start callback fires before the bean is built and before the plugin
                        // is looked up, so it signals only that credentials arrived; a missing
                        // plugin afterwards only logs a warning.
                        if (null != startCallBack) {
                            startCallBack.invoke();
                        }
                        MultiModeActivatorBean activatorBean = new MultiModeActivatorBean();
                        activatorBean.devId = devId;
                        activatorBean.ssid = wifiName;
                        activatorBean.pwd = wifiPassword;
                        // 60 * 1000L evaluates to 60000 as a long.
                        activatorBean.timeout = 60 * 1000L;

                        IThingDeviceActivatorPlugin service = PluginManager.service(IThingDeviceActivatorPlugin.class);
                        if (null == service) {
                            L.w(TAG, "IThingDeviceActivatorPlugin is null");
                            return;
                        }
                        // Both outcomes go through returnCurrentActivatorStatus, which emits an
                        // event rather than calling back, so JS must listen for
                        // deviceActivatorEvent to learn the result.
                        service.getActivator().newMultiModeActivator().startWifiEnable(activatorBean, new IMultiModeActivatorListener() {
                            @Override
                            public void onFailure(int errorCode, String errorMsg, Object handle) {
                                L.d(TAG, "WifiEnable failure !");
                                returnCurrentActivatorStatus(false);
                            }

                            @Override
                            public void onSuccess(DeviceBean bean) {
                                L.d(TAG, "WifiEnable success !");
                                returnCurrentActivatorStatus(true);
                            }
                        });
                    }
                });
    }

    /**
     * 获取是否启用设备热点
     */
    @Override
    @ReactMethod
    public void getWifiEnable(String devId, Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }

        if (devId == null) {
            return;
        }

        // A null result ends the call without invoking callback, the same as a missing activity or
        // devId.
        DeviceBean deviceBean = b_2.getDeviceBean2(devId);
        if (deviceBean == null) {
            return;
        }

        // wifiEnable is true only when getWifiEnableState returns exactly 2; every other value
        // maps to false.
        boolean currentWifiEnable = deviceBean.getWifiEnableState() == 2;
        HashMap dataMap = new HashMap<String, Object>();
        dataMap.put("wifiEnable", currentWifiEnable);
        // The callback receives one map such as {wifiEnable: true}.
        callback.invoke(TRCTCommonUtil.parseToWritableMap(dataMap));
    }

    /**
     * 返回配网结果
     */
    private void returnCurrentActivatorStatus(boolean currentActivatorStatus) {
        // The payload is {currentActivatorStatus: true} on success or {currentActivatorStatus:
        // false} on failure.
        HashMap dataMap = new HashMap<String, Object>();
        dataMap.put("currentActivatorStatus", currentActivatorStatus);
        deviceActivatorEvent(TRCTCommonUtil.parseToWritableMap(dataMap));
    }

    /**
     * 监听配网状态
     */
    @Override
    public void deviceActivatorEvent(ReadableMap result) {
        // JS subscribers must use the exact event name deviceActivatorEvent to receive these
        // results.
        if (getReactApplicationContext() != null) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("deviceActivatorEvent", result);
        }
    }
}
