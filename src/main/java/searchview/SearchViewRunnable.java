/*
 * Wraps a follow-up step of the search view's start or cancel animation as a Runnable that can be
 * posted to run later. classId 0 runs startSearchAni$lambda13 and any other value runs
 * startCancelAni$lambda16, both on the stored view.
 */
package searchview;

import com.calverex.smart.widget.common.searchview.ThingCommonSearchView;

public final class SearchViewRunnable implements Runnable {
    public final int classId;
    public final ThingCommonSearchView view;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                ThingCommonSearchView.startSearchAni$lambda13(this.view);
                return;
            default:
                ThingCommonSearchView.startCancelAni$lambda16(this.view);
                return;
        }
    }

    public SearchViewRunnable(ThingCommonSearchView thingCommonSearchView, int i) {
        this.classId = i;
        this.view = thingCommonSearchView;
    }
}
