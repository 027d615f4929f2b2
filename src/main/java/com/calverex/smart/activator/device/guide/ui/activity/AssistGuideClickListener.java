/*
 * Routes a click to one of three static handlers on AssistGuideActivity, chosen by the action
 * number fixed at construction. Each handler receives the activity and the clicked view.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.view.View;

public final class AssistGuideClickListener implements View.OnClickListener {
    public final int action;
    public final AssistGuideActivity activity;

    public AssistGuideClickListener(AssistGuideActivity assistGuideActivity, int i) {
        this.action = i;
        this.activity = assistGuideActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AssistGuideActivity.onFirstActionClick(this.activity, view);
                return;
            case 1:
                AssistGuideActivity.onSecondActionClick(this.activity, view);
                return;
            default:
                // Any action other than 0 or 1, such as 2 or -1, lands on the third handler.
                AssistGuideActivity.onThirdActionClick(this.activity, view);
                return;
        }
    }
}
