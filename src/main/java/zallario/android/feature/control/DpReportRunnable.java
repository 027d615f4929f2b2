/*
 * When run, sends one data point value to the rolling door activity's current device, keyed by the
 * point id as a string (id 3 becomes "3"). The device id is read when run executes, not when the
 * runnable is built.
 */
package zallario.android.feature.control;

import zallario.android.common.Functions;

import java.util.HashMap;

public final class DpReportRunnable implements Runnable {
    public final ControlRollingDoorActivity$5 owner;
    public final int dpId;
    public final Object value;

    @Override
    public final void run() {
        HashMap dps = new HashMap<>();
        dps.put("" + this.dpId, this.value);
        Functions.publishDps(null, -1L, this.owner.activity.deviceBean.getDevId(), dps, false,
                new ControlRollingDoorActivity$5$1(this.owner));
    }

    public DpReportRunnable(ControlRollingDoorActivity$5 controlRollingDoorActivity$5, int i, Object obj) {
        this.owner = controlRollingDoorActivity$5;
        this.dpId = i;
        this.value = obj;
    }
}
