/*
 * A page of the app shell placed into the activity's content view: a single page for a config of
 * one tab, a tabbed page otherwise. The fragments follow the activity's lifecycle through its
 * fragment manager, so the page's lifecycle hooks have nothing more to do by default.
 */
package com.calverex.smart.appshell.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.appshell.config.AppShellConfig;

import java.util.List;

public abstract class AppShellPage {
    protected final FragmentActivity activity;
    protected final AppShellConfig config;
    protected final int contentId;
    /** Whether switching tabs fades between their fragments. */
    protected boolean showTabAnimation = true;

    public AppShellPage(FragmentActivity activity, AppShellConfig config, int contentId) {
        this.activity = activity;
        this.config = config;
        this.contentId = contentId;
    }

    public static AppShellPage getAppshellPage(FragmentActivity activity, int contentId) {
        AppShellConfig config = AppShellConfig.getInstance();
        return config.tabs.size() == 1 ? new AppShellSinglePage(activity, config, contentId) : new AppShellTabPage(activity, config, contentId);
    }

    public void setShowTabAnimation(boolean show) {
        showTabAnimation = show;
    }

    public abstract List<Fragment> getFragments();

    public abstract Fragment getCurrentFragment();

    public abstract void onItem(int position, boolean isScroller);

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }
}
