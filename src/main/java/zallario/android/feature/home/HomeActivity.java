/*
 * Main screen activity that picks the active home, loads its walls, rooms and scenes, and shows
 * one pager page per floor wall. In demo mode onCreate reads bundled payloads. Otherwise it
 * reselects the saved home through selectHome, which reconnects AWS IoT, marks "deviceTuya" and
 * "sceneTuya" as outstanding in submittedTopics and calls reloadDataHome. Local broadcasts drive
 * the rest: "reloadHomeInfo" starts wall image downloads and the one-second pollRunnable loop.
 * refreshFloorUi stays blocked until reloadPending is cleared and pendingDownloads reaches zero.
 * Nearly all state lives in the DataManager singleton and the static Common fields rather than in
 * the activity.
 */
package zallario.android.feature.home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.R;
import zallario.android.adapter.ViewPagerHomeAdapter;
import zallario.android.common.Common;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.common.utils.FcmUtil;
import zallario.android.custom.MessagePending;
import zallario.android.database.DataManager;
import zallario.android.feature.SplashActivity;
import zallario.android.feature.auth.WelcomeActivity;
import zallario.android.feature.setting.SettingActivity;
import zallario.android.feature.setting.script.add.TaskConditionAdapter;
import zallario.android.model.HomeModel;
import zallario.android.model.RoomHomegyModel;
import zallario.android.model.WallHomegyModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Task and condition callbacks from TaskConditionAdapter have empty handlers here; the real work
 * is in the lifecycle methods, the four receivers and pollRunnable.
 */
