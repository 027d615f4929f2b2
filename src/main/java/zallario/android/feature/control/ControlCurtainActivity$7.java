/*
 * Callback that ignores every result, as the publish callback inline in ControlCurtainActivity
 * does.
 */
package zallario.android.feature.control;

import zallario.android.common.Functions;

class ControlCurtainActivity$7 implements Functions.Callback {
    @Override
    public void onResult2(int t) {
    }
}
