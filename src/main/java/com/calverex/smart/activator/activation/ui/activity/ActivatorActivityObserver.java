/*
 * One LiveData Observer serves four different screens. caseId, fixed at construction, chooses
 * which static handler gets the value and which types both the value and the stored target are
 * cast to.
 */
package com.calverex.smart.activator.activation.ui.activity;

import androidx.lifecycle.Observer;

import com.calverex.smart.device.restart.TimerOptionActivity;
import com.calverex.smart.homepage.mask.GuideView;

import kotlin.Triple;

public final class ActivatorActivityObserver implements Observer
{
    public final int caseId;
    public final Object activity;

    @Override
    public final void onChanged(Object obj)
    {
        // Mapping: 0 takes a Triple for ActivatorActivity, 1 a String for the restart
        // TimerOptionActivity, and 2 a Boolean for GuideView. Any other id takes a String for the
        // timer-ui TimerOptionActivity. A caseId paired with the wrong target or value type throws
        // ClassCastException on the first change.
        switch (this.caseId) {
            case 0:
                Triple uiState = (Triple) obj;
                ActivatorActivity.onUiStateChanged((ActivatorActivity) this.activity, uiState);
                return;
            case 1:
                String result = (String) obj;
                TimerOptionActivity.onResultChanged((TimerOptionActivity) this.activity, result);
                return;
            case 2:
                Boolean isVisible = (Boolean) obj;
                GuideView.onVisibilityChanged((GuideView) this.activity, isVisible);
                return;
            default:
                String dataText = (String) obj;
                com.calverex.smart.timer.ui.activity.TimerOptionActivity.onDataTextChanged((com.calverex.smart.timer.ui.activity.TimerOptionActivity) this.activity, dataText);
                return;
        }
    }
    public ActivatorActivityObserver(Object obj, int caseId) {
        this.caseId = caseId;
        this.activity = obj;
    }
}
