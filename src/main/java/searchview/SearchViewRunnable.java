/*
 * Wraps a step of the search view that must wait for layout as a Runnable that can be posted to
 * run later. classId 0 records the search box width (readSearchWidth) and any other value the
 * cancel button's (readCancelWidth), both on the stored view.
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
                this.view.readSearchWidth();
                return;
            default:
                this.view.readCancelWidth();
                return;
        }
    }

    public SearchViewRunnable(ThingCommonSearchView thingCommonSearchView, int i) {
        this.classId = i;
        this.view = thingCommonSearchView;
    }
}
