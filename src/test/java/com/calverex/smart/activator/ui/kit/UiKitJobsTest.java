/*
 * Checks the BLE tip dialog as the phone's Bluetooth state changes: first off, then on, then with
 * the scan permissions granted. The dialog only re-reads that state when updateBlueState is
 * called, so the test calls it after each change before reading the row texts. Each row's click is
 * checked by what the activity was asked to start or request.
 */
package com.calverex.smart.activator.ui.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The BLE tip: what the phone's Bluetooth lacks for the pairing, and the way to fix it. */
@RunWith(RobolectricTestRunner.class)
public class UiKitJobsTest {
    /**
     * Reads a row's label from the shown dialog, by view id.
     */
    private static String text(DialogBleTip tip, int id) {
        return ((TextView) tip.findViewById(id)).getText().toString();
    }

    @Test
    public void theTipOffersToSwitchBluetoothOnThenToAllowTheScan() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Declares the BLE feature so the dialog treats the phone as able to use BLE, then turns
        // the adapter off.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.disable();
        DialogBleTip tip = new DialogBleTip(activity);
        tip.show();
        tip.updateBlueState();
        assertEquals("Turn on", text(tip, R.id.tv_open_blue));
        // With Bluetooth off, the open-Bluetooth row asks the system to enable it. It uses
        // startActivityForResult with REQUEST_OPEN_BLE, so the result can be matched back to the
        // tip.
        tip.findViewById(R.id.ll_open_blue).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.getAction());
        assertEquals(DialogBleTip.REQUEST_OPEN_BLE, asked.requestCode);

        adapter.enable();
        tip.updateBlueState();
        assertEquals("On", text(tip, R.id.tv_open_blue));
        assertEquals("Go to settings", text(tip, R.id.tvGoSetting));
        tip.findViewById(R.id.llGoSetting).performClick();
        // With Bluetooth on but no permissions granted, the settings row requests at least one
        // runtime permission.
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);

        // After scan, connect and fine-location are all granted, the row reads Allowed and stops
        // taking clicks.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        tip.updateBlueState();
        assertEquals("Allowed", text(tip, R.id.tvGoSetting));
        assertFalse(tip.findViewById(R.id.llGoSetting).isClickable());
    }
}
