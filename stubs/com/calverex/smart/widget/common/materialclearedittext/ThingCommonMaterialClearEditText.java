/*
 * Stand-in for the common widget kit's material clearable input: the clearable input of
 * clearedittext, whose clear click it shares (OnClickDispatcher kind 26).
 */
package com.calverex.smart.widget.common.materialclearedittext;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;

public class ThingCommonMaterialClearEditText extends ThingCommonClearEditText {
    public ThingCommonMaterialClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
