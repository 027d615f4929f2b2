/*
 * Callback for sendControl: a result of 1 is success, and any other value only writes an error log
 * line, with the message text as tag and " 252" as body.
 */
package zallario.android.feature.control;

import android.util.Log;

import zallario.android.common.Functions;

class ControlRollingDoorActivity$6 implements Functions.Callback {
    public ControlRollingDoorActivity$6() {
    }

    @Override
    public final void onResult2(int err) {
        if (err != 1) {
            Log.e("Đã có lỗi xảy ra, vui lòng thử lại sau!", " 252");
        }

    }
}
