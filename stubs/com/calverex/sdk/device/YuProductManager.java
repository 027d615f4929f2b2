/*
 * Stand-in for the SDK's Yu product list: the product ids Yu is enabled for and the global switch.
 * A device is a Yu device when Yu is on and the cloud device's product is enabled. The product query
 * has nothing to fetch from the plain cloud and completes on the main thread.
 */
package com.calverex.sdk.device;

import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class YuProductManager {
    public static final YuProductManager INSTANCE = new YuProductManager();
    private final Set<String> enabledPids = new CopyOnWriteArraySet<>();
    private volatile boolean globalEnable;

    public interface ProductsQueryCallback {
        void onAllProductsQueryCompleted();

        void onFailure(String code, String error);
    }

    public void setEnabledPid(String pid) {
        enabledPids.add(pid);
    }

    public void setGlobalEnable(boolean enabled) {
        globalEnable = enabled;
    }

    public boolean hasYuProduct() {
        return globalEnable && !enabledPids.isEmpty();
    }

    public boolean isYuDevice(String devId) {
        DeviceBean device = CloudStore.get().device(devId);
        return globalEnable && device != null && enabledPids.contains(device.getProductId());
    }

    public void queryAllProducts(final ProductsQueryCallback callback) {
        CloudStore.post(callback::onAllProductsQueryCompleted);
    }
}
