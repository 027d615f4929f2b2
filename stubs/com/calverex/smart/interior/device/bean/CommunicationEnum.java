/*
 * Stand-in for the SDK's device communication channels: only the Matter channel the project's
 * pipeline names.
 */
package com.calverex.smart.interior.device.bean;

public enum CommunicationEnum {
    THING_MATTER(6);

    private final int type;

    CommunicationEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
