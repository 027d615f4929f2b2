/*
 * Handles the confirm button of a rename dialog for one switch data point of a lamp device. A
 * non-empty name is sent three ways: into the cached device bean together with a gateway control
 * message, to the cloud through a named SDK request, and into the activity's own device bean so
 * the switch list redraws. Then the dialog closes. An empty input leaves the dialog open and only
 * shows a toast.
 */
package zallario.android.feature.control;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;

import java.util.HashMap;
import java.util.Map;

public final class RenameDpClickListener implements View.OnClickListener {
    public final ControlLampActivity activity;
    public final EditText nameInput;
    /**
     * Index as given by the caller. Every outgoing key and parameter uses dpId + 1, so 0 names
     * data point "1".
     */
    public final int dpId;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        // Only a zero-length string is rejected, so a name made only of spaces still passes.
        if (!TextUtils.isEmpty(nameInput.getText().toString())) {
            HashMap<String, Object> params = new HashMap<>();
            int dpNumber = dpId + 1;
            params.put("dpId", dpNumber);
            params.put("devId", activity.devId);
            int index = 0;
            params.put("bizType", 0);
            params.put("name", nameInput.getText().toString());
            params.put("gwId", activity.devId);
            // Maps the data point number, as a string, to the new name; for example, dpId 2 gives
            // {"3": name}. The same map is merged into the cached bean and sent as the device's
            // dictName entry.
            HashMap dpNames = new HashMap<>();
            dpNames.put(String.valueOf(dpNumber), nameInput.getText().toString());
            DataManager manager = DataManager.getInstance();
            String devId = activity.devId;
            HashMap<String, Object> gatewayMessage = new HashMap<>();
            HashMap deviceEntry = new HashMap<>();
            deviceEntry.put("dictName", dpNames);
            DeviceBean bean = Functions.findDevice(devId);
            // If the device is not in the local cache, no gateway message is sent, but the cloud
            // request and the activity update below still run.
            if (bean != null) {
                // Copy the new names into the cached device and push them to the gateway
                Map<String, String> dpName = bean.getDpName();
                // The map holds a single key, so this loop copies one entry into the bean's
                // existing name map.
                String[] keys = (String[]) dpNames.keySet().toArray(new String[0]);
                if (keys.length > 0) {
                    int length = keys.length;
                    for (; index < length; index++) {
                        String key = keys[index];
                        dpName.put(key, (String) dpNames.get(key));
                    }
                }
                // The gateway message keys the device entry by device id next to a type field. Its
                // targets are resolved from the bean's device attribute.
                gatewayMessage.put(devId, deviceEntry);
                gatewayMessage.put("type", Constant.API_TYPE_GW.CONTROL_DEVICE.getValue());
                bean.setDpName(dpName);
                manager.sendPayload(gatewayMessage, false, true,
                        manager.buildUpdateTopic(Constant.TYPE_PAGE_SIZE.DEVICE, (int) bean.getDevAttribute()));
            }
            // The cloud request carries dpId as the data point number, devId again as gwId,
            // bizType 0 and the new name. Its response goes to ControlLampActivity$3.
            ThingHomeSdk.getRequestInstance()
                    .requestWithApiName("s.m.dev.dp.name.update", "1.0", params, String.class, new ControlLampActivity$3());
            // The activity's deviceBean is updated whether or not the cache lookup succeeded. The
            // switch adapter then redraws with the new names.
            Map<String, String> dpName = activity.deviceBean.getDpName();
            dpName.put(String.valueOf(dpNumber), nameInput.getText().toString());
            activity.deviceBean.setDpName(dpName);
            activity.switchAdapter.updateDevice(activity.switchItems, activity.deviceBean);
            dialog.dismiss();
        } else {
            activity.showToast("Vui l\u00f2ng nh\u1eadp t\u00ean h\u1ea1t c\u00f4ng t\u1eafc!");
        }
    }

    public RenameDpClickListener(ControlLampActivity controlLampActivity, EditText editText, int i, AlertDialog alertDialog) {
        this.activity = controlLampActivity;
        this.nameInput = editText;
        this.dpId = i;
        this.dialog = alertDialog;
    }
}
