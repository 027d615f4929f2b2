/*
 * Opens QR-code device config from a uuid, an optional mac and a mode read from the launching
 * intent. initData picks the path: an empty uuid shows the scan fragment for the mode; otherwise
 * control passes at once to RouterOperator.goToSearchResult with mode, uuid and mac. initBundle
 * must fill those fields before initData runs.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.exoplayer2.mediacodec.b_2;
import com.calverex.smart.activator.device.guide.ui.fragment.scan.MoblieScanDeviceQRCodeFragment;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.stencil.utils.BaseActivityUtils;

import org.jetbrains.annotations.Nullable;

public class DeviceQRCodeConfigActivity extends BaseDeviceConfigActivity {
    private static final String EXTRA_DEVICE_QRCDODE_UUID = "config_uuid";
    private static final String EXTRA_DEVICE_QRCDODE_MAC = "config_mac";
    /**
     * Same key string as DeviceMobileScanConfigActivity.MOBILE_DEV_TYPE, so both screens store the
     * mode under one extra name.
     */
    private static final String CONFIG_MODE = "config_mode";
    private String uuid;
    private String mac;
    private int mode;

    /**
     * Passes request code 0 and false and sets no mac or mode, so later mac reads as null and mode
     * as -1.
     */
    public static void actionStart(Context context, String uuid) {
        if (null == context) return;


        Intent intent = b_2.newIntent(context, DeviceQRCodeConfigActivity.class, EXTRA_DEVICE_QRCDODE_UUID, uuid);
        BaseActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    public static void actionStart(Context context, int mode, String uuid, String mac, int requestCode, boolean isDeviceFinish) {
        if (null == context) return;

        Intent intent = b_2.newIntent(context, DeviceQRCodeConfigActivity.class, EXTRA_DEVICE_QRCDODE_UUID, uuid);
        intent.putExtra(EXTRA_DEVICE_QRCDODE_MAC, mac);
        intent.putExtra(CONFIG_MODE, mode);
        BaseActivityUtils.startActivity((Activity) context, intent, requestCode, isDeviceFinish);
    }

    @Override
    public void initBundle(@Nullable Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            uuid = bundle.getString(EXTRA_DEVICE_QRCDODE_UUID);
            mac = bundle.getString(EXTRA_DEVICE_QRCDODE_MAC);
            // An absent mode reads as -1. A null bundle skips this block entirely, leaving uuid
            // and mac null and mode at its field default of 0.
            mode = bundle.getInt(CONFIG_MODE, -1);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // isEmpty treats null and "" alike. For example, a launch through the one-argument
        // actionStart with a null uuid shows the scan fragment with mode -1.
        if (TextUtils.isEmpty(uuid)) {
            showQRCodeTipView();
        } else {
            showQRCodeBindView(uuid);
        }
    }

    private void showQRCodeTipView() {
        MoblieScanDeviceQRCodeFragment qrCodeFragment = MoblieScanDeviceQRCodeFragment.Companion.newInstance(mode);
        showFragment(qrCodeFragment);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showQRCodeBindView(String uuid) {
        // mac may be null here when the screen was started without one; it is passed through
        // unchanged.
        RouterOperator.INSTANCE.goToSearchResult(this, mode, uuid, mac);
    }

}
