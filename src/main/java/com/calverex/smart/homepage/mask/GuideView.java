/*
 * The home page's guide mask: shown while its visibility flag (observed through
 * ActivatorActivityObserver kind 2) is true.
 */
package com.calverex.smart.homepage.mask;

import android.content.Context;
import android.widget.FrameLayout;

public class GuideView extends FrameLayout {
    public GuideView(Context context) {
        super(context);
    }

    public static void onVisibilityChanged(GuideView view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? VISIBLE : GONE);
    }
}
