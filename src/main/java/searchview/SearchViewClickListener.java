/*
 * Connects clicks to one of two initEvent handlers of ThingCommonSearchView. classId 0 selects
 * initEvent$lambda1 and every other value selects initEvent$lambda2; both receive the search view
 * and the clicked view.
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
                ThingCommonSearchView.initEvent$lambda1(this.view, view);
                return;
            default:
                ThingCommonSearchView.initEvent$lambda2(this.view, view);
                return;
        }
    }

    public SearchViewClickListener(ThingCommonSearchView thingCommonSearchView, int i) {
        this.classId = i;
        this.view = thingCommonSearchView;
    }
}
