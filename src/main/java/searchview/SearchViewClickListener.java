/*
 * Connects clicks to one of two click handlers of ThingCommonSearchView. classId 0 selects the
 * search icon's (onSearchClick) and every other value the cancel button's (onCancelClick); both
 * receive the clicked view.
 */
package searchview;

import android.view.View;

import com.calverex.smart.widget.common.searchview.ThingCommonSearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final int classId;
    public final ThingCommonSearchView view;

    /**
     * The parameter named view is the clicked view and hides the field of the same name. this.view
     * is the search view.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                this.view.onSearchClick(view);
                return;
            default:
                this.view.onCancelClick(view);
                return;
        }
    }

    public SearchViewClickListener(ThingCommonSearchView thingCommonSearchView, int i) {
        this.classId = i;
        this.view = thingCommonSearchView;
    }
}
