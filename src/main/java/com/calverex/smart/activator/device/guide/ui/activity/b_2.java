/*
 * Click listener for two screens, chosen by kind. Kind 24 runs a scene from the main screen,
 * asking first when its first resolved action is a rolling door; any other kind (25) checks the
 * script name typed into AddScriptActivity's name dialog.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;
import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.feature.home.BaseMainActivity;
import zallario.android.feature.setting.script.add.AddScriptActivity;

public final class b_2 implements View.OnClickListener {
    public final Object target;
    public final Object arg;
    public final int kind;

    public b_2(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 24) {
            BaseMainActivity activity = (BaseMainActivity) target;
            SceneBean scene = (SceneBean) arg;
            // The first action whose id resolves to a device or a group decides.
            for (SceneTask action : scene.getActions()) {
                String entityId = action.getEntityId();
                DeviceBean bean = Functions.findDevice(entityId);
                if (bean != null) {
                    if (Functions.getDeviceType(bean.productId, entityId) == Constant.DEVICE_HOMEGY.ROLLING_DOOR) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Thông báo");
                        builder.setMessage("Kịch bản chứa thiết bị điều khiển cửa cuốn/cổng tự động");
                        builder.setPositiveButton("Tiếp tục", (dialog, which) -> activity.runScene(scene));
                        builder.setNegativeButton("Hủy", (dialog, which) -> dialog.dismiss());
                        builder.create().show();
                    } else {
                        activity.runScene(scene);
                    }
                    return;
                }
                if (Functions.findGroupBean(entityId) != null) {
                    activity.runScene(scene);
                    return;
                }
            }
            return;
        }
        // An empty or taken name shows a toast and keeps the dialog open.
        AddScriptActivity activity = (AddScriptActivity) target;
        String name = ((EditText) arg).getText().toString();
        if (TextUtils.isEmpty(name)) {
            activity.showToast("Vui lòng nhập tên kịch bản!");
        } else if (activity.isNameTaken(name)) {
            activity.showToast("Tên kịch bản đã tồn tại. Vui lòng nhập tên kịch bản!");
        } else {
            activity.tvName.setText(name);
            activity.tvSave.setEnabled(true);
            activity.hasChanges = true;
            activity.dialog.dismiss();
        }
    }
}
