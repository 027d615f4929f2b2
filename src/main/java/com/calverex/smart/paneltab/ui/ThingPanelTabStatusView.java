/*
 * The status a panel tab shows in place of its panel while it cannot load it: a tap hides the
 * status and loads again (a).
 */
package com.calverex.smart.paneltab.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.calverex.smart.activator.device.guide.ui.activity.ActivityClickDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ThingPanelTabStatusView extends FrameLayout {
    public ThingPanelTabStatusView(Context context) {
        super(context);
    }

    public void setOnRetry(Function0<Unit> retry) {
        setOnClickListener(new ActivityClickDispatcher(retry, this, 22));
    }

    public static void a(Function0<?> retry, ThingPanelTabStatusView status, View view) {
        status.setVisibility(View.GONE);
        retry.invoke();
    }
}
