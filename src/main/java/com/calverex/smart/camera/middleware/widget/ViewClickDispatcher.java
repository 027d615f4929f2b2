/*
 * One click listener shared by several screens, which sends each click to a static handler chosen
 * by an action code. The target and three Object arguments are stored uncast and are cast in
 * onClick to the types that action's handler expects. A dispatcher built with the wrong kinds of
 * objects for its code therefore fails with ClassCastException only when it is clicked.
 */
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.camera.ipccamerasdk.monitor.AbsMonitorViewProxy;
import com.calverex.smart.camera.middleware.MultiCameraItem;
import com.calverex.smart.home.GuideContainerLayout;
import com.calverex.smart.home.GuideParam;
import com.calverex.smart.panel.newota.check.ApConnectionOtaAutoChecker;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;
import com.calverex.utilscore.ThingFileDownloader;

import zallario.android.feature.setting.ScanDeviceActivity;
import zallario.android.feature.setting.device.ManagerAutoGateActivity;
import zallario.android.feature.setting.device.ManagerCurtainActivity;
import zallario.android.feature.setting.device.ManagerSensorLifeBeingActivity;
import zallario.android.feature.setting.device.ManagerSwitch2PIRActivity;

import kotlin.jvm.functions.Function0;

public final class ViewClickDispatcher implements View.OnClickListener {

    /**
     * Selects the handler: 0 goes to the multi-camera item click, 1 to 6 to their own cases, and
     * any other code to the default branch.
     */
    public final int action;
    public final Object target;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object firstArg;

    public ViewClickDispatcher(Object target, Object firstArg, Object secondArg,
                               Object thirdArg, int action){
        this.action = action;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Guide-click form, fixed to action 1; the view goes into firstArg and the guide param into
     * secondArg, matching the order case 1 reads them.
     */
    public ViewClickDispatcher(GuideContainerLayout layout, GuideParam guideParam, Function0 callback, View view) {
        this.action = 1;
        this.target = layout;
        this.secondArg = guideParam;
        this.thirdArg = callback;
        this.firstArg = view;
    }

    @Override
    public void onClick(View view) {
        // default is written early but still applies only to codes with no case; it returns, so
        // only the empty case 0 falls out of the switch to the call below.
        switch (this.action) {
            case 3: {
                ScanDeviceActivity.submitWifiSettings((ScanDeviceActivity)this.target, (AlertDialog)this.firstArg, (EditText)this.secondArg, (EditText)this.thirdArg);
                return;
            }
            default: {
                ((ManagerSwitch2PIRActivity)this.target).renameDevice((EditText)this.firstArg, (String)this.secondArg, (AlertDialog)this.thirdArg);
                return;
            }
            case 6: {
                ((ManagerSensorLifeBeingActivity)this.target).renameDevice((EditText)this.firstArg, (String)this.secondArg, (AlertDialog)this.thirdArg);
                return;
            }
            case 5: {
                ((ManagerCurtainActivity)this.target).renameDevice((EditText)this.firstArg, (String)this.secondArg, (AlertDialog)this.thirdArg);
                return;
            }
            case 4: {
                ((ManagerAutoGateActivity)this.target).renameDevice((EditText)this.firstArg, (String)this.secondArg, (AlertDialog)this.thirdArg);
                return;
            }
            // Cases 2, 1 and 0 also pass the clicked view to their handler; the dialog-confirm
            // cases do not.
            case 2: {
                ApConnectionOtaAutoChecker.onDownloadDialogClick((ApConnectionOtaAutoChecker)this.target, (CustomDialog)this.firstArg, (Context)this.secondArg, (ThingFileDownloader.DownloadTask)this.thirdArg, view);
                return;
            }
            case 1: {
                GuideContainerLayout.onGuideViewClick((GuideContainerLayout)this.target, (GuideParam)this.secondArg, (Function0)this.thirdArg, (View)this.firstArg, view);
                return;
            }
            case 0:
        }
        // Reached only by action 0 and needs target to be a ThingMultiCameraView.
        ThingMultiCameraView.onItemViewClick((ThingMultiCameraView)this.target, (View)this.firstArg, (AbsMonitorViewProxy)this.secondArg, (MultiCameraItem)this.thirdArg, view);
    }
}
