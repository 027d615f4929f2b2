/*
 * Passes each animation frame from a ValueAnimator to the search view's start handler or cancel
 * handler. classId 0 selects startSearchAni$lambda12, and any other value selects
 * startCancelAni$lambda15. The animator is passed through unchanged on every frame.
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
                ThingCommonSearchView.startSearchAni$lambda12(this.view, valueAnimator);
                return;
            default:
                ThingCommonSearchView.startCancelAni$lambda15(this.view, valueAnimator);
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
