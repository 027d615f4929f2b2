/*
 * Preloads thing models for one home's devices on a background thread. preloadModelsAsync() hands
 * loadThingModels() to the shared single-thread executor. That method gathers owned and shared
 * devices whose access type equals 2 and asks the device plugin for each one's model by product id
 * and version.
 */
package com.calverex.sdk.home;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class ThingModelPreloader {

    public IThingDevicePlugin plugin;

    public ThingModelPreloader() {
        // The plugin is looked up once at construction and reused for every preload.
        plugin = PluginManager.service(IThingDevicePlugin.class);
    }

    public void preloadModelsAsync(long homeId) {
        ThingExecutor.getInstance().executeSingleThread(() -> loadThingModels(homeId));
    }

    private void loadThingModels(long homeId) {
        HomeBean homeBean = ThingHomeSdk.newHomeInstance(homeId).getHomeBean();
        homeBean.setHomeId(homeId);

        // Collects matches from both lists so the model requests below run in one pass.
        List<DeviceBean> deviceBeans = new ArrayList();

        List<DeviceBean> homeDevices = homeBean.getDeviceList();
        for (DeviceBean device : homeDevices) {
            if (device.getAccessType() == 2) {
                deviceBeans.add(device);
            }
        }

        List<DeviceBean> sharedDevices = homeBean.getSharedDeviceList();
        for (DeviceBean device : sharedDevices) {
            if (device.getAccessType() == 2) {
                deviceBeans.add(device);
            }
        }

        // Each request passes a null callback, so no result comes back here.
        for (DeviceBean deviceBean : deviceBeans) {
            plugin
                    .getThingSmartDeviceInstance()
                    .getThingModelWithProductId(
                            deviceBean.productId, deviceBean.getProductVer(), null);
        }
    }
}
