/*
 * The firmware update page: the device's current and new firmware, the update's progress, one
 * operation button (update, or cancel while updating) and the automatic-update switch. onCreate
 * runs initData, initView and initPresenter in that order; subclasses fill in the data, the
 * presenter and what the button and switch do. Leaving the page while updating can post a
 * notification.
 */
package com.calverex.smart.panel.newota.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;

import com.calverex.ota.R;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.newota.view.IOtaUpdateView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.ProgressUtils;

/**
 * Implements IOtaUpdateView, so a presenter updates this page only through the view methods below.
 */
public abstract class BaseOtaUpdateActivity extends AppCompatActivity implements IOtaUpdateView {
    public String devId;
    public boolean isNightTheme;
    public int mOTAStatus;
    public Toolbar mToolBar;
    private TextView mCurrentVersion, mNewVersion, mDesc, mProgress;
    private Button mOperation;
    private SwitchCompat mAutoSwitch;
    /**
     * True only while switchAutoUpgradeButtonState sets the switch, so the change listener can
     * tell a change made in code from the user's tap.
     */
    private boolean mSwitchByCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so night mode is already in effect when the layout is
        // inflated.
        if (useNightMode()) getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ota_activity_update);
        // initData runs first so a subclass can fill fields such as devId before the views are
        // bound.
        initData();
        initView();
        // initPresenter runs last because showFirmwareInfo, onProgress and showNotification use
        // the fields initView binds; a presenter that answered earlier would find them null.
        initPresenter();
    }

    public void initData() {
    }

    public void initView() {
        mToolBar = findViewById(R.id.toolbar);
        mCurrentVersion = findViewById(R.id.tv_current_version);
        mNewVersion = findViewById(R.id.tv_new_version);
        mDesc = findViewById(R.id.tv_desc);
        mProgress = findViewById(R.id.tv_progress);
        mOperation = findViewById(R.id.btn_operation);
        mAutoSwitch = findViewById(R.id.switch_auto);
        mOperation.setOnClickListener(v -> onOperationButtonClick());
        mAutoSwitch.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            // Without this guard, a value the presenter puts back would be sent back to it as if
            // the user had changed it.
            if (!mSwitchByCode) onAutoUpgradeSwitchChange(checked);
        });
        // The loading view stays up until hideLoadingView, which showFirmwareInfo calls itself.
        ProgressUtils.showLoadingViewFullPage(this);
    }

    public void initPresenter() {
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        ((TextView) mToolBar.findViewById(R.id.toolbar_title)).setText(titleId);
    }

    public boolean useNightMode() {
        return false;
    }

    public void finishActivity() {
        finish();
    }

    public void onAutoUpgradeSwitchChange(boolean checked) {
    }

    @Override
    public void switchAutoUpgradeButtonState(boolean on) {
        // When modifyAutoUpgradeSwitchState fails, it sets the switch back to !on; with the flag
        // raised, the listener ignores that reversal, so no second change request follows.
        mSwitchByCode = true;
        mAutoSwitch.setChecked(on);
        mSwitchByCode = false;
    }

    /** While updating, the operation button cancels the update. */
    public boolean isOperateForCancelButton() {
        return isUpdating();
    }

    @Override
    public void hideLoadingView() {
        ProgressUtils.hideLoadingViewFullPage();
    }

    public DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        // Null either when the device plugin is not available or when the cache has no device with
        // this id.
        return plugin == null ? null : plugin.getDevListCacheManager().getDev(devId);
    }

    @Override
    public void showFirmwareInfo(String currentVersion, String newVersion, String desc) {
        hideLoadingView();
        mCurrentVersion.setText(currentVersion);
        // A null newVersion means the device is up to date: the page shows the "latest" text and
        // hides the operation button.
        mNewVersion.setText(newVersion == null ? getString(R.string.ota_latest) : newVersion);
        mDesc.setText(desc);
        // Puts the button text back to "begin", since onProgress changes it to "cancel".
        mOperation.setText(R.string.ota_update_begin);
        mOperation.setVisibility(newVersion == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onProgress(int percent) {
        // A percent of 42 shows as "42%", which is also the text showNotification later posts.
        mProgress.setText(percent + "%");
        mOperation.setText(R.string.cancel);
    }

    public void showBackDialog() {
    }

    /** Tells the user the update goes on while the page is away. */
    public void showNotification() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists is allowed, so every call can create it
        // before posting.
        manager.createNotificationChannel(new NotificationChannel("ota", getString(R.string.check_firmware_update), NotificationManager.IMPORTANCE_LOW));
        // The notification id comes from the device id, so a later notice for the same device
        // replaces the earlier one.
        manager.notify(devId.hashCode(), new NotificationCompat.Builder(this, "ota").setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.check_firmware_update)).setContentText(mProgress.getText()).build());
    }

    public abstract void onOperationButtonClick();

    public abstract boolean isControl();

    public abstract boolean isForceUpdate();

    public abstract boolean isUpdating();
}
