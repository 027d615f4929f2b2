/*
 * The home's guide overlay: it shows one guide view over the screen; a click on the guide view runs
 * the guide's callback and hides the guide.
 */
package com.calverex.smart.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;

public class GuideContainerLayout extends FrameLayout {
    public GuideContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void onGuideViewClick(GuideContainerLayout layout, GuideParam param, Function0 callback, View guideView, View clicked) {
        layout.removeView(guideView);
        layout.setVisibility(GONE);
        if (callback != null) {
            callback.invoke();
        }
    }
}
