/*
 * The search view floating over a page: a tap on its shade closes it (OnClickDispatcher kind 27).
 */
package com.calverex.smart.widget.common.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;

public class ThingCommonSearchViewSupernatant extends FrameLayout {
    public ThingCommonSearchViewSupernatant(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickDispatcher(this, 27));
    }

    public static void onViewClick(ThingCommonSearchViewSupernatant supernatant, View view) {
        supernatant.setVisibility(GONE);
    }
}
