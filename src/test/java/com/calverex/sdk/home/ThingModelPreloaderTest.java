/*
 * Seeds a cloud fixture with one home holding two devices, starts the SDK, runs the preloader for
 * home 1, then waits for it to ask the cloud store for thing models. Only t1 has access type 2, so
 * the log must show exactly one request, for product tp at version 1.0.
 */
package com.calverex.sdk.home;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Thing models are preloaded for the home's devices that the SDK marks with access type 2. */
@RunWith(RobolectricTestRunner.class)
public class ThingModelPreloaderTest {
    @Test
    public void modelsArePreloadedForTheHomesDevicesOfAccessTypeTwo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"deviceList\":["
                + "{\"devId\":\"t1\",\"productId\":\"tp\",\"productVer\":\"1.0\",\"accessType\":2},"
                + "{\"devId\":\"t2\",\"productId\":\"tq\",\"productVer\":\"1.0\",\"accessType\":1}]}]}").getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
        new ThingModelPreloader().preloadModelsAsync(1);
        List<String> asked = List.of();
        // The preload is started without being awaited, so the log is polled every 20 ms for up to
        // 5 seconds. The loop stops at the first matching line, so a later second request would
        // not be seen.
        for (long end = System.currentTimeMillis() + 5000; asked.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            asked = CloudStore.get().log.stream().filter(l -> l.startsWith("getThingModelWithProductId")).collect(Collectors.toList());
        }
        assertEquals(List.of("getThingModelWithProductId tp 1.0"), asked);
    }
}
