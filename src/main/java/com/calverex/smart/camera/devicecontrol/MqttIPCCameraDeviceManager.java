/*
 * The camera's data points through the home SDK: codes map to dp ids by the device's schema,
 * values are read from the device bean and published as {"<dp id>": value}; device updates are
 * reported by code, and to a camera panel's device change listener.
 */
package com.calverex.smart.camera.devicecontrol;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * The device's schema maps dp ids to codes. Both code→id and id→code are looked up anew from the
 * current device bean on every call, with nothing cached. The one-argument constructor registers
 * for device updates at once. The panel constructor only stores the change listener and type, so
 * updates flow only after registorThingDeviceListener is called. An update payload is split dp by
 * dp: each id the schema knows reaches the code listener and the panel listener as its code.
 * onDestroy drops the code listener and unregisters from the device.
 */
public class MqttIPCCameraDeviceManager implements IThingMqttCameraDeviceManager {
    private static final String TAG = "MqttIPCCameraDeviceManager";
    private final String devId;
    private final IThingDevice device;
    private OnDpUpdateListener listener;

    private final IDevListener devListener = new IDevListener() {
        public void onDpUpdate(String id, String dpStr) {
            JSONObject dps = JSON.parseObject(dpStr);
            // A payload that parses to nothing is dropped.
            if (dps == null) {
                return;
            }
            // There is one callback per dp in the payload: {"101":true,"103":2} gives two calls to
            // each listener whose id resolves.
            for (String dpId : dps.keySet()) {
                // Ids missing from the schema are skipped for both listeners.
                String code = codeOf(dpId);
                if (code != null && listener != null) {
                    listener.onDpUpdate(code);
                }
                if (code != null && changedListener != null) {
                    changedListener.onDeviceDpUpdate(code);
                }
            }
        }

        public void onRemoved(String id) {
            if (changedListener != null) changedListener.onDeviceRemoved();
        }

        public void onStatusChanged(String id, boolean online) {
            if (changedListener != null) changedListener.onDeviceStatusChanged(online);
        }

        public void onNetworkStatusChanged(String id, boolean status) {
            if (changedListener != null) changedListener.onDeviceNetworkStatusChanged(status);
        }

        public void onDevInfoUpdate(String id) {
            if (changedListener != null) changedListener.onDeviceInfoUpdate();
        }
    };
    private OnDeviceChangedListener changedListener;
    /**
     * 0 for the camera itself, 1 for the parent device a camera is reached through.
     */
    private int type;

    public MqttIPCCameraDeviceManager(String devId) {
        this.devId = devId;
        this.device = ThingHomeSdk.newDeviceInstance(devId);
        registorThingDeviceListener();
    }

    /**
     * A camera panel's manager: device changes also reach the panel's listener, once
     * registorThingDeviceListener has run.
     */
    public MqttIPCCameraDeviceManager(String devId, OnDeviceChangedListener changedListener, int type, Object owner) {
        this.devId = devId;
        this.device = ThingHomeSdk.newDeviceInstance(devId);
        this.changedListener = changedListener;
        this.type = type;
    }

    public void registorThingDeviceListener() {
        device.registerDevListener(devListener);
    }

    public void unRegistorThingDeviceListener() {
        device.unRegisterDevListener();
    }

    private DeviceBean bean() {
        // The bean is fetched on each lookup, so schema and value changes are seen without
        // reloading.
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    private String codeOf(String dpId) {
        DeviceBean bean = bean();
        // This is null when the device bean, its schema map or the entry for that id is missing.
        SchemaBean schema = bean == null || bean.schemaMap == null ? null : bean.schemaMap.get(dpId);
        return schema == null ? null : schema.code;
    }

    private String idOf(String dpCode) {
        DeviceBean bean = bean();
        if (bean == null || bean.schemaMap == null) {
            return null;
        }
        // This is a linear scan of the schema; the first entry whose code matches gives the id.
        for (Map.Entry<String, SchemaBean> e : bean.schemaMap.entrySet()) {
            if (e.getValue() != null && dpCode.equals(e.getValue().code)) {
                return e.getKey();
            }
        }
        return null;
    }

    public boolean isSupportDp(String dpCode) {
        return idOf(dpCode) != null;
    }

    public Object queryValueByDPCode(String dpCode) {
        String id = idOf(dpCode);
        DeviceBean bean = bean();
        // This is null when the code is unknown or the bean has no dp values; otherwise it is the
        // raw value stored under the dp id.
        return id == null || bean.dps == null ? null : bean.dps.get(id);
    }

    public void publishDps(String dpCode, Object value) {
        String id = idOf(dpCode);
        // An unknown code publishes nothing and reports nothing.
        if (id == null) {
            return;
        }
        JSONObject dps = new JSONObject();
        // A code whose schema id is "101", published with true, sends {"101":true}.
        dps.put(id, value);
        device.publishDps(dps.toJSONString(), new IResultCallback() {
            public void onError(String code, String error) {
                // Failures are only logged; success is silent, so callers learn the new value
                // through the update listener.
                L.e(TAG, "publishDps " + dpCode + " " + code + " " + error);
            }

            public void onSuccess() {}
        });
    }

    public void setOnDpUpdateListener(OnDpUpdateListener listener) {
        this.listener = listener;
    }

    public void onDestroy() {
        listener = null;
        // Updates stop for both listeners.
        device.unRegisterDevListener();
    }
}
