/*
 * Stand-in for the SDK's BLE scan settings: the kinds to look for and the scan time in ms.
 */
package com.calverex.smart.android.ble.api;

import java.util.ArrayList;
import java.util.List;

public class LeScanSetting {
    public final List<ScanType> scanTypes = new ArrayList<>();
    public long timeout;

    public static class Builder {
        private final LeScanSetting setting = new LeScanSetting();

        public Builder addScanType(ScanType type) {
            setting.scanTypes.add(type);
            return this;
        }

        public Builder setTimeout(long timeout) {
            setting.timeout = timeout;
            return this;
        }

        public LeScanSetting build() {
            return setting;
        }
    }
}
