/*
 * Robolectric tests drive the settings screen, setup mode, logout, app info, scanning and the
 * device manager screens end to end. Each test calls seed, which writes a cloud JSON and a user
 * JSON into the app files dir and then initialises the home SDK and the AWS client. The test then
 * builds an activity, clicks views or dialog buttons, drains the main looper with idle and reads
 * the started intent with next. DataManager and CloudStore hold static state that carries across
 * steps and tests, so phone resets part of it before each test. The dialog steps rely on
 * ShadowDialog.getLatestDialog returning the dialog that the preceding click opened.
 */
package zallario.android.feature.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import zallario.android.R;
import zallario.android.common.Common;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;
import zallario.android.feature.SplashActivity;
import zallario.android.feature.auth.WelcomeActivity;
import zallario.android.feature.control.ControlLampActivity;
import zallario.android.feature.control.ControlSensorActivity;
import zallario.android.feature.control.ControlRollingDoorActivity;
import zallario.android.feature.setting.device.ManagerAutoGateActivity;
import zallario.android.feature.setting.device.ManagerCurtainActivity;
import zallario.android.feature.setting.device.ManagerDeviceActivity;
import zallario.android.feature.setting.device.ManagerSensorLifeBeingActivity;
import zallario.android.feature.setting.device.ManagerSwitch2PIRActivity;
import zallario.android.feature.setting.device.MultiAudioActivity;
import zallario.android.feature.setting.device.AudioDetailActivity;
import zallario.android.feature.setting.notification.NotificationManagerActivity;
import zallario.android.feature.setting.script.ManagerScriptActivity;
import zallario.android.feature.auth.resetpass.ResetPassActivity;

