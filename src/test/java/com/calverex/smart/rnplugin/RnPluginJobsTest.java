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
import android.Manifest;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.rnplugin.trctaudiospectrumanager.TRCTAudioSpectruManager;
import com.facebook.react.bridge.JavaScriptModule;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import com.calverex.smart.rnplugin.trctspeakermanager.TRCTSpeakerManager;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.ThingSpeakerManagerApi;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.ai.tvs.LoginProxy;
import com.calverex.smart.rnplugin.trctmusicmanager.TRCTMusicManager;
import com.facebook.react.bridge.JavaOnlyMap;
import org.junit.Before;
import org.robolectric.annotation.Config;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** React Native modules of the device panels: the LAN RTSP preview, the audio spectrum, music to a light, the speaker's sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.react.bridge", shadows = ShadowReactBridge.class)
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
        return panelOf(devId, new CopyOnWriteArrayList<>());
    }

    /** The panel's RN bridge as the panel host gives it: the events JS hears are kept by name. */
    private ReactApplicationContext panelOf(String devId, List<String> events) {
        Activity panel = Robolectric.buildActivity(Activity.class, new Intent().putExtra("devId", devId)).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(app) {
            @Override
            public boolean hasActiveCatalystInstance() {
                return true;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
                return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
                    if (method.getName().equals("emit")) events.add((String) args[0]);
                    return null;
                });
            }
        };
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

    /** A song of 2048 samples (4 spectrum frames) in the phone's music; the spectrum service started. */
    private File aSong() throws Exception {
        BizBundleInitializer.init(app, null, null);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        File song = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC), "tone.pcm");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(song))) {
            for (int i = 0; i < 2048; i++) out.writeShort(Short.reverseBytes((short) (8000 * Math.sin(i / 4.0))));
        }
        return song;
    }

    @Test
    public void theSpectrumModuleEmitsTheSpectrumWhilePlaying() throws Exception {
        File song = aSong();
        List<String> events = new CopyOnWriteArrayList<>();
        TRCTAudioSpectruManager spectrum = new TRCTAudioSpectruManager(panelOf("gw1", events));
        List<String> answers = new CopyOnWriteArrayList<>();

        spectrum.getLocalMediaLibrary(args -> answers.add("library"), args -> answers.add("no library"));
        spectrum.audioPlay(song.getPath(), args -> answers.add("error"), args -> answers.add("done"));
        until(() -> answers.contains("done"));
        assertEquals(List.of("onSpectruData", "onSpectruData", "onSpectruData", "onSpectruData"), events);

        spectrum.audioPlay(new File(song.getParent(), "gone.pcm").getPath(), args -> answers.add("error"), args -> answers.add("done again"));
        until(() -> answers.contains("error"));
        assertEquals(List.of("library", "done", "error"), answers);
    }

    @Test
    public void theSpeakerSignsInToQQMusicThroughTheTvsLogin() throws Exception {
        LoginProxy.SingletonHolder.INSTANCE = new LoginProxy();
        ReactApplicationContext panel = panelOf("gw1");
        TRCTSpeakerManager speaker = new TRCTSpeakerManager(panel);
        List<Object> answers = new CopyOnWriteArrayList<>();

        speaker.doQQMusicLogin("{\"uid\":\"u1\"}", args -> answers.add(args[0]), args -> answers.add("failed"));
        Intent qq = new Intent().putExtra("key_action", "action_login")
                .putExtra("key_response", "{\"openid\":\"o1\",\"access_token\":\"t1\",\"expires_in\":7200}");
        panel.onActivityResult(panel.getCurrentActivity(), 11101, Activity.RESULT_OK, qq);
        until(() -> !answers.isEmpty());
        ReadableMap user = (ReadableMap) answers.get(0);
        assertEquals("o1", user.getString("openId"));
        assertEquals("t1", user.getString("accessToken"));

        speaker.getAuthToken(args -> answers.add("token"), args -> answers.add(args[0]));
        until(() -> answers.size() == 2);
        assertEquals("API_NOT_FOUND", answers.get(1));
    }

    @Test
    public void theSpeakerTokenIsAskedForWithNoActivityInFront() throws Exception {
        LoginProxy.SingletonHolder.INSTANCE = new LoginProxy();
        ThingSpeakerManagerApi.IS_INITED = false;
        TRCTSpeakerManager speaker = new TRCTSpeakerManager(new ReactApplicationContext(app));
        List<Object> answers = new CopyOnWriteArrayList<>();

        speaker.getAuthToken(args -> answers.add("token"), args -> answers.add(args[0]));
        until(() -> !answers.isEmpty());
        assertTrue(ThingSpeakerManagerApi.IS_INITED);
        assertEquals("API_NOT_FOUND", answers.get(0));
        ThingSpeakerManagerApi.IS_INITED = false;
    }

    @Test
    public void aPlayingSongColoursTheLight() throws Exception {
        aSong();
        List<String> events = new CopyOnWriteArrayList<>();
        TRCTMusicManager music = new TRCTMusicManager(panelOf("gw1", events));
        List<String> answers = new CopyOnWriteArrayList<>();

        music.getMusicList(args -> answers.add("list"), args -> answers.add("no list"));
        music.playMusic(JavaOnlyMap.of("itemIndex", 0), args -> answers.add("playing"), args -> answers.add("no song"));
        until(() -> events.size() == 4);
        assertEquals(List.of("audioRgbChange", "audioRgbChange", "audioRgbChange", "audioRgbChange"), events);

        music.playMusic(JavaOnlyMap.of("itemIndex", 3), args -> answers.add("playing"), args -> answers.add("no song"));
        assertEquals(List.of("list", "playing", "no song"), answers);
    }
}
