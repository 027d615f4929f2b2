/*
 * Stand-in for the SDK stencil's activity starter: starts the intent (for a result when asked) and
 * finishes the caller when asked; the stencil's transition animations are not here.
 */
package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtils {
    public static void startActivity(Activity activity, Intent intent, int animType, boolean finish) {
        activity.startActivity(intent);
        if (finish) activity.finish();
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animType, boolean finish) {
        activity.startActivityForResult(intent, requestCode);
        if (finish) activity.finish();
    }
}
