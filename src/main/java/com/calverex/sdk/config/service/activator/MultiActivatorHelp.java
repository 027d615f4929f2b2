/*
 * Process-wide registry of devices in a multi-mode activation, keyed by UUID when the bean has one
 * and otherwise by a MAC passed through ThingBleUtil.convertMac. putUuidOrMacInSet records a
 * device, isUuidInSet and isMacInSet test values against the registry, and clearMacOrUuidSet
 * empties it.
 */
package com.calverex.sdk.config.service.activator;

import android.text.TextUtils;

import com.calverex.smart.android.common.scanhelper.ScanLogHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

import textutil.LogMessageBuilder;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public enum MultiActivatorHelp {
    INSTANCE;

    private static final String TAG = "MultiActivatorHelp";
    /**
     * UUIDs and converted MACs share one copy-on-write set, so threads can read and add without
     * locking and iteration never fails on concurrent change. Each add copies the backing array,
     * which suits a small set.
     */
    private final Set<String> multiUuidOrMacSet = new CopyOnWriteArraySet<>();

    public void clearMacOrUuidSet() {
        L.i("MultiActivatorHelp", "clearMacOrUuidSet");
        this.multiUuidOrMacSet.clear();
    }

    public boolean isMacInSet(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        if (this.multiUuidOrMacSet.isEmpty()) {
            return false;
        }
        // The query MAC goes through the same conversion used when storing, so both sides compare
        // in one form; a null or empty mac, or an empty set, returns false early.
        return this.multiUuidOrMacSet.contains(ThingBleUtil.convertMac(mac));
    }

    public boolean isUuidInSet(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        if (this.multiUuidOrMacSet.isEmpty()) {
            return false;
        }
        // UUIDs are compared exactly as given, with no conversion.
        return this.multiUuidOrMacSet.contains(uuid);
    }

    public void putUuidOrMacInSet(MultiModeActivatorBean multiModeActivatorBean) {
        if (multiModeActivatorBean == null) {
            return;
        }
        // Only the first non-empty of uuid, mac and address is stored, so a bean that has a uuid
        // is not recorded under its mac. Address is converted like a MAC, and a bean with all
        // three empty adds nothing.
        if (!TextUtils.isEmpty(multiModeActivatorBean.uuid)) {
            ScanLogHelper.appendAndLog(LogMessageBuilder.create("put uuid:"), multiModeActivatorBean.uuid, ", in set",
                    "MultiActivatorHelp");
            this.multiUuidOrMacSet.add(multiModeActivatorBean.uuid);
        } else if (!TextUtils.isEmpty(multiModeActivatorBean.mac)) {
            ScanLogHelper.appendAndLog(LogMessageBuilder.create("put mac:"), multiModeActivatorBean.mac, ", in set",
                    "MultiActivatorHelp");
            this.multiUuidOrMacSet.add(ThingBleUtil.convertMac(multiModeActivatorBean.mac));
        } else if (!TextUtils.isEmpty(multiModeActivatorBean.address)) {
            ScanLogHelper.appendAndLog(LogMessageBuilder.create("put address:"), multiModeActivatorBean.address, ", in set",
                    "MultiActivatorHelp");
            this.multiUuidOrMacSet.add(ThingBleUtil.convertMac(multiModeActivatorBean.address));
        }
    }
}
