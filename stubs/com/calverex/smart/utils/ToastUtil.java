/*
 * Stand-in for the SDK's toast helper.
 */
package com.calverex.smart.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void shortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
