/*
 * Two tests check BLE dispatch helpers by recording every callback into a list and comparing it
 * with the exact expected sequence, so both order and count matter. ResultCallbackRunnable turns
 * an integer status into a call on an IResultCallback. BeaconFilterListener passes scan results to
 * one of two BeaconFenceManager classes, chosen by an integer selector.
 */
package bluetooth;

import static org.junit.Assert.assertEquals;

import bluetooth.beacon.BeaconFilterListener;
import com.calverex.smart.bluet.api.ScanDeviceResult;
import com.calverex.smart.plugin.tunibluetoothmanager.beacon.BeaconFenceManager;
import com.calverex.smart.sdk.api.IResultCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BLE results handed to their callbacks, and beacons found by the scan handed to their fences. */
@RunWith(RobolectricTestRunner.class)
public class BleJobsTest {
    @Test
    public void resultsReachTheirCallbacks() {
        final List<String> answers = new ArrayList<>();
        IResultCallback callback = new IResultCallback() {
            public void onError(String code, String error) { answers.add(code); }
            public void onSuccess() { answers.add("done"); }
        };
        // The runnables are called directly, so no thread or looper is involved. The expected list
        // shows that statuses 0 and 2 both end in onSuccess, while 1 reports the code
        // BLE_NOT_AVAILABLE.
        new ResultCallbackRunnable(callback, 0).run();
        new ResultCallbackRunnable(callback, 1).run();
        new ResultCallbackRunnable(callback, 2).run();
        assertEquals(Arrays.asList("done", "BLE_NOT_AVAILABLE", "done"), answers);
    }

    @Test
    public void watchedBeaconsEnterTheirFenceOnce() {
        final List<String> entered = new ArrayList<>();
        BeaconFenceManager plugin = new BeaconFenceManager(Arrays.asList("aa:01"), r -> entered.add("plugin " + r.address));
        com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.BeaconFenceManager panel =
                new com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.BeaconFenceManager(Arrays.asList("aa:02"), r -> entered.add("panel " + r.address));
        // Selector 0 routes to the plugin fence manager and selector 1 to the panel one.
        BeaconFilterListener toPlugin = new BeaconFilterListener(plugin, 0);
        BeaconFilterListener toPanel = new BeaconFilterListener(panel, 1);

        toPlugin.onThingDeviceFound(new ScanDeviceResult("aa:01", "Beacon 1", -60));
        // A second sighting of the watched beacon, at a different RSSI, must not enter the fence
        // again. The unwatched address on the next line must add nothing either.
        toPlugin.onThingDeviceFound(new ScanDeviceResult("aa:01", "Beacon 1", -58));
        toPlugin.onThingDeviceFound(new ScanDeviceResult("aa:09", "Stranger", -40));
        toPanel.onThingDeviceFound(new ScanDeviceResult("aa:02", "Beacon 2", -70));
        assertEquals(Arrays.asList("plugin aa:01", "panel aa:02"), entered);
    }
}
