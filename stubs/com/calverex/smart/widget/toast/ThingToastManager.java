/*
 * Stand-in for the SDK widget kit's toast: a short Android toast whose view shows the icon left of
 * the text.
 */
package com.calverex.smart.widget.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.calverex.smart.widget.toast.api.IThingToastBuilder;

public class ThingToastManager {
    public static IThingToastBuilder newBuilder(final Context context) {
        return new IThingToastBuilder() {
            Drawable icon;
            CharSequence text = "";

            public IThingToastBuilder icon(Drawable icon) {
                this.icon = icon;
                return this;
            }

            public IThingToastBuilder text(CharSequence text) {
                this.text = text;
                return this;
            }

            public Toast show() {
                TextView view = new TextView(context);
                view.setText(text);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                Toast toast = new Toast(context);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                return toast;
            }
        };
    }
}