public class HomeActivity extends BaseMainActivity
        implements TaskConditionAdapter.Callback {

    /**
     * Pager page shown first when there is more than one floor wall; refreshFloorUi jumps to it
     * without animation.
     */
    public static final int defaultIndex = 0;

    /**
     * Remaining retries for failed getHomeDetail calls in reloadDataHome. Starting at 2, the home
     * detail is requested at most three times before loading is hidden. This class only ever
     * decrements it, so later reloads on the same instance share what is left.
     */
    public int retryCount = 2;

    @BindView(R.id.backgroundOverlay) public ImageView backgroundOverlay;
    @BindView(R.id.overlayLoading) public RelativeLayout overlayLoading;
    /**
     * Hidden at start; accountInfoReceiver shows it only when more than one home exists.
     */
    @BindView(R.id.arrowHomeTv) public ImageView arrowHomeTv;
    @BindView(R.id.titleHomeTv) public TextView titleHomeTv;
    /**
     * Shown and made tappable only for non-demo homes, where a tap opens the home chooser.
     */
    @BindView(R.id.homeSelectView) public LinearLayout homeSelectView;
    @BindView(R.id.vpHome) public ViewPager2 vpHome;
    /**
     * Created by the first refreshFloorUi call that gets past its loading guard; later calls only
     * hand it a new wall list. Switching homes calls reloadData(null) on it.
     */
    public ViewPagerHomeAdapter adapter;
    /**
     * Wall image requests started by loadImages and not yet answered: one increment per request,
     * one decrement per callback. While it is above zero, refreshFloorUi returns at once for real
     * homes.
     */
    public AtomicInteger pendingDownloads = new AtomicInteger(0);
    /**
     * Starts true so refreshFloorUi stays blocked until home data has arrived. homeInfoReceiver
     * and a successful getHomeDetail clear it; nothing here sets it back to true.
     */
    public boolean reloadPending = true;
    /**
     * Starts at 10. loadImages counts it down to zero before issuing requests, then waits on it
     * for up to 350 ms after each request.
     */
    public CountDownLatch wallLoadLatch =
            new CountDownLatch(10);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subscriptions are registered before any view or data work in this method.
        DataManager.getInstance().registerSubscriptions();
        setContentView(R.layout.activity_home);
        sceneContainer = findViewById(R.id.scene_container);
        voiceButton = findViewById(R.id.listen_button);
        toggleButton = findViewById(R.id.btn_toggle_scene);
        // super.onCreate is called after setContentView and after the three inherited view
        // lookups, not first.
        super.onCreate(savedInstanceState);

        // -1 means no home is selected for real homes. Demo mode gets its own fixed id further
        // down.
        if (DataManager.homeType != Constant.TYPE_HOME.DEMO)
            Common.cachedHomeId = -1;
        // Global device name setting; Settings.Global.getString returns null when the setting is
        // absent.
        DataManager.getInstance().platform =
                Settings.Global.getString(getContentResolver(), "device_name");

        arrowHomeTv.setVisibility(View.GONE);
        // The spinner and overlayLoading stay up until refreshFloorUi gets past its guard and
        // hides both.
        showLoading();
        overlayLoading.setVisibility(View.VISIBLE);
        // The background is chosen by name: a statusCode of 2 gives "bg_menu_2", which
        // getDrawableId turns into a resource id.
        int resourceId = Functions.getDrawableId(
                "bg_menu_" + Common.statusCode, currentActivity);
        backgroundOverlay.setImageResource(resourceId);

        Log.e("SYPD", "getListHome : " + DataManager.getInstance().homes.size());
        // Demo mode contacts no server. demo_desc fills walls and rooms, demo_state fills scenes,
        // and then floors and scenes are built straight away; refreshFloorUi's guard does not
        // apply to demo homes.
        if (DataManager.homeType == Constant.TYPE_HOME.DEMO) {
            try {
                // Fixed home id for demo data, so later comparisons against cachedHomeId see a
                // selected home.
                Common.cachedHomeId = 48155909;
                loadRawPayload(R.raw.demo_desc);
                loadRawPayload(R.raw.demo_state);
                refreshFloorUi();
                refreshSceneViews();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            homeSelectView.setVisibility(View.VISIBLE);
            homeSelectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chooser opens only when there are two or more homes; with one home a tap
                    // does nothing.
                    if (DataManager.getInstance().homes.size() > 1) {
                        String[] homeNames =
                                new String[DataManager.getInstance().homes.size()];
                        for (int i = 0; i < DataManager.getInstance().homes.size(); i++)
                            homeNames[i] = DataManager.getInstance().homes.get(i).getName();

                        Functions.showSingleChoiceDialog(
                                currentActivity, "Chọn nhà", homeNames,
                                new Functions.Callback() {
                                    @Override
                                    public void onResult2(int result) {
                                        // A result of -1 is ignored, and so is picking the home
                                        // that is already current.
                                        if (result == -1)
                                            return;
                                        if (DataManager.getInstance()
                                                        .homes.get(result)
                                                        .getAwsHomeID() ==
                                                Common.cachedHomeId)
                                            return;
                                        // Switching homes tears the session down in order: push
                                        // topic, pager pages, MQTT topic sets, cached data, then
                                        // the MQTT manager. After that the new home id is saved
                                        // and the app restarts at SplashActivity in a fresh task.
                                        FcmUtil.unsubscribeFromTopic(
                                                currentActivity);

                                        if (adapter != null)
                                            adapter.reloadData(null);
                                        DataManager.getInstance().shadowTopics.clear();
                                        DataManager.getInstance().submittedTopics.clear();

                                        clearData();

                                        AWSIotMqttManager mqttManager = DataManager.iotManager;
                                        if (mqttManager != null) {
                                            mqttManager.disconnect();
                                            DataManager.mqttStatus =
                                                    AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost;
                                        }
                                        // pollRunnable only pings while homeId is above 0, so zero
                                        // stops pings for the old home.
                                        DataManager.getInstance().homeId = 0;
                                        // The key includes defaultCode. onCreate reads the same
                                        // key on the next start to reselect this home.
                                        PreferencesUtil.set(
                                                "homeId" + Common.defaultCode,
                                                DataManager.getInstance()
                                                        .homes.get(result)
                                                        .getAwsHomeID());

                                        // Together the three flags discard the existing back
                                        // stack, so HomeActivity is rebuilt from scratch for the
                                        // chosen home.
                                        Intent nextIntent = new Intent(
                                                getApplicationContext(),
                                                SplashActivity.class);
                                        nextIntent.addFlags(
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        nextIntent.addFlags(
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        nextIntent.addFlags(
                                                Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getApplicationContext().startActivity(
                                                nextIntent);
                                    }
                                });
                    }
                }
            });

            // Reselects the last saved home. If the saved id matches the second home in the list,
            // that home is selected; if nothing matches, the first home is used. With an empty
            // list nothing is selected and loading stays visible.
            long previousHomeId =
                    PreferencesUtil.getLong("homeId" + Common.defaultCode);
            Log.i("HomeActivity", "AWS Home ID:" + previousHomeId);
            if (DataManager.getInstance().homes.size() > 0) {
                boolean selected = false;
                for (HomeModel h : DataManager.getInstance().homes) {
                    if (h.getAwsHomeID() == previousHomeId) {
                        selectHome(h);
                        selected = true;
                        break;
                    }
                }
                if (!selected)
                    selectHome(DataManager.getInstance().homes.get(0));
            }
        }

        // A launch counter kept in its own preferences file goes up by one on each onCreate until
        // it reaches 9, and is left alone after that.
        SharedPreferences prefs = getSharedPreferences("Review", MODE_PRIVATE);
        int usageCount = prefs.getInt("Review", 0);
        if (usageCount < 9) {
            if (usageCount % 3 == 0) {
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("Review", ++usageCount);
            editor.commit();
        }
        // The receivers live as long as the activity and are removed in onDestroy. Their action
        // strings must match the senders, and pollRunnable itself sends "didChangedHCOnline".
        LocalBroadcastManager.getInstance(this).registerReceiver(
                accountInfoReceiver,
                new IntentFilter("reloadAccountInfo"));
        LocalBroadcastManager.getInstance(this).registerReceiver(
                homeInfoReceiver, new IntentFilter("reloadHomeInfo"));
        LocalBroadcastManager.getInstance(this).registerReceiver(
                sceneInfoReceiver,
                new IntentFilter("reloadSceneInfo"));
        LocalBroadcastManager.getInstance(this).registerReceiver(
                hcOnlineReceiver,
                new IntentFilter("didChangedHCOnline"));

        // The notification permission is requested on every start until it is granted, using
        // request code 123.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this, new String[] {Manifest.permission.POST_NOTIFICATIONS},
                    123);
        }
        Log.e("HomeActivity", "Oncreate");
    }

    @Override
    public void onDestroy() {
        // Unregisters all four receivers, zeroes pendingDownloads and stops the poll loop. The
        // handler check is needed because the handler only exists once homeInfoReceiver has seen a
        // ready gateway on a normal home.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                accountInfoReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                homeInfoReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                sceneInfoReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                hcOnlineReceiver);
        pendingDownloads.set(0);
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacks(pollRunnable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity closes every activity in the task and System.exit ends the process, so
        // back on this screen quits the app instead of returning to an earlier screen.
        finishAffinity();
        System.exit(0);
    }

    /**
     * Rebuilds the floors when gateway online state changes; pollRunnable sends this action when
     * isValueNearLimit flips.
     */
    public BroadcastReceiver hcOnlineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DataManager.getInstance().homes.size() > 0)
                refreshFloorUi();
        }
    };

    /**
     * Sets the title from the home whose AWS id equals cachedHomeId. Homes with id -1 never match,
     * and since the loop does not break, the last match wins. If nothing matches, the first home
     * becomes current, is saved, and selectHome reloads everything for it.
     */
    public BroadcastReceiver accountInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DataManager.getInstance().homes.size() > 0) {
                String title = "";
                for (HomeModel h : DataManager.getInstance().homes)
                    if ((h.getAwsHomeID() != -1L) &&
                        (h.getAwsHomeID() == Common.cachedHomeId))
                        title = h.getName();

                arrowHomeTv.setVisibility(DataManager.getInstance().homes.size() > 1
                                              ? View.VISIBLE
                                              : View.GONE);
                if (title.length() == 0) {
                    Common.cachedHomeId = DataManager.getInstance().homes.get(0).getAwsHomeID();
                    PreferencesUtil.set("homeId" + Common.defaultCode,
                                        Common.cachedHomeId);
                    selectHome(DataManager.getInstance().homes.get(0));
                } else {
                    titleHomeTv.setText(title);
                }
            }
        }
    };

    /**
     * Makes h the current home. It stores h's AWS id and SDK home id in Common, marks the MQTT
     * status as lost and calls connectAws, and for normal homes adds the "deviceTuya" and
     * "sceneTuya" markers. It then clears initialLoadDone, subscribes to push and starts
     * reloadDataHome. reloadDataHome's callbacks remove those markers before calling
     * checkFinishLoadData, so the markers must be added first.
     */
    public final void selectHome(HomeModel h) {
        Common.cachedHomeId = h.getAwsHomeID();
        Common.defaultHomeId = h.getHomeId();
        Log.e("SY DEBUG", "getDataInfo initHome " + Common.cachedHomeId +
                              " subed " + DataManager.getInstance().homeId);
        // Cleared before connectAws so that no topic from the previous home stays listed.
        DataManager.getInstance().submittedTopics.clear();
        DataManager.mqttStatus =
                AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost;
        DataManager.getInstance().connectAws(null);
        titleHomeTv.setText(h.getName());
        if (h.getTypeHome() == Constant.TYPE_HOME.NORMAL) {
            DataManager.getInstance().submittedTopics.add("deviceTuya");
            DataManager.getInstance().submittedTopics.add("sceneTuya");
        }
        DataManager.getInstance().initialLoadDone = false;
        FcmUtil.subscribeToTopic(this);

        reloadDataHome();
    }

    /**
     * Starts a call to the support number directly when CALL_PHONE is granted. Otherwise it
     * requests that permission with code 121, and onRequestPermissionsResult calls back here once
     * it is granted.
     */
    public final void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + "0123456789"));
        if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CALL_PHONE) !=
            PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this, new String[] {Manifest.permission.CALL_PHONE}, 121);
        } else {
            try {
                startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                                         grantResults);
        if (requestCode == 123) {
        }
        // Only request code 121 has an effect: when the first result is a grant, the call is
        // attempted again.
        if (requestCode == 121) {
            if ((grantResults.length > 0) &&
                (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                callPhone();
            }
        }
        if (grantResults.length > 0) {
            int firstResult = grantResults[0];
        }
    }

    /**
     * Reads a raw JSON resource line by line into text, parses it with Jackson into a map and
     * walks state.reported. For demo_desc, a key containing "w_" with an object value becomes a
     * wall (as with "w_1"), and a key containing "r_" with a string value becomes a room. For any
     * other resource, every object value becomes a scene. A missing or non-object state or
     * reported leaves DataManager untouched. A JSON parse failure is printed and swallowed, while
     * a failure reading the resource propagates as IOException.
     */
    public final void loadRawPayload(int id) throws IOException {
        StringBuffer data = new StringBuffer();
        InputStream inputStream = getResources().openRawResource(id);
        BufferedReader bufferedReader =
                new BufferedReader(new InputStreamReader(inputStream));
        if (inputStream != null) {
            String line;
            while ((line = bufferedReader.readLine()) != null)
                data.append(line + "\n");
        }
        inputStream.close();
        Map<String, Object> data2 = new HashMap<String, Object>();
        ObjectMapper map = new ObjectMapper();

        try {
            data2 = map.readValue(data.toString(), Map.class);

            Object state = data2.get("state");

            if (state instanceof Map) {
                Object payloadData = ((Map<String, Object>)state).get("reported");
                if (payloadData instanceof Map) {
                    Log.i("Get Data Payload aaa", payloadData.toString());
                    Map<String, Object> payload = (Map<String, Object>)payloadData;
                    String[] allKeys = payload.keySet().toArray(new String[0]);
                    if (allKeys.length > 0) {
                        if (id == R.raw.demo_desc) {
                            for (String k : allKeys) {
                                Object p = payload.get(k);
                                if (k.contains("w_") &&
                                    p instanceof Map<?, ?>) {
                                    DataManager.getInstance().updateWall(k, (Map<String, Object>)p,
                                                               1);
                                } else if (k.contains("r_") && p instanceof String) {
                                    DataManager.getInstance().updateRoom(k, (String)p, false,
                                                               1);
                                }
                            }
                        } else {
                            for (String k : allKeys) {
                                Object p = payload.get(k);
                                if (p instanceof Map<?, ?>) {
                                    DataManager.getInstance().updateScene(k, (Map<String, Object>)p,
                                                                1);
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one image per wall that has an id, named cachedHomeId + "_" + wallId: home 5 with
     * wall "w_1" gives "5_w_1". Each request raises pendingDownloads, and its callback lowers it
     * and calls refreshFloorUi again, so the floors are built when the last callback arrives. The
     * final refreshFloorUi returns early while any request is pending. It does the building itself
     * for demo homes, empty wall lists and walls without ids, where no callback will come.
     */
    public final void loadImages() {
        Log.e("SYPD home activity", "Start image loading");
        while ((wallLoadLatch != null) && (wallLoadLatch.getCount() > 0))
            wallLoadLatch.countDown();
        // Reset so that counts left over from an earlier call cannot keep refreshFloorUi blocked.
        pendingDownloads.set(0);
        Log.e("download Image", "size allWalls: " +
                                    DataManager.getInstance().walls.size());
        if ((DataManager.homeType != Constant.TYPE_HOME.DEMO) &&
            !DataManager.getInstance().walls.isEmpty()) {
            for (int i = 0; i < DataManager.getInstance().walls.size(); i++) {
                String resourceId = null;
                if (DataManager.getInstance().walls.get(i).getWallID() != null) {
                    resourceId =
                            Common.cachedHomeId + "_" +
                            DataManager.getInstance().walls.get(i).getWallID();
                    pendingDownloads.incrementAndGet();
                    DataManager.getInstance().loadImage(
                            resourceId, this, new Functions.Callback() {
                                @Override
                                public void onResult2(int result) {
                                    wallLoadLatch.countDown();
                                    pendingDownloads.decrementAndGet();
                                    refreshFloorUi();
                                }
                            });
                    try {
                        // Blocks the calling thread for up to 350 ms while the latch count is
                        // above zero; an interrupt is only logged.
                        wallLoadLatch.await(350, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException ex) {
                        Log.w("Lock Download Resource",
                              String.format("error: %s",
                                            ex.getLocalizedMessage()));
                    }
                }
            }
        }
        refreshFloorUi();
    }

    /**
     * Handles "reloadHomeInfo". It clears both loading guards, loads wall images and refreshes
     * scenes. For a normal home with a ready gateway, it also stamps the ping and connect times
     * and starts pollRunnable, which reposts itself every second through handler.
     */
    public BroadcastReceiver homeInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("download Image", "processReloadHomeInfoReq");
            pendingDownloads.set(0);
            reloadPending = false;
            loadImages();

            refreshSceneViews();

            if (DataManager.getInstance().gatewayReady &&
                DataManager.homeType == Constant.TYPE_HOME.NORMAL) {
                // Seconds rather than milliseconds, matching pollRunnable, which also stores
                // lastConnectTime as ts / 1000.
                long ts = System.currentTimeMillis() / 1000;
                DataManager.getInstance().lastPingTime = ts;
                DataManager.getInstance().lastConnectTime = ts;
                // LocalBroadcastManager delivers on the main thread, so this Handler, and the poll
                // loop it runs, use the main looper.
                HomeActivity.this.handler = new Handler();
                pollRunnable.run();
            }
            Log.i("proceedReloadHomeInfoReq",
                  DataManager.getInstance().rooms.size() + " - " +
                      DataManager.getInstance().walls.size());
        }
    };

    public BroadcastReceiver sceneInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the scene views are refreshed; the floors are left as they are.
            refreshSceneViews();
        }
    };

    /**
     * Sends two SDK requests for Common.defaultHomeId: home detail and scene list. When the detail
     * arrives, the family service switches to that home, refreshFloorUi is unblocked, wall images
     * load and the "deviceTuya" marker is removed. When the scene list arrives, it is stored and
     * "sceneTuya" is removed; a failed scene request removes it too. Both call
     * checkFinishLoadData, so for a normal home whichever finishes second sees both markers gone.
     * A failed detail request retries by calling this whole method again, which also repeats the
     * scene request.
     */
    public final void reloadDataHome() {
        Log.e("reloadDataHome", "reloadDataHome : " + Common.cachedHomeId);
        ThingHomeSdk.newHomeInstance(Common.defaultHomeId).getHomeDetail(
                        new IThingHomeResultCallback() {
                            @Override
                            public void onSuccess(HomeBean homeBean) {
                                Log.e("download Image", "reloadDataHome");
                                AbsBizBundleFamilyService mBizBundleFamilyService =
                                        (AbsBizBundleFamilyService)MicroServiceManager.getInstance()
                                                .findServiceByInterface(
                                                        AbsBizBundleFamilyService.class.getName());
                                mBizBundleFamilyService.shiftCurrentFamily(
                                        homeBean.getHomeId(),
                                        homeBean.getName());
                                pendingDownloads.set(0);
                                reloadPending = false;
                                loadImages();

                                DataManager.getInstance().submittedTopics.remove(
                                        "deviceTuya");
                                DataManager.getInstance().checkFinishLoadData();
                                DataManager.getInstance().syncTuyaDevices();
                                refreshSceneViews();
                            }

                            @Override
                            public void onError(String code, String error) {
                                Log.e("download Image",
                                      "Error: " + error + "/code: " + code);

                                // With retryCount starting at 2, the detail is requested three
                                // times in all, and then hideLoading gives up on it.
                                if (retryCount > 0) {
                                    retryCount--;
                                    reloadDataHome();
                                } else
                                    hideLoading();
                                Log.e("DEBUG-BROADCAST", "getHomeDetail: " + error);
                            }
                        });
        ThingHomeSdk.getSceneManagerInstance().getSceneList(
                Common.defaultHomeId, new IThingResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        Log.e("onError", "Sync Scene Tuya 3 " + s1);
                        DataManager.getInstance().submittedTopics.remove("sceneTuya");
                        DataManager.getInstance().checkFinishLoadData();
                    }

                    @Override
                    public void onSuccess(Object sceneBeans) {
                        // The result is stored as-is as the scene list, without checking its
                        // elements.
                        List list = (List)sceneBeans;
                        DataManager.getInstance().allScenes = list;
                        DataManager.getInstance().submittedTopics.remove("sceneTuya");
                        DataManager.getInstance().checkFinishLoadData();
                    }
                });
    }

    /**
     * Demo users get a four-item menu: 0 calls support, and 1 opens the Facebook page. 2 opens the
     * video in the YouTube app or, failing that, the browser. 3 sets isLogOut, clears cachedHomeId
     * and restarts at WelcomeActivity in a cleared task. Real homes open SettingActivity instead.
     */
    @OnClick
    public void onSetting() {
        if (DataManager.homeType == Constant.TYPE_HOME.DEMO) {
            String[] arr = new String[4];
            arr[0] = "Tư vấn";
            arr[1] = "Facebook";
            arr[2] = "Youtube";
            arr[3] = "Đăng nhập";
            Functions.showSingleChoiceDialog(
                    currentActivity, "Xác nhận", arr, new Functions.Callback() {
                        @Override
                        public void onResult2(int result) {
                            if (result == 0)
                                callPhone();
                            else if (result == 1) {
                                Context context = currentActivity;
                                // open the page in the Facebook app when installed, else in the browser
                                try {
                                    // getPackageInfo throws when the package is absent, and the
                                    // broad catch also covers a failed app launch.
                                    context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("fb://page/000000000000000")));
                                } catch (Exception e) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://www.facebook.com/example.smarthome")));
                                }
                            } else if (result == 2) {
                                Context context = currentActivity;
                                Intent appIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("vnd.youtube:EXAMPLEVIDEO"));
                                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://www.youtube.com/watch?v=EXAMPLEVIDEO"));
                                try {
                                    // ActivityNotFoundException means no app handles the
                                    // vnd.youtube URI, so the web address is opened instead.
                                    context.startActivity(appIntent);
                                } catch (ActivityNotFoundException e) {
                                    context.startActivity(webIntent);
                                }
                            } else if (result == 3) {
                                // The same no-home value that onCreate uses for real homes.
                                Common.cachedHomeId = -1;
                                SharedPreferences preferences =
                                        getSharedPreferences(
                                                "preferences", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("isLogOut", true);
                                editor.commit();

                                Intent intent = new Intent(
                                        currentActivity, WelcomeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                currentActivity.startActivity(intent);
                            }
                        }
                    });
        } else
            openActivity(SettingActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("check lifecycle", "HomeActivity onResume");
        // Scenes are refreshed on every return to this screen once DataManager reports
        // initialized; floors are not.
        if (DataManager.getInstance().initialized)
            refreshSceneViews();
    }

    /**
     * Builds the pager from DataManager data. Real homes return at once while downloads are
     * pending or reloadPending is set; demo homes always pass. Floor-type rooms are sorted by
     * getRoomID, and each is paired with the first wall whose id is in its wall list. Floors with
     * no matching wall get no page, so wallList can be shorter than roomList. The first pass
     * creates the adapter; later passes reload it and set up any floor fragment not yet loaded.
     */
    public final void refreshFloorUi() {
        if ((DataManager.homeType != Constant.TYPE_HOME.DEMO) &&
            ((pendingDownloads.get() > 0) || reloadPending))
            return;
        hideLoading();
        Log.i("reloadUIFloor", "Done loading");
        if (overlayLoading != null)
            overlayLoading.setVisibility(View.GONE);
        DataManager.getInstance().syncTuyaDevices();
        List<WallHomegyModel> wallList = new ArrayList<>();
        List<RoomHomegyModel> roomList = new ArrayList<>();
        if ((DataManager.getInstance().rooms != null) &&
            (DataManager.getInstance().rooms.size() > 0)) {
            for (int i = 0; i < DataManager.getInstance().rooms.size(); i++) {
                RoomHomegyModel room = DataManager.getInstance().rooms.get(i);
                if (room.getTypeRoom() == Constant.TYPE_ROOM.FLOOR)
                    roomList.add(room);
            }
            // Floor pages follow the order that compareTo gives on the room ids.
            Collections.sort(roomList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    RoomHomegyModel p1 = (RoomHomegyModel)o1;
                    RoomHomegyModel p2 = (RoomHomegyModel)o2;
                    return p1.getRoomID().compareTo(p2.getRoomID());
                }
            });
            if ((roomList.size() > 0) &&
                ((DataManager.getInstance().walls != null) &&
                 (DataManager.getInstance().walls.size() > 0))) {
                for (int i = 0; i < roomList.size(); i++) {
                    RoomHomegyModel room = roomList.get(i);
                    for (int j = 0; j < DataManager.getInstance().walls.size(); j++) {
                        WallHomegyModel wall = DataManager.getInstance().walls.get(j);
                        // Takes the first wall, in DataManager's order, listed for this floor; the
                        // break stops the search after one match.
                        if (room.getListWallInfos().contains(wall.getWallID())) {
                            wallList.add(wall);
                            break;
                        }
                    }
                }
            }
        }
        if (adapter == null) {
            // Fragments the fragment manager already holds set up their floor before the new
            // adapter is attached.
            if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
                for (Fragment fragment : getSupportFragmentManager().getFragments())
                    if (fragment instanceof VpHomeFragment)
                        ((VpHomeFragment)fragment).setupFloor();
            }
            adapter = new ViewPagerHomeAdapter(this, wallList);
            vpHome.setAdapter(adapter);

            new Handler(Looper.getMainLooper())
                .postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if ((wallList != null) && (wallList.size() > 0))
                                adapter.reloadData(wallList);

                            // If userId equals a device id in the home and that device is a smart
                            // lock or doorbell, its panel is opened. Any other matching device
                            // just ends the search. Errors thrown by the panel service are caught
                            // and ignored.
                            if (DataManager.getInstance().userId != null) {
                                HomeBean homeBean =
                                        ThingHomeSdk.newHomeInstance(
                                                        Common.defaultHomeId)
                                                .getHomeBean();
                                if ((homeBean != null) &&
                                    (homeBean.getDeviceList() != null))
                                    for (DeviceBean d : homeBean.getDeviceList()) {
                                        if (d.getDevId().equals(
                                                DataManager.getInstance().userId)) {
                                            Constant.DEVICE_HOMEGY dType =
                                                    Functions.getDeviceType(
                                                            d.getProductId(),
                                                            d.devId);
                                            if ((dType !=
                                                 Constant.DEVICE_HOMEGY
                                                     .SMART_LOCK) &&
                                                (dType !=
                                                 Constant.DEVICE_HOMEGY
                                                     .SMART_DOOR_BELL))
                                                break;
                                            try {
                                                AbsPanelCallerService service =
                                                        MicroContext.getServiceManager()
                                                                .findServiceByInterface(
                                                                        AbsPanelCallerService
                                                                                .class
                                                                                .getName());
                                                service.goPanelWithCheckAndTip(
                                                        HomeActivity.this,
                                                        DataManager.getInstance()
                                                                .userId);
                                            } catch (Error error) {
                                            }
                                            break;
                                        }
                                    }
                            }
                        }
                    },
                    500);
        } else {
            adapter.reloadData(wallList);
            Log.i("reloadUIFloor",
                  "getDataFromS3 : reloadData " +
                      getSupportFragmentManager().getFragments().size() + " - " +
                      wallList.size());
            if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof VpHomeFragment) {
                        VpHomeFragment floor = (VpHomeFragment)fragment;
                        if (floor.floorReady == false) {
                            Log.i("SYPD", "REDone loading");
                            floor.setupFloor();
                        }
                    }
                }
            }
        }

        // Keeps every floor page alive offscreen: 3 walls keep 3 pages. ViewPager2 rejects a limit
        // of 0, hence the size check.
        if (wallList.size() > 0) {
            if (vpHome != null)
                vpHome.setOffscreenPageLimit(wallList.size());
        }
        // With a single page the current item is left as it is.
        if (wallList.size() > 1) {
            if (vpHome != null)
                vpHome.setCurrentItem(defaultIndex, false);
        }
    }

    /**
     * Created by homeInfoReceiver and null until then, which onDestroy checks before removing
     * callbacks.
     */
    public Handler handler;

    /**
     * Task and condition clicks are ignored on this screen.
     */
    @Override
    public void onTaskClick(int position) {}

    @Override
    public void onConditionClick(int position) {}

    /**
     * Runs every second on handler. A pending message whose d is more than 5000 ms before now
     * expires: the device found for its a gets dps set from its b, a broadcast named by a goes out
     * with an error toast, and every message sharing that a is dropped. When the last send was
     * more than 1 s ago, checkPendingMessage runs. For a subscribed home, every 15th tick
     * refreshes lastConnectTime, broadcasts "didChangedHCOnline" if isValueNearLimit changed
     * across that update, and sends a PING payload.
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                long ts = System.currentTimeMillis();
                if (DataManager.getInstance().pendingMessages.size() > 0) {
                    for (int i = 0; i < DataManager.getInstance().pendingMessages.size(); i++) {
                        MessagePending p =
                                DataManager.getInstance().pendingMessages.get(i);
                        if ((ts - p.sentTime) > 5000L) {
                            DeviceBean item = Functions.findDevice(p.deviceId);
                            if (item != null) {
                                item.dps = p.dps;
                                LocalBroadcastManager.getInstance(
                                                getApplicationContext())
                                    .sendBroadcast(new Intent(p.deviceId));
                                showToast("Cập nhật thiết bị " + item.name +
                                          " lỗi!");
                            }
                            // Drops every pending message with the same deviceId, not only this one.
                            DataManager.getInstance().pendingMessages.removeIf(
                                    d -> d.deviceId.equals(p.deviceId));
                        }
                    }
                    if (ts - DataManager.getInstance().lastSentTime > 1000)
                        DataManager.getInstance().checkPendingMessage();
                }
                if (DataManager.getInstance().homeId > 0) {
                    DataManager.getInstance().retryCount++;
                    // The counter rises once per tick and resets at 15, so a ping goes out about
                    // every 15 seconds.
                    if (DataManager.getInstance().retryCount >= 15) {
                        DataManager.getInstance().retryCount = 0;
                        // Sampled before and after lastConnectTime changes, so only a flip in the
                        // result triggers the online broadcast.
                        boolean changed = Functions.isValueNearLimit();
                        DataManager.getInstance().lastConnectTime = ts / 1000;
                        if (changed != Functions.isValueNearLimit()) {
                            LocalBroadcastManager.getInstance(
                                            getApplicationContext())
                                .sendBroadcast(new Intent(
                                        "didChangedHCOnline"));
                        }
                        Map<String, Object> params = new HashMap<String, Object>();
                        Constant.API_TYPE_GW action = Constant.API_TYPE_GW.PING;
                        params.put("type", action.getValue());
                        DataManager.getInstance().sendPayload(params, true, false, null);
                    }
                }
            } finally {
                // 100% guarantee that this always happens, even if
                // your update method throws an exception
                handler.postDelayed(pollRunnable, 1 * 1000);
            }
        }
    };
}
