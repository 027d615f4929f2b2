/*
 * Stand-in for the SDK stencil's activity starter: starts the page (for a result when a request
 * code is given) and finishes the caller when asked. The page transition animation is not played.
 */
package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.Intent;

public class BaseActivityUtils {
    public static void startActivity(Activity activity, Intent intent, int requestCode, boolean isFinish) {
        if (requestCode == 0) activity.startActivity(intent);
        else activity.startActivityForResult(intent, requestCode);
        if (isFinish) activity.finish();
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animType, boolean isFinish) {
        activity.startActivityForResult(intent, requestCode);
        if (isFinish) activity.finish();
    }
}
