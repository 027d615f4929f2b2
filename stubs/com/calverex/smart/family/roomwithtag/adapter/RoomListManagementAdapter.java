/*
 * Stand-in for the family module's room management list adapter: only the click bodies (by their
 * shrunk names b, c, d, e) that listeners/RoomManagerClickListener and RoomManagerItemClickListener
 * call, and its item bean. The module's room screen is not here, so each reports the click in the log.
 */
package com.calverex.smart.family.roomwithtag.adapter;

import android.util.Log;
import android.view.View;

public class RoomListManagementAdapter {
    private static final String TAG = "RoomListManagementAdapter";

    public static class RoomManagerUIItemBean {
    }

    public static void b(RoomListManagementAdapter adapter, View view) {
        Log.d(TAG, "click b");
    }

    public static void c(RoomListManagementAdapter adapter, View view) {
        Log.d(TAG, "click c");
    }

    public static void d(RoomListManagementAdapter adapter, RoomManagerUIItemBean bean, View view) {
        Log.d(TAG, "item click d");
    }

    public static void e(RoomListManagementAdapter adapter, RoomManagerUIItemBean bean, View view) {
        Log.d(TAG, "item click e");
    }
}
