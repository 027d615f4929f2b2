/*
 * Second step of adding a scene condition or action, opened for a result by
 * AddTaskConditionActivity with "isCondition", "isDevice", "typeScene" and "typeDevice"
 * (Constant.TYPE_DEVICE_SCENE: WIFI keeps only non-BLE entries, BLE only BLE ones).
 * Device mode lists the home's devices (and, for actions, its groups) in a
 * TaskConditionDetailAdapter. A pick opens the screen that builds the function: the light screens
 * in typeScene mode for lights (LightControlActivity for actions, DimLedControlActivity) and
 * SelectFunctionActivity for everything else. Their RESULT_OK intent ("type" 2 or 4,
 * "totalSelected", "bundle0".., each holding a "functionModel") is handed back unchanged.
 * Scene mode (actions only) lists the scenes: an automatic scene twice, to enable or to disable
 * it, a manual one once, to run it; a pick returns "type" 3, "sceneID" and "state" (true for
 * disable), which AddScriptActivity turns into ruleDisable, ruleEnable or ruleTrigger.
 */
package zallario.android.feature.setting.script.add;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;
import zallario.android.feature.control.DimLedControlActivity;
import zallario.android.feature.control.LightControlActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskConditionDetailActivity extends BaseActivity implements TaskConditionDetailAdapter.Callback {
    public boolean isCondition = true;
    public boolean isDevice = true;
    /**
     * Passed on unchanged to the function screens.
     */
    public int sceneType = 2;
    public Constant.TYPE_DEVICE_SCENE deviceScene = Constant.TYPE_DEVICE_SCENE.ALL;
    public int requestFunction = 13;
    public List<Object> items = new ArrayList<>();
    public List<SceneBean> sceneRows = new ArrayList<>();
    /**
     * One per scene row: 0 enable, 1 disable, 2 run (TaskConditionDetailAdapter.states index - 1).
     */
    public int[] stateIndexes = new int[0];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_condition_detail);
        isCondition = getIntent().getBooleanExtra("isCondition", true);
        isDevice = getIntent().getBooleanExtra("isDevice", true);
        sceneType = getIntent().getIntExtra("typeScene", 2);
        deviceScene = Constant.TYPE_DEVICE_SCENE.fromId(getIntent().getIntExtra("typeDevice", 2));
        findViewById(R.id.imgBack).setOnClickListener(v -> goBack());
        ((TextView) findViewById(R.id.tvTitle)).setText(isDevice ? R.string.task_detail_device : R.string.task_detail_scene);
        RecyclerView rvItems = findViewById(R.id.rv_items);
        rvItems.setLayoutManager(new LinearLayoutManager(this));
        if (isDevice) {
            for (DeviceBean d : DataManager.getInstance().devices) {
                if (fits(d.getDevId(), d.getProductId()) && Functions.getDeviceType(d.getProductId(), d.getDevId()) != Constant.DEVICE_HOMEGY.UNKNOW) {
                    items.add(d);
                }
            }
            if (!isCondition) {
                for (GroupBean g : DataManager.getInstance().groups) {
                    if (fits(g.getMeshId(), g.getProductId())) {
                        items.add(g);
                    }
                }
            }
            rvItems.setAdapter(new TaskConditionDetailAdapter(this, items, this));
        } else {
            List<Integer> states = new ArrayList<>();
            for (SceneBean s : DataManager.getInstance().scenes) {
                if (s.getConditions() != null && !s.getConditions().isEmpty()) {
                    sceneRows.add(s);
                    states.add(0);
                    sceneRows.add(s);
                    states.add(1);
                } else {
                    sceneRows.add(s);
                    states.add(2);
                }
            }
            stateIndexes = new int[states.size()];
            for (int i = 0; i < stateIndexes.length; i++) {
                stateIndexes[i] = states.get(i);
            }
            rvItems.setAdapter(new TaskConditionDetailAdapter(this, stateIndexes, sceneRows, this));
        }
    }

    public final boolean fits(String id, String productId) {
        if (deviceScene == Constant.TYPE_DEVICE_SCENE.WIFI) return !Functions.isBleProduct(id, productId);
        if (deviceScene == Constant.TYPE_DEVICE_SCENE.BLE) return Functions.isBleProduct(id, productId);
        return true;
    }

    @Override
    public void onDeviceClick(String devId, String proId, String name, Boolean isGroup) {
        Constant.DEVICE_HOMEGY type = Functions.getDeviceType(proId, devId);
        Intent intent;
        if (!isCondition && (type == Constant.DEVICE_HOMEGY.LIGHT_RGB || type == Constant.DEVICE_HOMEGY.LIGHT_WHITE)) {
            intent = new Intent(currentActivity, LightControlActivity.class);
        } else if (type == Constant.DEVICE_HOMEGY.SWITCH_3_DIM_LED) {
            intent = new Intent(currentActivity, DimLedControlActivity.class);
        } else {
            intent = new Intent(currentActivity, SelectFunctionActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("isGroup", isGroup);
        }
        intent.putExtra("deviceID", devId);
        intent.putExtra("productID", proId);
        intent.putExtra("typeScene", sceneType);
        startActivityForResult(intent, requestFunction);
    }

    @Override
    public void onItemClick(int pos) {
        if (pos < 0) return;
        Intent intent = new Intent();
        intent.putExtra("type", 3);
        intent.putExtra("sceneID", sceneRows.get(pos).getId());
        intent.putExtra("state", stateIndexes[pos] == 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestFunction && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
