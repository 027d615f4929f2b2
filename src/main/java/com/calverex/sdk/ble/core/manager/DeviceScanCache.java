/*
 * Process-wide singleton holding two lists of scanned BLE devices, one for unbound and one for
 * bound devices. Callers choose the target list when adding, so the cache itself never decides
 * which list a device belongs to. clearBindCache empties only the bound list, while clearCache
 * empties both.
 */
package com.calverex.sdk.ble.core.manager;

import com.google.android.exoplayer2.mediacodec.b_2;
import com.calverex.sdk.ble.core.bean.BLEScanDevBean;

import java.util.Iterator;
import java.util.List;

public enum DeviceScanCache {
    INSTANCE;
    
    public List<BLEScanDevBean> mUnbindDeviceList = (List) b_2.newSynchronizedList();
    public List<BLEScanDevBean> mBindDeviceList = (List) b_2.newSynchronizedList();

    // Adds the bean unless a device with the same UUID is cached; a cached one at another address takes the new data.
    public void addNewScanDevBean(BLEScanDevBean bean, List<BLEScanDevBean> list) {
        boolean found;
        synchronized (list) {
        Iterator<BLEScanDevBean> iterator = list.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                found = false;
                break;
            }
            BLEScanDevBean cached = iterator.next();
            if (cached.isDevUUIDEquals(bean)) {
                // A matching UUID at the same address leaves the cached entry untouched, and in
                // both cases the new bean is not added, so each UUID appears at most once per
                // list.
                if (!cached.isAddressEquals(bean)) {
                    cached.copyObj(bean);
                }
                found = true;
                break;
            }
        }
        if (!found) {
            list.add(bean);
        }
        }
    }

    public void clearBindCache() {
        this.mBindDeviceList.clear();
    }

    public void clearCache() {
        this.mUnbindDeviceList.clear();
        this.mBindDeviceList.clear();
    }
}
