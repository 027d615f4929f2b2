/*
 * Comparators for the device management list: n (devices), p (groups) and o (a room's mixed
 * rows) put online items first. Stream.sorted and List.sort are stable, so the name order from
 * the earlier sort is kept within each half.
 */
package com.google.android.exoplayer2.trackselection;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.common.Functions;
import zallario.android.database.DataManager;

import java.util.Comparator;

public final class a_2 {
    public static final Comparator<DeviceBean> n = (a, b) -> Boolean.compare(isOnline(b), isOnline(a));
    public static final Comparator<Object> o = (a, b) -> Boolean.compare(isOnline(b), isOnline(a));
    public static final Comparator<GroupBean> p = (a, b) -> Boolean.compare(isOnline(b), isOnline(a));

    /** The same online test ManagerDeviceAdapter uses to dim a row; gateways follow the link state. */
    static boolean isOnline(Object item) {
        if (item instanceof DeviceBean) {
            return DataManager.getInstance().isDeviceVisible((DeviceBean) item);
        }
        if (item instanceof GroupBean) {
            return Functions.isGroupOnline((GroupBean) item);
        }
        return Functions.isValueNearLimit();
    }
}
