/*
 * Remote-key screen. For NORMAL homes, onCreate reads the learned count from data point "1" and a
 * "|"-separated list of key ids from data point "107" into keyModels. A pressed button's view tag
 * is parsed as a key id and published as a string in data point "101". Other home types get no
 * device lookup, and their button presses do nothing.
 */
package zallario.android.feature.control;

import zallario.android.R;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;
import zallario.android.model.KeyModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ControlTVActivity extends BaseActivity {
    /**
     * Defaults to 0; a value below 20 turns on the key check in onClickedButton.
     */
    public Integer learnedCount = 0;
    public String deviceId;
    /**
     * Untyped list of KeyModel entries, each holding one learned key id and state true.
     */
    public ArrayList keyModels = new ArrayList();
    public DeviceBean deviceBean;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_tv);
        // For any home type other than NORMAL, onCreate returns before the title and key list are
        // filled, leaving deviceId null.
        if (DataManager.homeType == Constant.TYPE_HOME.NORMAL) {
            deviceId = getIntent().getStringExtra("deviceID");
            deviceBean = Functions.findDevice(deviceId);
        } else {
            return;
        }
        if (deviceBean == null) return;
        TextView textView = findViewById(R.id.textView);
        textView.setText(deviceBean.getName());
        Map<String, Object> dps = deviceBean.getDps();
        // Keys are parsed only when the device reports any data points.
        if (dps.size() > 0) {
            Object value101 = dps.get("1");//So luong da hoc
            if (value101 instanceof Number) {
                learnedCount = ((Number) value101).intValue();
            }
            Object value107 = dps.get("107");//Danh sach key da hoc
            if (value107 != null && value107 instanceof String) {
                // For example, "3|7" yields key models 3 and 7. Every piece must be a decimal
                // integer, or Integer.parseInt throws while the screen is being created.
                String[] object = DataManager.getInstance().splitString(value107.toString(), "|");
                if (object.length > 0) {
                    for (int i = 0; i < object.length; i++) {
                        KeyModel keyModel = new KeyModel();
                        keyModel.setIdKey(Integer.parseInt(object[i]));
                        keyModel.setState(true);
                        keyModels.add(keyModel);
                    }
                }
            }
        }
    }

    @OnClick()
    public void onBack() {
        goBack();
    }

    /**
     * The view's tag must parse as an integer key id. With learnedCount below 20, only ids found
     * in keyModels are sent, and any other id shows a toast asking the user to contact a dealer.
     * At 20 or more, every id is sent without checking. For example, with count 5 and keys {3, 7},
     * tag "7" publishes {"101": "7"} and tag "9" shows the toast.
     */
    public void onClickedButton(View view) {
        if (DataManager.homeType == Constant.TYPE_HOME.NORMAL) {
            int idKey = Integer.parseInt(view.getTag().toString());
            if (learnedCount < 20) {
                if (keyModels.size() > 0) {
                    for (int i = 0; i < keyModels.size(); i++) {
                        if (idKey == ((KeyModel) keyModels.get(i)).getIdKey()) {
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("101", idKey + "");
                            // The callback is null, so the publish result is ignored; return stops
                            // the scan after the first match.
                            Functions.publishDps(this, -1, deviceId, data, false, null);
                            return;
                        }
                    }
                }
                showToast("Vui lòng liên hệ đại lý để học lệnh!");
            } else {
                HashMap<String, Object> data = new HashMap<>();
                data.put("101", idKey + "");
                Functions.publishDps(this, -1, deviceId, data, false, null);
            }
        }
    }
}
