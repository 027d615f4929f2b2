/*
 * Stand-in for the SDK's network helper: whether the device has a connected network, and its type
 * ("wifi", "ethernet", "mobile", or "none").
 */
package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean networkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getNetConnType(Context context) {
        if (!networkAvailable(context)) return "none";
        int type = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getType();
        return type == ConnectivityManager.TYPE_WIFI ? "wifi" : type == ConnectivityManager.TYPE_ETHERNET ? "ethernet" : "mobile";
    }
}
