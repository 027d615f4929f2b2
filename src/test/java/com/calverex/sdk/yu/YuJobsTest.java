/*
 * Takes the Yu component from PluginManager and drives its mesh channel against a cloud fixture.
 * The fixture holds one user, a session for that user and one mesh lamp, y1, of product yp. Each
 * test reads back only the log lines starting with "yu ", so the channel's lifecycle can be
 * compared in order: start, work station start, online report and release. seed rewrites the
 * fixture and restarts the SDK before every test.
 */
package com.calverex.sdk.yu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.yu.api.IYuPlugin;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.SigMeshBean;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Yu component as the plugin registry hands it out: its mesh channel opens, relays and is released. */
@RunWith(RobolectricTestRunner.class)
public class YuJobsTest {
    @Before
    public void seed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The session user's name is what the channel is expected to start with, as the first
        // expected "yu m1 start" line shows.
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"users\":[{\"uid\":\"u1\",\"username\":\"a@b.vn\"}],"
                + "\"session\":\"a@b.vn\",\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"rooms\":[],"
                + "\"deviceList\":[{\"devId\":\"y1\",\"name\":\"Mesh lamp\",\"productId\":\"yp\",\"isOnline\":true,\"dps\":{\"1\":true}}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
    }

    private static List<String> yuLog() {
        List<String> yu = new ArrayList<>();
        for (String line : CloudStore.get().log) {
            if (line.startsWith("yu ")) yu.add(line);
        }
        return yu;
    }

    @Test
    public void meshChannelOpensRelaysAndIsReleased() {
        IYuPlugin yu = PluginManager.service(IYuPlugin.class);
        // yp matches y1's productId in the fixture.
        yu.setEnabledPid("yp");
        yu.globalEnable(true);
        SigMeshBean mesh = new SigMeshBean();
        mesh.meshId = "m1";
        mesh.meshKey = "k1";
        yu.onMeshChanged(mesh);
        // Idling the main looper after the mesh change lets anything posted to it run before
        // syncYu and the status report.
        shadowOf(Looper.getMainLooper()).idle();
        yu.syncYu();
        // getDps supplies y1's data points, which appear in the log as the fixture's {"1":true}.
        yu.getMqttChannel().onlineStatusChanged("y1", true, YuPlugin.getDps("y1"));

        assertTrue(yu.isReady());
        assertTrue(yu.isYuOnline("y1"));
        // changeMesh is what produces the final release line.
        yu.changeMesh();
        assertEquals(Arrays.asList("yu m1 start a@b.vn", "yu m1 workStationStart", "yu m1 online y1 true {\"1\":true}", "yu m1 release"), yuLog());
    }

    @Test
    public void noChannelWhileYuIsSwitchedOff() {
        IYuPlugin yu = PluginManager.service(IYuPlugin.class);
        yu.setEnabledPid("yp");
        // With global enable off, the plugin still reports ready but opens no channel, logs
        // nothing and treats y1 as offline.
        yu.globalEnable(false);
        SigMeshBean mesh = new SigMeshBean();
        mesh.meshId = "m2";
        mesh.meshKey = "k2";
        yu.onMeshChanged(mesh);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(yu.isReady());
        assertNull(yu.getMqttChannel());
        assertFalse(yu.isYuOnline("y1"));
        assertEquals(new ArrayList<String>(), yuLog());
    }
}
