/*
 * Checks that the home screen's camera preview builds one pager page per camera listed in the
 * seeded accountInfo shadow, and that each page's player follows the activity lifecycle. Before
 * each test, setUp clears DataManager's static state and starts a local shadow service on a files
 * directory. Each test then seeds accountInfo and connects through HomeSeed, builds HomeActivity,
 * and idles the main looper so the preview fragment can load. tearDown disconnects the IoT manager
 * first and then stops the shadow service.
 */
package zallario.android.feature.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import iotshadow.ShadowService;
import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.videolan.libvlc.MediaPlayer;
import zallario.android.HomeSeed;
import zallario.android.database.DataManager;
import zallario.android.feature.home.HomeActivity;

/** The home screen's draggable preview: one pager page per RTSP camera of the home's accountInfo shadow. */
@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {
    /**
     * Home id used both when seeding the shadow and when connecting, so the shadow HomeSeed writes
     * is the one DataManager loads.
     */
    private static final long HOME = 730043L;
    private final Application app = RuntimeEnvironment.getApplication();
    private File shadows;

    @Before
    public void setUp() throws Exception {
        // Gives the Robolectric device a known ANDROID_ID for any code that reads it during
        // sign-in or connection.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        // DataManager keeps its instance and MQTT status in static fields that outlive a test;
        // clearing them makes connectHome build a fresh manager.
        DataManager.instance = null;
        DataManager.mqttStatus = null;
        shadows = new File(app.getFilesDir(), "shadows");
        // The broker URL comes from the iot.broker system property, with a local default; the
        // shadows directory is where HomeSeed.shadow writes and where the service reads.
        ShadowService.start(System.getProperty("iot.broker", "tcp://127.0.0.1:1883"), shadows);
    }

    @After
    public void tearDown() {
        // The MQTT client is closed before the service it talks to goes away; iotManager stays
        // null if a test failed before connecting.
        if (DataManager.iotManager != null) DataManager.iotManager.disconnect();
        ShadowService.stop();
    }

    @Test
    public void eachRtspCameraGetsAPageWhosePlayerPlaysItsLink() throws Exception {
        DataManager dm = connectHome("{\"linkRTSP\":{"
                + "\"cam1\":{\"name\":\"Cổng\",\"linkRTSP\":\"rtsp://127.0.0.20:554/ch1\"},"
                + "\"cam2\":{\"name\":\"Sân\",\"linkRTSP\":\"rtsp://127.0.0.21:554/ch1\"}}}");
        // The two entries under linkRTSP become two cameras in DataManager.
        assertEquals(2, dm.cameras.size());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the work posted while the activity set up, such as attaching the fragment and
        // starting the players, within a 500 ms window.
        idle();
        // The preview fragment is looked up by the id of the container it is placed in.
        MultiScreenPreviewJavaViewPagerFragment preview = (MultiScreenPreviewJavaViewPagerFragment)
                home.getSupportFragmentManager().findFragmentById(home.previewContainer.getId());
        assertEquals(2, preview.adapter.getCount());
        Set<String> playing = new HashSet<>();
        // Collecting the media URIs into a set checks that the pages play distinct links without
        // depending on page order.
        for (Object page : preview.adapter.objects) {
            MediaPlayer player = ((ModelObject) page).mediaPlayer;
            assertTrue(player.isPlaying());
            playing.add(player.getMedia().getUri().toString());
        }
        assertEquals(Set.of("rtsp://127.0.0.20:554/ch1", "rtsp://127.0.0.21:554/ch1"), playing);

        // The preview starts invisible, and the toggle button reveals it.
        assertEquals(View.INVISIBLE, home.previewContainer.getVisibility());
        home.toggleButton.performClick();
        assertEquals(View.VISIBLE, home.previewContainer.getVisibility());
    }

    @Test
    public void pauseStopsThePlayersResumeReplaysTheShownPageAndDestroyReleasesThem() throws Exception {
        connectHome("{\"linkRTSP\":{"
                + "\"cam1\":{\"name\":\"Cổng\",\"linkRTSP\":\"rtsp://127.0.0.20:554/ch1\"},"
                + "\"cam2\":{\"name\":\"Sân\",\"linkRTSP\":\"rtsp://127.0.0.21:554/ch1\"}}}");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        HomeActivity home = controller.get();
        MultiScreenPreviewJavaViewPagerFragment preview = (MultiScreenPreviewJavaViewPagerFragment)
                home.getSupportFragmentManager().findFragmentById(home.previewContainer.getId());
        // With two pages, 1 - currentPage picks the other one: page 0 gives 1, and page 1 gives 0.
        ModelObject shown = (ModelObject) preview.adapter.objects.get(preview.currentPage);
        ModelObject other = (ModelObject) preview.adapter.objects.get(1 - preview.currentPage);

        controller.pause();
        assertFalse(shown.mediaPlayer.isPlaying());
        assertFalse(other.mediaPlayer.isPlaying());

        // Resume restarts only the player of the page on screen, while the other stays stopped.
        controller.resume();
        assertTrue(shown.mediaPlayer.isPlaying());
        assertFalse(other.mediaPlayer.isPlaying());

        // The controller must pass through pause and stop before destroy; the idle afterwards lets
        // release work posted to the looper run, and that work clears both players.
        controller.pause().stop().destroy();
        idle();
        assertNull(shown.mediaPlayer);
        assertNull(other.mediaPlayer);
    }

    /** Seeds the accountInfo shadow, signs a user in and connects DataManager as the app does; returns once loaded. */
    private DataManager connectHome(String accountInfo) throws Exception {
        // Writes accountInfo into the shadow directory before connecting, so the first load sees
        // it; the readiness condition passed to connect is already true.
        HomeSeed.shadow(shadows, HOME, "accountInfo", accountInfo);
        return HomeSeed.connect(app, HOME, () -> true);
    }

    private static void idle() {
        // Advances the paused main looper's clock by 500 ms, running every task due in that
        // window, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
