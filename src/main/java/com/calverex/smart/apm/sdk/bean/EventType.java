/*
 * Maps an event type note to its numeric code: "Event" gives 3, "PageView" gives 2, and any other
 * text gives 0; a null argument throws NullPointerException before the switch.
 */
package com.calverex.smart.apm.sdk.bean;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class EventType {
    private static final int TYPE_EVENT = 3;

    public static final String TYPE_EVENT_NOTE = "Event";

    private static final int TYPE_PV = 2;
    public static final String TYPE_PV_NOTE = "PageView";

    public static int parseInt(String str) {
        int result = 0;
        Objects.requireNonNull(str);
        switch (str) {
            case TYPE_EVENT_NOTE:
                result = TYPE_EVENT;
                break;
            case TYPE_PV_NOTE:
                result = TYPE_PV;
                break;
            default:
                break;
        }
        return result;
    }

}
