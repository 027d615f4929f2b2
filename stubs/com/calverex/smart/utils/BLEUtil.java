/*
 * Stand-in for the SDK utils' Bluetooth helper: asks the user to switch Bluetooth on (the system's
 * enable request, answered under the request code) when it is off.
 */
package com.calverex.smart.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

public class BLEUtil {
    public static void checkBLEEnabled(Activity activity, int requestCode) {
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        }
    }
}
