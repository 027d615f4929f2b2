/*
 * Enumerates Matter device connection kinds, each tagged with an int code from 0 to 4 that to()
 * converts back into a constant.
 */
package com.calverex.smart.sdk.enums;

public enum MatterDeviceTypeEnum {
    UN_KNOW(0),
    WIFI(1),
    THREAD(2),
    SOFT_AP(3),
    ON_NETWORK(4),;

    private int type;
    MatterDeviceTypeEnum(int type) {
        this.type = type;
    }

    /**
     * Scans values() in declaration order and returns the constant whose code equals type, or null
     * for codes such as 5 or -1, so callers must handle null.
     */
    public static MatterDeviceTypeEnum to(int type) {
        MatterDeviceTypeEnum[] types = MatterDeviceTypeEnum.values();
        for (MatterDeviceTypeEnum quickSettingCategory : types) {
            if (quickSettingCategory.type == type) {
                return quickSettingCategory;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
