/*
 * Compiler-made method references of the app that R8 placed in this package: the key and value
 * of a map entry (z, A), a notification category's id as sort key (E) and a device id to its
 * DeviceBean (y).
 */
package com.google.android.material.color.utilities;

import java.util.Map;
import java.util.function.Function;

import zallario.android.common.Constant;
import zallario.android.common.Functions;

public final class d_2 {
    public static final Function<Object, Object> z = entry -> ((Map.Entry) entry).getKey();
    public static final Function<Object, Object> A = entry -> ((Map.Entry) entry).getValue();
    public static final Function<Object, Integer> E = category -> ((Constant.HOMEGY_DEVICE_CATEGORY) category).getId();
    public static final Function<Object, Object> y = devId -> Functions.findDevice((String) devId);
}
