/*
 * Shows the home's scenes in a two-column grid split into two tabs, one for scenes with conditions
 * (automatic) and one for scenes without (manual), built from the shared DataManager scene list.
 * initData rebuilds both lists, then updateCounts sorts them and relabels the tab buttons, and the
 * adapter is handed whichever list the current tab shows. The rebuild reruns on resume, on a local
 * "updateListScene" broadcast, and through filterScenes when the search text changes. A tap runs a
 * manual scene, after a confirmation if it drives a gate or rolling door, or toggles an automatic
 * scene; a long press opens AddScriptActivity.
 */
package zallario.android.feature.setting.script;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amazonaws.util.StringUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import zallario.android.R;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.DialogClickHandler;
import zallario.android.common.Functions;
import zallario.android.common.utils.CollectionUtils;
import zallario.android.common.utils.TranslateUtils;
import zallario.android.database.DataManager;
import zallario.android.feature.setting.script.add.AddScriptActivity;
import zallario.android.feature.setting.script.add.TaskConditionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ManagerScriptActivity extends BaseActivity implements ManagerScriptAdapter.Callback, TaskConditionAdapter.Callback {

    public static final int requestCode =  0;

    @BindView(R.id.btnSceneManual)
    public Button btnSceneManual;
    @BindView(R.id.btnSceneAuto)
    public Button btnSceneAuto;


    @BindView(R.id.textView)
    public TextView tvHeader;
    /**
     * Both lists belong to the activity and are cleared and refilled in place, never replaced;
     * positions from adapter callbacks index into the list of the current tab.
     */
    public ArrayList<SceneBean> manualScenes = new ArrayList<>();
    public ArrayList<SceneBean> autoScenes = new ArrayList<>();

    @BindView(R.id.recyclerView)
    public RecyclerView mView;
    @BindView(R.id.imgAddDevices)
    public ImageView mAddScene;
    public ManagerScriptAdapter adapter;

    /**
     * True while the manual tab is shown; it decides which list the adapter gets and which scene
     * type the add button asks for.
     */
    public boolean manualSelected = true;


    @BindView(R.id.searchView)
    public SearchView searchView;

    public String searchQuery = "";
    /**
     * Debounce window for search input, used as the total time of the CountDownTimer created per
     * keystroke.
     */
    public int searchDelayMillis = 300;
    public CountDownTimer searchTimer;

    /**
     * Seeded from DataManager.pendingFlag in onCreate and set by onItemClick when a manual scene
     * acts on a gate-type device; while true, manual runs go through a confirmation dialog.
     */
    public boolean hasGateDevice = false;


    @OnClick({R.id.btnSceneManual})
    public void onClickButtonSceneManual(){
        switchTab(true);

    }

    @OnClick({R.id.btnSceneAuto})
    public void onClickButtonSceneAuto(){
        switchTab(false);

    }

    @OnClick({R.id.imgBack})
    public void onBack(){ super.goBack();}


    /**
     * A tap on the tab already shown returns early, so the adapter is not rebound. Otherwise it
     * swaps the adapter data first, then records the tab and restyles both buttons so the selected
     * one gets the border background and green text.
     */
    public void switchTab(boolean selectManual) {
        if (selectManual == manualSelected) {
            return;
        }

        if (!selectManual) {
            adapter.notifyDataSetChanged(autoScenes);
        } else {
            adapter.notifyDataSetChanged(manualScenes);
        }
        manualSelected = selectManual;
        if(manualSelected == true){
            btnSceneAuto.setBackgroundResource(R.color.transparent);
            btnSceneManual.setBackgroundResource(R.drawable.border);
            btnSceneAuto.setTextColor(getResources().getColor(R.color.white));
            btnSceneManual.setTextColor(getResources().getColor(R.color.google_green));
        }else{
            btnSceneManual.setBackgroundResource(R.color.transparent);
            btnSceneAuto.setBackgroundResource(R.drawable.border);
            btnSceneManual.setTextColor(getResources().getColor(R.color.white));
            btnSceneAuto.setTextColor(getResources().getColor(R.color.google_green));
        }
    }
    /**
     * Copied from DataManager.loaded in onCreate; when false the tab labels count only
     * sticky-on-top scenes, matching initData, which keeps only those before loading finishes.
     */
    public boolean canEdit = false;
    /**
     * Sorts both lists by name in place, which also fixes the order the adapter shows, then writes
     * a count into each tab label. Example: three manual scenes with one pinned show 3 when
     * canEdit is true and 1 when it is false.
     */
    public void updateCounts() {
        Collections.sort(manualScenes, Comparator.comparing(SceneBean::getName));
        Collections.sort(autoScenes, Comparator.comparing(SceneBean::getName));
        ArrayList<SceneBean> manualStickyOnTop = new ArrayList<>();
        for(SceneBean sceneBean :manualScenes){
            if(sceneBean.isStickyOnTop()){
                manualStickyOnTop.add(sceneBean);
            }
        }
        ArrayList<SceneBean> autoStickyOnTop = new ArrayList<>();
        for(SceneBean sceneBean :autoScenes){
            if(sceneBean.isStickyOnTop()){
                autoStickyOnTop.add(sceneBean);
            }
        }
        if(canEdit){
            btnSceneManual.setText(String.format("Th\u1ee7 c\u00f4ng(%d)", manualScenes.size()));
            btnSceneAuto.setText(String.format("T\u1ef1 \u0111\u1ed9ng(%d)", autoScenes.size()));
        }
        else {
            btnSceneManual.setText(String.format("Th\u1ee7 c\u00f4ng(%d)", manualStickyOnTop.size()));
            btnSceneAuto.setText(String.format("T\u1ef1 \u0111\u1ed9ng(%d)", autoStickyOnTop.size()));
        }


    }

    @Override
    public void onConditionClick(int position) {

    }

    @Override
    public void onTaskClick(int position) {

    }

    @Override
    public void onItemLongClick(int position, boolean isCondition) {
        // Long presses do nothing until DataManager has loaded.
        if(!DataManager.getInstance().loaded) {
            return;
        }
        // isCondition selects the automatic list, otherwise the manual list, using the same
        // position the adapter reported.
        SceneBean scene =  isCondition ? autoScenes.get(position) : manualScenes.get(position);
        if (scene == null) {
            return;
        }
        // Local linkage scenes are handled as a normal tap; other scenes open AddScriptActivity
        // with type 1 and the scene id.
        if(scene.isLocalLinkage()) {
            onItemClick(position, isCondition);
        }else {
            Intent intent = new Intent(currentActivity, AddScriptActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("sceneInfoId", scene.getId());
            currentActivity.startActivity(intent);
        }

    }

    @Override
    public void onItemClick(int position, boolean isCondition) {
        // Manual scenes: scan the actions for a device of a rolling door or automatic gate type,
        // stopping at the first match; actions whose device Functions.findDevice cannot find are
        // skipped.
        if (!isCondition) {
            SceneBean sceneManualBeans = manualScenes.get(position);
            // Iterated without a null check; initData and filterScenes only list scenes that have
            // actions.
            final java.util.List<com.calverex.smart.home.sdk.bean.scene.SceneTask> tasks = sceneManualBeans.getActions();
            hasGateDevice = false;

            for (com.calverex.smart.home.sdk.bean.scene.SceneTask task : tasks) {
                String entityId = task.getEntityId();
                DeviceBean device = Functions.findDevice(entityId);
                if (device == null) continue;

                String productId = device.productId;
                Constant.DEVICE_HOMEGY entityType = Functions.getDeviceType(productId, entityId);
                if (entityType == Constant.DEVICE_HOMEGY.ROLLING_DOOR || entityType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR || Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50 == entityType) {
                    hasGateDevice = true;
                    break;
                }
            }
            // A gate-type device needs confirmation: one dialog button runs the scene through
            // runScene, the other goes to DialogClickHandler.
            if (hasGateDevice) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Th\u00f4ng b\u00e1o");
                builder.setMessage("K\u1ecbch b\u1ea3n ch\u1ee9a thi\u1ebft b\u1ecb \u0111i\u1ec1u khi\u1ec3n c\u1eeda cu\u1ed1n/c\u1ed5ng t\u1ef1 \u0111\u1ed9ng");
                builder.setPositiveButton("Ti\u1ebfp t\u1ee5c", (dialogInterface, which) -> runScene(sceneManualBeans));
                builder.setNegativeButton("H\u1ee7y", new DialogClickHandler(this, 1));
                builder.create().show();

            } else {
                runScene(sceneManualBeans);
            }
            return;
        }
        // Automatic scenes: a custom dialog asks whether to switch the scene's enabled state, and
        // its confirm button carries the same verb as the question.
        SceneBean sceneAutoBeans = autoScenes.get(position);
        if (sceneAutoBeans != null) {
            String sceneId = sceneAutoBeans.getId();
            MaterialDialog.Builder builder = new MaterialDialog.Builder(currentActivity);
            View customView = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_manager_scene_auto, null);
            builder.customView(customView, false);
            builder.autoDismiss(true);
            builder.canceledOnTouchOutside(true);
            MaterialDialog dialog = builder.build();
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            String text = sceneAutoBeans.isEnabled() ? "T\u1eaft" : "B\u1eadt";
            tvTitle.setText("B\u1ea1n c\u00f3 mu\u1ed1n " + text  + " k\u1ecbch b\u1ea3n " + sceneAutoBeans.getName() );
            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
            Button btnEnable = (Button) dialog.findViewById(R.id.btnEnable);
            btnEnable.setText(text);
            btnCancel.setOnClickListener(view -> dialog.dismiss());
            btnEnable.setOnClickListener(new com.calverex.smart.family.widget.ViewClickAction(this, sceneAutoBeans, sceneId, position, dialog));

            // Clears the window background so only the inflated layout is drawn.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }

            dialog.show();
        }

    }
    /**
     * The enable button of an auto scene's dialog (ViewClickAction kind 2): switches the scene at
     * position of autoScenes on or off and closes the dialog.
     */
    public static void onSceneDialogClick(ManagerScriptActivity activity, SceneBean sceneAutoBeans, String sceneId, int position, MaterialDialog dialog) {

        // New local scenes flip their flag at once and are pushed through
        // DataManager.controlScene. Cloud scenes go through the scene SDK and only change
        // the local flag and redraw the row in onSuccess, so a failed call leaves the list
        // as it was.
        if(sceneAutoBeans.isNewLocalScene()) {
            sceneAutoBeans.setEnabled(!sceneAutoBeans.isEnabled());
            DataManager.getInstance().controlScene(sceneAutoBeans,sceneAutoBeans.isEnabled());
            Log.e("local scene","......");
        }
        else if (sceneAutoBeans.isEnabled()) {
            ThingHomeSdk.newSceneInstance(sceneId).disableScene((sceneId), new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    activity.showToast("C\u00f3 l\u1ed7i x\u1ea3y ra, vui l\u00f2ng th\u1eed l\u1ea1i");
                    Log.e("onError", s1);
                }

                @Override
                public void onSuccess() {
                    activity.showToast("T\u1eaft th\u00e0nh c\u00f4ng");
                    // Looks the scene up again, since the list may have been rebuilt before the
                    // SDK answers.
                    sceneAutoBeans.setEnabled(false);
                    int index = activity.autoScenes.indexOf(sceneAutoBeans);
                    if (index >= 0 && !activity.manualSelected) {
                        activity.adapter.notifyItemChanged(index);
                    }
                }
            });
        } else {
            ThingHomeSdk.newSceneInstance(sceneId).enableScene((sceneId), new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    activity.showToast("C\u00f3 l\u1ed7i x\u1ea3y ra, vui l\u00f2ng th\u1eed l\u1ea1i");
                    Log.e("onError", s1);
                }

                @Override
                public void onSuccess() {
                    activity.showToast("B\u1eadt th\u00e0nh c\u00f4ng");
                    sceneAutoBeans.setEnabled(true);
                    int index = activity.autoScenes.indexOf(sceneAutoBeans);
                    if (index >= 0 && !activity.manualSelected) {
                        activity.adapter.notifyItemChanged(index);
                    }
                }
            });
        }
        // Closes the dialog without waiting for the SDK result; the outcome is reported
        // only by toast.
        dialog.dismiss();
    }

    /**
     * Static, so the search listener and its timer can call it with the activity. When
     * StringUtils.b accepts the query it falls back to initData; otherwise it rebuilds both lists
     * from DataManager.scenes, keeping shared scenes with actions whose TranslateUtils.toSlug name
     * contains the slug of the query. Unlike initData it applies neither the deviceId filter nor
     * the sticky-on-top rule.
     */
    public static void filterScenes(ManagerScriptActivity manageScene) {
        if (StringUtils.isBlank(manageScene.searchQuery)) {
            manageScene.initData();
        } else {
            manageScene.manualScenes.clear();
            manageScene.autoScenes.clear();
            String enCase = TranslateUtils.toSlug(manageScene.searchQuery);
            for(int i = 0; i < DataManager.getInstance().scenes.size(); i++){
                SceneBean item = DataManager.getInstance().scenes.get(i);
                // When a "share_scene" entry exists, a scene is kept only if its id is a substring
                // of that string; with no entry, every scene passes this check.
                String userShareScene =  DataManager.getInstance().shareInfo.get("share_scene");
                if(userShareScene != null) {
                    if (!userShareScene.contains(item.getId())){
                        continue;
                    }
                }
                String viCase = TranslateUtils.toSlug(item.getName());
                if( item.getActions() == null || item.getActions().size() == 0
                        || !viCase.contains(enCase)){
                    continue;
                }
                // Any condition makes a scene automatic, otherwise it is manual, the same rule
                // initData uses.
                if(item.getConditions() != null && item.getConditions().size() > 0) {
                    manageScene.autoScenes.add(item);
                }else {
                    manageScene.manualScenes.add(item);
                }
            }
            manageScene.updateCounts();

            // Only the visible tab's label is rewritten after updateCounts, so it shows the full
            // filtered count even when canEdit is false.
            if (manageScene.manualSelected) {
                manageScene.btnSceneManual.setText(String.format("Th\u1ee7 c\u00f4ng(%d)", manageScene.manualScenes.size()));
                manageScene.adapter.notifyDataSetChanged(manageScene.manualScenes);
            } else {
                manageScene.btnSceneAuto.setText(String.format("T\u1ef1 \u0111\u1ed9ng(%d)", manageScene.autoScenes.size()));
                manageScene.adapter.notifyDataSetChanged(manageScene.autoScenes);
            }
        }
    }


    /**
     * Rebuilds both lists from DataManager.scenes, skipping scenes outside the share list and
     * scenes with no actions. With a "deviceId" extra, a scene is kept only if an action matches
     * SwitchPredicate built with that id and 0, or failing that, a condition matches it built with
     * 1; without the extra every scene passes.
     */
    public void initData() {
        if (manualScenes != null) {
            manualScenes.clear();
        }
        if (autoScenes != null) {
            autoScenes.clear();
        }
        for(int i = 0; i < DataManager.getInstance().scenes.size(); i++){
            SceneBean item = DataManager.getInstance().scenes.get(i);
            String userShareScene =  DataManager.getInstance().shareInfo.get("share_scene");
            if(userShareScene != null) {
                if (!userShareScene.contains(item.getId())){
                    continue;
                }
            }
            if(!CollectionUtils.isNotEmpty(item.getActions())){
                continue;
            }

            // Read once per scene, but the value is fixed for this activity's intent.
            String keyDeviceSearch = getIntent().getStringExtra("deviceId");
            boolean isCondition = false;

            if(!StringUtils.isBlank(keyDeviceSearch)) {
                isCondition = item.getActions().stream().anyMatch(new SwitchPredicate(keyDeviceSearch,0));

                if (!isCondition && CollectionUtils.isNotEmpty(item.getConditions())) {
                    isCondition = item.getConditions().stream().anyMatch(new SwitchPredicate(keyDeviceSearch,1));
                }
            }else{
                isCondition = true;
            }
            if(isCondition) {
                // Before DataManager has loaded, only sticky-on-top scenes remain: each scene is
                // added and then removed again unless pinned.
                if(CollectionUtils.isNotEmpty(item.getConditions())) {
                    autoScenes.add(item);
                    //check sticky on top
                    if( !DataManager.getInstance().loaded && !item.isStickyOnTop()){
                        autoScenes.remove(item);
                    }
                }else {
                    manualScenes.add(item);
                    if( !DataManager.getInstance().loaded && !item.isStickyOnTop()){
                        manualScenes.remove(item);
                    }
                }
            }
        }
        updateCounts();
        // Rebinds the adapter to the current tab's list after the in-place rebuild.
        if (!manualSelected) {
            adapter.notifyDataSetChanged(autoScenes);
        } else {
            // Cap nhat lai data cho adapter trong active manual
            adapter.notifyDataSetChanged(manualScenes);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_scene);
        // The add button's visibility and canEdit both come from DataManager.loaded, read once at
        // creation.
        mAddScene.setVisibility(DataManager.getInstance().loaded  ? View.VISIBLE : View.GONE);
        canEdit = DataManager.getInstance().loaded;
        mAddScene.setOnClickListener(view -> {
            Intent intent = new Intent(currentActivity, AddScriptActivity.class);
            // Requests a new scene of the current tab's kind: 3 when the automatic tab is shown, 2
            // for manual.
            intent.putExtra("type", !manualSelected ? 3 : 2);
            currentActivity.startActivity(intent);

        });
        searchView.setIconifiedByDefault(false);

        // Method b filters at once with the given text. Method a debounces: each call cancels any
        // pending timer and starts a new one, so only the last text entered within
        // searchDelayMillis is filtered.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                searchQuery = newText;
                ManagerScriptActivity.filterScenes(ManagerScriptActivity.this);
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String s) {
                if (searchTimer != null) {
                    searchTimer.cancel();
                }

                // The 500 ms tick interval is longer than the 300 ms total, so onFinish is reached
                // without any tick.
                searchTimer = new CountDownTimer((long)searchDelayMillis, 500) { // delay in milliseconds
                    public void onTick(long millisUntilFinished) {
                        Log.e("TIME", "seconds remaining: " + millisUntilFinished / 1000);
                    }

                    public void onFinish() {
                        Log.e("FINISHED", "DONE");
                        // Uses the text captured when this timer started, not whatever the field
                        // holds at that moment.
                        searchQuery = s;
                        ManagerScriptActivity.filterScenes(ManagerScriptActivity.this);
                    }
                };

                searchTimer.start();
                return false;
            }
        });
        hasGateDevice = DataManager.getInstance().pendingFlag;
        int tab = getIntent().getIntExtra("type",0);

        // The adapter starts on the manual list, which matches manualSelected starting as true; it
        // must exist before initData, which calls notifyDataSetChanged on it.
        adapter = new ManagerScriptAdapter(currentActivity, manualScenes, this);
        // Two-column grid; the GridLayoutManager is held as a LinearLayoutManager only to set its
        // orientation.
        LinearLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(),2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mView.setLayoutManager(layoutManager);
        mView.setAdapter(adapter);
        initData();
        tvHeader.setText(String.format("K\u1ecbch b\u1ea3n"));
        // Any local broadcast with action "updateListScene" reloads both lists; the receiver is
        // removed again in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.updateReceiver, new IntentFilter("updateListScene"));



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.updateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.updateReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return, for example after AddScriptActivity, but only once DataManager is
        // initialized.
        if(DataManager.getInstance().initialized) {
            initData();
        }
    }

    /**
     * Created as a field initializer so it already exists when onCreate registers it.
     */
    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            initData();
        }
    };

}
