/*
 * Lets one View.OnClickListener class stand in for many click handlers. Each instance keeps a kind
 * number, a target and an argument, and onClick uses the kind to pick a static handler on a
 * screen, adapter or holder, passing it the target, the argument and the clicked view. Kinds 0 to
 * 23 only cast and forward. Kind 24 decides whether a scene runs at once or only after a
 * confirmation dialog, and the default branch checks a script name typed into a dialog.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.core.kit.bean.LinkModeStepBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean;
import com.calverex.smart.activator.device.guide.databinding.ActivatorDialogCheckWifiInfoBinding;
import com.calverex.smart.activator.device.guide.ui.dialog.CheckWifiInfoDialog;
import com.calverex.smart.activator.device.guide.ui.fragment.DeviceResetStepFragment;
import com.calverex.smart.activator.home.entrance.autoscan.adapter.SearchedDevGridStyleAdapter;
import com.calverex.smart.activator.home.entrance.devicelist.ui.adapter.ActivatorAllHandLeftAdapter;
import com.calverex.smart.activator.input.wifi.adapter.ApHotSpotListAdapter;
import com.calverex.smart.activator.input.wifi.adapter.MatterWifiAdapter;
import com.calverex.smart.activator.input.wifi.adapter.WifiFreqListAdapter;
import com.calverex.smart.activator.input.wifi.adapter.WifiInfoListAdapter;
import com.calverex.smart.activator.matter.ui.adapter.PermissionDisplayAdapter;
import com.calverex.smart.activator.matter.ui.adapter.PermissionDisplayInfo;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;
import com.calverex.smart.activator.search.result.ui.adapter.SearchDeviceListAdapter;
import com.calverex.smart.camera.wifiswitch.activity.DeviceMessageActivity;
import com.calverex.smart.camera.wifiswitch.bean.WifiValueBean;
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder;
import com.calverex.smart.familylist.ui.HomeFuncManager;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;
import com.calverex.smart.ipc.camera.multi.activity.assist.DialogActionListener;
import com.calverex.smart.ipc.lorrerex.adapter.CameraReceiverNoDisturbAlarmAdapter;
import com.calverex.smart.ipc.lorrerex.adapter.CameraReceiverNoDisturbMultiCheckAdapter;
import com.calverex.smart.ipc.recognition.activity.FaceDetailActivity;
import com.calverex.smart.ipc.recognition.activity.FaceRecognitionActivity;
import com.calverex.smart.ipc.recognition.adapter.FaceDetectAdapter;
import com.calverex.smart.paneltab.ui.ThingPanelTabStatusView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sharemanager.bean.ShareItemBean;
import com.calverex.smart.sharemanager.ui.adapter.ShareWayViewHolder;
import com.calverex.smart.timer.ui.activity.c_2;
import com.calverex.smart.uispec.list.operate.OnItemClickListener;

import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.feature.home.BaseMainActivity;
import zallario.android.feature.setting.script.add.AddScriptActivity;

import java.util.List;

import kotlin.jvm.functions.Function0;

/** Routes a click to the handler selected by {@code kind}. */
public final class ActivityClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 24, negative ones included, falls to
     * the default script-name branch.
     */
    public final int kind;
    /**
     * First value handed to the chosen handler; its real type depends on kind and is only checked
     * by the cast in onClick, so a wrong pairing throws ClassCastException when the view is
     * clicked, not when the listener is built.
     */
    public final Object target;
    /**
     * Second value handed to the handler, cast per kind in the same way as target.
     */
    public final Object arg;

    @Override
    public final void onClick(View view) {
        // Every case returns right after its handler, so exactly one branch runs per click.
        switch (kind) {
            case 0: {
                CheckBoxDetailActivity.s((CheckBoxDetailActivity) target, (String) arg, view);
                return;
            }
            case 1: {
                CheckWifiInfoDialog.b((ActivatorDialogCheckWifiInfoBinding) target, (CheckWifiInfoDialog) arg, view);
                return;
            }
            case 2: {
                DeviceResetStepFragment.h((DeviceResetStepFragment) target, (String) arg, view);
                return;
            }
            case 3: {
                DeviceResetStepFragment.j((DeviceResetStepFragment) target, (LinkModeStepBean) arg, view);
                return;
            }
            case 4: {
                SearchedDevGridStyleAdapter.b((SearchedDevGridStyleAdapter) target, (ThingActivatorScanDeviceBean) arg, view);
                return;
            }
            case 5: {
                ActivatorAllHandLeftAdapter.b((ActivatorAllHandLeftAdapter) target, (ActivatorAllHandLeftAdapter.ViewHolder) arg, view);
                return;
            }
            case 6: {
                ApHotSpotListAdapter.b((ApHotSpotListAdapter) target, (ApHotSpotListAdapter.FreqRefreshViewHolder) arg, view);
                return;
            }
            case 7: {
                ApHotSpotListAdapter.c((ApHotSpotListAdapter) target, (ApHotSpotListAdapter.HotSpotItemBean) arg, view);
                return;
            }
            case 8: {
                MatterWifiAdapter.c((MatterWifiAdapter) target, (MatterWifiAdapter.RefreshQuestViewHolder) arg, view);
                return;
            }
            case 9: {
                MatterWifiAdapter.b((MatterWifiAdapter) target, (MatterWifiAdapter.MatterWifiItemBean) arg, view);
                return;
            }
            case 10: {
                WifiFreqListAdapter.b((WifiFreqListAdapter) target, (RecyclerView.ViewHolder) arg, view);
                return;
            }
            case 11: {
                WifiFreqListAdapter.c((WifiFreqListAdapter) target, (WifiFreqListAdapter.WifiFreqTypeBean) arg, view);
                return;
            }
            case 12: {
                WifiInfoListAdapter.b((WifiInfoListAdapter) target, (ThingActiveWifiInfoBean) arg, view);
                return;
            }
            case 13: {
                // Roles are swapped compared with most cases: target holds the
                // PermissionDisplayInfo item and arg the adapter, in the parameter order
                // PermissionDisplayAdapter.b takes.
                PermissionDisplayAdapter.b((PermissionDisplayInfo) target, (PermissionDisplayAdapter) arg, view);
                return;
            }
            case 14: {
                SearchDeviceListAdapter.b((SearchDeviceListAdapter) target, (ThingDisplayActiveBean) arg, view);
                return;
            }
            case 15: {
                DeviceMessageActivity.r((DeviceMessageActivity) target, (WifiValueBean) arg, view);
                return;
            }
            case 16: {
                // Here target is the OnItemClickListener and arg the holder, again the reverse of
                // the usual owner-first pairing.
                AbsBaseViewHolder.a((OnItemClickListener) target, (AbsBaseViewHolder) arg, view);
                return;
            }
            case 17: {
                HomeFuncManager.onFamilyItemClicked((HomeFuncManager) target, (Activity) arg, view);
                return;
            }
            case 18: {
                CameraReceiverNoDisturbAlarmAdapter.c((CameraReceiverNoDisturbAlarmAdapter) target, (CameraReceiverNoDisturbAlarmAdapter.ViewHolder) arg, view);
                return;
            }
            case 19: {
                CameraReceiverNoDisturbMultiCheckAdapter.b((CameraReceiverNoDisturbMultiCheckAdapter) target, (CameraReceiverNoDisturbMultiCheckAdapter.VH) arg, view);
                return;
            }
            case 20: {
                FaceDetailActivity.r((FaceDetailActivity) target, (TextView) arg, view);
                return;
            }
            case 21: {
                FaceRecognitionActivity.z((FaceRecognitionActivity) target, (FaceDetectAdapter) arg, view);
                return;
            }
            case 22: {
                // Target is a Kotlin Function0 callback, cast without a type argument, and arg is
                // the status view it belongs to.
                ThingPanelTabStatusView.a((Function0)target, (ThingPanelTabStatusView) arg, view);
                return;
            }
            case 23: {
                ShareWayViewHolder.a((ShareWayViewHolder) target, (ShareItemBean) arg, view);
                return;
            }
            case 24: {
                // The scene's actions are scanned in order; the first rolling-door or gate device
                // brings up a confirmation dialog, and otherwise the scene runs at once.
                BaseMainActivity activity = (BaseMainActivity) target;
                SceneBean scene = (SceneBean) arg;
                int zero = BaseMainActivity.zero;

                List<SceneTask> actions = scene.getActions();
                // Every action is examined, so a rolling door after other devices or groups still
                // prompts; a scene with no rolling door, including one naming no device, runs.
                for (int i = 0; i < actions.size(); i++) {
                    String entityId = actions.get(i).getEntityId();
                    // Both lookups run for every action, and the device check wins when an id
                    // matches both.
                    DeviceBean bean = Functions.findDevice(entityId);
                    GroupBean group = Functions.findGroupBean(entityId);
                    if (bean != null) {
                        Constant.DEVICE_HOMEGY deviceType = Functions.getDeviceType(bean.productId, entityId);
                        if (deviceType == Constant.DEVICE_HOMEGY.ROLLING_DOOR || deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR || deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) {
                            // Ask for confirmation before running a scene that drives a rolling door or gate
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("Thông báo");
                            builder.setMessage("Kịch bản chứa thiết bị điều khiển cửa cuốn/cổng tự động");
                            // Choosing continue hands the activity and scene to
                            // DialogActionListener with kind 3; this branch does not run the
                            // scene itself.
                            builder.setPositiveButton("Tiếp tục", new DialogActionListener(activity, scene, 3));
                            // Cancel uses the shared dismiss listener c_2.e, and nothing in
                            // this branch runs the scene.
                            builder.setNegativeButton("Hủy", c_2.e);
                            builder.create().show();
                            // At most one dialog or one run happens per click.
                            return;
                        }
                    }
                    // A group never prompts, whatever devices it holds.
                }
                activity.runScene(scene);
                return;
            }
            default: {
                // An empty entry, or a name the activity reports as taken, shows a toast and
                // leaves the dialog open. Otherwise the name is copied to the header label, saving
                // is enabled, the screen is marked as changed and the dialog closes.
                AddScriptActivity activity = (AddScriptActivity) target;
                EditText nameInput = (EditText) arg;
                // TextUtils.isEmpty treats only zero-length text as empty, so a name made of
                // spaces passes this check.
                if (!TextUtils.isEmpty(nameInput.getText().toString())) {
                    if (!activity.isNameTaken(nameInput.getText().toString())) {
                        activity.tvName.setText(nameInput.getText().toString());
                        activity.tvSave.setEnabled(true);
                        activity.hasChanges = true;
                        // Dismissing comes last, so on both failure paths the dialog stays up for
                        // the user to edit and retry.
                        activity.dialog.dismiss();
                    } else {
                        activity.showToast("Tên kịch bản đã tồn tại. Vui lòng nhập tên kịch bản!");
                    }
                } else {
                    activity.showToast("Vui lòng nhập tên kịch bản!");
                }
                return;
            }
        }
    }

    /**
     * Argument order is target, arg, kind, unlike the field order; nothing is validated here.
     */
    public ActivityClickDispatcher(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
}
