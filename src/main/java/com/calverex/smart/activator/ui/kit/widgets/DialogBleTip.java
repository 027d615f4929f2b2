/*
 * Bottom dialog that guides the user through two Bluetooth prerequisites: switching the adapter on
 * and granting the scan permission, which is shown as the nearby-devices permission from Android
 * 12. initView builds the window and wires the two rows and the close icon. The rows are refreshed
 * through updateBlueState whenever the window regains focus or a permission request reports back,
 * and updateUI then enables only the row that still needs action. A row click starts the system
 * Bluetooth prompt or the permission request, and the open-Bluetooth click is also reported to an
 * optional OnPermissionItemClick listener.
 */
package com.calverex.smart.activator.ui.kit.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState;
import com.calverex.smart.activator.ui.kit.monitor.BluetoothHardwareStateMonitor;
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper;
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper;
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil;
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.utils.BLEUtil;

import java.util.List;

public class DialogBleTip extends Dialog {

    private static final String TAG = "DialogBleTip";
    /**
     * Request code passed to BLEUtil.checkBLEEnabled when the open-Bluetooth row is tapped.
     */
    public final static int REQUEST_OPEN_BLE = 273;
    public final static int REQUEST_BLE_PERMISSION = 274;

    private LinearLayout llOpenBlue;
    private TextView tvOpenBlue;
    private ImageView imgOpenBlue;
    private TextView tvBluePermissionState;
    private ImageView imgBlue;
    private LinearLayout llGoSetting;
    private TextView tvGoSetting;
    private ImageView ivGoSetting;
    private ImageView ivClose;
    /**
     * Kept from construction because state refreshes and permission requests run later.
     * openDeviceBlue casts it to Activity, so the dialog must be built with an Activity context.
     */
    private Context context;

    private OnPermissionItemClick mPermissionListener;

    private BluetoothHardwareStateMonitor bluetoothHardwareStateMonitor;

    public DialogBleTip(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void checkAndroid12Blue() {
        // From Android 12, Bluetooth scanning falls under the nearby-devices permission, so the
        // row's text and icon switch to that wording. Older versions keep the layout's own text
        // and icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            tvBluePermissionState.setText(context.getString(R.string.thing_activator_allow_nearby_devices_permission));
            imgBlue.setImageResource(R.drawable.thing_activator_near_device_permission);
        }
    }

    private void onBlueToothClick(View view) {
        // The listener is told of the click even when the device lacks BLE and nothing is opened.
        openDeviceBlue();
        if (mPermissionListener != null) {
            mPermissionListener.onClickBlueToothPermisson();
        }
    }

    private void openDeviceBlue() {
        if (PermissionUtil.isBleSupported(context)) {
            BLEUtil.checkBLEEnabled((Activity) context, REQUEST_OPEN_BLE);
        }
    }

