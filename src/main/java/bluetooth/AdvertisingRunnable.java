/*
 * Delays the start of a BLE advertisement until run() is called, and holds every argument the
 * advertiser needs. classId 0 calls startAdvertisingSet with an AdvertisingSetCallback. Any other
 * value calls startAdvertising with an AdvertiseCallback.
 */
package bluetooth;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSetCallback;

import com.calverex.sdk.bluetooth.BleAdvertiser;

public final class AdvertisingRunnable implements Runnable {
    /**
     * Typed as Object so that one class can hold either callback type. Its real type must match
     * classId, or the cast in run throws ClassCastException.
     */
    public final Object callback;
    public final int classId;
    public final BleAdvertiser advertiser;
    public final AdvertiseData data;
    /**
     * Passed unchanged to BleAdvertiser, which defines its unit and meaning.
     */
    public final long duration;
    public final AdvertiseData responseData;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                BleAdvertiser.startAdvertisingSet(this.advertiser, this.data, this.duration, this.responseData, (AdvertisingSetCallback) this.callback);
                return;
            default:
                BleAdvertiser.startAdvertising(this.advertiser, this.data, this.duration, this.responseData, (AdvertiseCallback) this.callback);
                return;
        }
    }

    /**
     * The two AdvertiseData arguments are positional: the first is the main data and the second is
     * responseData. Swapping them swaps what is sent.
     */
    public AdvertisingRunnable(BleAdvertiser bleAdvertiser, AdvertiseData advertiseData, long j, AdvertiseData advertiseData2, Object obj, int i) {
        this.classId = i;
        this.advertiser = bleAdvertiser;
        this.data = advertiseData;
        this.duration = j;
        this.responseData = advertiseData2;
        this.callback = obj;
    }
}
