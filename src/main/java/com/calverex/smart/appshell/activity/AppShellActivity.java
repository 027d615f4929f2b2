/*
 * Hosts the app shell. onCreate inflates the root layout, builds an AppShellPage into
 * R.id.fl_main, then starts the tab launcher pipeline. Each later lifecycle callback runs the base
 * activity's handler first and then forwards to the page, skipping the page while it is null. Back
 * presses go first to the current fragment when it implements BackPressObserver.
 */
package com.calverex.smart.appshell.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.base.BaseFrameworkActivity;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.appshell.R;

public class AppShellActivity extends BaseFrameworkActivity {

    private static final String TAG = "AppShellActivity";

    public AppShellPage mShellPage;

    public AppShellPage getShellPage() {
        return mShellPage;
    }

    /**
     * Must run after setContentView, because the page is placed into R.id.fl_main from that
     * layout; tab animation is turned off for the shell.
     */
    public void init() {
        mShellPage = AppShellPage.getAppshellPage(this, R.id.fl_main);
        mShellPage.setShowTabAnimation(false);
    }


    @Override
    public void onBackPressed() {
        if (mShellPage != null && mShellPage.getCurrentFragment() instanceof BackPressObserver) {
            BackPressObserver observer = (BackPressObserver) mShellPage.getCurrentFragment();
            // True means the fragment consumed the back press, so the activity's default handling
            // is skipped.
            if (observer.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appshell_activity_root);
        init();
        PipeLineManager.startTabLauncherPipeLine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShellPage != null) {
            mShellPage.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mShellPage != null) {
            mShellPage.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mShellPage != null) {
            mShellPage.onPause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mShellPage != null) {
            mShellPage.onRestart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mShellPage != null) {
            mShellPage.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mShellPage != null) {
            mShellPage.onStop();
        }
    }
}
