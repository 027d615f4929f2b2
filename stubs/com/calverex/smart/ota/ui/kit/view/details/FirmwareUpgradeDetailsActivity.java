/*
 * Stand-in for the SDK OTA UI kit's firmware details page: shows the device id it was opened for.
 */
package com.calverex.smart.ota.ui.kit.view.details;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FirmwareUpgradeDetailsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getIntent().getStringExtra("devId"));
        setContentView(view);
    }
}
