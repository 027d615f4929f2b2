/*
 * Stand-in for the SDK's progress widgets: a full-page cancelable loading dialog with a spinner.
 */
package com.calverex.smart.uispecs.component;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

public class ProgressUtils {
    private static Dialog loadingView;

    public static Dialog showLoadingViewFullPageWithDialog(Activity activity) {
        hideLoadingViewFullPage();
        loadingView = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        loadingView.setContentView(new ProgressBar(activity));
        loadingView.setCancelable(true);
        loadingView.show();
        return loadingView;
    }

    public static void hideLoadingViewFullPage() {
        if (loadingView != null && loadingView.isShowing()) loadingView.dismiss();
        loadingView = null;
    }

    public static void showLoadingViewFullPage(Activity activity) {
        showLoadingViewFullPageWithDialog(activity);
    }
}
