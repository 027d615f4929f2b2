/*
 * Stand-in for the common widget kit's dialog content provider: only the four click bodies that
 * dialog/ContentViewClickListener calls. The kit's dialogs are not here, so each reports the click
 * in the log.
 */
package com.calverex.smart.widget.common.dialog;

import android.util.Log;
import android.view.View;

public class BaseContentViewProvider {
    private static final String TAG = "BaseContentViewProvider";

    public static void _init_$lambda0(BaseContentViewProvider provider, View view) {
        Log.d(TAG, "click 0");
    }

    public static void _init_$lambda1(BaseContentViewProvider provider, View view) {
        Log.d(TAG, "click 1");
    }

    public static void _init_$lambda2(BaseContentViewProvider provider, View view) {
        Log.d(TAG, "click 2");
    }

    public static void _init_$lambda3(BaseContentViewProvider provider, View view) {
        Log.d(TAG, "click 3");
    }
}
