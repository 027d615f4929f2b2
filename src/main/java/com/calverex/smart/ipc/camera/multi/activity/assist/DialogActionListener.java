/*
 * Dialog button listener that chooses its behavior from actionType and casts target and argument
 * to the types that case expects, so a mismatched pairing throws ClassCastException on click. Type
 * 0 hands the record-stop confirmation back to MultiToolsAssist. Types 1 and 2 pass a selection
 * array to a Functions.Callback and then dismiss. Type 3 runs a scene from the main activity, type
 * 4 checks a settings password, and any other value runs a scene in ManagerScriptActivity.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.EditText;

import com.calverex.smart.camera.base.callback.RecordDialogConfirmCallback;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;

import zallario.android.common.Functions;
import zallario.android.database.DataManager;
import zallario.android.feature.home.BaseMainActivity;
import zallario.android.feature.setting.SettingActivity;
import zallario.android.feature.setting.script.ManagerScriptActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int actionType;

    public final Object target;

    public final Object argument;

    public DialogActionListener(Object arg, Object arg2, int value) {
        this.actionType = value;
        this.target = arg;
        this.argument = arg2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionType) {
            case 0:
                // The button index is passed on as is; MultiToolsAssist decides which button acts,
                // and this case does not dismiss the dialog.
                MultiToolsAssist.forwardRecordConfirm((MultiToolsAssist) this.target, (RecordDialogConfirmCallback) this.argument, dialogInterface, i);
                return;
            case 1:
                ((Functions.Callback) this.target).onChecked((boolean[]) this.argument);
                dialogInterface.dismiss();
                return;
            case 2:
                ((Functions.Callback) this.target).onResult2(((int[]) this.argument)[0]);
                dialogInterface.dismiss();
                return;
            case 3:
                ((BaseMainActivity) this.target).runScene((SceneBean) this.argument);
                return;
            case 4:
                SettingActivity settingActivity = (SettingActivity) this.target;
                EditText editText2 = (EditText) this.argument;
                // The stored user name under Username is the key for that user's stored password,
                // which must match the typed text exactly. An empty stored name ends the check
                // with no toast. A match sets DataManager loaded and mirrors it on roleSwitch.
                SharedPreferences sharedPreferences = settingActivity.getSharedPreferences("preferences", 0);
                String userName2 = sharedPreferences.getString("Username", "");
                if (!TextUtils.isEmpty(userName2)) {
                    if (sharedPreferences.getString(userName2, "").equals(editText2.getText().toString())) {
                        DataManager.getInstance().loaded = true;
                        settingActivity.roleSwitch.setChecked(DataManager.getInstance().loaded);
                        settingActivity.showToast("Đã mở chế độ cài đặt");
                        return;
                    }
                    settingActivity.showToast("Mật khẩu không khớp, vui lòng kiểm tra lại!");
                    return;
                }
                return;
            default:
                ((ManagerScriptActivity) this.target).runScene((SceneBean) this.argument);
                ((ManagerScriptActivity) this.target).hasGateDevice = false;
                return;
        }
    }
}
