/*
 * Drives the notification settings screens and the push service under Robolectric against a
 * locally started shadow service, checking both the on-screen state and the JSON files the service
 * writes. Each test seeds a home's shadows, connects DataManager, then opens
 * NotificationManagerActivity after fetching notify_conf. The child screens (detail and schedule)
 * are built from the intent the manager starts, and they share DataManager.notificationCache with
 * it, so their edits show up as pending saves on the manager. Saves travel over MQTT to the shadow
 * service and are read back from disk through stored(). Main-looper work only runs when click() or
 * idle() advance the clock.
 */
package zallario.android.feature.setting.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zallario.android.HomeSeed.waitFor;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.google.firebase.messaging.RemoteMessage;
import iotshadow.ShadowService;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import zallario.android.HomeSeed;
import zallario.android.R;
import zallario.android.common.Constant;
import zallario.android.common.message.HomegyPushNotificationService;
import zallario.android.database.DataManager;
import zallario.android.feature.home.HomeActivity;

/** Notification settings saved to the notify_conf shadow, their child screens, and the push service. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    /**
     * Home id used both for seeding shadow files and as the directory name that stored() reads
     * under the shadows folder.
     */
    private static final long HOME = 730042L;
    /**
     * Seeded notify_conf: notifications off, one quiet-hours schedule, and per-category option
     * flags keyed by strings in JSON, which the tests expect the cache to read back with Integer
     * keys.
     */
    private static final String SAVED = "{\"notification_enable\":false,\"schedules\":[\"22:00-06:00\"],"
            + "\"categories\":{\"4\":{\"2\":true,\"6\":false},\"1\":{\"8\":true}}}";
    private final Application app = RuntimeEnvironment.getApplication();
    private File shadows;

    @Before
    public void setUp() throws Exception {
        // Gives the device a fixed ANDROID_ID so code that reads it sees the same value in every
        // run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        // Static DataManager state would otherwise carry over between tests, so the instance and
        // the last MQTT status are cleared before each one.
        DataManager.instance = null;
        DataManager.mqttStatus = null;
        shadows = new File(app.getFilesDir(), "shadows");
        // The broker address can be overridden with the iot.broker system property; shadow files
        // are written under the app's files directory.
        ShadowService.start(System.getProperty("iot.broker", "tcp://127.0.0.1:1883"), shadows);
    }

    @After
    public void tearDown() {
        // Skipped when no test connected, since iotManager stays null until a connection is made.
        if (DataManager.iotManager != null) DataManager.iotManager.disconnect();
        ShadowService.stop();
    }

    @Test
    public void savedSettingsReachTheNotifyConfShadowAndShowOnReopen() throws Exception {
        DataManager dm = connectHome();
        NotificationManagerActivity screen = openManager(dm);
        // The seeded conf has notification_enable false, so the switch starts off, the quiet-hours
        // panel is hidden and nothing is pending to save.
        assertFalse(screen.notifyEnableSwitch.isChecked());
        assertEquals(View.GONE, screen.noDisturbPanel.getVisibility());
        assertFalse(screen.btnSaveNotificationConfig.isEnabled());

        click(screen.notifyEnableSwitch);
        assertTrue(screen.btnSaveNotificationConfig.isEnabled());
        click(screen.btnSaveNotificationConfig);
        // The save is asynchronous over MQTT, so the test polls the file until the reported state
        // flips to true.
        waitFor(() -> stored("notify_conf").optBoolean("notification_enable"));
        JSONObject saved = stored("notify_conf");
        assertEquals("22:00-06:00", saved.getJSONArray("schedules").getString(0));
        // A completed save clears the pending state and disables the button again.
        assertFalse(screen.btnSaveNotificationConfig.isEnabled());

        // Reopen from what the shadow holds: forget the local copy, fetch again as SettingActivity does.
        dm.notificationSettings.clear();
        dm.notificationCache.clear();
        NotificationManagerActivity again = openManager(dm);
        assertTrue(again.notifyEnableSwitch.isChecked());
        assertEquals(View.VISIBLE, again.noDisturbPanel.getVisibility());
        assertEquals(app.getString(R.string.notify_on_text), again.notifyEnableTextView.getText().toString());
        // Category 4 option 2 was true in the seed; reading it with int keys checks that the fetch
        // rebuilds the nested maps with Integer keys.
        assertEquals(Boolean.TRUE, ((Map) ((Map) dm.notificationCache.get("categories")).get(4)).get(2));
    }

    @Test
    public void savedGatewayOptionsStayWhenTheGatewaysAreReady() throws Exception {
        DataManager dm = connectHome();
        // Marking the gateways ready takes the manager down its ready path, which must keep the
        // saved options rather than overwrite them.
        dm.gatewayReady = true;
        openManager(dm);
        assertEquals(Boolean.TRUE, ((Map) ((Map) dm.notificationCache.get("categories")).get(Constant.HOMEGY_DEVICE_CATEGORY.HC.getId())).get(8));
    }

    @Test
    public void aSaveWhileMqttIsDownKeepsTheChangeToSaveAgain() throws Exception {
        DataManager dm = connectHome();
        NotificationManagerActivity screen = openManager(dm);
        click(screen.notifyEnableSwitch);
        AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus connected = DataManager.mqttStatus;
        // With the status set to ConnectionLost the save is not published: the button stays
        // enabled and the file still holds false.
        DataManager.mqttStatus = AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost;
        click(screen.btnSaveNotificationConfig);
        assertTrue(screen.btnSaveNotificationConfig.isEnabled());
        assertFalse(stored("notify_conf").optBoolean("notification_enable"));

        // Restoring the real connected status lets the same pending change be saved on the second
        // click.
        DataManager.mqttStatus = connected;
        click(screen.btnSaveNotificationConfig);
        waitFor(() -> stored("notify_conf").optBoolean("notification_enable"));
        assertFalse(screen.btnSaveNotificationConfig.isEnabled());
    }

    @Test
    public void categoryOptionEditIsReportedToTheManager() throws Exception {
        DataManager dm = connectHome();
        NotificationManagerActivity screen = openManager(dm);
        screen.onCategorySelected(Constant.HOMEGY_DEVICE_CATEGORY.GATE_SWITCH);
        // The detail screen is built from the intent the manager actually started, so it gets
        // whatever extras onCategorySelected put there.
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(Constant.HOMEGY_DEVICE_CATEGORY.GATE_SWITCH.getText(), detail.headerTextView.getText().toString());
        // Option switches are tagged category#option; 4#2 starts checked because the seed has it
        // true.
        SwitchCompat online = detail.mView.findViewWithTag("4#2");
        assertTrue(online.isChecked());

        click(online);
        // One click writes FALSE straight into the shared cache and marks the manager as having
        // unsaved changes.
        assertEquals(Boolean.FALSE, ((Map) ((Map) dm.notificationCache.get("categories")).get(4)).get(2));
        assertTrue(screen.btnSaveNotificationConfig.isEnabled());
    }

    @Test
    public void addedScheduleIsReportedToTheManager() throws Exception {
        DataManager dm = connectHome();
        NotificationManagerActivity screen = openManager(dm);
        NotificationScheduleActivity schedule = openSchedule(screen);
        addSchedule(schedule);

        // The new range is appended after the seeded one rather than replacing it, giving two
        // adapter rows.
        assertEquals(Arrays.asList("22:00-06:00", "07:05-22:30"), dm.notificationCache.get("schedules"));
        assertEquals(2, schedule.mView.getAdapter().getItemCount());
        assertTrue(screen.btnSaveNotificationConfig.isEnabled());
    }

    @Test
    public void anEditCancelledBeforeAddingKeepsTheEarlierSchedule() throws Exception {
        DataManager dm = connectHome();
        NotificationManagerActivity screen = openManager(dm);
        NotificationScheduleActivity schedule = openSchedule(screen);
        // Measuring and laying out the list makes the RecyclerView create its row views, without
        // which getChildAt(0) would return null.
        schedule.mView.measure(0, 0);
        schedule.mView.layout(0, 0, 1080, 1920);
        // Starts editing the first (seeded) row; cancelling must leave that row intact so the
        // later add still appends.
        click(schedule.mView.getChildAt(0).findViewById(R.id.btnEdit));
        click(schedule.btnCancelSchedule);
        addSchedule(schedule);

        assertEquals(Arrays.asList("22:00-06:00", "07:05-22:30"), dm.notificationCache.get("schedules"));
    }

    @Test
    public void pushInTheBackgroundPostsANotificationThatOpensHome() {
        HomegyPushNotificationService service = Robolectric.setupService(HomegyPushNotificationService.class);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        RemoteMessage message = new RemoteMessage.Builder("x").setData(Map.of(
                "gcm.n.e", "1", "gcm.n.title", "Cửa chính", "gcm.n.body", "Cửa vừa mở")).build();

        // The service checks process importance, so the shadow ActivityManager is given a single
        // process for this package whose importance the test changes.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        service.onMessageReceived(message);
        // While the app is in the foreground no notification with id 0 is posted.
        assertNull(shadowOf(notifications).getNotification(0));

        // The same process object is still in the shadow's list, so changing its importance puts
        // the app in the background for the next message.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        service.onMessageReceived(message);
        Notification posted = shadowOf(notifications).getNotification(0);
        assertNotNull(posted);
        // Tapping the notification must open HomeActivity, checked through the intent saved in its
        // PendingIntent.
        assertEquals(HomeActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // The notification uses a custom RemoteViews layout, inflated here so the title and body
        // TextViews can be read.
        View content = posted.contentView.apply(app, new FrameLayout(app));
        assertEquals("Cửa chính", ((TextView) content.findViewById(R.id.title)).getText().toString());
        assertEquals("Cửa vừa mở", ((TextView) content.findViewById(R.id.id_body)).getText().toString());
    }

    /** Seeds the home's shadows, signs a user in and connects DataManager as the app does; returns once loaded. */
    private DataManager connectHome() throws Exception {
        // accountInfo is seeded as an empty object, and notify_conf with SAVED, before connecting.
        HomeSeed.shadow(shadows, HOME, "accountInfo", "{}");
        HomeSeed.shadow(shadows, HOME, "notify_conf", SAVED);
        DataManager dm = HomeSeed.connect(app, HOME, () -> true);
        dm.loaded = true; // setup mode, which SettingActivity turns on behind its password
        return dm;
    }

    /** What SettingActivity's notification row does: fetch notify_conf, then open the editor. */
    private NotificationManagerActivity openManager(DataManager dm) throws Exception {
        dm.subscribeNotificationConfig();
        // subscribeNotificationConfig fills the cache asynchronously; the editor is only opened
        // once notification_enable has arrived.
        waitFor(() -> dm.notificationCache.containsKey("notification_enable"));
        NotificationManagerActivity screen = Robolectric.buildActivity(NotificationManagerActivity.class).setup().get();
        // Lets the new activity's posted UI work finish before the test reads its views.
        idle();
        return screen;
    }

    private static NotificationScheduleActivity openSchedule(NotificationManagerActivity screen) {
        // Tapping the quiet-hours panel makes the manager start the schedule screen, whose intent
        // is then used to build it.
        click(screen.noDisturbPanel);
        return Robolectric.buildActivity(NotificationScheduleActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    /** Adds 07:05-22:30 through the schedule screen's picker and saves it. */
    private static void addSchedule(NotificationScheduleActivity schedule) {
        click(schedule.btnAddSchedule);
        // The picker is set directly, giving the range 07:05-22:30 that the assertions expect.
        schedule.timeRangePicker.setFromHour(7);
        schedule.timeRangePicker.setFromMinute(5);
        schedule.timeRangePicker.setToHour(22);
        schedule.timeRangePicker.setToMinute(30);
        click(schedule.btnSaveSchedule);
    }

    private JSONObject stored(String name) throws Exception {
        File file = new File(shadows, HOME + "/" + name + ".json");
        // The shadow service stores each shadow as a document whose state.reported object holds
        // the saved values; that object is returned.
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getJSONObject("state").getJSONObject("reported");
    }

    private static void click(View view) {
        // Each click is followed by an idle so handlers and posted callbacks run before the next
        // assertion.
        view.performClick();
        idle();
    }

    private static void idle() {
        // Advances the paused main looper by 500 ms, running every task due within that window,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
