/*
 * Publish callback that shows a long retry-later toast on the owning activity's currentActivity
 * for any result other than 1; it keeps the ControlRollingDoorActivity$5 owner only to reach that
 * activity.
 */
package zallario.android.feature.control;

import android.widget.Toast;

import zallario.android.common.Functions;

class ControlRollingDoorActivity$5$1 implements Functions.Callback {
    public final ControlRollingDoorActivity$5 owner;

    public ControlRollingDoorActivity$5$1(ControlRollingDoorActivity$5 owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult2(int err) {
        if (err != 1) {
            Toast.makeText(owner.activity.currentActivity, "Đã có lỗi xảy ra, vui lòng thử lại sau!", Toast.LENGTH_LONG).show();
        }

    }
}