/** Settings, setup mode, logout, app info and the device manager screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * The Robolectric application, used by seed for its files dir and by next as the fallback
     * source of started intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test and resets the static DataManager and Common state that tests change,
     * so a loaded flag left over from one test cannot make another pass.
     */
    @Before
    public void phone() {
        // Gives ANDROID_ID a fixed value so code that reads the device id under Robolectric sees a
        // predictable string.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        DataManager.homeType = Constant.TYPE_HOME.NORMAL;
        // The tests assert that a refused password leaves this false, so it must start false.
        DataManager.getInstance().loaded = false;
        // Matches homeId 1 in the seeded cloud JSON, so screens that look up the default home find
        // it.
        Common.defaultHomeId = 1;
    }

    /** A signed-in SDK user in home 1 with the given role, a switch, a curtain and a group. */
    private void seed(int role) throws Exception {
        // The role argument is spliced into the home 1 members entry: 2 makes the user an owner
        // and 1 does not, as the owner assertions in the first two tests show. The JSON holds one
        // room, switch d1 with dp 1 true, curtain d2 with dp 1 "open", and scan device u9, which
        // the scan test activates.
        String cloud = "{\"users\":[{\"uid\":\"u1\",\"username\":\"a@b.vn\",\"email\":\"a@b.vn\"}],\"session\":\"a@b.vn\","
                + "\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"rooms\":[{\"roomId\":11,\"name\":\"Khach\",\"devIds\":[]}],"
                + "\"deviceList\":[{\"devId\":\"d1\",\"name\":\"Den bep\",\"productId\":\"kk8jpgptphwqodtk\",\"isOnline\":true,\"dps\":{\"1\":true}},"
                + "{\"devId\":\"d2\",\"name\":\"Rem ngu\",\"productId\":\"csb6ibvwwtfgsfa9\",\"isOnline\":true,\"dps\":{\"1\":\"open\"}}],"
                + "\"groupList\":[],\"sharedDeviceList\":[],\"sharedGroupList\":[]}],"
                + "\"members\":{\"1\":[{\"account\":\"a@b.vn\",\"role\":" + role + "}]},"
                + "\"scanDevices\":[{\"uuid\":\"u9\",\"mac\":\"aa:bb\",\"address\":\"aa:bb\",\"deviceType\":200,\"productId\":\"kk8jpgptphwqodtk\",\"name\":\"Den moi\"}]}";
        // Written before ThingHomeSdk.init so the init call runs against this content, and calling
        // seed again replaces it.
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), cloud.getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "k", "s");
        String users = "{\"users\":{\"a@b.vn\":{\"password\":\"p\",\"confirmed\":true,\"attributes\":{}}},\"signedIn\":\"a@b.vn\"}";
        // The user is confirmed and named as signedIn, and the file is written before the AWS
        // client is initialised.
        Files.write(new File(app.getFilesDir(), "aws-users.json").toPath(), users.getBytes(StandardCharsets.UTF_8));
        // Both callbacks are empty, and the test relies on the idle call below rather than on the
        // result.
        AWSMobileClient.getInstance().initialize(app, new Callback<UserStateDetails>() {
            public void onResult(UserStateDetails r) {}
            public void onError(Exception e) {}
        });
        // Drains callbacks posted during the two init calls so the activity built next sees a
        // signed-in user.
        idle();
    }

    @Test
    public void ownerWithSetupPasswordTurnsSetupModeOnAndRowsOpenTheirScreens() throws Exception {
        // Role 2 makes the user an owner, checked just below through s.owner.
        seed(2);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        assertTrue(s.owner);
        // rows and screens are parallel arrays, so row i must start screens[i]. Each click is
        // followed by next, which pops that intent, so leftovers cannot shift the comparison.
        int[] rows = {R.id.rlManagerDevice, R.id.rl_multi_audio, R.id.rlNotificationManager, R.id.rlManagerScript, R.id.rlChangePassword, R.id.rl_question};
        Class<?>[] screens = {ManagerDeviceActivity.class, MultiAudioActivity.class, NotificationManagerActivity.class, ManagerScriptActivity.class, ResetPassActivity.class, InfoAppActivity.class};
        for (int i = 0; i < rows.length; i++) {
            s.findViewById(rows[i]).performClick();
            idle();
            assertEquals(screens[i].getName(), next(s).getComponent().getClassName());
        }

        // For an owner, this click opens an AlertDialog with a password field, txt1.
        s.findViewById(R.id.roleSwitch).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt1)).setText("<SETUP_PASSWORD>");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // An accepted password both sets the loaded flag and leaves the switch checked, and the
        // manager checks below depend on that state.
        assertTrue(DataManager.getInstance().loaded);
        assertTrue(((Switch) s.findViewById(R.id.roleSwitch)).isChecked());

        // setup mode unlocks the Manager* screens: the curtain opens its manager
        ManagerDeviceActivity m = Robolectric.buildActivity(ManagerDeviceActivity.class).setup().get();
        idle();
        // The add button is visible only because setup mode is on at this point.
        assertEquals(View.VISIBLE, m.imgAddDevices.getVisibility());
        // device finds d2 among the list items, and indexOf turns it into the position that
        // onItemClick expects.
        m.onItemClick(m.items.indexOf(device(m, "d2")));
        assertEquals(ManagerCurtainActivity.class.getName(), next(m).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordOrNonOwnerIsRefused() throws Exception {
        // An owner who types a wrong password is refused: the loaded flag stays false and the
        // switch stays unchecked.
        seed(2);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        s.findViewById(R.id.roleSwitch).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt1)).setText("1234");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(DataManager.getInstance().loaded);
        assertFalse(((Switch) s.findViewById(R.id.roleSwitch)).isChecked());

        // Reseeding with role 1 rewrites both JSON files and runs both inits again, so the same
        // account becomes a member.
        seed(1);
        SettingActivity member = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        assertFalse(member.owner);
        // The count of shown dialogs is taken before the click, so an equal count afterwards
        // proves that no password dialog opened for a member.
        int dialogs = ShadowDialog.getShownDialogs().size();
        member.findViewById(R.id.roleSwitch).performClick();
        idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(DataManager.getInstance().loaded);
    }

    @Test
    public void logoutClearsTheStoreSignsOutAndOpensWelcomeOnANewTask() throws Exception {
        seed(2);
        // initializeApp throws if the default app already exists in the process, so Firebase is
        // set up only on the first test that needs it.
        if (FirebaseApp.getApps(app).isEmpty()) {
            // environment: the merged manifest's Firebase component registrars, then the app
            android.content.pm.ServiceInfo registrars = new android.content.pm.ServiceInfo();
            // A ComponentDiscoveryService entry whose meta-data keys are the component prefix plus
            // each registrar class, letting Firebase component discovery find messaging,
            // installations and transport in the shadow package manager.
            registrars.packageName = app.getPackageName();
            registrars.name = "com.google.firebase.components.ComponentDiscoveryService";
            registrars.metaData = new android.os.Bundle();
            for (String r : new String[] {"messaging.FirebaseMessagingRegistrar", "installations.FirebaseInstallationsRegistrar", "datatransport.TransportRegistrar"})
                registrars.metaData.putString("com.google.firebase.components:com.google.firebase." + r, "com.google.firebase.components.ComponentRegistrar");
            shadowOf(app.getPackageManager()).addOrUpdateService(registrars);
            // Minimal options: an application id, a project id and an API key are enough for
            // initializeApp here.
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build());
        }
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        // Set to true first, so that the false asserted after logout proves logout cleared it.
        DataManager.getInstance().loaded = true;
        // Logout asks for confirmation in a MaterialDialog, and the next line presses its positive
        // action.
        s.findViewById(R.id.rlLogOut).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertFalse(DataManager.getInstance().loaded);
        assertFalse(AWSMobileClient.getInstance().isSignedIn());
        // next falls back to the application's started intents in case this start went through the
        // application context.
        Intent intent = next(s);
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        // Both flags must be set, so the welcome screen opens as a fresh task with nothing to go
        // back to.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void managerListsDevicesSearchesTapsAndAdds() throws Exception {
        seed(2);
        // Adds a master gateway whose name must show in the list beside the two seeded devices.
        DataManager.getInstance().updateGateway("gw1", new java.util.HashMap<>(java.util.Map.of("name", "Bo trung tam", "isMaster", true, "appkey", "k")));
        ManagerDeviceActivity m = Robolectric.buildActivity(ManagerDeviceActivity.class).setup().get();
        idle();
        assertTrue(texts(m.mView).containsAll(List.of("Den bep", "Rem ngu", "Bo trung tam")));
        assertTrue(m.items.get(0) instanceof zallario.android.model.GatewayModel); // the gateway section leads
        // With the two times equal the gateway counts as answering, and the tap on it opens
        // HCActivity.
        DataManager.getInstance().lastConnectTime = DataManager.getInstance().lastPingTime; // the gateway answers
        m.onItemClick(0);
        assertEquals(zallario.android.feature.control.HCActivity.class.getName(), next(m).getComponent().getClassName());
        // The query "bep" keeps only d1, "Den bep", so a single item is left and onItemClick(0)
        // opens its lamp control.
        m.searchView.setQuery("bep", false);
        idle();
        assertEquals(1, m.items.size());
        m.onItemClick(0);
        Intent control = next(m);
        assertEquals(ControlLampActivity.class.getName(), control.getComponent().getClassName());
        // The control screen reads the device id under "deviceID", with a capital D.
        assertEquals("d1", control.getStringExtra("deviceID"));
        // An empty query restores the full list, gateway included.
        m.searchView.setQuery("", false);
        idle();
        assertTrue(texts(m.mView).containsAll(List.of("Den bep", "Rem ngu", "Bo trung tam")));
        m.findViewById(R.id.imgAddDevices).performClick();
        // The add button is clicked only after the earlier clicks, so the looper is drained to let
        // the debounce lift.
        idle(); // lets butterknife's debounce enable clicks again
        assertEquals(ScanDeviceActivity.class.getName(), next(m).getComponent().getClassName());
    }

    @Test
    public void infoAppSwitchesPushAndResyncRestartsAtSplash() throws Exception {
        seed(2);
        InfoAppActivity info = Robolectric.buildActivity(InfoAppActivity.class).setup().get();
        idle();
        // Push is on after seeding, so the switch starts checked.
        assertTrue(info.roleSwitch.isChecked());
        // The switch is marked pressed before it changes, as a real tap would leave it, and the
        // change then turns push off in the store.
        info.roleSwitch.setPressed(true);
        info.roleSwitch.setChecked(false);
        idle();
        assertFalse(CloudStore.get().pushEnabled);

        // Set to 7 so that the 0 asserted after resync proves the sync reset it.
        DataManager.getInstance().homeId = 7L;
        // A cached image in the ImagesHomegy app dir, which resync must delete.
        File cached = new File(app.getDir("ImagesHomegy", 0), "wall.png");
        Files.write(cached.toPath(), new byte[] {1});
        info.findViewById(R.id.sync).performClick();
        idle();
        // clickPositive confirms whichever dialog type the sync click showed.
        clickPositive();
        idle();
        Intent intent = next(info);
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0L, DataManager.getInstance().homeId);
        assertFalse(cached.exists());
    }

    @Test
    public void scanAsksForWifiThenActivatesTheFoundDeviceIntoTheHome() throws Exception {
        seed(2);
        // With fine location already granted, creating the scan screen shows the Wi-Fi dialog at
        // once. The next test covers the case where it is not granted.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ScanDeviceActivity scan = Robolectric.buildActivity(ScanDeviceActivity.class).setup().get();
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etNameWifi)).setText("HomeNet");
        ((EditText) dialog.findViewById(R.id.etPassWord)).setText("wifipass");
        // tvConnect submits the SSID and password and starts the scan.
        dialog.findViewById(R.id.tvConnect).performClick();
        idle();
        // A second pass runs tasks that were posted while the first pass was running.
        idle();
        assertEquals(1, scan.deviceList.size());
        assertFalse(CloudStore.get().tokens.isEmpty());
        assertNotNull(ThingHomeSdk.getDataInstance().getDeviceBean("u9"));
        // The store log records the activator call for u9 with the typed SSID and home 1, the
        // seeded home.
        assertTrue(CloudStore.get().log.contains("startActivator u9 ssid=HomeNet home=1"));
    }

    @Test
    public void scanAsksForWifiOnceFineLocationIsGranted() throws Exception {
        seed(2);
        ScanDeviceActivity scan = Robolectric.buildActivity(ScanDeviceActivity.class).setup().get();
        idle();
        // Without the permission, no Wi-Fi dialog is shown on create.
        assertEquals(null, ShadowDialog.getLatestDialog());
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 102 with result 0, which is PackageManager.PERMISSION_GRANTED, is the path
        // that opens the Wi-Fi dialog.
        scan.onRequestPermissionsResult(102, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0});
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.etNameWifi));
    }

    @Test
    public void curtainManagerRenamesTheDeviceInTheCloud() throws Exception {
        seed(2);
        // Syncs the SDK devices into DataManager before the screen is built, so it can find d2 by
        // id.
        DataManager.getInstance().syncTuyaDevices();
        ManagerCurtainActivity c = Robolectric.buildActivity(ManagerCurtainActivity.class, new Intent().putExtra("deviceID", "d2")).setup().get();
        rename(c, R.id.rl_change_curtain_name, "Rem khach");
        assertEquals("Rem khach", ((TextView) c.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Rem khach", ThingHomeSdk.getDataInstance().getDeviceBean("d2").getName());

        // Once d2 is gone from the cloud list the next rename fails, and the title must keep the
        // last accepted name.
        CloudStore.get().homes.get(0).deviceList.remove(CloudStore.get().device("d2")); // the cloud refuses the next one
        rename(c, R.id.rl_change_curtain_name, "Rem bep");
        assertEquals("Rem khach", ((TextView) c.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void multiAudioSavesANameAndATapOpensTheZoneInTheWebView() throws Exception {
        seed(2);
        // Entry 0 is the zone name and entry 1 is its address, which the detail screen loads as a
        // URL.
        DataManager.getInstance().audioInfos = new ArrayList<>(List.of("Phong khach", "127.0.0.9:8080"));
        MultiAudioActivity a = Robolectric.buildActivity(MultiAudioActivity.class).setup().get();
        idle();
        assertTrue(texts(a.mView).contains("Phong khach"));
        a.showEditDialog(0);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtName)).setText("");
        // Saving an empty name closes the dialog but keeps the stored name unchanged.
        dialog.findViewById(R.id.tvSave).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Phong khach", DataManager.getInstance().audioInfos.get(0));
        a.showEditDialog(0);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtName)).setText("Bep");
        dialog.findViewById(R.id.tvSave).performClick();
        idle();
        assertEquals("Bep", DataManager.getInstance().audioInfos.get(0));

        a.onItemClick(0);
        Intent intent = next(a);
        assertEquals(AudioDetailActivity.class.getName(), intent.getComponent().getClassName());
        AudioDetailActivity detail = Robolectric.buildActivity(AudioDetailActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.9:8080", shadowOf(detail.mwebView).getLastLoadedUrl());
        assertEquals("Bep", detail.mtitleView.getText().toString());
    }

    @Test
    public void switchPirAndPresenceManagersRenameAndOpenTheirScreens() throws Exception {
        seed(2);
        DataManager.getInstance().syncTuyaDevices();
        // Each case lists the screen class, the new name, the control and scenes row ids, and the
        // screens those two rows must open.
        Object[][] cases = {{ManagerSwitch2PIRActivity.class, "Den hanh lang", new int[] {R.id.rl_control_switch2_pir, R.id.rl_switch2_pir_scenes}, new Class<?>[] {ControlLampActivity.class, ManagerScriptActivity.class}},
                {ManagerSensorLifeBeingActivity.class, "Cam bien", new int[] {R.id.rl_sensor_history, R.id.rl_device_scenes}, new Class<?>[] {ControlSensorActivity.class, ManagerScriptActivity.class}}};
        for (Object[] c : cases) {
            // Both screens are opened for d1, the seeded switch.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) c[0], new Intent().putExtra("deviceID", "d1")).setup().get();
            if (screen instanceof ManagerSwitch2PIRActivity) // history only for BLE switches; d1 is a cloud one
                assertEquals(View.GONE, ((ManagerSwitch2PIRActivity) screen).rlSwitch2History.getVisibility());
            // Each screen has its own name row, while both share the rename dialog used by rename.
            int nameRow = c[0] == ManagerSwitch2PIRActivity.class ? R.id.rl_switch2_pir_name : R.id.rl_sensor_name;
            rename(screen, nameRow, (String) c[1]);
            assertEquals(c[1], ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(c[1], ((TextView) screen.findViewById(R.id.tv_device_name)).getText().toString());
            assertEquals(c[1], CloudStore.get().device("d1").getName());
            com.calverex.smart.sdk.bean.DeviceBean inCloud = CloudStore.get().device("d1");
            // d1 is taken out of the cloud list so the next rename is refused, and it is put back
            // after the check so the row clicks and the next case still find it.
            CloudStore.get().homes.get(0).deviceList.remove(inCloud); // the cloud refuses the next one
            rename(screen, nameRow, "Khac");
            assertEquals(c[1], ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
            CloudStore.get().homes.get(0).deviceList.add(inCloud);
            for (int i = 0; i < 2; i++) {
                screen.findViewById(((int[]) c[2])[i]).performClick();
                idle();
                Intent intent = next(screen);
                assertEquals(((Class<?>[]) c[3])[i].getName(), intent.getComponent().getClassName());
                // The scenes screen, at index 1, reads the id under "deviceId", and the control
                // screen reads it under "deviceID".
                assertEquals("d1", intent.getStringExtra(i == 1 ? "deviceId" : "deviceID"));
            }
        }
    }

    @Test
    public void gateManagerFromTheOverrideListRenamesAndOpensControlAndScenes() throws Exception {
        seed(2);
        DataManager dm = DataManager.getInstance();
        dm.syncTuyaDevices();
        // specialDevices is static, so the finally block removes the override to keep it out of
        // the other tests.
        dm.specialDevices.put("d2", Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR.getValue()); // the curtain d2 is fitted as a gate
        try {
            // The gate screen reads enableSensorMagnet from this update, as the check on g below
            // shows.
            dm.updateDevice("d2", new java.util.HashMap<>(java.util.Map.of("enableSensorMagnet", true)), 1);
            // As in the first test, setup mode lets a tap in the manager list open a manager
            // screen.
            dm.loaded = true;
            ManagerDeviceActivity m = Robolectric.buildActivity(ManagerDeviceActivity.class).setup().get();
            idle();
            m.onItemClick(m.items.indexOf(device(m, "d2")));
            Intent open = next(m);
            assertEquals(ManagerAutoGateActivity.class.getName(), open.getComponent().getClassName());
            ManagerAutoGateActivity g = Robolectric.buildActivity(ManagerAutoGateActivity.class, open).setup().get();
            assertEquals(true, g.enableSensorMagnet);
            assertEquals(View.GONE, g.rlAutoGateHistory.getVisibility()); // history is for BLE gates only

            rename(g, R.id.change_name, "Cong chinh");
            assertEquals("Cong chinh", ((TextView) g.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals("Cong chinh", ((TextView) g.findViewById(R.id.tv_device_name)).getText().toString());
            assertEquals("Cong chinh", CloudStore.get().device("d2").getName());

            // a rename the cloud refuses puts the old name back
            CloudStore.get().homes.get(0).deviceList.remove(CloudStore.get().device("d2"));
            rename(g, R.id.change_name, "Cong phu");
            assertEquals("Cong chinh", ((TextView) g.findViewById(R.id.tvTitle)).getText().toString());
            // The refused rename also leaves the name held by Functions.findDevice unchanged, not
            // only the title.
            assertEquals("Cong chinh", Functions.findDevice("d2").getName());
            int[] rows = {R.id.rl_control_auto_gate, R.id.rl_device_scenes};
            Class<?>[] screens = {ControlRollingDoorActivity.class, ManagerScriptActivity.class};
            for (int i = 0; i < rows.length; i++) {
                g.findViewById(rows[i]).performClick();
                idle();
                Intent intent = next(g);
                assertEquals(screens[i].getName(), intent.getComponent().getClassName());
                assertEquals("d2", intent.getStringExtra(i == 1 ? "deviceId" : "deviceID"));
            }
        } finally {
            dm.specialDevices.remove("d2");
        }
    }

    /** Opens the screen's rename dialog from its name row and updates the name to the given one. */
    private static void rename(Activity screen, int nameRow, String name) {
        // The name row opens a dialog with edt_input and btn_update, and that dialog must be the
        // latest shown. idle then lets the cloud result update the views before the caller checks
        // them.
        screen.findViewById(nameRow).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_input)).setText(name);
        dialog.findViewById(R.id.btn_update).performClick();
        idle();
    }

    /**
     * Scans the list items in order for the device bean with that devId and returns null if there
     * is none. indexOf(null) on that result gives -1.
     */
    private static com.calverex.smart.sdk.bean.DeviceBean device(ManagerDeviceActivity m, String devId) {
        for (Object o : m.items) if (o instanceof com.calverex.smart.sdk.bean.DeviceBean && devId.equals(((com.calverex.smart.sdk.bean.DeviceBean) o).devId)) return (com.calverex.smart.sdk.bean.DeviceBean) o;
        return null;
    }

    /**
     * Presses the positive button of the latest dialog, whether it is a MaterialDialog, a
     * framework AlertDialog or an AppCompat one. For any other dialog type, or no dialog, nothing
     * is clicked.
     */
    private static void clickPositive() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof MaterialDialog) ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).performClick();
        else if (d instanceof AlertDialog) ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        else if (d instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Runs the tasks queued on the paused main looper, so callbacks posted by clicks and SDK calls
     * happen before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next intent started from the activity and falls back to the application's queue
     * when the activity started none. Each call consumes the intent it returns.
     */
    private Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    /**
     * Walks the view tree depth first and collects the text of every TextView, subclasses
     * included, so list rows can be matched by name.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
