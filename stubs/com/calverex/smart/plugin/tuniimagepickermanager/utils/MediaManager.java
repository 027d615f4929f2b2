/*
 * Stand-in for the image-picker mini-app plugin's media manager: only the two action sheet bodies
 * that media/actionsheet/ActionSheetListener calls. The plugin's picker is not here, so each
 * reports the choice in the log.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.util.Log;

import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet;

public class MediaManager {
    public static void onActionSheetSelect(MediaManager manager, IThingCommonActionSheet sheet, int position, CharSequence text) {
        Log.d("MediaManager", "action sheet select " + position + " " + text);
    }

    public static void onActionSheetCancel(MediaManager manager, IThingCommonActionSheet sheet) {
        Log.d("MediaManager", "action sheet cancel");
    }
}
