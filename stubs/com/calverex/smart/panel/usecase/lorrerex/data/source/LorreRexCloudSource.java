/*
 * Stand-in for the panel use-case module's cloud settings source: only the four menu item bodies
 * that lorrerex/offline/MenuItemCallback calls. The module's settings list is not here, so each
 * reports the item in the log.
 */
package com.calverex.smart.panel.usecase.lorrerex.data.source;

import android.util.Log;

import com.calverex.smart.panel.usecase.lorrerex.bean.IMenuBean;

import java.util.ArrayList;

public class LorreRexCloudSource extends BaseLorreRexSource {
    private static final String TAG = "LorreRexCloudSource";

    public static void onMenuItemReady(ArrayList list, LorreRexCloudSource source, IMenuBean bean) {
        Log.d(TAG, "menu item ready " + bean);
    }

    public static void onMenuItemUpdated(ArrayList list, LorreRexCloudSource source, IMenuBean bean) {
        Log.d(TAG, "menu item updated " + bean);
    }

    public static void onMenuItemAdded(ArrayList list, LorreRexCloudSource source, IMenuBean bean) {
        Log.d(TAG, "menu item added " + bean);
    }

    public static void onMenuItemReceived(ArrayList list, LorreRexCloudSource source, IMenuBean bean) {
        Log.d(TAG, "menu item received " + bean);
    }
}
