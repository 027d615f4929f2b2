/*
 * Stand-in for the SDK UI spec's swipe-to-load layout header: the frame its refresh header views
 * extend. The swipe-to-load layout (not here) calls these in the order of a pull: onPrepare,
 * onMove while dragging, onRelease, onRefresh, onComplete, onReset.
 */
package com.calverex.smart.uispecs.component.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class SwipeRefreshHeaderLayout extends FrameLayout {
    public SwipeRefreshHeaderLayout(Context context) {
        super(context);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void onPrepare();

    public abstract void onMove(int y, boolean isComplete, boolean automatic);

    public abstract void onRefresh();

    public abstract void onRelease();

    public abstract void onComplete();

    public abstract void onReset();
}
