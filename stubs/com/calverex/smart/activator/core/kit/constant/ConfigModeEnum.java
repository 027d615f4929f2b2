/*
 * Stand-in for the activator core kit's pairing (link) modes, each with its type code.
 */
package com.calverex.smart.activator.core.kit.constant;

public enum ConfigModeEnum {
    AP(1), QC(2), QC_NO_WIFI(3), MATTER(4), NB(5), BT_QRCODE(6), QRCODE(7), ROUTER_BOARDBAND(8), THING_4G_GW(9);

    public final int type;

    ConfigModeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
