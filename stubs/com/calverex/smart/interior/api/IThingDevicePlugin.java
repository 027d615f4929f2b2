/*
 * Stand-in for the SDK's device plugin: its smart-device instance reads devices from the plain
 * cloud (CloudStore) and answers on the main thread; the plain cloud holds no thing models; LAN
 * commands reach devices that are on the LAN.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDevicePlugin {
    IThingSmartDevice getThingSmartDeviceInstance();

    IEventCenter getEventCenter();

    IDevListCacheManager getDevListCacheManager();

    interface IEventCenter {
        /** Listens to every device the cloud holds now. */
        void registerGlobalDevListener(com.calverex.smart.sdk.api.IDevListener listener);
    }

    /** The cached device list: the cloud's devices. */
    interface IDevListCacheManager {
        DeviceBean getDev(String devId);

        com.calverex.smart.interior.device.bean.DeviceRespBean getDevRespBean(String devId);
    }

    interface IThingSmartDevice {
        DeviceBean getDev(String devId);

        void queryDev(String devId, IThingDataCallback<DeviceBean> callback);

        void getThingModelWithProductId(String productId, String productVer, IThingDataCallback<String> callback);

        void lanControl(String devId, com.alibaba.fastjson.JSONObject cmd, int frameType, com.calverex.smart.sdk.api.IResultCallback callback);
    }

    class CloudDevicePlugin implements IThingDevicePlugin {
        private final IThingSmartDevice device = new IThingSmartDevice() {
            @Override
            public DeviceBean getDev(String devId) {
                return CloudStore.get().device(devId);
            }

            @Override
            public void queryDev(String devId, IThingDataCallback<DeviceBean> callback) {
                final DeviceBean bean = CloudStore.get().device(devId);
                CloudStore.post(() -> {
                    if (bean != null) callback.onSuccess(bean);
                    else callback.onError("DEVICE_NOT_FOUND", "no device " + devId);
                });
            }

            @Override
            public void getThingModelWithProductId(String productId, String productVer, IThingDataCallback<String> callback) {
                CloudStore.get().record("getThingModelWithProductId " + productId + " " + productVer);
                if (callback == null) return;
                CloudStore.post(() -> callback.onError("THING_MODEL_NOT_EXIST", "No thing model for " + productId));
            }

            /** The LAN command is recorded as "lan <devId> <frame type> <cmd>"; a device not on the LAN fails it. */
            @Override
            public void lanControl(String devId, com.alibaba.fastjson.JSONObject cmd, int frameType, com.calverex.smart.sdk.api.IResultCallback callback) {
                DeviceBean bean = CloudStore.get().device(devId);
                CloudStore.get().record("lan " + devId + " " + frameType + " " + cmd);
                CloudStore.post(() -> {
                    if (bean != null && bean.getHgwBean() != null) callback.onSuccess();
                    else callback.onError("LAN_OFFLINE", "device is not on the LAN");
                });
            }
        };

        @Override
        public IThingSmartDevice getThingSmartDeviceInstance() {
            return device;
        }

        @Override
        public IEventCenter getEventCenter() {
            return listener -> {
                for (com.calverex.smart.home.sdk.bean.HomeBean home : CloudStore.get().homes) {
                    for (DeviceBean bean : home.getDeviceList()) {
                        com.calverex.smart.home.sdk.ThingHomeSdk.newDeviceInstance(bean.getDevId()).registerDevListener(listener);
                    }
                }
            };
        }

        @Override
        public IDevListCacheManager getDevListCacheManager() {
            return new IDevListCacheManager() {
                @Override
                public DeviceBean getDev(String devId) {
                    return CloudStore.get().device(devId);
                }

                @Override
                public com.calverex.smart.interior.device.bean.DeviceRespBean getDevRespBean(String devId) {
                    DeviceBean bean = CloudStore.get().device(devId);
                    if (bean == null) return null;
                    com.calverex.smart.interior.device.bean.DeviceRespBean resp = new com.calverex.smart.interior.device.bean.DeviceRespBean();
                    resp.devId = bean.getDevId();
                    resp.name = bean.getName();
                    resp.productId = bean.getProductId();
                    resp.dps = bean.getDps();
                    return resp;
                }
            };
        }
    }
}
