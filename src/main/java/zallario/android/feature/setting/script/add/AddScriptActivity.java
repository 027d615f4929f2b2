/*
 * Runs the screen that creates or edits one scene, which is a list of conditions plus an ordered
 * list of tasks. onCreate looks up the scene from the "sceneInfoId" extra, keeps copies of its
 * original actions and conditions, and binds two TaskConditionAdapter lists that call back into
 * onTaskClick and onConditionClick. New rows arrive through onActivityResult from the picker
 * screens. Edits to existing rows go through editItem and applyDeviceValue, which replace the row
 * at the same index. validateAndSave and saveScene then use getDeviceSceneType and isWifiScene to
 * choose between a cloud create or modify call through ThingHomeSdk and a save that only goes to
 * DataManager. The hasChanges and saving flags and the original-list copies decide whether edits
 * are kept or undone when the screen closes.
 */
package zallario.android.feature.setting.script.add;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import chip.devicecontroller.n_2;

import com.calverex.smart.activator.device.guide.ui.activity.ActivityClickDispatcher;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.home.sdk.bean.scene.SceneCondition;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;
import com.calverex.smart.home.sdk.bean.scene.condition.rule.BoolRule;
import com.calverex.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.calverex.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.calverex.smart.home.sdk.bean.scene.condition.rule.TimerRule;
import com.calverex.smart.home.sdk.bean.scene.condition.rule.ValueRule;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.timer.ui.activity.c_2;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Common;
import zallario.android.common.Constant;
import zallario.android.common.DialogClickHandler;
import zallario.android.common.Functions;
import zallario.android.common.utils.CollectionUtils;
import zallario.android.database.DataManager;
import zallario.android.feature.control.DimLedControlActivity;
import zallario.android.feature.setting.script.SwitchPredicate;
import zallario.android.model.FunctionModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Implements TaskConditionAdapter.Callback so that row taps in both the task list and the
 * condition list are handled here. All state lives in public fields, which lets the static
 * applyDeviceValue and the separate callback classes read and change it directly.
 */
public class AddScriptActivity extends BaseActivity implements TaskConditionAdapter.Callback {

    /**
     * Holds the last dialog built by showNameDialog. It is kept only so onDestroy can dismiss it
     * if it is still on screen.
     */
    public AlertDialog dialog;

    /**
     * Set to true by checkDoorDevices as soon as one task targets a rolling door or automatic
     * gate. No code shown here sets it back to false. validateAndSave reads it to decide whether a
     * confirmation dialog comes before saving.
     */
    public boolean hasDoorDevice = false;
    /**
     * Overwritten in onCreate from the "type" extra, which defaults to 0. The value 1 shows the
     * delete button and changes the show-scene label. For a new scene, 2 selects the no-condition
     * tab.
     */
    public int sceneType = 1;
    /**
     * Index into coverIcons. It is read from the scene's cover icon string and written back as a
     * decimal string when saving.
     */
    public int coverIndex = 0;

