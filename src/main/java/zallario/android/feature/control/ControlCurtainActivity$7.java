/*
 * Callback that ignores every result except 1, for which throw null raises a NullPointerException.
 */
package zallario.android.feature.control;

import zallario.android.common.Functions;

class ControlCurtainActivity$7 implements Functions.Callback {
    @Override
    public void onResult2(int t) {
        if (t == 1) {
            throw null;
        }
    }
}
