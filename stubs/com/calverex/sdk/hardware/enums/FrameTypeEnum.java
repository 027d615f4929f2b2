/*
 * Stand-in for the SDK hardware layer's LAN frame types: the extension stream frame.
 */
package com.calverex.sdk.hardware.enums;

public enum FrameTypeEnum {
    FRM_LAN_EXT_STREAM(1);

    public final int type;

    FrameTypeEnum(int type) {
        this.type = type;
    }
}
