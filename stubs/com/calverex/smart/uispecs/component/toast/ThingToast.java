/*
 * Stand-in for the SDK UI spec's toast: a plain Android short toast.
 */
package com.calverex.smart.uispecs.component.toast;

import android.content.Context;
import android.widget.Toast;

public class ThingToast {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
