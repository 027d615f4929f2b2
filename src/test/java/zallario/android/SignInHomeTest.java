/*
 * Drives sign-in end to end over an MQTT broker and ShadowService. setUp seeds one user and home
 * with HomeSeed and serves that home's shadows from a temporary directory; signIn goes from Splash
 * to Welcome and taps login. The tests then follow the started intents by hand and poll with
 * waitFor until the data loaded on other threads arrives. After stops the shadow service and
 * disconnects DataManager's static IoT manager, so no connection carries into the next test.
 */
package zallario.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.widget.TextView;
import com.afollestad.materialdialogs.MaterialDialog;
import iotshadow.ShadowService;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import zallario.android.base.BaseActivity;
import zallario.android.custom.DeviceView;
import zallario.android.database.DataManager;
import zallario.android.feature.SplashActivity;
import zallario.android.feature.auth.WelcomeActivity;
import zallario.android.feature.home.HomeActivity;
import zallario.android.feature.setting.InfoAppActivity;

/** Sign-in from the launcher through WelcomeActivity into the user's home, over the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInHomeTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        // Robolectric does not start the manifest's content providers, so they are started by hand
        // before any activity is built.
        HomeSeed.providers(app);
        // A fresh directory per test keeps shadows written by one test out of the next.
        File shadows = Files.createTempDirectory("shadows").toFile();
        HomeSeed.seed(app, shadows);
        // The broker can be chosen with -Diot.broker and defaults to a local one on port 1883.
        ShadowService.start(System.getProperty("iot.broker", "tcp://127.0.0.1:1883"), shadows);
    }

    @After
    public void stop() {
        ShadowService.stop();
        // iotManager is static and outlives the test; it is still null when login never connected,
        // as with a wrong password.
        if (DataManager.iotManager != null) DataManager.iotManager.disconnect();
    }

    @Test
    public void signInOpensTheUsersHome() {
        Activity welcome = signIn(HomeSeed.PASSWORD);
        // Polling uses peek so the intent stays queued, then get takes it; next is null if nothing
        // starts within about 10 s.
        Intent next = waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null) ? shadowOf(welcome).getNextStartedActivity() : null;
        assertNotNull("no activity started after login", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // HomeActivity is built from the captured intent so it gets what WelcomeActivity passed.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        DataManager data = DataManager.getInstance();
        // Walls, devices and at least one DeviceView all have to appear, because the shadows
        // arrive over MQTT after setup returns.
        assertTrue("home data did not load", waitFor(() -> !data.walls.isEmpty() && !data.devices.isEmpty() && views(home, DeviceView.class).size() > 0));
        assertEquals(HomeSeed.HOME, home.titleHomeTv.getText().toString());
        // The seeded listHomes key is 7001_1, and the home id kept is its first part, AWS_HOME
        // (7001), not the SDK id 1.
        assertEquals(HomeSeed.AWS_HOME, data.homeId);
        // Wall id 1 comes from the w_1 entry of the r_1 shadow.
        assertEquals("1", data.walls.get(0).getWallID());
        assertEquals(HomeSeed.DEVICE, data.devices.get(0).devId);
        assertEquals(HomeSeed.DEVICE_NAME, data.devices.get(0).name);
        // The floor room comes from r_1's "4|Tang 1|1" entry.
        assertTrue(data.rooms.stream().anyMatch(r -> HomeSeed.FLOOR.equals(r.getName())));
        assertEquals(HomeSeed.DEVICE, ((DeviceView) views(home, DeviceView.class).get(0)).deviceModel.getDeviceId());
        // This label is the name part of the seed's r_2 entry.
        assertTrue(texts(home).contains("Phong khach"));
    }

    @Test
    public void resyncRestartsAtSplashAndTheHomeWithItsGatewayTilesCloses() {
        Activity welcome = signIn(HomeSeed.PASSWORD);
        assertTrue(waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null));
        // The controller is kept so the test can later drive the home through pause, stop and
        // destroy.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
        assertTrue("home data did not load", waitFor(() -> views(home.get(), DeviceView.class).size() > 0));

        InfoAppActivity info = Robolectric.buildActivity(InfoAppActivity.class).setup().get();
        // The sync button asks for confirmation first, and the dialog's positive button confirms
        // it.
        info.findViewById(R.id.sync).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed sync issue its restart intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(info).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means the home would be closed, which the test then does
        // itself.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // the cleared task closes the home: its tiles detach and drop their SDK listeners (the gateway's
        // BLE device is not in the SDK cloud)
        home.pause().stop().destroy();
        // Destroying the home resets DataManager's homeId to 0.
        assertEquals(0L, DataManager.getInstance().homeId);
    }

    @Test
    public void wrongPasswordShowsTheAppsError() {
        BaseActivity welcome = signIn("wrong-password");
        // A created loading dialog that is no longer showing marks the end of the login attempt.
        assertTrue("login never finished", waitFor(() -> welcome.loadingDialog != null && !welcome.loadingDialog.isShowing()));
        // The error is the most recent dialog, shown after the loading dialog closed.
        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(app.getString(R.string.notice), error.getTitleView().getText().toString());
        // Only the start of the message is fixed; more text may follow it.
        assertTrue(error.getContentView().getText().toString().startsWith("Incorrect username or password."));
        // A failed login starts no activity.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    /** Launcher -> WelcomeActivity, then types the user's email and the password and taps login. */
    private BaseActivity signIn(String password) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The seeded user store names no signed-in user, so Splash goes to Welcome.
        Intent welcomeIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());
        BaseActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        ((EditText) welcome.findViewById(R.id.et_email)).setText(HomeSeed.EMAIL);
        ((EditText) welcome.findViewById(R.id.et_password)).setText(password);
        // Login runs asynchronously; callers poll for its outcome.
        welcome.findViewById(R.id.btn_login).performClick();
        return welcome;
    }

    /** Idles the main looper with short sleeps (MQTT answers on other threads) until done, at most 10 s. */
    private static boolean waitFor(BooleanSupplier done) {
        // 200 rounds of about 50 ms bound the wait at roughly 10 s.
        for (int i = 0; i < 200; i++) {
            // Idling before each check lets already posted work count, so a condition that holds
            // at once returns true without any delay.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            // The 50 ms of looper time runs delayed main-thread tasks, and the real sleep gives
            // the MQTT threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // An interrupt ends the wait as not done.
            try { Thread.sleep(50); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    /**
     * Searches the whole decor-view tree, hidden views included.
     */
    private static List<View> views(Activity activity, Class<?> type) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, found);
        return found;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View v : views(activity, TextView.class)) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        // isInstance also matches subclasses, so searching for TextView picks up EditText contents
        // as well.
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }
}
