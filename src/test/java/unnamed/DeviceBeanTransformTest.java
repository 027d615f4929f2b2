/*
 * Checks that cloneDeviceBeanWithUuid returns a new bean with the same fields and its own dps map.
 * The uuid is set when one is given, and the original's uuid is kept when the argument is empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.calverex.smart.sdk.bean.DeviceBean;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DeviceBeanTransform: a deep copy of a device bean, with the uuid replaced when one is given. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBeanTransformTest {
    @Test
    public void clonesDeviceWithNewUuid() {
        DeviceBean origin = new DeviceBean();
        origin.devId = "BLEDEV01";
        origin.name = "Den khach";
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", true);
        origin.dps = dps;

        // The singleton INSTANCE is called directly and needs no setup.
        DeviceBean copy = DeviceBeanTransform.INSTANCE.cloneDeviceBeanWithUuid(origin, "uuid-42");

        assertNotSame(origin, copy);
        assertEquals("BLEDEV01", copy.devId);
        assertEquals("Den khach", copy.name);
        assertEquals(true, copy.dps.get("1"));
        // The dps map is copied, not shared, so edits to the copy's data points do not reach the
        // origin.
        assertNotSame(origin.dps, copy.dps);
        assertEquals("uuid-42", copy.uuid);
        // The clone leaves the source bean's uuid as it was.
        assertNull(origin.uuid);
        // no uuid given: the copy keeps the original's
        origin.uuid = "uuid-1";
        // An empty string counts as no uuid, so the copy carries uuid-1 over.
        assertEquals("uuid-1", DeviceBeanTransform.INSTANCE.cloneDeviceBeanWithUuid(origin, "").uuid);
    }
}
