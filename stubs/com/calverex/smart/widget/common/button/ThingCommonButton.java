/*
 * Stand-in for the common widget kit's button: a plain Button.
 */
package com.calverex.smart.widget.common.button;

import android.content.Context;
import android.util.AttributeSet;

public class ThingCommonButton extends androidx.appcompat.widget.AppCompatButton {
    public ThingCommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
