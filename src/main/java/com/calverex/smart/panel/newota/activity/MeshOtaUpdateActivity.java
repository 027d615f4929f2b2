/*
 * Specializes the firmware-update page for devices reached through a mesh. The launcher first
 * checks that the device is in the cached list, then passes devId, meshId and the theme in the
 * intent. initData reads meshId back, and getOtaNormalPresenter builds a MeshOTAPresenter from
 * both ids. While mOTAStatus is 2 the page keeps the screen on, answers the back key with a tip
 * dialog, and posts a notification when stopped.
 */
package com.calverex.smart.panel.newota.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calverex.ota.R;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.newota.presenter.MeshOTAPresenter;
import com.calverex.smart.panel.newota.presenter.OTANormalPresenter;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.ActivityUtils;

public class MeshOtaUpdateActivity extends OTAUpdateActivity {
    private String meshId;

    /**
     * Returns without launching when the device plugin is missing or the device is not in the
     * cached list. Request code 1002 is the same value as OTA_UPGRADE_FINISHED in the parent
     * class.
     */
    public static void gotoOTAActivity(Activity activity, String devId, String meshId, boolean isNightTheme){
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        DeviceBean deviceBean=devicePlugin != null ? devicePlugin.getDevListCacheManager().getDev(devId) :null;
        if (deviceBean == null) {
            L.e("BaseOtaUpdateActivity", "deviceBean =null");
            return;
        }
        Intent intent = new Intent(activity, MeshOtaUpdateActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("meshId", meshId);
        intent.putExtra("isNight", isNightTheme);
        ActivityUtils.startActivityForResult(activity, intent, 1002, 0, false);
    }

    @Override
    public void initData() {
        super.initData();
        // meshId is set only here, after the parent has read devId. A presenter built before this
        // call would receive a null meshId.
        meshId = getIntent().getStringExtra("meshId");
    }

    /**
     * Keep-screen-on is set through the toolbar title view, so it has effect only while that view
     * exists and is shown. With no toolbar or no title view, nothing happens.
     */
    public void keepScreenON(){
        if (mToolBar!=null){
            TextView title = mToolBar.findViewById(R.id.toolbar_title);
            if (title != null) {
                title.setKeepScreenOn(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // During an update the back key only shows the tip dialog and never leaves the page.
        if (isUpdating()) {
            showBackDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.check_firmware_update);
        keepScreenON();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (otaNormalPresenter != null) {
            otaNormalPresenter.onDestroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the page in the middle of an update posts a notification.
        if (mOTAStatus == 2) {
            showNotification();
        }
    }

    @Override
    public boolean isUpdating() {
        return mOTAStatus == 2;
    }

    @Override
    public OTANormalPresenter getOtaNormalPresenter() {
        return new MeshOTAPresenter(this, devId, meshId,this);
    }

    @Override
    public void showBackDialog() {
        // Both buttons only return true and take no other action, so the dialog just informs. The
        // cancel label is empty.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.thing_ota_ble_back_tip), getString(R.string.thing_confirm), "", true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object obj) {
                return true;
            }

            @Override
            public boolean onCancel(Object obj) {
                return true;
            }
        });
    }
}