    /**
     * Working copies shown by the two adapters. updateConditions and updateTasks may swap in a
     * different list object, so always read these fields rather than keeping a local reference.
     */
    public List<SceneCondition> conditions = new ArrayList<>();
    public List<SceneTask> tasks = new ArrayList<>();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_scene);

        // Insertion order matters. The index in tabTitles equals actionTab, and the scene's match
        // type is stored as actionTab + 1. For example, the third title (index 2) pairs with match
        // type 3.
        tabTitles.add(currentActivity.getString(R.string.add_task_condition_don));
        tabTitles.add(currentActivity.getString(R.string.trinh_tu));
        tabTitles.add(currentActivity.getString(R.string.dong_thoi));

        // A null result means the screen is creating a new scene; every later branch on scene ==
        // null depends on this lookup.
        scene = Functions.findScene(getIntent().getStringExtra("sceneInfoId"));


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing edited, cancel just closes the screen. Otherwise the user is asked
                // whether to save the scene.
                if (!hasChanges) {
                    finish();
                    return;
                }

                Functions.showConfirmDialog(currentActivity, "Bạn có muốn lưu lại kịch bản?", "Lưu lại", new Functions.Callback() {
                    @Override
                    public void onResult2(int output) {
                        // Any button result other than -1 counts as "save" and runs the full
                        // validation. -1 discards the edits.
                        if (output != -1) {
                            validateAndSave();
                        }
                        else {
                            // bỏ lưu: trả lại tác vụ và điều kiện ban đầu
                            if (scene != null) {
                                // This is needed because updateTasks and updateConditions in
                                // onCreate make tasks and conditions the scene's own list objects.
                                // Every add or remove since then has changed the scene itself.
                                // Putting back the copies undoes those changes.
                                scene.setActions(originalActions);
                                scene.setConditions(originalConditions);
                            }
                            finish();
                        }
                    }
                });
            }
        });

        rcViewTask.setLayoutManager(new LinearLayoutManager(this));
        rcViewCondition.setLayoutManager(new LinearLayoutManager(this));


        // The task adapter gets only the task list and the condition adapter only the condition
        // list, so one adapter class serves both lists.
        taskAdapter = new TaskConditionAdapter(this, tasks, null, this, -1);
        rcViewTask.setAdapter(taskAdapter);

        conditionAdapter = new TaskConditionAdapter(this, null, conditions, this, -1);
        rcViewCondition.setAdapter(conditionAdapter);

        sceneType = getIntent().getIntExtra("type", 0);

        // Only sceneType 1 offers deletion. The delete button is wired with code 3 further down.
        btnDelete.setVisibility(sceneType == 1 ? View.VISIBLE : View.GONE);

        if (scene == null) {
             // A new scene starts with no conditions on tab 2 when sceneType is 2, and on tab 0
             // otherwise. The name dialog opens at once because saveScene refuses an empty name.
             actionTab = (sceneType == 2) ? 2 : 0 ;
            // new scene
            showNameDialog(null);
        }
        else {
            // Match type is 1-based and actionTab is 0-based. A stored match type of 1 opens on
            // tab 0.
            actionTab = scene.getMatchType() - 1;
            tvName.setText(scene.getName());

            if (scene.getCoverIcon() != null) {
               // The stored cover icon must be a decimal string. Only 0 to 11 index into
               // coverIcons; anything non-numeric throws during parsing.
               coverIndex = Integer.parseInt(scene.getCoverIcon());
            }

            Drawable drawable =  getResources().getDrawable(coverIcons[coverIndex]);

            imgPhoto.setImageDrawable(drawable);
            switchShowScene.setChecked(scene.isStickyOnTop());

            if (scene.getActions() != null && scene.getActions().size() > 0) {
                // After this call, tasks is the same list object the scene returns. The copy taken
                // next is the snapshot that the cancel and onDestroy paths restore. With no
                // actions, originalActions stays an empty list.
                updateTasks(scene.getActions());
                originalActions = new ArrayList<>(tasks);
            }

            if (scene.getConditions() != null&& scene.getConditions().size() > 0) {
                updateConditions(scene.getConditions());
                // Copies the conditions the same way as the actions above. A scene with no
                // conditions is forced onto tab 2, which hides the condition list and its add
                // button.
                originalConditions = new ArrayList<>(conditions);
            }
            else {
                actionTab = 2;
            }
        }

        if (sceneType == 1) {
            showSceneText.setText("Ẩn/Hiện kịch bản");
        }
        // Tab 2 is the only tab without conditions. On tab 2 the show-scene switch is visible and
        // the condition controls are hidden; other tabs do the opposite.
        showSceneLayout.setVisibility(actionTab == 2  ? View.VISIBLE : View.GONE);
        imgAddCondition.setVisibility(actionTab == 2  ? View.GONE : View.VISIBLE);
        rcViewCondition.setVisibility(actionTab == 2  ? View.GONE : View.VISIBLE);

        // tabTitles is a raw list, so the cast is needed to pass the title to setText.
        tvActionName.setText((CharSequence) tabTitles.get(actionTab));

        // All seven views share one listener class and differ only by the code 0 to 6 passed with
        // this activity, so that code is the only thing that tells the clicks apart.
        imgAddCondition.setOnClickListener(new AddScriptClickListener(this, 0));

        imgAddAction.setOnClickListener(new AddScriptClickListener(this, 1));

        tvSave.setOnClickListener(new AddScriptClickListener(this, 2));

        btnDelete.setOnClickListener(new AddScriptClickListener(this, 3));

        tvActionName.setOnClickListener(new AddScriptClickListener(this, 4));

        tvName.setOnClickListener(new AddScriptClickListener(this, 5));

        imgPhoto.setOnClickListener(new AddScriptClickListener(this, 6));

        // Toggling the sticky switch changes nothing in the lists, so it marks the scene changed
        // and enables save itself instead of relying on updateTasks or updateConditions.
        switchShowScene.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hasChanges = true;
                tvSave.setEnabled(true);
            }
        });

        // Runs the door check on the tasks loaded above, so hasDoorDevice is correct even if the
        // user saves without touching any task.
        checkDoorDevices(tasks);
    }

    /**
     * Index of the selected title in tabTitles, 0 to 2. The value 2 means the scene has no
     * conditions. saveScene stores actionTab + 1 as the match type.
     */
    public int actionTab = 2;

    /**
     * Twelve cover drawables. Index 0 is the default cover, and this index is what coverIndex and
     * the saved cover icon string refer to.
     */
    public int [] coverIcons = {R.drawable.default_scene_cover, R.drawable.scene_1, R.drawable.scene_2, R.drawable.scene_3,  R.drawable.scene_4
            , R.drawable.scene_5, R.drawable.scene_6, R.drawable.scene_7, R.drawable.scene_8, R.drawable.scene_9, R.drawable.scene_10, R.drawable.scene_11};

    public ArrayList tabTitles = new ArrayList();

    /**
     * hasChanges is set by every edit path and controls the save button and whether cancel asks to
     * save. Once set to true, saving stops onDestroy from restoring the original lists.
     */
    public boolean hasChanges = false;
    public boolean saving = false;

    public SceneBean scene;

    /**
     * Snapshots taken in onCreate. They are written back into the scene on cancel, and in
     * onDestroy when no save was attempted.
     */
    public ArrayList originalActions = new ArrayList();
    public ArrayList originalConditions = new ArrayList();

    /**
     * Checks the task list before saving. There must be at least one task and the sequence must
     * not end with a delay. An unchanged scene just closes. A scene containing a door or gate
     * device needs confirmation, and every other case goes straight to saveScene.
     */
    public final void validateAndSave() {
        if (tasks.size() ==0) {
            showErrorDialog("Vui lòng chọn ít nhất 1 hành động!");
            return;
        }

        // tác vụ cuối cùng
        SceneTask t = (SceneTask) n_2.C(tasks, 1);

        // Delay tasks are recognised by their entity id; a sequence that ends in a delay is
        // rejected before anything is saved.
        if (t.getEntityId().contains("delay")) {
            showErrorDialog("Độ trễ không thể là hành động cuối cùng!");
            return;
        }

        // The task checks run even when nothing changed, so an invalid stored scene still shows
        // its error instead of closing.
        if (!hasChanges) {
            finish();
            return ;
        }

        if (hasDoorDevice == true) {
            // The shared pending flag is raised before the confirmation dialog is built. The
            // positive button is handled by DialogClickHandler with code 2.
            DataManager.getInstance().pendingFlag = true;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Thông báo");
            builder.setMessage("Kịch bản chứa thiết bị điều khiển cửa cuốn/cổng tự động");

            builder.setPositiveButton("Tiếp tục", new DialogClickHandler(this, 2));
            builder.setNegativeButton("Hủy", c_2.e);
            Dialog d = builder.create();

            // For sceneType 1 the flag is cleared again straight away, so only other scene types
            // keep it raised while the dialog is open.
            if (sceneType == 1 && DataManager.getInstance().pendingFlag) {
                DataManager.getInstance().pendingFlag = false;
            }

            d.show();
        }
        else {
            saveScene();
        }
    }

    /**
     * Builds a new local id from the shared address counter. The counter is formatted as at least
     * four uppercase hex digits and its two bytes are swapped; for example, 0x012A becomes "012A"
     * and then "2A01". A counter above 0xFFFF gives more than four digits and is returned
     * unswapped.
     */
    public final String generateSceneId() {
        String hex = String.format("%04X", DataManager.getInstance().maxSceneAddress);

        // đổi ra big endian
        String res = hex;

        if (hex.length() == 4) {
            String str1 = hex.substring(2);
            String str2 = hex.substring(0,2);
            res = str1 + str2;
        }

        // The id comes from the value before this increment. The incremented counter is then sent
        // through DataManager.sendPayload so the next call never reuses the same address.
        DataManager.getInstance().maxSceneAddress++;

        HashMap<String, Object> dpMap = new HashMap<>();
        String[] daysNames = Constant.weekdayNames;

        dpMap.put("maxSceneAddress", DataManager.getInstance().maxSceneAddress);

        DataManager.getInstance().sendPayload(dpMap, false, true, null);

        return res;
    }

    public TaskConditionAdapter taskAdapter;
    public TaskConditionAdapter conditionAdapter;

    @BindView(R.id.imgPhoto)
    public ImageView imgPhoto;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.btnDelete)
    public TextView btnDelete;
    @BindView(R.id.imgEdit)
    public ImageView imgEdit;
    @BindView(R.id.tvActionName)
    public TextView tvActionName;
    @BindView(R.id.imgAddCondition)
    public ImageView imgAddCondition;
    @BindView(R.id.rcViewCondition)
    public RecyclerView rcViewCondition;
    @BindView(R.id.imgAddAction)
    public ImageView imgAddAction;
    @BindView(R.id.rcViewTask)
    public RecyclerView rcViewTask;
    @BindView(R.id.tvSave)
    public Button tvSave;
    @BindView(R.id.btn_show_scene)
    public Switch switchShowScene;
    @BindView(R.id.tv_show_scene)
    public TextView showSceneText;
    @BindView(R.id.layout_show_scene)
    public RelativeLayout showSceneLayout;
    @BindView(R.id.tvCancel)
    public ImageView tvCancel;

    /**
     * Returns true only when the tasks are all cloud (WIFI) and the conditions are WIFI or absent.
     * Any BLE or mixed (ALL) result on either side sends saveScene down the local path.
     */
    public final boolean isWifiScene() {
        Constant.TYPE_DEVICE_SCENE deviceConditions = getDeviceSceneType(true);
        Constant.TYPE_DEVICE_SCENE deviceTasks = getDeviceSceneType(false);

        if (deviceTasks == Constant.TYPE_DEVICE_SCENE.WIFI && (deviceConditions == Constant.TYPE_DEVICE_SCENE.WIFI || deviceConditions ==  Constant.TYPE_DEVICE_SCENE.NONE) ){
            return true;
        }
        return  false;
    }


    /**
     * Writes the edited scene. Existing scenes are updated in place, and new ones are built from
     * the UI state. The scene goes through the cloud when isWifiScene allows it; otherwise it is
     * kept only locally through DataManager. Every successful path hides the loading view and
     * finishes.
     */
    public final void saveScene() {
        // Set before the name check, so even an attempt that stops at the name dialog stops
        // onDestroy from rolling back the edited lists.
        saving = true;
        String name = tvName.getText().toString();

        // Only spaces are removed for the blank test. A blank or already-used name reopens the
        // name dialog and nothing is saved.
        if (name.replace(" ", "").length() == 0 || isNameTaken(name)) {
            showNameDialog(null);
            return;
        }

        showLoading();

        if (scene != null) {
            Log.e("check sticky", "is: "+switchShowScene.isChecked());
            // Copies the UI state into the existing bean before choosing a path. If the cloud call
            // fails later, the bean keeps these values, because saving is already true.
            scene.setActions(tasks);
            scene.setConditions(conditions);
            scene.setMatchType(actionTab + 1);
            scene.setName(name);
            scene.setStickyOnTop(switchShowScene.isChecked());
            scene.setCoverIcon(coverIndex +"");
            scene.setName(name);

            if (isWifiScene()) {
                // A scene marked as new-local has no cloud copy yet, so it is created with
                // createScene. A scene already in the cloud is changed with modifyScene.
                if (scene.isNewLocalScene() == true) {
                    ThingHomeSdk.getSceneManagerInstance().createScene(Common.cachedHomeId, name, switchShowScene.isChecked(), "", conditions, tasks, (actionTab + 1), new IThingResultCallback<SceneBean>() {
                        @Override
                        public void onSuccess(SceneBean bean) {
                            // Scenes with conditions are also enabled after creation. The enable
                            // error and success handlers both adopt the cloud id and save locally,
                            // so a failed enable does not stop the save; only the toast differs.
                            if (conditions != null && conditions.size() > 0) {
                                ThingHomeSdk.newSceneInstance(bean.getId()).enableScene(bean.getId(), new IResultCallback() {
                                    @Override
                                    public void onError(String errorCode, String errorMsg) {
                                        // The local id is captured before it is replaced by the
                                        // cloud id, and both are passed to DataManager.saveScene.
                                        String oldId = scene.getId();

                                        scene.setId(bean.getId());

                                        scene.setNewLocalScene(false);
                                        scene.setEnabled(true);

                                        DataManager.getInstance().initialized = true;
                                        DataManager.getInstance().saveScene(false, scene, oldId);

                                        hideLoading();

                                        finish();

                                        Log.e("onError", errorMsg);
                                    }

                                    @Override
                                    public void onSuccess() {

                                        Toast.makeText(currentActivity, "Tạo kịch bản thành công.", Toast.LENGTH_SHORT).show();

                                        String oldId = scene.getId();

                                        scene.setId(bean.getId());

                                        scene.setNewLocalScene(false);
                                        scene.setEnabled(true);

                                        DataManager.getInstance().initialized = true;
                                        DataManager.getInstance().saveScene(false, scene, oldId);

                                        hideLoading();

                                        finish();
                                    }
                                });
                            }

                            else {
                                Toast.makeText(currentActivity, "Tạo kịch bản thành công.", Toast.LENGTH_SHORT).show();

                                String oldId = scene.getId();

                                scene.setId(bean.getId());

                                scene.setNewLocalScene(false);
                                scene.setEnabled(true);

                                DataManager.getInstance().saveScene(false, scene, oldId);

                                hideLoading();

                                DataManager.getInstance().initialized = true;

                                finish();
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            hideLoading();

                            Toast.makeText(currentActivity, "Tạo kịch bản không thành công: " + errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                else {
                    // An already-cloud scene is updated in place. On success the bean returned by
                    // the SDK, not the local one, is passed to DataManager.saveScene.
                    ThingHomeSdk.newSceneInstance(scene.getId()).modifyScene(scene, new IThingResultCallback<SceneBean>() {
                        @Override
                        public void onSuccess(SceneBean sceneBean) {
                            Log.d("TAG", "Modify Scene Success");
                            Toast.makeText(currentActivity, currentActivity.getResources().getString(zallario.android.R.string.save_success), Toast.LENGTH_SHORT).show();

                            DataManager.getInstance().saveScene(true, sceneBean, null);

                            DataManager.getInstance().initialized = true;

                            hideLoading();

                            finish();
                        }

                        @Override
                        public void onError(String s, String s1) {
                            Log.e("Error", s1);
                            hideLoading();
                            Toast.makeText(currentActivity, currentActivity.getResources().getString(R.string.error) + ": " + s1, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            else {

                // This path is taken when the scene contains BLE devices or local scenes. A scene
                // that was never in the cloud is simply stored again locally.
                if (scene.isNewLocalScene() == true) {
                    // lưu lại local nếu kịch bản có thiết bị ble
                    Toast.makeText(currentActivity, currentActivity.getResources().getString(zallario.android.R.string.save_success), Toast.LENGTH_SHORT).show();

                    DataManager.getInstance().saveScene(true, scene, null);
                    DataManager.getInstance().initialized = true;

                    hideLoading();

                    finish();
                } else {
                    // kịch bản đã có trên cloud nhưng nay có thiết bị BLE: chuyển thành kịch bản local với id mới
                    DataManager.getInstance().deleteScene(scene);

                    scene.setNewLocalScene(true);
                    scene.setId(generateSceneId());

                    DataManager.getInstance().saveScene(false, scene, null);
                    DataManager.getInstance().initialized = true;

                    hideLoading();

                    finish();
                }
            }
        }
        else {

            Log.e("stickyyyyyy", "isss: "+switchShowScene.isChecked());

            // A new scene always takes a local id from generateSceneId, even on the cloud path.
            // The address counter therefore advances for every new scene, and a successful cloud
            // create replaces this id with bean.getId().
            SceneBean newScene = new SceneBean();

            // tạo scene id mới
            newScene.setId(generateSceneId());

            newScene.setRecomDescription("0");
            newScene.setEnabled(true);

            // tạo scene name mới
            newScene.setName(name);

            newScene.setCoverIcon(coverIndex +"");

            newScene.setStickyOnTop(switchShowScene.isChecked());

            newScene.setConditions(conditions);

            newScene.setActions(tasks);

            // Stored as tab index + 1, matching the 1-based match type read in onCreate.
            newScene.setMatchType(actionTab + 1);

            if (isWifiScene()) {
                // Same cloud creation and optional enable as for an existing new-local scene,
                // applied to newScene instead of scene.
                ThingHomeSdk.getSceneManagerInstance().createScene(Common.cachedHomeId, name, switchShowScene.isChecked(), "", conditions, tasks, (actionTab + 1), new IThingResultCallback<SceneBean>() {
                    @Override
                    public void onSuccess(SceneBean bean) {

                        if (conditions != null && conditions.size() > 0) {
                            ThingHomeSdk.newSceneInstance(bean.getId()).enableScene(bean.getId(), new IResultCallback() {
                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    String oldId = newScene.getId();

                                    newScene.setId(bean.getId());

                                    newScene.setNewLocalScene(false);
                                    newScene.setEnabled(true);

                                    DataManager.getInstance().initialized = true;
                                    DataManager.getInstance().saveScene(false, newScene, oldId);

                                    hideLoading();

                                    finish();

                                    Log.e("onError", errorMsg);
                                }

                                @Override
                                public void onSuccess() {
                                    Toast.makeText(currentActivity, "Tạo kịch bản thành công.", Toast.LENGTH_SHORT).show();

                                    String oldId = newScene.getId();

                                    newScene.setId(bean.getId());

                                    newScene.setNewLocalScene(false);
                                    newScene.setEnabled(true);

                                    DataManager.getInstance().initialized = true;
                                    DataManager.getInstance().saveScene(false, newScene, oldId);

                                    hideLoading();

                                    finish();
                                }
                            });
                        }

                        else {
                            Toast.makeText(currentActivity, "Tạo kịch bản thành công.", Toast.LENGTH_SHORT).show();

                            String oldId = newScene.getId();

                            newScene.setId(bean.getId());

                            newScene.setNewLocalScene(false);
                            newScene.setEnabled(true);

                            DataManager.getInstance().saveScene(false, newScene, oldId);

                            hideLoading();

                            DataManager.getInstance().initialized = true;

                            finish();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        hideLoading();

                        Toast.makeText(currentActivity, "Tạo kịch bản không thành công: " + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
        }
        else {
                // Local-only creation: the scene is marked new-local so a later edit knows it
                // still has no cloud copy.
                newScene.setNewLocalScene(true);
                newScene.setEnabled(true);

                DataManager.getInstance().initialized = true;
                DataManager.getInstance().saveScene(false, newScene, null);

                Toast.makeText(currentActivity, "Tạo kịch bản thành công.", Toast.LENGTH_SHORT).show();

                hideLoading();

                finish();
            }
        }

    }



    /**
     * Builds the rename dialog from dialog_name_scene and stores it in the dialog field so
     * onDestroy can dismiss it. oldName only pre-fills the text field; the callers shown pass
     * null.
     */
    public final void showNameDialog(String oldName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);

        View v = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_name_scene, null);
        builder.setView(v);
        dialog = builder.create();

        EditText edtSceneName =  v.findViewById(R.id.edtSceneName);
        if (oldName != null) {
             edtSceneName.setText(oldName);
        }

        v.findViewById(R.id.tvAddCover)
                .setOnClickListener(new ActivityClickDispatcher(this, edtSceneName, 25));

        Window window  = dialog.getWindow();

        // The animation style is set on the window after create() and before show(), which is when
        // the dialog's window exists and the style still takes effect.
        window.getAttributes().windowAnimations = R.style.DialogAnim;

        dialog.show();
    }


    /**
     * Treats null, empty and the placeholder text (compared in lower case) as taken. It then looks
     * for an exact, case-sensitive name match among the stored scenes, skipping the one being
     * edited by id. Keeping an edited scene's current name is therefore allowed.
     */
    public final boolean isNameTaken(String name) {
        if (name == null || name.length() ==0 || name.toLowerCase().equals("điền tên kịch bản")) {
            return true;
        }

        // tên trùng với kịch bản khác (không tính kịch bản đang sửa)
        if (DataManager.getInstance().scenes != null && DataManager.getInstance().scenes.size() > 0) {
            for (int i = 0; i < DataManager.getInstance().scenes.size(); i++) {
                SceneBean scene = (SceneBean) DataManager.getInstance().scenes.get(i);
                if (scene.getName().equals(name) && (this.scene == null || (!scene.getId().equals(this.scene.getId())))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Converts a percentage from the UI into a raw device value, but only for the brightness (22)
     * and temperature (23) data points of RGB and white lights. The result is value × 0.01 × the
     * product's brightness scale, truncated; with a scale of 1000, 50 becomes 500. Every other
     * input is returned unchanged. editItem does the reverse division.
     */
    public final int scaleValue (int value, Constant.DEVICE_HOMEGY type, String dp, String pid) {

        if (type == Constant.DEVICE_HOMEGY.LIGHT_RGB || type == Constant.DEVICE_HOMEGY.LIGHT_WHITE) {
            if (dp.equals(Functions.buildColorString(22, pid))) {
                return (int)(value*0.01f*Functions.getBrightnessScale(pid));
            } else if (dp.equals(Functions.buildColorString(23, pid))) {
                return (int) (value*0.01f*Functions.getBrightnessScale(pid));
            }
        }

        return value;
    }

    /**
     * Opens the picker with request code 2 for a condition or 3 for a task; onActivityResult uses
     * the same codes to decide where the result goes. typeDevice tells the picker which device
     * family fits what the scene already holds.
     */
    public final void startAddActivity(boolean isEditCondition) {
        Intent intent = new Intent(this, AddTaskConditionActivity.class);

        intent.putExtra("isCondition", isEditCondition);
        intent.putExtra("typeScene", actionTab);

        Constant.TYPE_DEVICE_SCENE typeCondition = getDeviceSceneType(true);
        Constant.TYPE_DEVICE_SCENE typeTask = getDeviceSceneType(false);

        Constant.TYPE_DEVICE_SCENE deviceType = Constant.TYPE_DEVICE_SCENE.NONE;

        // logic để xác định kiểu kịch bản cho màn add script activity
        if (isEditCondition) {
            deviceType = Constant.TYPE_DEVICE_SCENE.BLE;

            if (typeTask == Constant.TYPE_DEVICE_SCENE.NONE || typeTask == Constant.TYPE_DEVICE_SCENE.WIFI) {
                if (typeCondition == Constant.TYPE_DEVICE_SCENE.WIFI || typeCondition == Constant.TYPE_DEVICE_SCENE.NONE) {
                    deviceType = Constant.TYPE_DEVICE_SCENE.WIFI;

                    if (typeCondition == Constant.TYPE_DEVICE_SCENE.NONE) {
                        deviceType = Constant.TYPE_DEVICE_SCENE.ALL;
                    }
                }
            }
        }
        else {

            // task
            deviceType = Constant.TYPE_DEVICE_SCENE.ALL;

            if ((typeTask == Constant.TYPE_DEVICE_SCENE.WIFI || typeTask == Constant.TYPE_DEVICE_SCENE.NONE) && typeCondition == Constant.TYPE_DEVICE_SCENE.WIFI) {
                deviceType = Constant.TYPE_DEVICE_SCENE.WIFI;
            }
        }

        intent.putExtra("typeDevice", deviceType.getValue());

        startActivityForResult(intent, isEditCondition ? 2 : 3);
   }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 comes from editing a timer condition in onConditionClick. The rebuilt timer
        // replaces the condition at the returned position, which defaults to 0.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String times = data.getStringExtra("time");
                String loops = data.getStringExtra("loops");
                int position = data.getIntExtra("position",0);

                String tz = TimeZone.getDefault().getID();
                Date now = Calendar.getInstance().getTime();
                // The rule carries the device's time zone id and today's date as eight digits
                // (year, month, day) together with the time and repeat pattern returned by the
                // calendar screen.
                String nowDate = new SimpleDateFormat("yyyyMMdd").format(now);

                TimerRule rule = TimerRule.newInstance(tz,loops, times, nowDate);
                SceneCondition condition = SceneCondition.createTimerCondition("repeat time", "Thời gian", "timer", rule);

                // Removing and then inserting at the same position keeps the condition order
                // unchanged.
                conditions.remove(position);
                conditions.add(position,condition);
                hasChanges = true;
                updateConditions(conditions);
            }
        }
        else if (requestCode == 3 || requestCode == 2) {
            if (resultCode == RESULT_OK) { // kịch bản hoặc device hoặc delay

                // Result kinds: 3 is another scene, 1 is a timer condition, 0 is a delay task, and
                // everything else is one or more device functions, where 4 is handled separately
                // further down.
                int type = data.getIntExtra("type", -1);

                if (type == 3) {
                    String sceneId = data.getStringExtra("sceneID");

                    SceneBean sceneSelect = null;

                    // Finds the chosen scene by id among DataManager's scenes. The loop stops at
                    // the first match.
                    if (!TextUtils.isEmpty(sceneId) && DataManager.getInstance().scenes.size() > 0) {
                        for (int i=0; i < DataManager.getInstance().scenes.size(); i ++) {
                            SceneBean s = (SceneBean) DataManager.getInstance().scenes.get(i);
                            if (s.getId().equals(sceneId)) {
                                sceneSelect = s;
                                break;
                            }
                        }
                    }

                     SceneTask scene = ThingHomeSdk.getSceneManagerInstance().createSceneTask(sceneSelect);

                    boolean isBTonCheck = data.getBooleanExtra("state", false);

                    String[] executors = {"ruleEnable", "ruleDisable", "ruleTrigger"};
                    // The switch state picks the executor: false gives ruleEnable and true gives
                    // ruleDisable. A target scene with no conditions can only be triggered, so it
                    // always gets ruleTrigger.
                    int index = isBTonCheck ? 1 : 0;

                    // kịch bản không có điều kiện thì chỉ có thể kích hoạt
                    if (sceneSelect.getConditions() == null || sceneSelect.getConditions().size() == 0) {
                        index = 2;
                    }

                    String executor = executors[index];
                    scene.setActionExecutor(executor);

                    tasks.add(scene);

                    hasChanges = true;
                    updateTasks(tasks);
                }

                else if (type == 1) {
                    String times = data.getStringExtra("time");
                    String loops = data.getStringExtra("loops");

                    String tz = TimeZone.getDefault().getID();
                    Date now = Calendar.getInstance().getTime();
                    String nowDate = new SimpleDateFormat("yyyyMMdd").format(now);

                    TimerRule rule = TimerRule.newInstance(tz,loops, times, nowDate);
                    SceneCondition condition = SceneCondition.createTimerCondition("repeat time", "Thời gian", "timer", rule);

                    // Timer conditions picked from the add screen are appended to the end of the
                    // list, not inserted.
                    conditions.add(condition);

                    hasChanges = true;
                    updateConditions(conditions);
                }

                else if (type == 0) {
                    // A missing extra gives a delay of 0 minutes and 1 second.
                    int min = data.getIntExtra("minutes", 0);
                    int sec = data.getIntExtra("seconds", 1);
                    SceneTask task = SceneTask.createDelayTask(min, sec);

                    tasks.add(task);
                    hasChanges = true;
                    updateTasks(tasks);
                }

                else {
                    // The picker returns totalSelected bundles under keys "bundle0" up to "bundle"
                    // + (totalSelected − 1), each holding one FunctionModel. Missing bundles or
                    // models are skipped.
                    int totalSelected = data.getIntExtra("totalSelected", 0);

                    // key is function, not device
                    if (totalSelected > 0) {

                        for (int i = 0; i < totalSelected; i++) {
                            String key = "bundle" + i;

                            Bundle curBundle = data.getBundleExtra(key);
                            if (curBundle != null) {
                                FunctionModel model = (FunctionModel) curBundle.getSerializable("functionModel");

                                if (model != null) {
                                    String entityId = model.getDevID();
                                    boolean isGroup = model.isGroup();

                                    // Result kind 4 carries a complete task map in the model and
                                    // is handled in the else branch below; every other kind is
                                    // built here from the selected state.
                                    if (type != 4) {
                                        Integer newVal = 0;

                                        String dp = model.getDps();
                                        int typeValue  = model.getTypeValue();

                                        // Turns the selection into an integer. For special-set
                                        // products it is the selected index. Otherwise the named
                                        // states are mapped: open = 0, on = 1, close = 2,
                                        // openSensor = 3, closeSensor = 4. Any other state is
                                        // parsed as a number: the state string itself when
                                        // typeValue is 0, otherwise the index. For example, a
                                        // state "25" with typeValue 0 gives 25.
                                        if (model.getCurrentSelected() >= 0 && Functions.isSpecialSetMember(model.getProductID())){
                                            newVal = model.getCurrentSelected();
                                        }
                                        else
                                        if (model.getListOrginalStates()[model.getCurrentSelected()].equals("open")) {
                                             newVal = 0;
                                        } else if (model.getListOrginalStates()[model.getCurrentSelected()].equals("close")) {
                                            newVal = 2;
                                        } else if (model.getListOrginalStates()[model.getCurrentSelected()].equals("on")) {
                                            newVal = 1;
                                        } else if (model.getListOrginalStates()[model.getCurrentSelected()].equals("openSensor")) {
                                            newVal = 3;
                                        } else if (model.getListOrginalStates()[model.getCurrentSelected()].equals("closeSensor")) {
                                            newVal = 4;
                                        } else {
                                            String val = (typeValue == 0) ? model.getListOrginalStates()[model.getCurrentSelected()] : model.getCurrentSelected()+ "";
                                            newVal = Integer.valueOf(val);
                                        }

                                        DeviceBean device = Functions.findDevice(entityId);

                                        Constant.DEVICE_HOMEGY deviceType = Functions.getDeviceType(model.getProductID(), entityId);

                                        // Conditions are only built for devices found by
                                        // findDevice; a null device adds nothing.
                                        if (requestCode == 2) {
                                            SceneCondition condition = null;
                                            if (device  != null) {
                                                Rule rule = null;

                                                if (typeValue == 0) {

                                                    if (deviceType == Constant.DEVICE_HOMEGY.ROLLING_DOOR || deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR || deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) {
                                                        // BLE doors leave the rule null, so no condition is
                                                        // added. For the other doors, sensor states 3 and 4
                                                        // become a boolean on dp4 (true for closeSensor).
                                                        // Open, on and close become dp1, dp2 and dp3 set to
                                                        // true; for example, close gives newVal 2, then "3",
                                                        // then dp3 = true.
                                                        if (Functions.isBleProduct(entityId, model.getProductID())) {
                                                            rule = null;
                                                        }

                                                        else {
                                                            if (newVal >= 3) {
                                                                rule = BoolRule.newInstance("dp4", (newVal != 3));
                                                            }
                                                            else {
                                                                dp = (newVal == 0) ? "1" : ((newVal == 2) ? "3" : "2");
                                                                rule = BoolRule.newInstance("dp" + dp, true);
                                                            }
                                                        }
                                                    }

                                                    else
                                                    if (deviceType == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN) {
                                                        // Switch curtains use the same open/on/close to
                                                        // dp1/dp2/dp3 mapping as the doors, including the
                                                        // BLE ones.
                                                        dp = (newVal == 0) ? "1" : ((newVal == 2) ? "3" : "2");
                                                        rule = BoolRule.newInstance("dp" + dp, true);
                                                    }
                                                    else
                                                    {
                                                        // Special-set products compare against a number. An
                                                        // "on" state whose raw value is "1" is tested on
                                                        // dp1; otherwise 0 stays 0 and 2 becomes 100 on the
                                                        // model's dp. Other products with typeValue 0 leave
                                                        // the rule null.
                                                        if (Functions.isSpecialSetMember(device.productId)) {
                                                            int val = newVal;

                                                            if (val == 1 && model.getListOrginalStates()[model.getCurrentSelected()].equals("1")) {
                                                                rule = ValueRule.newInstance("dp1",model.getOperation(), val);

                                                            }
                                                            else {
                                                                if (val == 0) {
                                                                    val = 0;
                                                                }
                                                                else if (val == 2) {
                                                                    val = 100;
                                                                }
                                                                rule = ValueRule.newInstance("dp" + dp, model.getOperation(), val);
                                                            }
                                                        }
                                                    }
                                                } else if (deviceType == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN){
                                                    // Rolling curtains and dim LED switches compare the
                                                    // raw number with no scaling.
                                                    rule = ValueRule.newInstance("dp" + dp, model.getOperation(), newVal);
                                                }
                                                else if (deviceType == Constant.DEVICE_HOMEGY.SWITCH_3_DIM_LED) {
                                                    rule = ValueRule.newInstance("dp" + dp, model.getOperation(), newVal);
                                                }
                                                else {
                                                    // Any other device gets a boolean rule when
                                                    // typeValue is 1 (true only for newVal 1). Otherwise
                                                    // it gets a value rule with the number converted by
                                                    // scaleValue.
                                                    rule =  (typeValue == 1) ? BoolRule.newInstance("dp"+dp, newVal == 1) : ValueRule.newInstance("dp" + dp, model.getOperation(), scaleValue(newVal, deviceType,dp,model.getProductID()));
                                                }

                                                // Only a non-null rule that produces a non-null
                                                // condition is appended and marks the scene changed.
                                                if (rule != null) {
                                                    condition = SceneCondition.createDevCondition(device, dp, rule);

                                                    if (condition != null) {
                                                        conditions.add(condition);
                                                        hasChanges = true;
                                                    }
                                                }
                                            }

                                        }  else {
                                            // Task path. map collects the data point values for
                                            // the main task. A 1-second delay and a task setting
                                            // key "2" to true are prepared in case the device is a
                                            // door that needs them.
                                            HashMap<String, Object> map = new HashMap();

                                            SceneTask d = SceneTask.createDelayTask(0,1);

                                            SceneTask kickInError = new SceneTask();
                                            HashMap<String, Object> mapkick = new HashMap<>();
                                            mapkick.put("2", true);

                                            kickInError.setEntityId(entityId);
                                            kickInError.setDevOnline(true);
                                            kickInError.setActionExecutor(isGroup ? "deviceGroupDpIssue" :"dpIssue");
                                            kickInError.setExecutorProperty(mapkick);


                                            // typeValue -1 writes the number unchanged under the
                                            // model's dp.
                                            if (typeValue == -1) {
                                                map.put(dp, newVal);
                                            }
                                            else
                                            if (typeValue == 0) {
                                                if (deviceType == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN || deviceType == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN) {
                                                    // Non-BLE curtains and doors write true under key
                                                    // "1", "3" or "2" for open, close or on. BLE ones
                                                    // leave the map empty.
                                                    if (!Functions.isBleProduct(entityId,model.getProductID())) {
                                                        String name =  (newVal == 0) ? "1" : ((newVal == 2) ? "3" : "2");
                                                        map.put(name, true);
                                                    }
                                                }
                                                else
                                                if (deviceType == Constant.DEVICE_HOMEGY.ROLLING_DOOR || deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR || deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) {
                                                    if (!Functions.isBleProduct(entityId,model.getProductID())) {
                                                        String name =  (newVal == 0) ? "1" : ((newVal == 2) ? "3" : "2");
                                                        map.put(name, true);
                                                    }
                                                }
                                                else {
                                                    // Other devices with typeValue 0: a special-set
                                                    // product whose value is one of its on/off values
                                                    // gets a 0/100 percentage on key "2". An "on" state
                                                    // whose raw value is "1" writes 1 on key "1".
                                                    // Anything else writes 0, 100 for 2, or the number
                                                    // itself, on the model's dp.
                                                    HashSet<String> set = new HashSet();
                                                    set.add(Functions.mapOnOffValue("on",model.getProductID()));
                                                    set.add(Functions.mapOnOffValue("off",model.getProductID()));

                                                    if (Functions.isSpecialSetMember(model.getProductID()) && set.contains(String.valueOf(newVal))) {
                                                        int val = (newVal == 0) ? 0 : 100;
                                                        map.put("2", val);
                                                    }
                                                    else if (newVal == 1 && model.getListOrginalStates()[model.getCurrentSelected()].equals("1")) {
                                                        map.put("1", newVal);
                                                    }
                                                    else {

                                                        int val = newVal;

                                                        if (val == 0) {
                                                            val = 0;
                                                        }
                                                        else if (val == 2) {
                                                            val = 100;
                                                        }
                                                        // các sản phẩm khác
                                                        map.put(dp, val);
                                                    }
                                                }
                                            }
                                            else {
                                                // Numeric and boolean types. Curtains may change dp
                                                // for special-set products: the product compared
                                                // below always uses "1", and other products move dp
                                                // "1" to "2" when the value is not 1.
                                                int intValue= Integer.parseInt(String.valueOf(newVal));
                                                if (deviceType == Constant.DEVICE_HOMEGY.CURTAIN || deviceType == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN) {
                                                    if (device != null) {
                                                        if (Functions.isSpecialSetMember(device.getProductId())) {

                                                            if (device.getProductId().equals("BLEHGAA0608")) {
                                                                dp = "1";
                                                            }
                                                            else if (dp.equals("1") && intValue != 1) {
                                                                dp = "2";
                                                            }
                                                        }
                                                    }

                                                    // For that product, 1 is written on key "1" and any
                                                    // other value becomes a 0 or 100 position on key
                                                    // "2".
                                                    if (device != null && device.getProductId().equals("BLEHGAA0608")) {

                                                        if (intValue == 1) {
                                                            map.put("1", 1);
                                                        } else {
                                                            int v = 100;
                                                            if (intValue == 0) {
                                                                v = 0;
                                                            }
                                                            map.put("2", v);
                                                        }
                                                    } else {
                                                        map.put(dp, intValue);
                                                    }
                                                }
                                                else if (deviceType == Constant.DEVICE_HOMEGY.ROBOT) {
                                                    // Robots: 1 sets the dp to true. Any other value
                                                    // writes key "1" = 0 for the product compared below,
                                                    // or keys "105" = true and "3" = "smart" for all
                                                    // others.
                                                    if (intValue == 1) {
                                                        map.put(dp, intValue == 1);
                                                    }
                                                    else {
                                                        if ("zlxrskpxkuwxwjae".equals(model.getProductID())) {
                                                            map.put("1", 0);
                                                        }
                                                        else {
                                                            map.put("105" , true);
                                                            map.put("3", "smart");
                                                        }
                                                    }
                                                } else {
                                                    // The generic case writes a boolean for typeValue 1,
                                                    // and otherwise the number converted by scaleValue.
                                                    if (typeValue == 1) {
                                                        map.put(dp, intValue == 1);
                                                    } else {
                                                        map.put(dp, scaleValue(intValue, deviceType,dp,model.getProductID()));
                                                    }
                                                }
                                            }

                                            SceneTask task2 = new SceneTask();

                                            if (task2.getEntityId() == null) {
                                                // cửa cuốn/cổng: thêm tác vụ dps[2] và độ trễ trước khi đóng/dừng
                                                if ((deviceType == Constant.DEVICE_HOMEGY.ROLLING_DOOR || deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR || deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50)) {
                                                    if (!Functions.isBleProduct(entityId,model.getProductID())) {
                                                        if (newVal != 1) {
                                                            tasks.add(kickInError);
                                                            tasks.add(d);
                                                        }
                                                    }
                                                }

                                                // The task is added before its fields are filled in.
                                                // This still works because the list holds the same
                                                // object that the following setters change.
                                                tasks.add(task2);
                                            }

                                            task2.setEntityId(entityId);
                                            task2.setActionExecutor(isGroup ? "deviceGroupDpIssue" :"dpIssue");
                                            task2.setDevOnline(true);
                                            task2.setExecutorProperty(map);
                                            hasChanges = true;

                                            if (tasks.size() > 1) {
                                                ArrayList<SceneTask> arrayListItems = new ArrayList<SceneTask>(tasks);

                                                for (SceneTask t: arrayListItems) {
                                                    if (t.getEntityId() != null && t.getEntityId().equals(task2.getEntityId())) {
                                                        if (Objects.equals(t.getExecutorProperty().get(task2.getEntityId()), task2.getExecutorProperty().get(task2.getEntityId()))) {
                                                            Log.e("check Scene task", "++++++");
                                                            continue;
                                                        }
                                                        Log.e("check Scene task", "==");
                                                    }
                                                }

                                            }
                                        }
                                    }
                                    else {
                                        model.getDps();
                                        // The dim-LED value is read from the task map under key
                                        // "30" and used for the dp30 condition below.
                                        Integer v = (Integer)model.getTaskMap().get("30");

                                        DeviceBean d = Functions.findDevice(entityId);

                                        GroupBean g = Functions.findGroupBean(entityId);

                                        if (d != null) {
                                            if (Functions.getDeviceType(d.productId, entityId) == Constant.DEVICE_HOMEGY.SWITCH_3_DIM_LED) {
                                                // dim led
                                                if (requestCode == 2) {
                                                    ValueRule r = ValueRule.newInstance("dp30", model.getOperation(), v);

                                                    if (r != null) {
                                                       SceneCondition condition2 = SceneCondition.createDevCondition(d, "30", r);

                                                        if (condition2 != null) {
                                                            conditions.add(condition2);
                                                            hasChanges = true;
                                                        }
                                                    }
                                                }
                                                else {
                                                     // Reuses the first task the predicate matches for
                                                     // this entity, or a new one. Its fields are then
                                                     // replaced from the model's task map, and a new
                                                     // one is appended.
                                                     SceneTask task2 = findTaskByEntityId(entityId);
                                                    task2.setEntityId(entityId);
                                                    task2.setActionExecutor(isGroup ? "deviceGroupDpIssue" :"dpIssue");
                                                    task2.setDevOnline(true);
                                                    task2.setExecutorProperty(model.getTaskMap());
                                                    hasChanges = true;
                                                    if (!tasks.contains(task2)) tasks.add(task2);
                                                }

                                            }
                                            else {
                                                SceneTask task2 = findTaskByEntityId(entityId);
                                                task2.setEntityId(entityId);
                                                task2.setActionExecutor(isGroup ? "deviceGroupDpIssue" :"dpIssue");
                                                task2.setDevOnline(true);
                                                task2.setExecutorProperty(model.getTaskMap());
                                                hasChanges = true;
                                                if (!tasks.contains(task2)) tasks.add(task2);
                                            }
                                        }
                                        else {
                                            // Groups are found only when findDevice returns null;
                                            // the task is built the same way, with the group
                                            // executor chosen by the model's isGroup flag.
                                            if (g != null) {
                                                 SceneTask task2 = findTaskByEntityId(entityId);
                                                task2.setEntityId(entityId);
                                                task2.setActionExecutor(isGroup ? "deviceGroupDpIssue" :"dpIssue");
                                                task2.setDevOnline(true);
                                                task2.setExecutorProperty(model.getTaskMap());
                                                hasChanges = true;
                                                if (!tasks.contains(task2)) tasks.add(task2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Only the list that the request targeted is pushed to its adapter;
                    // updateTasks also repeats the door check.
                    if (requestCode == 2) {
                        updateConditions(conditions);
                    }
                    else  {
                        updateTasks(tasks);
                    }
                }
            }
        }
    }


    /**
     * Clears DataManager's pendingList and dismisses any open name dialog so its window does not
     * outlive the activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        DataManager.getInstance().pendingList.clear();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // If no save was attempted, the original lists are put back into the scene, because the
        // working lists may be the scene's own and may have been changed in place.
        if (!saving) {
            if (scene != null) {
                scene.setActions(originalActions);
                scene.setConditions(originalConditions);
            }
        }

        Log.e("check", "onDestroy");
    }

   /**
    * Sets hasDoorDevice when any task targets a rolling door or gate and stops at the first one.
    * Tasks whose entity is not a known device, such as delays or scene tasks, are skipped.
    */
   public final void checkDoorDevices(List<SceneTask> sceneTask) {
        for (SceneTask a: sceneTask) {
            String entityId = a.getEntityId();
            DeviceBean device = Functions.findDevice(entityId);

            if (device == null) continue;

            Constant.DEVICE_HOMEGY type = Functions.getDeviceType(device.productId, entityId);

            if (type == Constant.DEVICE_HOMEGY.ROLLING_DOOR || type == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR || type == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) {
                hasDoorDevice = true;
                break;
            }
        }
    }

    /**
     * Returns the first task accepted by SwitchPredicate for this entity. If none matches, it
     * returns a new empty task that is not yet in the list, so callers must add it themselves.
     */
    public final SceneTask findTaskByEntityId(String entityId) {
       SceneTask d =  tasks.stream().filter(new SwitchPredicate(entityId, 2)::test)
               .findFirst()
               .orElse(new SceneTask());
        return d;
    }

    /**
     * Makes the given list the working list and pushes it to the adapter. The save button follows
     * hasChanges, so callers set that flag before calling, as every caller here does.
     */
    public final void updateConditions(List<SceneCondition> newConditions) {
        conditions = newConditions;

        conditionAdapter.conditions = conditions;

        conditionAdapter.notifyDataSetChanged();

        tvSave.setEnabled(hasChanges);
    }


    /**
     * Same as updateConditions for tasks. It also re-runs checkDoorDevices so that hasDoorDevice
     * takes the new task list into account.
     */
    public final void updateTasks(List<SceneTask> newTasks) {
        tasks = newTasks;

        taskAdapter.tasks= tasks;

        taskAdapter.notifyDataSetChanged();

        tvSave.setEnabled(hasChanges);

        checkDoorDevices(tasks);
    }

    /**
     * Classifies either side of the scene. For conditions, the first one whose entity resolves to
     * a device or group product decides BLE or WIFI; timers and unknown entities are skipped, and
     * with none resolvable the method falls through to NONE. For tasks, the results of all tasks
     * are combined as described below.
     */
    public final Constant.TYPE_DEVICE_SCENE getDeviceSceneType(Boolean isCondition) {
        if (isCondition) {
            if (conditions == null || conditions.isEmpty()) {
                return Constant.TYPE_DEVICE_SCENE.NONE;
            }

            for (SceneCondition condition : conditions) {
                String id = condition.getEntityId();
                if (id == null) continue;

                DeviceBean d = Functions.findDevice(id);
                String pid = "";

                if (d != null) {
                    pid = d.getProductId();
                }

                // When an id resolves to both a device and a group, the group's product id is the
                // one used for the check.
                GroupBean group = Functions.findGroupBean(id);

                if (group != null) {
                    pid = group.getProductId();
                }

                if (pid == null || pid.isEmpty()) {
                    continue;
                }

                // Only the id decides BLE here; the product id found above only decides whether
                // the condition counts at all.
                Boolean isBLE = Functions.isBleProduct(id, null);
                return isBLE ? Constant.TYPE_DEVICE_SCENE.BLE : Constant.TYPE_DEVICE_SCENE.WIFI;
            }
        }

        else {
            if (tasks == null || tasks.size() <= 0) {
                return Constant.TYPE_DEVICE_SCENE.NONE;
            }

            Boolean hasDevice = false;
            Boolean hasScene = false;

            List<SceneTask> sceneTasks = tasks;
            Iterator<SceneTask> iterator = sceneTasks.iterator();

            while (iterator.hasNext()) {
                SceneTask task = iterator.next();
                String entityId = task.getEntityId();
                if (entityId == null) continue;

                // Cloud scenes and non-BLE entities count as device (cloud) tasks. Local scenes
                // and BLE products count as local. Having both gives ALL, only cloud gives WIFI,
                // only local gives BLE, and neither gives NONE. For example, a cloud scene plus a
                // BLE device gives ALL.
                SceneBean scene = Functions.findScene(entityId);
                if (scene != null) {
                    if (!scene.isNewLocalScene()) {
                        hasDevice = true;
                    } else {
                     hasScene= true;
                    }
                } else if (Functions.isBleProduct(entityId, null)) {
                    hasScene = true;
                } else {
                    hasDevice = true;
                }
            }

            if (hasDevice) {
                 return hasScene ? Constant.TYPE_DEVICE_SCENE.ALL : Constant.TYPE_DEVICE_SCENE.WIFI;
            }
            else {
                return hasScene ? Constant.TYPE_DEVICE_SCENE.BLE  :  Constant.TYPE_DEVICE_SCENE.NONE;
            }
        }

        return Constant.TYPE_DEVICE_SCENE.NONE;
    }

    /**
     * Switching tabs updates the title and the condition controls only. The show-scene row keeps
     * the visibility set in onCreate, and match type is derived from actionTab only at save time.
     */
    public final void setActionTab(int index) {
        if (actionTab != index) {
            actionTab= index;
            tvActionName.setText((CharSequence) tabTitles.get(actionTab));

            imgAddCondition.setVisibility(actionTab == 2  ? View.GONE : View.VISIBLE);
            rcViewCondition.setVisibility(actionTab == 2  ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sends a tapped task to its editor. Delays open a minutes/seconds picker, scene tasks
     * (executor containing "rule") open an on/off or run/skip choice, and everything else goes to
     * editItem.
     */
    @Override
    public final void onTaskClick(int position) {
        SceneTask task = tasks.get(position);
        String entityId = task.getEntityId();

        // xử lý delay và kịch bản
        if (entityId.equals("delay")) {
            SceneTask curTask = tasks.get(position);
            Map<String, Object> map = curTask.getExecutorProperty();

            if (map != null) {
                Object obj1= map.get("minutes");
                Object obj2= map.get("seconds");
                int m = -1;
                int s = -1;

                // Delay values may be stored as Integer or String. Any other type leaves both at
                // -1, which the picker receives as is.
                if (obj1 instanceof Integer) {
                    m = (int) obj1;
                    s = (int) obj2;
                }
                else if (obj1 instanceof String) {
                    m = Integer.parseInt((String) obj1);
                    s = Integer.parseInt((String) obj2);
                }

                int oldM = m;
                int oldS = s;

                Functions.showTimePickerDialog(currentActivity, getLayoutInflater(), "Thực hiện sau (Phút, giây):", new int[] { m, s}, true, new Functions.Callback() {
                    @Override
                    public void onValues(int[] newValues) {
                        // The delay is rebuilt and put back at the same position only when minutes
                        // or seconds actually changed.
                        if (oldM != newValues[0] || oldS != newValues[1]) {
                            SceneTask d = SceneTask.createDelayTask(newValues[0], newValues[1]);
                            tasks.remove(position);
                            tasks.add(position, d);

                            hasChanges = true;
                            updateTasks(tasks);
                        }
                    }
                });
            }
        }

        // xử lý kịch bản remote
        else if (tasks != null  && tasks.get(position).getActionExecutor().contains("rule")) {
            SceneBean sceneTask = Functions.findScene(entityId);

            if (sceneTask != null) {
                String title = sceneTask.getName();
                SceneTask scene = ThingHomeSdk.getSceneManagerInstance().createSceneTask(sceneTask);

                String[] options = {"Bật", "Tắt"};
                int curindex = 0;
                String curExecutor = task.getActionExecutor();

                // ruleEnable and ruleDisable map to choices 0 and 1. A trigger task shows "run /
                // don't run" with "run" selected.
                if (curExecutor.equals("ruleEnable")) {
                    curindex = 0;
                } else if (curExecutor.equals("ruleDisable")) {
                    curindex = 1;
                } else {
                    options = new String[]{"Thực hiện", "Không thực hiện"};
                    curindex = 0;
                }


                int[] current = {curindex} ;
                int finalCurindex = curindex;
                Functions.showChoiceDialog(currentActivity, title, options, current, new Functions.Callback() {
                    @Override
                    public void onResult2(int index) {
                        if (index != finalCurindex) {
                            // For a trigger task, picking the other option ("don't run") removes
                            // the task completely.
                            if (curExecutor.equals("ruleTrigger")) {
                                tasks.remove(position);
                                Log.e("remove", "remove 3");
                                hasChanges = true;
                                updateTasks(tasks);
                            } else {

                                // The chosen index selects the new executor, and a fresh task for
                                // the same scene replaces the old one at its position.
                                String[] executors = {"ruleEnable", "ruleDisable"};
                                scene.setActionExecutor(executors[index]);

                                Log.e("remove", "remove 1");

                                tasks.remove(position);
                                tasks.add(position, scene);
                                hasChanges = true;
                                updateTasks(tasks);
                            }
                        }
                    }
                });
            } else {
                showToast("Kịch bản không tồn tại!");
            }
        } else {
            this.editItem(position, false, entityId);
        }
    }


    /**
     * Timer conditions reopen the calendar screen with request code 1, passing the time and loops
     * from the first expression entry. Conditions on unknown devices or smart locks are ignored.
     * Everything else goes to editItem.
     */
    @Override
    public final void onConditionClick(int position) {
        SceneCondition condition = conditions.get(position);
        String entityId = condition.getEntityId();

        // xử lý cho timer condition
        if (entityId.equals("timer")) {
            SceneCondition curCondition = conditions.get(position);

            // A timer condition without an expression has nothing to edit, so the tap is ignored.
            if (curCondition.getExpr() == null || curCondition.getExpr().size() <= 0) {
                return;
            }

            Map map = (Map) curCondition.getExpr().get(0);

            if (map  != null) {
                String time = (String) map.get("time");
                String loops = (String) map.get("loops");
                Intent intent = new Intent(this, SelectCalendarActivity.class);
                intent.putExtra("time", time);
                intent.putExtra("loops", loops);
                intent.putExtra("position", position);
                startActivityForResult(intent, 1);
            }
            return;
        }

        DeviceBean device = Functions.findDevice(entityId);

        if (device == null) return;

        // khóa thông minh không chỉnh sửa được
        if (Functions.getDeviceType(device.getProductId(), null) == Constant.DEVICE_HOMEGY.SMART_LOCK) {
            return;
        }

        this.editItem(position, true, entityId);

    }


    /**
     * Works out the data point, current value, comparison operator and choices for one row. It
     * then shows either a choice dialog (when options is set) or a slider. A changed result is
     * written back by applyDeviceValue at the same index. A currentIndex below 0 means the row
     * cannot be edited here.
     */
    public final void editItem(int index, boolean isCondition, String entityId) {
        SceneCondition condition = null;

        if (isCondition) {
            condition = conditions.get(index);
        }

        SceneTask task = null;

        if (!isCondition) {
            task = tasks.get(index);
        }

        Constant.DEVICE_HOMEGY type = Constant.DEVICE_HOMEGY.UNKNOW;

        String[] options = null;

        // giá trị gốc tương ứng với từng lựa chọn
        String[] states = null;

        Object value = null;

        int currentIndex = -1;

        String title = "Chọn trạng thái";

        String operation = "==";

        // A three-part expression keeps its operator in the middle, which replaces the default
        // "==".
        if (isCondition && CollectionUtils.isNotEmpty(condition.getExpr()) && condition.getExpr().size() == 3) {
            operation = (String) condition.getExpr().get(1);
        }

        String pid = "";

        String dp = null;

        boolean isUseRuleType = false;

        DeviceBean d = Functions.findDevice(entityId);

        boolean isGroup = false;

   if (d != null) {
       pid = d.getProductId();
       type = Functions.getDeviceType(d.getProductId(), d.devId);
   }
   else {
       // An entity that is not a device is treated as a group, and then isGroup makes task writes
       // use the group variants. One that is neither, such as a removed device, is not edited.
       try {
           GroupBean g = Functions.findGroupBean(entityId);
           if (g == null) return;

           pid = g.getProductId();

           type = Functions.getDeviceType(g.getProductId(), null);

           isGroup = true;
       } catch (NumberFormatException e) {
           System.out.println("NumberFormatException: " + e.getMessage());
       }
   }

   // For conditions the current value is taken from the expression and the data point from the
   // condition's sub-ids; the operator is re-read when the statement has three parts.
   if (condition != null) {
       List<Object> expr = condition.getExpr();

       if (expr != null && expr.size() > 0) {
           Object statement = n_2.C(expr, 1);

           if (statement != null && statement instanceof List) {
               List<Object> statements = (List) statement;
               if (statements.size() > 0) {
                   Object val = n_2.C(statements, 1);
                   dp = condition.getEntitySubIds();
                   value = val;

                   if (statements.size() == 3) {
                       operation = statements.get(1).toString();
                   }
               }

           }
       }
   }

        else {
            // For tasks the first key of the executor map is taken as the data point and its value
            // as the current value; multi-key tasks are edited through that first key only.
            if (task != null && task.getExecutorProperty() != null) {
                Object[] keys = task.getExecutorProperty().keySet().toArray();

                if (keys != null && keys.length >= 1) {
                    dp = (String)keys[0];
                    value = task.getExecutorProperty().get(dp);
                }
            }
        }

        // String values use the options/states pairs: options are the labels shown and states are
        // the raw values written back, matched by index. The states array is what applyDeviceValue
        // receives as its options parameter.
        if (value instanceof String) {
            currentIndex = 2;

            // Light mode data point: white lights offer scene and white, RGB lights also offer
            // colour. The value "colour" keeps index 2, "white" gives 1 and anything else gives 0.
            if ((type == Constant.DEVICE_HOMEGY.LIGHT_RGB || type == Constant.DEVICE_HOMEGY.LIGHT_WHITE) && dp.equals(Functions.buildColorString(21, pid))) {
                if (type == Constant.DEVICE_HOMEGY.LIGHT_WHITE) {
                    options = new String[] {"Kịch bản", "Trắng"};
                    states = new String[] {"scene", "white"};
                }
                else {
                    options = new String[] {"Kịch bản", "Trắng", "Màu"};
                    states = new String[] {"scene", "white", "colour"};
                }

                if (!value.equals("colour")) {
                 currentIndex = (value.equals("white")) ? 1 : 0;
                }

                title = "Chọn chế độ";
            }

            else
            if (type == Constant.DEVICE_HOMEGY.CURTAIN ||type == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN) {
                options = new String[] {"Mở", "Dừng", "Đóng"};
                currentIndex = value.equals(Functions.mapOnOffValue("on", d.productId)) ? 0 : (value.equals(Functions.mapOnOffValue("off", d.productId)) ? 2 : 1);
                states = new String[] {Functions.mapOnOffValue("on", d.productId), Functions.mapOnOffValue("stop", d.productId), Functions.mapOnOffValue("off", d.productId)};
            }
            else
            if (type == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN || type == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN) {
                options = new String[] {"Đóng","Mở"};
                // The current choice comes from the data point, not the value: dp "1" means open
                // (index 1) and any other dp means closed (index 0).
                currentIndex = dp.equals("1") ? 1 : 0;
                states = new String[] {"3", "1"};
            }
            else
            if (type == Constant.DEVICE_HOMEGY.SENSOR_DOOR) {
                options = new String[] {"Đóng","Mở"};
                currentIndex = value.equals("open") ? 1 : 0;
                states = new String[] {"closed", "open"};
            }
            else
            if (type == Constant.DEVICE_HOMEGY.ROLLING_DOOR || type == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50 || type == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR ) {
                // BLE doors with string values are not editable here. Non-BLE doors offer
                // closed/open on dp4, and otherwise a three-way command built from
                // mapOnOffCommand.
                if (Functions.isBleProduct(d.devId, d.productId)) {
                    currentIndex = -1;
                }
                else {
                    if (dp.equals("4")) {
                        options = new String[] {"Đóng","Mở"};
                        currentIndex = value.equals("open") ? 1 : 0;
                        states = new String[] {"closed", "open"};
                    } else {
                        options = new String[] {"Đóng","Mở", "Dừng"};
                        currentIndex = value.equals(Functions.mapOnOffCommand("on", d.productId)) ? 0 : (value.equals(Functions.mapOnOffCommand("off", d.productId)) ? 2 : 1);
                        states = new String[] {Functions.mapOnOffCommand("on", d.productId), Functions.mapOnOffCommand("stop", d.productId), Functions.mapOnOffCommand("off", d.productId)};
                    }
                }
            }
            else {
                // String values of any other device type are not editable.
                currentIndex = -1;
            }
        }

        else if (value != null) {
            // Integer values are used as the current index. Boolean values become 0 or 1 and
            // switch the write-back to boolean rules or values.
            if (value instanceof Integer) {
                currentIndex = (Integer) value;
            } else if (value instanceof Boolean) {
                currentIndex = ((Boolean) value) ? 1 : 0;
                isUseRuleType = true;
            }

            if (currentIndex >= 0) {
                if (type == Constant.DEVICE_HOMEGY.LIGHT_RGB || type == Constant.DEVICE_HOMEGY.LIGHT_WHITE) {
                    if (dp.equals(Functions.buildColorString(20, pid))) {
                        options = new String[] {"Tắt", "Bật"};
                    }
                    else if (dp.equals(Functions.buildColorString(22, pid))) {
                        // Brightness and colour temperature are shown as a percentage: raw 500
                        // with a scale of 1000 gives 50. With no options set, the slider dialog is
                        // used.
                        currentIndex = (int) (currentIndex / Functions.getBrightnessScale(pid) * 100.0f);
                        title = "Chọn độ sáng(%)";
                    }
                    else {
                        currentIndex = (int) (currentIndex / Functions.getBrightnessScale(pid) * 100.0f);
                        title = "Chọn nhiệt độ màu(%)";
                    }
                }
                else if (type == Constant.DEVICE_HOMEGY.SWITCH_3_DIM_LED) {
                    // dim led được chỉnh ở màn điều khiển riêng
                    Intent intent = new Intent(currentActivity, DimLedControlActivity.class);
                    intent.putExtra("deviceID", entityId);
                    intent.putExtra("typeScene", 0);
                    intent.putExtra("isEditScene", true);
                    currentActivity.startActivity(intent);
                    currentIndex = -1;
                }
                else if (type == Constant.DEVICE_HOMEGY.CURTAIN || type == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN) {
                    // Special-set curtains get no options and so fall through to the slider.
                    if (!Functions.isSpecialSetMember(pid)) {
                        options = new String[] {"Mở", "Dừng", "Đóng"};
                    }
                }
                else if (type == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR || type == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50 || type == Constant.DEVICE_HOMEGY.ROLLING_DOOR) {
                    // BLE doors choose their options by data point: "1" gets three commands and
                    // "101" gets two. Non-BLE doors use dp4 for open/close, and any other dp sets
                    // the index to dp − 1, so dp "3" selects index 2.
                    if (d != null && Functions.isBleProduct(d.devId, d.productId)) {
                        if (dp.equals("1")) {
                            options = new String[] {"Mở", "Dừng", "Đóng"};
                        } else if (dp.equals("101")) {
                            options = new String[] {"Mở", "Đóng"};
                        }
                    }
                    else {
                        if (dp.equals("4")) {
                            options = new String[] {"Mở", "Đóng"};
                        } else {
                            options = new String[] {"Mở", "Dừng", "Đóng"};
                            currentIndex = Integer.parseInt(dp) - 1;
                        }
                    }
                }
                else if (type == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN) {
                    options = new String[] {"Mở", "Dừng", "Đóng"};
                    // Switch curtains store the command in the data point number, so dp "2"
                    // selects index 1 (stop).
                    currentIndex = Integer.parseInt(dp) - 1;
                }
                else {
                    // Every other device offers off/on, or close/open for products that
                    // Functions.isInvertedCurtainId accepts.
                    options = !Functions.isInvertedCurtainId(pid) ? new String[] {"Tắt", "Bật"} : new String[] {"Đóng", "Mở"};
                }
            }
        }


        if (currentIndex < 0) {
            return;
        }

        int[] selectedValues = new int[] {currentIndex};

        // Copies into effectively final locals so the anonymous dialog callbacks can capture them.
        boolean finalIsUseRuleType = isUseRuleType;
        String finalDp = dp;
        String finalOperation = operation;
        String[] finalStates = states;
        Constant.DEVICE_HOMEGY finalType = type;
        String finalPid = pid;
        boolean finalIsGroup = isGroup;
        int finalCurrentIndex = currentIndex;

        if (options != null) {
            // The choice dialog writes back only when the selection differs from the starting
            // index.
            Functions.showChoiceDialog(currentActivity, title, options, selectedValues, new Functions.Callback() {
                @Override
                public void onResult2(int selected) {
                    Log.e("==== index ", " == == "+ selected + "dpid = " + finalDp);
                    if (selected != finalCurrentIndex) {
                        applyDeviceValue(AddScriptActivity.this, finalOperation, index, isCondition, finalIsUseRuleType, selected, entityId, finalStates, finalType, finalDp, finalPid, finalIsGroup, finalCurrentIndex);
                    }
                }
            });
        } else {
            // The slider's operator choices are less than, equal and greater than. An operation
            // not in this list, such as the default "==", gives position -1.
            List<String> arrayList = Arrays.asList("<", "=", ">");

            Functions.showSliderDialog(currentActivity, title, currentIndex, arrayList.indexOf(operation), isCondition, new Functions.Callback() {
                @Override
                public void onValues(int[] newValues) {
                    // A change in either the value or the operator triggers a write. Rolling
                    // curtains always write to data point "2", whatever dp was read.
                    if (newValues[0] != finalCurrentIndex || !finalOperation.equals(arrayList.get(newValues[1]))) {
                        if (finalType == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN) {
                            applyDeviceValue(AddScriptActivity.this, arrayList.get(newValues[1]), index, isCondition, finalIsUseRuleType, newValues[0], entityId, finalStates, finalType, "2", finalPid, finalIsGroup, finalCurrentIndex);
                        }
                        else
                        {
                            applyDeviceValue(AddScriptActivity.this, arrayList.get(newValues[1]), index, isCondition, finalIsUseRuleType, newValues[0], entityId, finalStates, finalType, finalDp, finalPid, finalIsGroup, finalCurrentIndex);
                        }
                    }
                }

                @Override
                public void onResult2(int selected) {
                    // This callback reports a value without an operator, so the operation read
                    // earlier is reused.
                    if (selected != finalCurrentIndex) {
                        if (finalType == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN) {
                            applyDeviceValue(AddScriptActivity.this, finalOperation, index, isCondition, finalIsUseRuleType, selected, entityId, finalStates, finalType, "2", finalPid, finalIsGroup, finalCurrentIndex);
                        }
                        else
                        {
                            applyDeviceValue(AddScriptActivity.this, finalOperation, index, isCondition, finalIsUseRuleType, selected, entityId, finalStates, finalType, finalDp, finalPid, finalIsGroup, finalCurrentIndex);
                        }
                    }
                }
            });
        }
        }


    /**
     * Replaces the condition or task at index with one built from the new value. Here, options
     * holds the raw states chosen in editItem, not the labels. Conditions need a known device;
     * tasks are built for devices and groups through ThingHomeSdk.
     */
    public static void applyDeviceValue(AddScriptActivity activity, String operation, int index, boolean isEditCondition, boolean isUseRuleType, int newValue, String entityId, String[] options, Constant.DEVICE_HOMEGY type, String dp, String pid, boolean isGroup, int curValue) {
        DeviceBean device = Functions.findDevice(entityId);

        if (isEditCondition) {
            SceneCondition newCondition = null;
            if (device != null) {
                Rule rule = null;
                if (options != null) {
                    if (type == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN || type == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN) {
                        // Switch curtains become a true check on dp1 for any non-zero choice and
                        // on dp3 for choice 0.
                        rule = BoolRule.newInstance(newValue != 0 ? "dp1" : "dp3", true);
                    }
                    else
                    if (Functions.isSpecialSetMember(pid) && (newValue == 0 || newValue == 2)){
                            // For special-set products, choices 0 and 2 become a 0 or 100 position
                            // compared on dp2.
                            int val = (newValue == 0) ? 0 : 100;
                            rule = ValueRule.newInstance("dp2", operation, val);
                    }
                    else {
                        // Other choice-based conditions compare the data point against the raw
                        // state string at the chosen index.
                        rule = EnumRule.newInstance("dp" + dp, String.valueOf(options[newValue]));
                    }
                }
                else {
                    // Slider or boolean values become a boolean rule (true only for 1) or a value
                    // rule on the number converted by scaleValue.
                    rule =  (isUseRuleType == true) ? BoolRule.newInstance("dp" + dp, newValue == 1) : ValueRule.newInstance("dp" + dp, operation, activity.scaleValue(newValue, type,dp,pid));
                }

                if (rule != null) {
                    newCondition = SceneCondition.createDevCondition(device, dp, rule);

                    if (newCondition != null) {
                        // The new condition takes the old one's place, so list order is kept.
                        activity.conditions.remove(index);
                        activity.conditions.add(index,newCondition);
                        activity.hasChanges = true;
                        activity.updateConditions(activity.conditions);
                    }
                }
            }

        } else {
            HashMap<String, Object> map = new HashMap();
            SceneTask task = null;

            if (options != null) {
                if (type == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN || type == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN) {
                    // Choice-based task values mirror the condition rules: switch curtains set key
                    // "1" or "3" to true, special-set 0/2 become 0/100 on key "2", and everything
                    // else writes the raw state.
                    map.put(newValue != 0 ? "1" : "3", true);
                }
                else if (Functions.isSpecialSetMember(pid) && (newValue == 0 || newValue == 2)) {
                    int val = (newValue == 0) ? 0 : 100;
                    map.put("2", val);
                }
                else {
                    map.put(dp, options[newValue]);
                }
            }

            else {
                if (isUseRuleType) {
                    // For product ids found in this literal on non-BLE devices, a boolean choice
                    // writes true on key newValue + 1; choice 0 gives key "1".
                    if ("yrsze7apv1yfryor, aehchaikr9lleeh1".contains(pid) && !Functions.isBleProduct(entityId, pid)) {
                        map.put(String.valueOf(newValue + 1), true);
                    }
                    else {
                        map.put(dp, newValue == 1);
                    }
                }
                else {
                    map.put(dp, activity.scaleValue(newValue, type,dp,pid));
                }
            }

            if (isGroup) {
                // Group ids are stored as numeric strings and parsed to long for
                // createDpGroupTask; a non-numeric id throws NumberFormatException.
                long grId = Long.parseLong(entityId.trim());
                task = ThingHomeSdk.getSceneManagerInstance().createDpGroupTask(grId, map);
            }
            else {
                task = ThingHomeSdk.getSceneManagerInstance().createDpTask(entityId, map);
            }

            // sửa task chứ không thêm task mới
            if (task != null) {
                // The old task is removed first, so index now points to where the replacement goes
                // and the entity count below no longer includes it.
                activity.tasks.remove(index);

                int doorCount=0;

                // Counts the remaining tasks for the entity id in the literal, stopping once it
                // reaches two.
                for (SceneTask p: activity.tasks) {
                    if ("eb1d42a8825f3e7f574awq".equals(p.getEntityId())) {
                        doorCount++;
                    }

                    if (doorCount >= 2) {
                        break;
                    }
                }

                SceneTask delayTask = SceneTask.createDelayTask(0, 1);
                SceneTask kickInError = new SceneTask();
                HashMap<String, Object> mapkick = new HashMap<>();
                mapkick.put("2", true);
                kickInError.setEntityId(entityId);
                kickInError.setDevOnline(true);
                kickInError.setActionExecutor(isGroup ? "deviceGroupDpIssue" :"dpIssue");
                kickInError.setExecutorProperty(mapkick);

                Log.e("check i", "===" + doorCount + "check current = " + curValue);
                Log.e("----", "newValue = " + newValue + "dpID = " + dp);

                // When no other task for that entity remains, a kick task, a 1-second delay and a
                // task setting key newValue + 1 to true are appended to the end. The task built
                // above is not inserted in this branch.
                if (doorCount == 0 && "eb1d42a8825f3e7f574awq".equals(entityId)) {
                    activity.tasks.add(kickInError);
                    activity.tasks.add(delayTask);

                    SceneTask curTask = new SceneTask();

                    HashMap<String, Object> resumeMap = new HashMap<>();
                    resumeMap.put(""+(newValue+1), true);

                    curTask.setEntityId(entityId);
                    curTask.setActionExecutor(isGroup ? "deviceGroupDpIssue" :"dpIssue");
                    curTask.setDevOnline(true);
                    curTask.setExecutorProperty(resumeMap);

                    activity.tasks.add(curTask);
                }
                else
                if (((doorCount == 1) && (newValue == 1) && dp.equals("1")) ||  ((doorCount == 1) && (newValue == 1) && dp.equals("3"))) {
                    activity.tasks.remove(kickInError);
                    activity.tasks.remove(delayTask);

                    activity.tasks.add(task);
                }
                else {
                    // In the usual case the rebuilt task goes back into its old position.
                    activity.tasks.add(index, task);
                }

                activity.hasChanges = true;
                activity.updateTasks(activity.tasks);
            }
        }
    }
}
