/*
 * Infrared fan remote (extra "deviceID"), opened from a fan tile and from the device list. Like
 * ControlTVActivity, keys are learned codes: data point "1" holds how many keys were learned and
 * "107" the "|"-separated learned key ids; a press publishes the key id as a string on "101". Key 1
 * is the power button, keys 2 to 8 are the FanActionAdapter rows (swing, mode, faster, slower,
 * speed 1 to 3). Other home types show the keys but send nothing, as on the TV screen. A broadcast
 * named after the device id rereads the learned keys.
 */
package zallario.android.feature.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ControlFanActivity extends BaseActivity {
    public String deviceId;
    public DeviceBean deviceBean;
    /**
     * Below 20 only learned keys are sent, as on the TV screen.
     */
    public Integer learnedCount = 0;
    public ArrayList<Integer> learnedKeys = new ArrayList<>();
    public FanActionAdapter adapter;

    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadKeys();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_fan);
        deviceId = getIntent().getStringExtra("deviceID");
        findViewById(R.id.imgBack).setOnClickListener(v -> goBack());
        findViewById(R.id.img_power).setOnClickListener(v -> sendKey(1));
        RecyclerView rvActions = findViewById(R.id.rv_fan_actions);
        rvActions.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new FanActionAdapter();
        adapter.values = new Integer[]{2, 3, 4, 5, 6, 7, 8};
        rvActions.setAdapter(adapter);
        // FanActionAdapter has no click callback: each row gets its listener when it is attached.
        rvActions.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> {
                    int position = rvActions.getChildAdapterPosition(v);
                    if (position != RecyclerView.NO_POSITION) {
                        sendKey(adapter.values[position]);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                view.setOnClickListener(null);
            }
        });
        if (DataManager.homeType != Constant.TYPE_HOME.NORMAL) return;
        deviceBean = Functions.findDevice(deviceId);
        if (deviceBean == null) return;
        ((TextView) findViewById(R.id.tvTitle)).setText(deviceBean.getName());
        loadKeys();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter(deviceId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    public final void loadKeys() {
        DeviceBean bean = Functions.findDevice(deviceId);
        if (bean == null || bean.getDps() == null) return;
        Map<String, Object> dps = bean.getDps();
        if (dps.get("1") instanceof Number) {
            learnedCount = ((Number) dps.get("1")).intValue();
        }
        learnedKeys.clear();
        if (dps.get("107") instanceof String) {
            for (String key : DataManager.getInstance().splitString(dps.get("107").toString(), "|")) {
                learnedKeys.add(Integer.parseInt(key));
            }
        }
    }

    public final void sendKey(int idKey) {
        if (DataManager.homeType != Constant.TYPE_HOME.NORMAL) return;
        if (learnedCount < 20 && !learnedKeys.contains(idKey)) {
            showToast("Vui lòng liên hệ đại lý để học lệnh!");
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("101", idKey + "");
        Functions.publishDps(this, -1, deviceId, data, false, null);
    }
}
