/*
 * The loading screen shown before a device or group panel has opened: a spinner over the panel
 * request it is started for (extras "groupId", "devId").
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class PanelCallerLoadingActivity extends Activity {
    /** Set when the loading screen has been asked for ahead of the panel. */
    public static boolean has_pre_loading_showed;

    public static void startActivity(Activity activity, Long groupId, String devId) {
        activity.startActivity(intent(activity, PanelCallerLoadingActivity.class, groupId, devId));
    }

    static Intent intent(Activity activity, Class<?> screen, Long groupId, String devId) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("groupId", groupId);
        intent.putExtra("devId", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
    }

    /** A tap on the pre-loading layout (OnClickDispatcher kind 23) hides it. */
    public static void onViewClick(LinearLayout preLoading, View view) {
        preLoading.setVisibility(View.GONE);
    }
}
