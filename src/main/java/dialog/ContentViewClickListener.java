/*
 * Forwards a view click to one of four handlers on BaseContentViewProvider, chosen by classId.
 * Each handler gets the stored provider and the clicked view.
 */
package dialog;

import android.view.View;

import com.calverex.smart.widget.common.dialog.BaseContentViewProvider;

public final class ContentViewClickListener implements View.OnClickListener {
    public final int classId;
    public final BaseContentViewProvider provider;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Values 0 to 2 pick the first three handlers. Every other value, including 3 or a
        // negative number, runs _init_$lambda3.
        switch (this.classId) {
            case 0:
                BaseContentViewProvider._init_$lambda0(this.provider, view);
                return;
            case 1:
                BaseContentViewProvider._init_$lambda1(this.provider, view);
                return;
            case 2:
                BaseContentViewProvider._init_$lambda2(this.provider, view);
                return;
            default:
                BaseContentViewProvider._init_$lambda3(this.provider, view);
                return;
        }
    }

    /**
     * classId is fixed here, so one instance always calls the same handler.
     */
    public ContentViewClickListener(BaseContentViewProvider baseContentViewProvider, int i) {
        this.classId = i;
        this.provider = baseContentViewProvider;
    }
}
