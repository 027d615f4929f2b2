/*
 * Universal infrared remote (extra "deviceID"), opened from a remote tile and from the device
 * list. It shows one button per learned key, read like ControlTVActivity reads them: data point
 * "107" holds the "|"-separated learned key ids. A press publishes the key id as a string on data
 * point "101". With no learned key the screen asks the user to have keys learned. Other home types
 * show no keys. A broadcast named after the device id rebuilds the buttons.
 */
package zallario.android.feature.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;

import java.util.HashMap;

public class ControlRemoteActivity extends BaseActivity {
    public String deviceId;
    public DeviceBean deviceBean;
    public GridLayout keyGrid;
    public TextView tvEmpty;

    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadKeys();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_remote);
        findViewById(R.id.imgBack).setOnClickListener(v -> goBack());
        keyGrid = findViewById(R.id.grid_keys);
        tvEmpty = findViewById(R.id.tv_empty);
        deviceId = getIntent().getStringExtra("deviceID");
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

    /* One button per learned key; the key id is the button's tag. */
    public final void loadKeys() {
        keyGrid.removeAllViews();
        DeviceBean bean = Functions.findDevice(deviceId);
        if (bean != null && bean.getDps() != null && bean.getDps().get("107") instanceof String) {
            for (String key : DataManager.getInstance().splitString(bean.getDps().get("107").toString(), "|")) {
                Button button = new Button(this);
                button.setText("Phím " + key);
                button.setTag(key);
                button.setOnClickListener(v -> onClickedButton(v));
                keyGrid.addView(button);
            }
        }
        tvEmpty.setVisibility(keyGrid.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void onClickedButton(View view) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("101", Integer.parseInt(view.getTag().toString()) + "");
        Functions.publishDps(this, -1, deviceId, data, false, null);
    }
}
