/*
 * The rename dialog of the switch-PIR and presence-sensor settings screens: the new name goes to the
 * device, to the gateway (DataManager.sendRenameUpdate) and to the cloud ("s.m.dev.dp.name.update"),
 * as ManagerCurtainActivity and ManagerAutoGateActivity rename theirs. Empty or unchanged names only
 * toast; a cloud failure is logged under tag and puts the old name back.
 */
package zallario.android.feature.setting.device;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.database.DataManager;

final class DeviceRenameDialog {
    static void show(BaseActivity activity, DeviceBean device, Runnable renamed, String tag) {
        String deviceName = device.getName();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View v = LayoutInflater.from(activity).inflate(R.layout.layout_input_name, null);
        ((TextView) v.findViewById(R.id.title)).setText(R.string.input_new_name);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        EditText edtNewName = v.findViewById(R.id.edt_input);
        if (deviceName != null) {
            edtNewName.setText(deviceName);
        }
        v.findViewById(R.id.btn_update).setOnClickListener(view -> rename(activity, device, renamed, tag, edtNewName, deviceName, dialog));
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimationFadeInOut;
        dialog.show();
    }

    /** The dialog's update click; also the rename the settings screens' renameDevice hands on to. */
    static void rename(BaseActivity activity, DeviceBean device, Runnable renamed, String tag, EditText edtNewName, String deviceName, AlertDialog dialog) {
        String newName = edtNewName.getText().toString();
        if (TextUtils.isEmpty(newName) || newName.equals(deviceName)) {
            activity.showToast(activity.getString(R.string.error_rename_device));
            return;
        }
        Map<String, Object> postData = new HashMap<>();
        postData.put("devId", device.devId);
        postData.put("bizType", 0);
        postData.put("name", newName);
        postData.put("gwId", device.devId);
        device.setName(newName);
        DataManager.getInstance().sendRenameUpdate(device);
        renamed.run();
        ThingHomeSdk.getRequestInstance().requestWithApiName("s.m.dev.dp.name.update", "1.0", postData, String.class, new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(tag + " name change", result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.e(tag + " name change", errorMessage);
                device.setName(deviceName);
                DataManager.getInstance().sendRenameUpdate(device);
                renamed.run();
            }
        });
        dialog.dismiss();
    }
}