    public void initView(Context context){
        // Inflated with a null root, so the view carries no layout params and the fallback margin
        // params (match-parent width, wrap-content height) are created here.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final ViewGroup.MarginLayoutParams marginLp;
        if(null == layoutParams){
            marginLp = new ViewGroup.MarginLayoutParams(-1, -2);
        } else {
            marginLp = (ViewGroup.MarginLayoutParams) layoutParams;
        }
        if(ActivatorLargeScreenWrapper.showAsNormalPad(context)) {
            marginLp.bottomMargin = Utils.convertDpToPixel(context,20);
            view.setBackgroundResource(R.drawable.uispecs_bg_dialog_center);
        }

        // Content must be set before the findViewById calls below, which search the dialog's
        // window content and return null until then.
        setContentView(view, marginLp);

        if(ActivatorLargeScreenWrapper.showAsNormalPad(context)) {
            int mMaxWidth = ActivatorLargeScreenWrapper.getMaxWidthForPopup(context);
            // On pads the width is capped by getMaxWidthForPopup; otherwise the sheet spans the
            // full screen width.
            getWindow().setLayout(mMaxWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        }
        else {
            getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // Zero decor padding and a transparent window background let the layout's own background
        // show edge to edge, anchored to the bottom.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        tvBluePermissionState = findViewById(R.id.tv_blue_permission_state);
        imgBlue =findViewById(R.id.img_blue_permission);
        imgOpenBlue=findViewById(R.id.iv_open_blue);
        tvOpenBlue =findViewById(R.id.tv_open_blue);
        tvGoSetting=findViewById(R.id.tvGoSetting);
        ivGoSetting=findViewById(R.id.ivGoSetting);
        ivClose=findViewById(R.id.iv_close);
        llGoSetting =findViewById(R.id.llGoSetting);
        llOpenBlue=findViewById(R.id.ll_open_blue);
        // Runs after the views are bound because it writes to tvBluePermissionState and imgBlue.
        checkAndroid12Blue();
        llOpenBlue.setOnClickListener(view1 -> onBlueToothClick(view1));
        llGoSetting.setOnClickListener(view1 -> onPermissionRequestClick(view1));
        ivClose.setOnClickListener(view1 -> onCloseClick(view1));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ThingActivatorLogKt.logi("onWindowFocusChanged = " + hasFocus, TAG);
        // Focus returns when a covering system dialog or another screen closes, which is when the
        // Bluetooth or permission state may have changed.
        if(hasFocus){
            updateBlueState();
        }
    }

    public void updateBlueState(){
        HardwareModuleState hardwareModuleState = AutoScanActivatorHelper.obtainBluetoothState(context);
        updateUI(context,hardwareModuleState);
    }

    public void updateUI(Context context, HardwareModuleState hardwareModuleState) {
        if(context == null) return;
        final String msgPrivacy=context.getString(R.string.thing_geofence_privacy_set);
        final String bleLimit_open=context.getString(R.string.thing_activator_bleLimit_open);
        final String bleopen=context.getString(R.string.thing_activator_go_open);
        final String openBluetooth=context.getString(R.string.thing_activator_opened);
        // Each branch sets both rows' text, colour, icon and clickability. A row made unclickable
        // with setClickable(false) ignores taps even though initView gave it a listener.
        if(hardwareModuleState instanceof HardwareModuleState.Closed){  //没有开启蓝牙
            // Bluetooth is off. With BLE support, only the open row can be tapped and the
            // permission row is greyed. Without BLE support, the open row is hidden and the
            // permission row becomes the only action.
            if (PermissionUtil.isBleSupported(context)) {
                tvGoSetting.setText(bleLimit_open);
                tvGoSetting.setTextColor(context.getResources().getColor(R.color.thing_theme_color_b4_n3));
                ivGoSetting.setImageResource(R.drawable.thing_activator_bleenable);
                llGoSetting.setClickable(false);
                tvOpenBlue.setText(bleopen);
                tvOpenBlue.setTextColor(context.getResources().getColor(R.color.thing_theme_color_m4));
                imgOpenBlue.setImageResource(R.drawable.thing_activator_blelimit_arrow);
                llOpenBlue.setClickable(true);

                llOpenBlue.setVisibility(View.VISIBLE);
            }
            else {
                tvGoSetting.setText(msgPrivacy);
                tvGoSetting.setTextColor(context.getResources().getColor(R.color.thing_theme_color_m4));
                ivGoSetting.setImageResource(R.drawable.thing_activator_blelimit_arrow);
                llGoSetting.setClickable(true);

                // The open row's text and icon are left as they were, since the row is gone.
                llOpenBlue.setVisibility(View.GONE);
            }

        }
        else if(hardwareModuleState instanceof HardwareModuleState.Unavailable
                && ((HardwareModuleState.Unavailable)hardwareModuleState).getErrorCode() == 11){
            // Only error code 11 of Unavailable is handled here: Bluetooth is shown as on, and the
            // permission row is the one to tap. Other codes and any other state match no branch
            // and leave both rows as they were.
            tvGoSetting.setText(msgPrivacy);
            tvGoSetting.setTextColor(context.getResources().getColor(R.color.thing_theme_color_m4));
            ivGoSetting.setImageResource(R.drawable.thing_activator_blelimit_arrow);
            llGoSetting.setClickable(true);

            tvOpenBlue.setText(openBluetooth);
            tvOpenBlue.setTextColor(context.getResources().getColor(R.color.thing_theme_color_b4_n3));
            imgOpenBlue.setImageResource(R.drawable.thing_activator_bleenable);
            llOpenBlue.setClickable(false);

            llOpenBlue.setVisibility(View.VISIBLE);
        }else if(hardwareModuleState instanceof HardwareModuleState.Available){//已开启蓝牙
            // Bluetooth is on and usable: both rows show as done and neither accepts taps.
            tvGoSetting.setText(bleLimit_open);
            tvGoSetting.setTextColor(context.getResources().getColor(R.color.thing_theme_color_b4_n3));
            ivGoSetting.setImageResource(R.drawable.thing_activator_bleenable);
            llGoSetting.setClickable(false);

            tvOpenBlue.setText(openBluetooth);
            tvOpenBlue.setTextColor(context.getResources().getColor(R.color.thing_theme_color_b4_n3));
            imgOpenBlue.setImageResource(R.drawable.thing_activator_bleenable);
            llOpenBlue.setClickable(false);

            llOpenBlue.setVisibility(View.VISIBLE);
        }
    }

    private void onPermissionRequestClick(View view) {
        requestBluePermission();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void requestBluePermission(){
        // All three result callbacks re-read the Bluetooth state so the rows reflect the user's
        // choice; the dismiss and time-limit callbacks only log.
        PermissionUtil.requestBlueScanPermission(context, "activator_scene", false, new PermissionUIListener() {
            @Override
            public void onDenied(List<String> list) {
                ThingActivatorLogKt.logi("onDenied = " + list, TAG);
                updateBlueState();
            }

            @Override
            public void onGranted(List<String> list,boolean shouldContinue) {
                ThingActivatorLogKt.logi("onGranted = " + shouldContinue, TAG);
                updateBlueState();
            }

            @Override
            public void onPermissionOriginResult(String[] permissions, int[] grantResults) {
                ThingActivatorLogKt.logi("onPermissionOriginResult = " + permissions, TAG);
                updateBlueState();
            }
        }, new PermissionUIDismissListener() {
            @Override
            public void onDenyCancelClick() {
                ThingActivatorLogKt.logi("onDenyCancelClick ", TAG);
            }

            @Override
            public void onDenyConfirmClick() {
                ThingActivatorLogKt.logi("onDenyConfirmClick ", TAG);
            }

            @Override
            public void onDismiss() {
                ThingActivatorLogKt.logi("onDismiss ", TAG);
            }
        }, new LimitTimeCallBack() {
            @Override
            public void ifHitTimeLimit(boolean ifHit) {
                ThingActivatorLogKt.logi("ifHitTimeLimit " + ifHit, TAG);
            }
        });

    }

    public void setOnPermissionItemClickListener(OnPermissionItemClick listener) {
        // Holds one listener; a later call replaces it, and null turns notifications off.
        mPermissionListener = listener;
    }

    /**
     * Callback fired after the open-Bluetooth row is tapped, once openDeviceBlue has run.
     */
    public interface OnPermissionItemClick {
        void onClickBlueToothPermisson();
    }
}
