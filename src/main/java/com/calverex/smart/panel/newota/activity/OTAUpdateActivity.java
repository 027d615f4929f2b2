/*
 * Drives the firmware-update page. Once devId is known it creates an OTANormalPresenter, asks it
 * for OTA info and the auto-upgrade switch state, and turns its callbacks into status changes and
 * confirmation dialogs. Dialogs are tracked in two maps keyed by a millisecond timestamp:
 * dismissDialogMap holds those currently shown, so a status change or a rebuild of the page can
 * close them, and dialogMap holds those created while the page was not in front, which are shown
 * again on the next resume. Every resume after the first closes open dialogs and recreates the
 * activity. Subclasses swap in their own presenter and page name through getOtaNormalPresenter and
 * getPageName.
 */
package com.calverex.smart.panel.newota.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.ota.R;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity;
import com.calverex.smart.panel.newota.presenter.OTALogRecorder;
import com.calverex.smart.panel.newota.presenter.OTANormalPresenter;
import com.calverex.smart.panel.newota.utils.OTACheckUtils;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OTAUpdateActivity extends BaseOtaUpdateActivity{
    /**
     * Created in initPresenter, and stays null when devId is missing. It is released in onDestroy
     * and in finishActivity.
     */
    public OTANormalPresenter otaNormalPresenter;
    /**
     * Lets onResume tell the first resume after creation apart from later returns to the page.
     */
    private boolean isFirstRequest = true;
    public static final int OTA_NB_SEND_COMMAND = 4;
    public static final int OTA_START = 5;
    public static final String INTENT_KEY_OTA_UPGRADE_STATE = "ota_upgrade_state";
    public static final int OTA_UPGRADE_FINISHED = 1002;
    /**
     * Dialogs waiting to be shown on the next onResume.
     */
    public Map<String, Dialog> dialogMap = new HashMap<>();
    /**
     * Dialogs currently shown. Each one removes itself from this map in its dismiss listener.
     */
    public Map<String, Dialog> dismissDialogMap = new HashMap<>();
    /**
     * Both branches open FirmwareUpgradeDetailsActivity with the same extras. Only a capability of
     * exactly 8 opens it without waiting for a result; every other value uses request code
     * OTA_UPGRADE_FINISHED (1002). Nothing is launched when the device is absent from the cache.
     */
    public static void gotoOTAActivity(Activity activity, String devId, boolean isNightTheme){
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        DeviceBean deviceBean = devicePlugin != null ? devicePlugin.getDevListCacheManager().getDev(devId) : null;
        if (deviceBean == null) {
            L.e("BaseOtaUpdateActivity", "deviceBean =null");
            return;
        }
        int deviceCap = deviceBean.getProductBean().getCapability();
        if(deviceCap == 8){
            Intent intent = new Intent(activity, FirmwareUpgradeDetailsActivity.class);
            intent.putExtra("devId", devId);
            intent.putExtra("isNight", isNightTheme);
            ActivityUtils.startActivity(activity, intent, 0, false);
        }else {
            Intent intent = new Intent(activity, FirmwareUpgradeDetailsActivity.class);
            intent.putExtra("devId", devId);
            intent.putExtra("isNight", isNightTheme);
            ActivityUtils.startActivityForResult(activity, intent, OTA_UPGRADE_FINISHED, 0, false);
        }
    }

    private void dismissAllDialog ( ) {
        // Closing is skipped when this page is not in front, so the dialogs of a page in the
        // background stay as they are.
        if(otaNormalPresenter != null && !otaNormalPresenter.isForeground(this, this.getClass().getName())){
            return;
        }
        if(dismissDialogMap != null && !dismissDialogMap.isEmpty()) {
            for (Map.Entry<String, Dialog> entry : dismissDialogMap.entrySet()) {
                Dialog dialog = entry.getValue();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Searches the entries one by one, comparing values with equals, and returns the first
     * matching key. It returns null for a null or empty map, or when nothing matches.
     */
    private String findKey(Map<String, Dialog> map, Dialog value){
        if(map == null || map.isEmpty()){
            return null;
        }
        for (Map.Entry<String, Dialog> entry : map.entrySet()) {
            if(entry.getValue().equals(value)){
                return entry.getKey();
            }
        }
        return null;
    }

    public void finishActivity(){
        super.finishActivity();
        // The presenter is released after the base class has finished the page.
        otaNormalPresenter.onDestroy();
    }

    public void initData() {
        super.initData();
        // devId comes only from the launching intent, and initPresenter depends on it.
        devId = getIntent().getStringExtra("devId");
    }

    /**
     * The presenter must exist before checkOTAInfo and the switch query run. With no devId none of
     * this happens and otaNormalPresenter stays null.
     */
    public void initPresenter(){
        super.initPresenter();
        if (devId == null) {
            return;
        }
        otaNormalPresenter = getOtaNormalPresenter();
        otaNormalPresenter.checkOTAInfo();
        otaNormalPresenter.checkForAutoUpgradeSwitchState();
    }

    @Override
    public boolean useNightMode() {
        // the night theme is taken from the launching intent
        isNightTheme = getIntent().getBooleanExtra("isNight", false);
        return isNightTheme;
    }

    public void onAutoUpgradeSwitchChange(boolean checked){
        super.onAutoUpgradeSwitchChange(checked);
        // Turning the switch on needs confirmation, while turning it off goes to the presenter at
        // once. The dialog is posted through runOnUiThread, so it is shown on the UI thread
        // whatever thread calls this method.
        if(checked){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FamilyDialogUtils.showConfirmAndCancelDialog(OTAUpdateActivity.this, "", getString(R.string.thing_firmware_auto_upgrade_switch_open_tip),
                            getString(R.string.thing_confirm), getString(R.string.thing_cancel),
                            false, new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onConfirm(Object obj) {
                                    HashMap<String, Object> extraInfo = new HashMap<>();
                                    extraInfo.put("position", "auto");
                                    OTALogRecorder.getInstance().handleLog("thing_q0hmmdlvzzhf4k42c07071h09v5fexv4", extraInfo);
                                    // Auto-upgrade is enabled only after the user confirms, and
                                    // the event is logged with position auto.
                                    otaNormalPresenter.modifyAutoUpgradeSwitchState(true);
                                    return true;
                                }

                                @Override
                                public boolean onCancel(Object obj) {
                                    //Restore off state
                                    switchAutoUpgradeButtonState(false);
                                    return true;
                                }
                            });
                }
            });
        }else {
            otaNormalPresenter.modifyAutoUpgradeSwitchState(checked);
        }
    }

    public void onCancelButtonClick(){
        String title = getString(R.string.ota_update_confirm_cancel_title);
        String tips = getString(R.string.ota_update_confirm_cancel_content);
        String confirmText = getString(R.string.Confirm);
        // Here the cancel label comes before the confirm label. Only the confirm button cancels
        // the running upgrade, after the event is logged.
        showDialog(title, tips, getString(R.string.cancel) , confirmText, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object obj) {
                return true;
            }
            @Override
            public boolean onConfirm(Object obj) {
                Map<String,Object> extraInfo = new HashMap<>();
                OTALogRecorder.getInstance().handleLog("thing_2btrz77fzedhwq6phad2fiw4thing3vfqxc", extraInfo);
                otaNormalPresenter.cancelUpgrade();
                return true;
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.check_firmware_update);
    }

    private void handleDialog(){
        Iterator<Map.Entry<String, Dialog>> iterator = dialogMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Dialog> entry = iterator.next();
            Dialog dialog = entry.getValue();
            if (dialog != null) {
                dialog.show();
            }
            iterator.remove();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (otaNormalPresenter != null) {
            otaNormalPresenter.onDestroy();
        }
    }

    public void onOperationButtonClick() {
        // One button serves both actions; isOperateForCancelButton from the base class decides
        // which one runs.
        if(isOperateForCancelButton()){
            //cancel OTA Upgrade
            onCancelButtonClick();
        }else {
            //confirm OTA upgrade
            onUpgradeButtonClick();
        }
    }

    private void onUpgradeButtonClick(){
        // The warning text is chosen in order. A device that cannot keep alive gets the inactive
        // warning even if it can be controlled. Otherwise a controllable device gets the
        // can-control text, and any other device keeps the default warning.
        String message = getString(R.string.ota_update_warning_txt);
        if (!otaNormalPresenter.canKeepAlive()){
            message = getString(R.string.ota_update_inactivite_warning_txt);
        } else if (otaNormalPresenter.canControl()){
            message = getString(R.string.ota_update_warning_text_can_control);
        }
        showDialog(getString(R.string.ota_update_warning),
            message,
            getString(R.string.cancel),
            getString(R.string.ota_update_begin),
            new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onConfirm(Object obj) {
                    HashMap<String, Object> extraInfo = new HashMap<>();
                    extraInfo.put("position", "mannul");
                    OTALogRecorder.getInstance().handleLog("thing_q0hmmdlvzzhf4k42c07071h09v5fexv4", extraInfo);
                    // The upgrade starts only from this confirm button, and the event is logged
                    // with position mannul.
                    startOTA();
                    return true;
                }
                @Override
                public boolean onCancel(Object obj) {
                    return true;
                }
            });
    }

    public void onResume() {
        super.onResume();
        // Dialogs queued while the page was hidden are shown before anything else happens.
        if (dialogMap.size() > 0){
            handleDialog();
        }
        // The first resume follows creation and only clears the flag. Every later resume closes
        // the tracked dialogs and rebuilds the activity through recreate. The new instance starts
        // with isFirstRequest set to true, so the rebuilt page does not recreate itself again on
        // its own first resume.
        if(isFirstRequest){
            isFirstRequest = false;
        }else {
            L.d("BaseOtaUpdateActivity", "----> onResume => Recreate page ...");
            dismissAllDialog();
            recreate();
        }
    }

    @Override
    public boolean isControl() {
        return otaNormalPresenter.canControl();
    }

    @Override
    public boolean isForceUpdate() {
        return otaNormalPresenter.isForceUpdate();
    }

    public void onStatusChanged(int status) {
        // Status 2, the value isUpdating treats as updating, and OTA_START both close the tracked
        // dialogs and hide the loading view. Other statuses change nothing here.
        if (status == 2 || status == OTA_START) {
            dismissAllDialog();
            hideLoadingView();
        }
    }

    /**
     * Only stores the value that isUpdating and subclasses read; no view is updated here.
     */
    public void setOTAStatus(int status) {
        L.d("BaseOtaUpdateActivity", "setOTAStatus: new status is: " + status);
        mOTAStatus = status;
    }

    @Override
    public boolean isUpdating() {
        return mOTAStatus == 2;
    }

    /**
     * Shows a single-button notice: the label is ota_I_know, the cancel text is empty, and
     * confirming asks the presenter for OTA info again. Nothing is shown while the activity is
     * finishing.
     */
    public void showDialog(String title, String tips) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    final Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(OTAUpdateActivity.this, title, tips,
                            getString(R.string.ota_I_know), "", false, new BooleanConfirmAndCancelListener(){
                                @Override
                                public boolean onConfirm(Object obj) {
                                    otaNormalPresenter.checkOTAInfo();
                                    return true;
                                }

                                @Override
                                public boolean onCancel(Object obj) {
                                    return false;
                                }
                            });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Removes the dialog from tracking on any dismissal. It is found by
                            // value, because its key is a timestamp.
                            if(dismissDialogMap.containsValue(dialog)) {
                                String removeKey = findKey(dismissDialogMap, dialog);
                                if(!TextUtils.isEmpty(removeKey)){
                                    dismissDialogMap.remove(removeKey);
                                }
                            }
                        }
                    });
                    // Keys are millisecond timestamps, so two dialogs created in the same
                    // millisecond share a key and the later one replaces the earlier entry.
                    dismissDialogMap.put(System.currentTimeMillis() + "", dialog);
                    String pageName = getPageName();
                    Class<?> clazz = null;
                    try {
                        // The page name is resolved as a class to ask the presenter whether this
                        // page is in front. If it is not, the dialog is closed, which also drops
                        // it from dismissDialogMap, and it is queued in dialogMap for onResume. If
                        // the name does not resolve, no check is made and the dialog stays shown.
                        clazz = Class.forName(pageName);
                        if(!otaNormalPresenter.isForeground(OTAUpdateActivity.this, clazz.getName())){
                            dialog.dismiss();
                            dialogMap.put(System.currentTimeMillis() + "", dialog);
                        }
                    } catch (ClassNotFoundException e) {}
                }
            }
        });
    }



    /**
     * Passes an empty cancel label and ota_I_know as the confirm label, so the given listener gets
     * a single button.
     */
    public void showDialog(String title, String tips, BooleanConfirmAndCancelListener listener) {
        showDialog(title, tips, "", getString(R.string.ota_I_know), listener);
    }

    /**
     * Does nothing when the device is not cached. A sub-device of a dynamic gateway goes through
     * election OTA, and any other device goes through the Wi-Fi signal check first.
     */
    public void startOTA(){
        DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean == null){
            return;
        }
        if (OTACheckUtils.isSubOfDynamicGateway(deviceBean)){
            otaNormalPresenter.startElectionOta();
        } else {
            otaNormalPresenter.checkWifiSignal();
        }
    }

    /**
     * Factory used by initPresenter; subclasses override it to supply their own presenter. Each
     * call builds a new instance.
     */
    public OTANormalPresenter getOtaNormalPresenter(){
        return new OTANormalPresenter(this, devId, this);
    }

    /**
     * Returns the fully qualified class name, which showDialog passes to Class.forName; subclasses may
     * override it.
     */
    public String getPageName(){
        return getClass().getName();
    }

    /**
     * Shared path for two-button dialogs. It is skipped when the activity is finishing or
     * destroyed. Otherwise the dialog is tracked and, if the page is not in front, closed and
     * queued just as in the single-button showDialog. The confirm and cancel labels swap places in
     * the call below.
     */
    public void showDialog(String title, String tips, String cancel, String confirm, final BooleanConfirmAndCancelListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    final Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(OTAUpdateActivity.this, title, tips, confirm, cancel,
                            false, listener);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if(dismissDialogMap.containsValue(dialog)) {
                                String removeKey = findKey(dismissDialogMap, dialog);
                                if(!TextUtils.isEmpty(removeKey)){
                                    dismissDialogMap.remove(removeKey);
                                }
                            }
                        }
                    });
                    dismissDialogMap.put(System.currentTimeMillis() + "", dialog);
                    String pageName = getPageName();
                    Class<?> clazz = null;
                    try {
                        clazz = Class.forName(pageName);
                        if(!otaNormalPresenter.isForeground(OTAUpdateActivity.this, clazz.getName())){
                            dialog.dismiss();
                            dialogMap.put(System.currentTimeMillis() + "", dialog);
                        }
                    } catch (ClassNotFoundException e) {}
                }
            }
        });
    }

}
