/*
 * Stand-in for the SDK's firmware update (OTA) of one device, on the plain cloud (CloudStore): the
 * check compares the device's verSw with the cloud's firmware entry; an update of an online device
 * reports status 2 (updating), progress 25/50/75/100 every half second, then sets the device's
 * verSw to the new version and reports status 3 and success. Answers on the main thread.
 */
package com.calverex.smart.home.sdk;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.sdk.api.IOtaListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UpgradeInfoBean;

public class ThingOta {
    private final String devId;
    private IOtaListener listener;
    private int run;

    ThingOta(String devId) {
        this.devId = devId;
    }

    private JSONObject entry() {
        JSONObject entry = CloudStore.get().firmware.get(devId);
        if (entry == null) CloudStore.get().firmware.put(devId, entry = new JSONObject());
        return entry;
    }

    /* The error of a device that cannot be asked, or null. */
    private String[] unreachable() {
        DeviceBean device = CloudStore.get().device(devId);
        if (device == null) return new String[] {"DEVICE_NOT_EXIST", "No device " + devId};
        if (!Boolean.TRUE.equals(device.getIsOnline())) return new String[] {"DEVICE_OFFLINE", "Device " + device.getName() + " is offline"};
        return null;
    }

    public void getOtaInfo(final IThingDataCallback<UpgradeInfoBean> cb) {
        CloudStore.get().record("getOtaInfo " + devId);
        final String[] error = unreachable();
        if (error != null) {
            CloudStore.post(() -> cb.onError(error[0], error[1]));
            return;
        }
        JSONObject entry = entry();
        final UpgradeInfoBean bean = new UpgradeInfoBean();
        bean.currentVersion = CloudStore.get().device(devId).verSw;
        String version = entry.getString("version");
        if (version != null && !version.equals(bean.currentVersion)) {
            bean.version = version;
            bean.desc = entry.getString("desc");
            bean.upgradeType = entry.getIntValue("upgradeType");
            bean.canControl = entry.getBooleanValue("canControl");
            bean.keepAlive = !Boolean.FALSE.equals(entry.getBoolean("keepAlive"));
        }
        CloudStore.post(() -> cb.onSuccess(bean));
    }

    public void getAutoUpgradeSwitchState(final IThingDataCallback<Boolean> cb) {
        final boolean on = entry().getBooleanValue("auto");
        CloudStore.post(() -> cb.onSuccess(on));
    }

    public void changeAutoUpgradeSwitchState(boolean on, final IResultCallback cb) {
        entry().put("auto", on);
        CloudStore.get().record("autoUpgrade " + devId + " " + on);
        CloudStore.post(cb::onSuccess);
    }

    public void setOtaListener(IOtaListener listener) {
        this.listener = listener;
    }

    public void startOta() {
        CloudStore.get().record("startOta " + devId);
        final String[] error = unreachable();
        final String version = entry().getString("version");
        final int current = ++run;
        if (error != null || version == null) {
            CloudStore.post(() -> {
                if (listener != null) listener.onFailure(error != null ? error[0] : "NO_UPGRADE", error != null ? error[1] : "No firmware for " + devId);
            });
            return;
        }
        CloudStore.post(() -> {
            if (listener != null && current == run) listener.onStatusChanged(2);
        });
        for (int step = 1; step <= 4; step++) {
            final int percent = step * 25;
            CloudStore.postDelayed(() -> {
                if (current != run) return;
                if (percent == 100) {
                    CloudStore.get().device(devId).verSw = version;
                    CloudStore.get().save();
                }
                if (listener == null) return;
                listener.onProgress(percent);
                if (percent == 100) {
                    listener.onStatusChanged(3);
                    listener.onSuccess();
                }
            }, step * 500L);
        }
    }

    /* Stops a running update; the device keeps its firmware. */
    public void cancelOta() {
        run++;
        CloudStore.get().record("cancelOta " + devId);
        CloudStore.post(() -> {
            if (listener != null) listener.onStatusChanged(1);
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
