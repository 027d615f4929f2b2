/*
 * A base for the app's screens. It binds Butter Knife views each time a content view is set. It
 * keeps one blocking loading dialog, and it clears focus and hides the keyboard when a tap ends
 * outside the focused text field. It logs in to the home SDK through EmailLoginCallback, opens
 * HomeActivity after loading the home list from AWS user attributes, and runs scenes. State is
 * shared with the rest of the app through the DataManager singleton and the static
 * DataManager.homeType, which enterHome sets and the scene methods read to choose between SDK
 * execution and direct dp publishing.
 */
package zallario.android.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import zallario.android.R;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.common.Common;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.common.utils.Utils;
import zallario.android.database.DataManager;
import zallario.android.feature.home.HomeActivity;
import zallario.android.feature.setting.script.add.TaskConditionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set to 0 in the static block at the end of the class. It serves as the index into the
     * single-element arrays in runScene and as the SharedPreferences mode, where 0 is
     * Context.MODE_PRIVATE.
     */
    public static final int ZERO;
    /**
     * Holds at most one dialog, because showLoading dismisses the previous one before it builds a
     * new one.
     */
    public MaterialDialog loadingDialog;
    /**
     * Assigned in onCreate and used as the Context for intents, toasts and dialogs, so it is null
     * until onCreate has run.
     */
    public BaseActivity currentActivity;
    /**
     * Replaced by every setContentView overload and released in onDestroy.
     */
    public Unbinder unbinder;
    /**
     * When it is non-null, onBackPressed copies it into DataManager.lastCode before the screen
     * finishes.
     */
    public String pendingName;
    /**
     * Posted to the UI thread when fetching user attributes fails in enterHome. If the user
     * answers the server-lost dialog with -1, the screen navigates back. A screen that is already
     * finishing only logs.
     */
    public Runnable connectionCheck = new Runnable() {
        @Override
        public final void run() {
            // Skips the dialog on a finishing activity, because showing it there would target a
            // window that is going away.
            if (!BaseActivity.this.isFinishing()) {
                Functions.showServerLostDialog(BaseActivity.this.currentActivity, new Functions.Callback() {
                    @Override
                    public final void onResult2(int result) {
                        if (result == -1) {
                            BaseActivity.this.goBack();
                        }
                        Log.e("Kiểm tra kết nối mạng", "");
                    }
                });
            } else {
                Log.e("check lifecycle", "isFinishing");
            }
        }
    };

    @Override
    public final void attachBaseContext(Context newBase) {
        // Calls super first so the base context exists before MultiDex installs its secondary dex
        // files into it.
        super.attachBaseContext(newBase);
        MultiDex.install(this);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches on a finishing activity are swallowed without dispatch.
        if (isFinishing()) {
            return false;
        }
        // Focus is read before dispatch. If nothing had focus, no text field can need to lose it.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        if (view == null) {
            return ret;
        }
        try {
            if (view instanceof EditText) {
                // Focus is read again after dispatch, because the touch itself may have moved
                // focus elsewhere.
                View w = getCurrentFocus();
                if (w == null) {
                    return ret;
                }
                int[] scrcoords = new int[2];
                w.getLocationOnScreen(scrcoords);
                // Converts the raw screen point into the coordinate space of the view's left, top,
                // right and bottom. For example, with the view at screen x 100, left 20 and rawX
                // 150, x is 150 + 20 - 100 = 70, which is inside when 20 <= 70 < right.
                float x = ev.getRawX() + ((float) w.getLeft()) - ((float) scrcoords[0]);
                float y = ev.getRawY() + ((float) w.getTop()) - ((float) scrcoords[1]);
                // Action 1 is MotionEvent.ACTION_UP, so the check runs once per completed tap.
                if (ev.getAction() == 1) {
                    // Only taps that land outside the focused field drop its focus.
                    if (x < ((float) w.getLeft()) || x >= ((float) w.getRight()) || y < ((float) w.getTop()) || y > ((float) w.getBottom())) {
                        ((EditText) w).setFocusable(false);
                        ((EditText) w).setFocusableInTouchMode(true);
                        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");//hide keyboard
                        // Each link is checked because the window or its focus can be gone by the
                        // time the event finishes. The try block also logs any other exception, so
                        // the dispatched result is still returned.
                        if (!(getWindow() == null || getWindow().getCurrentFocus() == null || getWindow().getCurrentFocus().getWindowToken() == null)) {
                            inputMethodManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public final void hideLoading() {
        try {
            // If no dialog has been shown yet, the null dereference is caught and logged, so this
            // can be called before showLoading.
            this.loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The back stack is handled first, then the pending name is recorded, then the activity
        // finishes explicitly.
        super.onBackPressed();
        if (this.pendingName != null) {
            DataManager.getInstance().lastCode = this.pendingName;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.currentActivity = this;
    }

    @Override
    public void onDestroy() {
        // Unbinds views and closes a loading dialog that is still visible, so nothing refers to
        // the destroyed window.
        super.onDestroy();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    public final void enterHome() {
        // Resets to NORMAL on each entry, so a previous demo session does not carry over.
        DataManager.homeType = Constant.TYPE_HOME.NORMAL;
        // This fixed cached home id switches to the DEMO home type and opens HomeActivity
        // directly, without fetching user attributes.
        if (Common.cachedHomeId == 48155909) {
            DataManager.homeType = Constant.TYPE_HOME.DEMO;
            startActivity(new Intent(this.currentActivity, HomeActivity.class));
            return;
        }
        // Asynchronous. HomeActivity is only opened after the callback has parsed the home list.
        AWSMobileClient.getInstance().getUserAttributes(new Callback<Map<String, String>>() {
            @Override
            public final void onError(Exception e) {
                BaseActivity.this.runOnUiThread(BaseActivity.this.connectionCheck);
            }

            @Override
            public final void onResult(Map<String, String> attributes) {
                // The attribute holds JSON text. DataManager turns it into a map and then into
                // homes before HomeActivity starts.
                String listHomes = attributes.get("custom:listHomes");
                // With no homes the user only gets a toast. HomeActivity is not opened and
                // hideLoading is not called on this path.
                if (listHomes == null || listHomes.isEmpty()) {
                    BaseActivity.this.showToast("Vui lòng hoàn thành cài đặt nhà trước!");
                    return;
                }
                DataManager.getInstance().parseHomes(DataManager.getInstance().parseJsonToMap(listHomes));
                BaseActivity.this.startActivity(new Intent(BaseActivity.this.currentActivity, HomeActivity.class));
                BaseActivity.this.hideLoading();
            }
        });
    }

    public final void login(String username, String password, Functions.Callback cb) {

        // An invalid email reports -1 to the caller and also shows an error dialog.
        if(!Utils.isValidEmail(username)){
            cb.onResult2(-1);
            showErrorDialog("Tên đăng nhập không hợp lệ.");
        }else {
            // Once a login has succeeded, EmailLoginCallback stores isChangeServer. If the SDK
            // session then belongs to the same email, 0 is reported at once with no new login.
            if (getSharedPreferences("preferences", BaseActivity.ZERO).getBoolean("isChangeServer", false) && ThingHomeSdk.getUserInstance().isLogin()) {

                if(ThingHomeSdk.getUserInstance().getUser().getEmail().equals(username)){
                    cb.onResult2(0);
                    return;
                }

            }
            // The cloud account password is derived from the username
            String hash = DataManager.getInstance().hmacSha256(username, "YOUR_HMAC_KEY");
            // Only the first 15 characters of the hash are sent as the password. A hash of 15
            // characters or fewer leaves this branch empty, so no login starts and cb is not
            // called.
            if (hash.length() <= 15) {
            } else if (ThingHomeSdk.getUserInstance().isLogin()) {
                // An existing session is logged out first. The login call is the same whether
                // logout succeeds or fails.
                ThingHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                    @Override
                    public void onSuccess() {
                        ThingHomeSdk.getUserInstance().loginWithEmail("84", username, hash.substring(0, 15), new EmailLoginCallback(BaseActivity.this, cb, username, password));
                    }

                    @Override
                    public void onError(String s, String s1) {
                        ThingHomeSdk.getUserInstance().loginWithEmail("84", username, hash.substring(0, 15), new EmailLoginCallback(BaseActivity.this, cb, username, password));
                    }
                });

            } else {
                ThingHomeSdk.getUserInstance().loginWithEmail("84", username, hash.substring(0, 15), new EmailLoginCallback(BaseActivity.this, cb, username, password));
            }
        }
    }

    @Override
    public final void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow inflation, because Butter Knife looks up views in the layout that
        // was just set.
        this.unbinder = ButterKnife.bind(this);
    }

    public final void showLoading() {
        // Dismisses any earlier dialog so that only one loading dialog exists at a time.
        hideLoading();
        try {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.content(R.string.loading);
            // indeterminate progress, not cancelable
            builder.progress(true, 0);
            // With auto-dismiss and every kind of cancel turned off, only hideLoading or onDestroy
            // can close the dialog.
            builder.autoDismiss(false);
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            this.loadingDialog = builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goBack() {
        onBackPressed();
        // The slide animation is applied after onBackPressed has finished the activity, so it
        // replaces the exit transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public final void clearData() {
        // Resets the shared DataManager state so that a new login or home starts from empty lists
        // and loaded set to false.
        DataManager.getInstance().homeId = 0;
        DataManager.getInstance().walls.clear();
        DataManager.getInstance().rooms.clear();
        DataManager.getInstance().devices.clear();
        DataManager.getInstance().groups.clear();
        DataManager.getInstance().cameras.clear();
        DataManager.getInstance().users.clear();
        DataManager.getInstance().homeList.clear();
        DataManager.getInstance().allScenes.clear();
        DataManager.getInstance().scenes.clear();
        DataManager.getInstance().loaded = false;
        DataManager.getInstance().gateways.clear();
        DataManager.getInstance().notificationCache.clear();
        DataManager.getInstance().notificationSettings.clear();
        // release everything still waiting on the load latch
        while (DataManager.getInstance().loadLatch != null && DataManager.getInstance().loadLatch.getCount() > 0) {
            DataManager.getInstance().loadLatch.countDown();
        }

        DataManager.getInstance().notificationSettings.clear();
        DataManager.getInstance().notificationCache.clear();
    }

    public final void showErrorDialog(String message) {
        try {
            // Errors while building or showing the dialog, for example on a finishing activity,
            // are caught and logged.
            new MaterialDialog.Builder(this).title(R.string.notice).content(message).positiveText(R.string.close).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openActivity(Class object) {
        // Uses the same push-left transition as goBack.
        startActivity(new Intent(this.currentActivity, object));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public final void runScene(SceneBean task) {
        // Any home type other than NORMAL publishes device values directly and shows no dialog.
        if (DataManager.homeType != Constant.TYPE_HOME.NORMAL) {
            for (SceneTask sceneTask : task.getActions()) {
                String entityId = sceneTask.getEntityId();
                String actionExecutor = sceneTask.getActionExecutor();
                if (actionExecutor != null && actionExecutor.toLowerCase().contains("dpissue")) {
                    Map<String, Object> executorProperty = sceneTask.getExecutorProperty();
                    // Only the first key of each action's executor property is sent. For example,
                    // {"1": true} on entity D publishes {"1": true} to D. Actions whose executor
                    // does not contain "dpissue" are skipped.
                    if (executorProperty != null && executorProperty.keySet().toArray() != null && executorProperty.keySet().toArray().length > 0 && executorProperty.keySet().toArray()[0] instanceof String) {
                        String key = (String) executorProperty.keySet().toArray()[0];
                        Object value = executorProperty.get(key);
                        HashMap<String, Object> temp = new HashMap<>();
                        if (value instanceof Boolean) {
                            temp.put(key, (Boolean) value);
                        } else {
                            temp.put(key, value);
                        }
                        Functions.publishDps(this, -1, entityId, temp, false, null);
                    }
                }
            }
            return;
        }
        // In a NORMAL home a transparent dialog lists the scene's dpIssue actions and shows their
        // result after a short countdown.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.currentActivity);
        View dialogView = LayoutInflater.from(this.currentActivity).inflate(R.layout.custom_scene_dialog, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView textView = dialogView.findViewById(R.id.tvSceneName);
        textView.setText(task.getName());
        RecyclerView rvTasks = dialogView.findViewById(R.id.rvSceneTasks);
        rvTasks.setLayoutManager(new LinearLayoutManager(this));
        HashSet productIds = Functions.specialProductIds;
        ArrayList<SceneTask> scenetasks = new ArrayList<>();
        List<SceneTask> list = task.getActions();
        if(list.size()>0){
            for(SceneTask sceneTask : list){
                // Only actions whose executor contains "dpissue" are listed, compared
                // case-insensitively.
                if(sceneTask.getActionExecutor().toLowerCase().contains("dpissue")){
                    scenetasks.add(sceneTask);
                }
            }
        }
        final TaskConditionAdapter adapter = new TaskConditionAdapter(this, scenetasks, null, null, ZERO);
        rvTasks.setAdapter(adapter);
        textView = dialogView.findViewById(R.id.btCancel);
        // Single-element arrays let the timer, the countdown and the result be changed from inside
        // the anonymous callbacks below.
        final Timer[] timer = new Timer[]{null};
        final int[] autoDissmiss = new int[]{5};
        // Starts at 1, so if no result has arrived by the end of the countdown, the adapter shows
        // mode 1.
        final int[] sceneResult = new int[]{1};
        timer[0] = new Timer();
        // count down every 500 ms, then switch the adapter's display mode
        timer[0].schedule(new TimerTask() {
            @Override
            public final void run() {
                BaseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Runs on the UI thread because it changes the adapter and calls
                        // notifyDataSetChanged.
                        autoDissmiss[ZERO] = autoDissmiss[ZERO] - 1;
                        // Cancels only once the count is at or below zero and the timer still
                        // exists. Setting it to null stops later ticks from cancelling again.
                        if (!(timer[ZERO] == null || autoDissmiss[ZERO] > ZERO)) {
                            timer[ZERO].cancel();
                            timer[ZERO] = null;
                        }
                        // Until the countdown ends, each tick forces mode 0, which hides any
                        // result that arrived early.
                        adapter.visibilityMode = autoDissmiss[ZERO] == 0 ? sceneResult[ZERO] : 0;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }, 0, 500);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Stops the countdown so that no tick touches the adapter after the dialog closes.
                if (timer.length > ZERO && timer[ZERO] != null) {
                    timer[ZERO].cancel();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        // The scene starts after the dialog is shown. Its result is stored and applied to the
        // adapter, but it only becomes visible on a tick that calls notifyDataSetChanged.
        executeScene2(task, new Functions.Callback() {
            @Override
            public final void onResult2(int value) {
                sceneResult[ZERO] = value;
                adapter.visibilityMode = value;
            }
        });
    }

    public final void executeScene2(SceneBean sceneBean, final Functions.Callback cb) {
        // A null scene is ignored, and cb is not called.
        if (sceneBean != null) {
            if (DataManager.homeType == Constant.TYPE_HOME.NORMAL) {
                // A local scene runs through DataManager and reports 1 at once. Its actions are
                // then also published to each known device that is not BLE.
                if (sceneBean.isNewLocalScene()) {
                    DataManager.getInstance().controlScene(sceneBean, Boolean.valueOf(true));
                    cb.onResult2(1);
                    for (SceneTask task : sceneBean.getActions()){
                        String devid =  task.getEntityId();
                        DeviceBean deviceBean =  Functions.findDevice(devid);
                        if (deviceBean != null && !Functions.isBleProduct(deviceBean.devId, deviceBean.productId)){
                            // Sends the action's whole executor property, unlike the other paths,
                            // which send only its first key.
                            Functions.publishDps(null, -1, devid, task.getExecutorProperty(), false, null);
                        }
                    }
                } else {
                    // A cloud scene runs through the SDK. cb receives 1 on success and -1 on
                    // error, and either call is skipped when cb is null.
                    ThingHomeSdk.newSceneInstance(sceneBean.getId()).executeScene(new IResultCallback() {
                        @Override
                        public final void onSuccess() {
                            if (cb != null) {
                                cb.onResult2(1);
                            }
                        }

                        @Override
                        public final void onError(String code, String error) {
                            if (cb != null) {
                                cb.onResult2(-1);
                            }
                            Log.e("onError", error);
                        }
                    });
                }
            } else {
                // Homes other than NORMAL publish the first key of each dpIssue action, as
                // runScene does, and never call cb.
                for (SceneTask sceneTask : sceneBean.getActions()) {
                    String entityId = sceneTask.getEntityId();
                    String actionExecutor = sceneTask.getActionExecutor();
                    if (actionExecutor != null && actionExecutor.toLowerCase().contains("dpissue")) {
                        Map<String, Object> executorProperty = sceneTask.getExecutorProperty();
                        if (executorProperty != null && executorProperty.keySet().toArray() != null && executorProperty.keySet().toArray().length > 0 && executorProperty.keySet().toArray()[0] instanceof String) {
                            String key = (String) executorProperty.keySet().toArray()[0];
                            Object value = executorProperty.get(key);
                            HashMap<String, Object> temp = new HashMap<>();
                            if (value instanceof Boolean) {
                                temp.put(key, ((Boolean) value).booleanValue());
                            } else {
                                temp.put(key, value);
                            }
                            Functions.publishDps(this, -1, entityId, temp, false, null);
                        }
                    }
                }
                // The success toast appears even when no action was published.
                showToast("Thực hiện kịch bản " + sceneBean.getName() + " thành công");
            }
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.unbinder = ButterKnife.bind(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        // A null params falls back to the one-argument overload, which avoids passing null layout
        // params to the framework.
        if (params != null) {
            super.setContentView(view, params);
        } else {
            super.setContentView(view);
        }
        this.unbinder = ButterKnife.bind(this);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void showToast(final String toast) {
        // Posts to the UI thread so the toast can be shown from SDK or AWS callbacks that run on
        // other threads.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Toast.makeText(BaseActivity.this.currentActivity, toast, Toast.LENGTH_LONG).show();
            }
        });
    }

    private class ButtonCallbackOne implements MaterialDialog.SingleButtonCallback {
        private ButtonCallbackOne() {
        }

        @Override
        public final void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            throw null;
        }
    }

    private class ButtonCallbackThree implements MaterialDialog.SingleButtonCallback {
        private ButtonCallbackThree() {
        }

        @Override
        public final void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            throw null;
        }
    }

    private class ButtonCallbackTwo implements MaterialDialog.SingleButtonCallback {
        private ButtonCallbackTwo() {
        }

        @Override
        public final void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            throw null;
        }
    }

    static {
        ZERO = 0;
    }
}
