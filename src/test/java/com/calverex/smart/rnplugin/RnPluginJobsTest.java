package com.calverex.smart.rnplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.mediaplayer.ThingMediaPlayer;
import com.calverex.smart.rnplugin.trctrtspmediaplayermanager.utils.TRTSMediaPlayer;
import com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view.IRTSPResultCallback;
import com.facebook.react.bridge.ReactApplicationContext;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** React Native modules of the device panels: the LAN RTSP preview. */
@RunWith(RobolectricTestRunner.class)
public class RnPluginJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MicroContext.setApplication(app);
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"rooms\":[],\"deviceList\":["
                + "{\"devId\":\"gw1\",\"name\":\"Cam LAN\",\"productId\":\"rtsp\",\"isOnline\":true,\"hgwBean\":{\"ip\":\"127.0.0.1\"}},"
                + "{\"devId\":\"gw2\",\"name\":\"Cam xa\",\"productId\":\"rtsp\",\"isOnline\":true}]}]}").getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "YOUR_THING_APP_KEY", "YOUR_THING_APP_SECRET");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static IRTSPResultCallback into(List<String> results) {
        return new IRTSPResultCallback() {
            public void onSuccess(int code) { results.add("ok " + code); }
            public void onError(String code, String msg) { results.add(code + " " + msg); }
        };
    }

    private ReactApplicationContext panelOf(String devId) {
        Activity panel = Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", devId)).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.onHostResume(panel);
        return context;
    }

    @Test
    public void theLanRtspPreviewPlaysTheUrlItBuilt() throws Exception {
        List<String> results = new CopyOnWriteArrayList<>();
        TRTSMediaPlayer rtsp = new TRTSMediaPlayer();
        rtsp.init(panelOf("gw1"), () -> results.add("disconnected"));
        rtsp.initStream(into(results));
        until(() -> results.contains("ok 0"));
        rtsp.openStream(into(results));
        until(() -> results.size() == 2);
        assertEquals("ok 0", results.get(1));

        ThingMediaPlayer player = ThingMediaPlayer.PLAYERS.get(ThingMediaPlayer.PLAYERS.size() - 1);
        assertTrue(player.dataSource, player.dataSource.matches("rtsp://rtsp:\\d{8}@127\\.0\\.0\\.1:8554/stream_0"));
        String pwd = player.dataSource.substring("rtsp://rtsp:".length(), "rtsp://rtsp:".length() + 8);
        assertTrue(CloudStore.get().log.stream().anyMatch(l -> l.startsWith("lan gw1 1 ") && l.contains("\"pwd\":\"" + pwd + "\"")));
        assertTrue(CloudStore.get().log.stream().anyMatch(l -> l.startsWith("lan gw1 1 ") && l.contains("lan_stream_start")));
        assertEquals(0, rtsp.startPlay());
        rtsp.onDestroy();

        List<String> away = new CopyOnWriteArrayList<>();
        TRTSMediaPlayer remote = new TRTSMediaPlayer();
        remote.init(panelOf("gw2"), () -> away.add("disconnected"));
        remote.initStream(into(away));
        assertEquals(List.of("11005 device is not local online"), away);
    }
}
