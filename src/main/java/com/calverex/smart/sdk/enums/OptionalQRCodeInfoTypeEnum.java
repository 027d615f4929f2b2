/*
 * Names the value types an optional QR-code info entry can hold, each tagged with an int code from
 * 0 to 5.
 */
package com.calverex.smart.sdk.enums;

public enum OptionalQRCodeInfoTypeEnum {
    TYPE_UNKNOWN(0),
    TYPE_STRING(1),
    TYPE_INT32(2),
    TYPE_INT64(3),
    TYPE_UINT32(4),
    TYPE_UINT64(5),
    ;

    private int type;
    OptionalQRCodeInfoTypeEnum(int type) {
        this.type = type;
    }

    /**
     * Returns the first constant whose code matches; an unmatched code such as 6 yields null
     * rather than TYPE_UNKNOWN.
     */
    public static OptionalQRCodeInfoTypeEnum to(int type) {
        OptionalQRCodeInfoTypeEnum[] types = OptionalQRCodeInfoTypeEnum.values();
        for (OptionalQRCodeInfoTypeEnum t : types) {
            if (t.type == type) {
                return t;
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
