/*
 * Passes each animation frame from a ValueAnimator to the search view's frame handler. classId 0
 * selects the search box width (onSearchWidthFrame), and any other value the cancel button's
 * margin (onCancelMarginFrame). The animator is passed through unchanged on every frame.
 */
package searchview;

import android.animation.ValueAnimator;

import com.calverex.smart.widget.common.searchview.ThingCommonSearchView;

public final class SearchViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int classId;
    public final ThingCommonSearchView view;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.classId) {
            case 0:
                this.view.onSearchWidthFrame(valueAnimator);
                return;
            default:
                this.view.onCancelMarginFrame(valueAnimator);
                return;
        }
    }

    /**
     * One instance is bound to a single view and a single handler for its whole life.
     */
    public SearchViewAnimatorListener(ThingCommonSearchView thingCommonSearchView, int i) {
        this.classId = i;
        this.view = thingCommonSearchView;
    }
}
