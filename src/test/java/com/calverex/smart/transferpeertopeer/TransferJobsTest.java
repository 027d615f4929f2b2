/*
 * Two Robolectric tests. The first writes a 20000-byte photo and connects the P2P manager with
 * device id "frame1". It uploads the photo to the "holiday" album and blocks on a latch that
 * either listener outcome releases. It then checks the stored copy's name, bytes and final
 * progress, and that disconnecting ends the session. The second initialises the home SDK and runs
 * the card query. It then checks the cloud store's request log and which listener callback ran.
 */
package com.calverex.smart.transferpeertopeer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.transferpeertopeer.p2p.P2POperateListener;
import com.calverex.smart.transferpeertopeer.p2p.P2PSdkManager;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import thing.iotcard.IotCardManagerImpl;

/** P2P upload of a file to a device's album, and the SIM card query of thing.iotcard. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {
    @Test
    public void aFileUploadedOverP2pLandsInTheDevicesAlbum() throws Exception {
        File devices = Files.createTempDirectory("p2p-devices").toFile();
        // Set before connecting so that the device's albums are created under this temporary
        // directory, where the test later lists them.
        System.setProperty("p2p.devices", devices.getPath());
        File photo = new File(Files.createTempDirectory("photos").toFile(), "photo.jpg");
        byte[] bytes = new byte[20000];
        // Each byte is its index cast to byte, so values wrap every 256 positions; the later
        // byte-for-byte comparison then catches truncation or reordering.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        Files.write(photo.toPath(), bytes);

        List<Integer> progress = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        P2PSdkManager p2p = P2PSdkManager.getInstance();
        p2p.setP2POperateListener(new P2POperateListener() {
            public void onSuccess() { done.countDown(); }
            // A failure records its code as the last progress entry and still releases the latch,
            // so the test fails on its assertions instead of waiting out the timeout.
            public void onFail(Exception e, int code) { progress.add(code); done.countDown(); }
            public void onProgress(int p) { progress.add(p); }
            public void cancel() { }
        });
        assertEquals(0, p2p.connect("frame1", "key", "p2pId1", "server", "", false, "uuid1"));
        assertTrue(p2p.activeCheck());
        p2p.upload("holiday", photo, "");
        // await returns false if neither callback fires within 10 s.
        assertTrue(done.await(10, TimeUnit.SECONDS));

        // The album path is the device id given to connect, then the album name given to upload.
        File[] album = new File(devices, "frame1/holiday").listFiles();
        assertEquals(1, album.length);
        // The actual file name is the assertion message, so a mismatch shows what was stored.
        assertTrue(album[0].getName(), album[0].getName().startsWith("cloud_") && album[0].getName().endsWith(".jpg"));
        assertArrayEquals(bytes, Files.readAllBytes(album[0].toPath()));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        p2p.disConnect();
        assertTrue(!p2p.activeCheck());
    }

    @Test
    public void theSimCardQueryAsksTheCloudForThatCardAndDevice() {
        Application app = RuntimeEnvironment.getApplication();
        ThingHomeSdk.init(app, "key", "secret");
        String[] answer = new String[1];
        new IotCardManagerImpl().queryIotCardInfo("89860012345678901234", "dev1", new Business.ResultListener<IotCardInfoBean>() {
            public void onFailure(BusinessResponse r, IotCardInfoBean result, String api) { answer[0] = "failure " + api; }
            public void onSuccess(BusinessResponse r, IotCardInfoBean result, String api) { answer[0] = "success " + api; }
        });
        // Runs the queued query callback on the main looper; without this, answer[0] would still
        // be null when checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CloudStore.get().log.contains("api thing.m.simcenter.card.info 2.0 {\"iccid\":\"89860012345678901234\",\"deviceId\":\"dev1\"}"));
        assertEquals("failure thing.m.simcenter.card.info", answer[0]);
    }
}
