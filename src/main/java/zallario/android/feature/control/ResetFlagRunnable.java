/*
 * When run, clears the slide flag of a curtain activity: kind 0 expects a ControlCurtainActivity
 * (userSliding), any other kind a ControlRollingCurtainActivity (dragging); a target of any other
 * type makes the cast throw.
 */
package zallario.android.feature.control;

public final class ResetFlagRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ControlCurtainActivity) this.target).userSliding = false;
                return;
            default:
                ((ControlRollingCurtainActivity) this.target).dragging = false;
                return;
        }
    }

    public ResetFlagRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
