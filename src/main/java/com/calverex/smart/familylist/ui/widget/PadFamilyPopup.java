/*
 * The family popup on a pad: a window at the anchor's start, below it.
 */
package com.calverex.smart.familylist.ui.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Only the placement differs from the phone popup: the window wraps its content instead of
 * spanning the width.
 */
public class PadFamilyPopup extends HomeFamilyPopup {
    public PadFamilyPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void place(Window window, View anchorView) {
        window.setGravity(Gravity.TOP | Gravity.START);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (anchorView != null) {
            int[] at = new int[2];
            anchorView.getLocationOnScreen(at);
            WindowManager.LayoutParams params = window.getAttributes();
            // With TOP|START gravity, x and y are offsets from that corner, so the window's corner
            // lands at the anchor's left edge and just under its bottom; for example, an anchor at
            // (40, 100) that is 60 high gives (40, 160).
            params.x = at[0];
            params.y = at[1] + anchorView.getHeight();
            window.setAttributes(params);
        }
    }
}
