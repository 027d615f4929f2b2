/*
 * Click listener that reads the device id shared through ManagerAutoGateActivity's static field.
 */
package zallario.android.feature.setting.device;

import android.view.View;

class ManagerAutoGateClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        String deviceId = ManagerAutoGateActivity.deviceId;
        throw null;
    }
}
