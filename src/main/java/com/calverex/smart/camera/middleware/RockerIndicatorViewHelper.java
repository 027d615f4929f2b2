/*
 * Arrows over a camera view that show which way the camera is being turned: showArrow(direction)
 * (0 up, 2 right, 4 down, 6 left) shows that arrow and the background, made on first use, while
 * the indicator is enabled.
 */
package com.calverex.smart.camera.middleware;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class RockerIndicatorViewHelper {
    public boolean arrowIndicatorVisible;
    /** Direction to arrow; raw, as the camera view walks its entries. */
    @SuppressWarnings("rawtypes")
    public final Map arrowViews = new HashMap();
    public final View backgroundView;
    private final ViewGroup host;

    public RockerIndicatorViewHelper(ViewGroup host) {
        this.host = host;
        backgroundView = new View(host.getContext());
        backgroundView.setVisibility(View.INVISIBLE);
        host.addView(backgroundView, new RelativeLayout.LayoutParams(-1, -1));
    }

    @SuppressWarnings("unchecked")
    public void showArrow(int direction) {
        if (!arrowIndicatorVisible) {
            return;
        }
        ImageView arrow = (ImageView) arrowViews.get(direction);
        if (arrow == null) {
            arrow = new ImageView(host.getContext());
            arrow.setRotation(direction * 45f);
            host.addView(arrow);
            arrowViews.put(direction, arrow);
        }
        arrow.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.VISIBLE);
    }
}
