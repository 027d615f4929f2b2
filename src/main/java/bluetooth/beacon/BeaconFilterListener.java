/*
 * Beacon scan listener that passes each found device to onBeaconDeviceFound in one of two
 * BeaconFenceManager classes from different packages.
 */
package bluetooth.beacon;

import com.calverex.smart.bluet.api.BeaconScanFilterReceiveListener;
import com.calverex.smart.bluet.api.ScanDeviceResult;
import com.calverex.smart.plugin.tunibluetoothmanager.beacon.BeaconFenceManager;

public final class BeaconFilterListener implements BeaconScanFilterReceiveListener {
    // id picks which of the two fence managers the holder is
    public final int id;
    /**
     * Typed as Object so one class can hold either manager; the cast in onThingDeviceFound must
     * match id or it throws ClassCastException.
     */
    public final Object manager;

    @Override // com.calverex.smart.bluet.api.BeaconScanFilterReceiveListener
    public final void onThingDeviceFound(ScanDeviceResult scanDeviceResult) {
        int kind = this.id;
        // 0 means the plugin manager; any other id means the rnplugin one.
        if (kind == 0) {
            BeaconFenceManager.onBeaconDeviceFound((BeaconFenceManager) this.manager, scanDeviceResult);
        } else {
            com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.BeaconFenceManager.onBeaconDeviceFound((com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager.BeaconFenceManager) this.manager, scanDeviceResult);
        }
    }

    public BeaconFilterListener(Object obj, int id) {
        this.id = id;
        this.manager = obj;
    }
}
