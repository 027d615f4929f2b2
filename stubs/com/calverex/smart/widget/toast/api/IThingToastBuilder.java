/*
 * Stand-in for the SDK widget kit's toast builder: icon, text, show.
 */
package com.calverex.smart.widget.toast.api;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

public interface IThingToastBuilder {
    IThingToastBuilder icon(Drawable icon);

    IThingToastBuilder text(CharSequence text);

    Toast show();
}
