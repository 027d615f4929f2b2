/*
 * The family popup on a phone: full width at the top, just below the anchor.
 */
package com.calverex.smart.familylist.ui.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Only the window placement differs from the base popup: a sheet across the full width, hanging
 * from the top.
 */
public class HomePhonePopup extends HomeFamilyPopup {
    public HomePhonePopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void place(Window window, View anchorView) {
        window.setGravity(Gravity.TOP);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (anchorView != null) {
            int[] at = new int[2];
            anchorView.getLocationOnScreen(at);
            WindowManager.LayoutParams params = window.getAttributes();
            // With TOP gravity, y is an offset down from the top, so the anchor's screen top plus
            // its height puts the window's top edge at the anchor's bottom; for example, an anchor
            // at y 120 that is 56 high gives y 176. With no anchor the window stays at the top.
            params.y = at[1] + anchorView.getHeight();
            window.setAttributes(params);
        }
    }
}
