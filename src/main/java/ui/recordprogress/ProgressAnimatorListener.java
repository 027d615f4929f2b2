/*
 * Forwards each animation frame of a ValueAnimator to one of two static update handlers of
 * RecordProgressView, passing along the view it was built with.
 */
package ui.recordprogress;

import android.animation.ValueAnimator;

import com.calverex.smart.ipc.lorrerex.view.RecordProgressView;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    // id picks which update handler of the view this instance forwards to
    public final int id;
    public final RecordProgressView view;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int kind = this.id;
        // Only id 0 reaches the first handler; every other value, negative ones included, goes to
        // the secondary one.
        if (kind == 0) {
            RecordProgressView.handleAnimationUpdate(this.view, valueAnimator);
        } else {
            RecordProgressView.handleSecondaryAnimationUpdate(this.view, valueAnimator);
        }
    }

    public ProgressAnimatorListener(RecordProgressView recordProgressView, int id) {
        this.id = id;
        this.view = recordProgressView;
    }
}
