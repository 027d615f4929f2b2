package com.tencent.ai.tvs.core.common;

/**
 * How a push device is tied to the account (TVSDevice.bindType). The internal enum is the
 * server's id type (eIdType of the push-map requests), in declaration order.
 */
public enum TVSDeviceBindType {
    TVS_SPEAKER,
    SDK_SPEAKER,
    SUPPORT_DOUBLE_BIND,
    QQ_MUSIC_SPEAKER;

    public static int toInternalEnum(TVSDeviceBindType type) {
        return type == null ? 0 : type.ordinal();
    }

    public static TVSDeviceBindType fromInternalEnum(int idType) {
        TVSDeviceBindType[] values = values();
        return idType >= 0 && idType < values.length ? values[idType] : null;
    }
}
