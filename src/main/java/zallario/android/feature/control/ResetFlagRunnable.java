/*
 * When run, clears the isBusy flag of a curtain activity. Kind 0 expects a
 * ControlCurtainActivity$1 target, and any other kind expects a ControlRollingCurtainActivity$1; a
 * target of any other type makes the cast throw.
 */
package zallario.android.feature.control;

public final class ResetFlagRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ControlCurtainActivity$1) this.target).this$0.isBusy = false;
                return;
            default:
                ((ControlRollingCurtainActivity$1) this.target).this$0.isBusy = false;
                return;
        }
    }

    public ResetFlagRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
