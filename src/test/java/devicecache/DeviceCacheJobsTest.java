/*
 * Exercises the SDK's relation cache, which keeps ordered id lists under a source type, a source
 * id and a target type, through add, remove, replace, query and clear. It also checks that
 * CacheByteSupplierTask yields an InputStream over an offset and length slice of a byte array.
 * Each test builds its own objects, so no state is shared between them.
 */
package devicecache;

import static org.junit.Assert.assertEquals;

import com.calverex.sdk.device.cache.SmartCacheRelationManager;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's relation cache through its cache operations, and the byte-slice stream supplier. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCacheJobsTest {
    /**
     * The same source and target type pair is passed on every call, so all relations fall under
     * one room-to-device mapping.
     */
    private static final int ROOM = 2, DEVICE = 3;

    @Test
    public void roomDevicesAreStoredChangedAndReadBack() {
        SmartCacheRelationManager cache = new SmartCacheRelationManager();
        // addRelation returns the room's whole list after the add, in insertion order.
        assertEquals(Arrays.asList("d1", "d2", "d3"), cache.addRelation(ROOM, "11", DEVICE, "d1", "d2", "d3"));
        // Removing d2 from d1, d2, d3 returns what remains: d1, d3.
        assertEquals(Arrays.asList("d1", "d3"), cache.removeRelations(ROOM, "11", DEVICE, "d2"));
        // Replacing room 12's set must leave room 11 untouched, which the next line checks.
        cache.replaceRelations(ROOM, "12", DEVICE, new LinkedHashSet<>(Arrays.asList("d7")));
        assertEquals(Arrays.asList("d1", "d3"), cache.queryRelation(ROOM, "11", DEVICE));

        // removeRelation drops the whole entry and returns the ids it held.
        assertEquals(Arrays.asList("d7"), cache.removeRelation(ROOM, "12", DEVICE));
        assertEquals(Collections.emptyList(), cache.queryRelation(ROOM, "12", DEVICE));
        // Only room 11 still has an entry once room 12 is removed, so clearing reports 1.
        assertEquals(1, cache.clearRelations(ROOM, DEVICE));
        assertEquals(Collections.emptyList(), cache.queryRelation(ROOM, "11", DEVICE));
    }

    @Test
    public void byteSupplierStreamsTheSlice() throws Exception {
        // Offset 1 and length 3 over {1,2,3,4,5} select {2,3,4}.
        InputStream in = (InputStream) new CacheByteSupplierTask(new byte[]{1, 2, 3, 4, 5}, 1, 3).get();
        byte[] read = new byte[5];
        // Three bytes are read and the last two slots keep their zero fill.
        assertEquals(3, in.read(read));
        assertEquals(Arrays.toString(new byte[]{2, 3, 4, 0, 0}), Arrays.toString(read));
    }
}
