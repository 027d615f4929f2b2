/*
 * Opens the mobile-scan config flow for one device type. actionStart stores the type under
 * "config_mode", and initBundle reads it back with -1 as the default. initData then shows the QR
 * scan fragment and tracks the type, but only when a type arrived, so initBundle must run before
 * initData.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.fragment.scan.MoblieScanDeviceQRCodeFragment;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.activator.ui.kit.theme.ActivatorColorKt;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.BaseActivityUtils;

import org.jetbrains.annotations.Nullable;

public class DeviceMobileScanConfigActivity extends BaseDeviceConfigActivity {
    public static final String MOBILE_DEV_TYPE = "config_mode";
    /**
     * -1 means no type was received; it stays -1 when the bundle is null or lacks the key.
     */
    public int mobileDevType = -1;

    public static void actionStart(Context context, int devType, int requestCode,boolean isDeviceFinish) {
        // A null context returns without starting anything; a non-Activity context fails the cast
        // below with ClassCastException.
        if (null == context) return;
        Intent intent = new Intent(context, DeviceMobileScanConfigActivity.class);
        intent.putExtra(MOBILE_DEV_TYPE, devType);
        BaseActivityUtils.startActivity((Activity) context, intent, requestCode, isDeviceFinish);

    }

    @Override
    public void initBundle(@Nullable Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            mobileDevType = bundle.getInt(MOBILE_DEV_TYPE, -1);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // When the type is -1 nothing is shown and nothing is tracked, so rl_main stays empty
        // under the toolbar.
        if (mobileDevType != -1) {
            showFragment(MoblieScanDeviceQRCodeFragment.Companion.newInstance(mobileDevType));
            ActivatorContext.INSTANCE.trackData(mobileDevType);
        }

    }

    /**
     * Same container, tag and four slide animations as the base class.
     */
    @Override
    public void showFragment(BaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(R.id.rl_main, fragment, fragment.toString());
        transaction.commit();
    }

    @Override
    public int systemBarColor() {
        return ActivatorColorKt.getActivatorColor(this);
    }
}
