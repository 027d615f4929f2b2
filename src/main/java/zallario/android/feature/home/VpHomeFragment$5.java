/*
 * A callback that ignores the result code it receives and does nothing.
 */
package zallario.android.feature.home;

import zallario.android.common.Functions;

class VpHomeFragment$5 implements Functions.Callback {
    VpHomeFragment$5() {
    }

    @Override
    public final void onResult2(int i) {
    }
}
