/*
 * Runs the app's launch path under Robolectric. With nobody signed in, SplashActivity starts
 * WelcomeActivity, and the demo entry on WelcomeActivity starts HomeActivity, which fills the
 * DataManager singleton with demo data. Started intents are captured through the shadows instead
 * of being followed, so each test builds the next activity itself from the captured intent.
 */
package zallario.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import zallario.android.common.Constant;
import zallario.android.database.DataManager;
import zallario.android.feature.SplashActivity;
import zallario.android.feature.auth.WelcomeActivity;
import zallario.android.feature.home.HomeActivity;

/** The start as a phone runs it: Splash, then Welcome, and the demo home from the raw files. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void phoneHasAnAndroidId() {
        // Robolectric leaves ANDROID_ID empty, so a value is set before every test for the code
        // that reads it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
    }

    @Test
    public void splashOpensWelcomeWhenNobodyIsSignedIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs the splash's posted navigation before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WelcomeActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void demoEntryOpensTheDemoHomeFromTheRawFiles() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The demo entry needs no account; its click queues the start of HomeActivity.
        welcome.findViewById(R.id.tv_demo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = next(welcome);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());

        // HomeActivity is built from the captured intent so it receives the extras WelcomeActivity
        // put there.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Two seconds of main-looper time let HomeActivity's delayed loading finish before its
        // state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // homeType is static on DataManager, so the demo mode is checked there rather than on the
        // activity.
        assertEquals(Constant.TYPE_HOME.DEMO, DataManager.homeType);
        // demo_desc: two walls with six devices and the living room; demo_state: the scenes
        assertEquals(2, DataManager.getInstance().walls.size());
        assertTrue(texts(home.getWindow().getDecorView()).contains("Phòng khách"));
    }

    /**
     * A start may go through the activity or through the application context, so the activity's
     * shadow is checked first and the application's second; the result is null when neither
     * started anything.
     */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Collects every TextView's text depth first, including views that are not shown.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
