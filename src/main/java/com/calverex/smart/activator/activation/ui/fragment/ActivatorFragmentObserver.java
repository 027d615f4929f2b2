/*
 * LiveData Observer for ActivatorFragment. caseId picks which static handler of the fragment
 * receives the value and the type it is cast to.
 */
package com.calverex.smart.activator.activation.ui.fragment;

import androidx.lifecycle.Observer;

import kotlin.Triple;

public final class ActivatorFragmentObserver implements Observer
{
    public final int caseId;
    public final ActivatorFragment fragment;

    @Override
    public final void onChanged(Object obj)
    {
        // 0 expects a Triple, 1 a String and 2 an Integer. 3 and every unknown id expect a
        // Boolean. A value of another type throws ClassCastException.
        switch (this.caseId) {
            case 0:
                ActivatorFragment.onTripleChanged(this.fragment, (Triple) obj);
                return;
            case 1:
                ActivatorFragment.onStringChanged(this.fragment, (String) obj);
                return;
            case 2:
                ActivatorFragment.onIntegerChanged(this.fragment, (Integer) obj);
                return;
            default:
                ActivatorFragment.onBooleanChanged(this.fragment, (Boolean) obj);
                return;
        }
    }
    public ActivatorFragmentObserver(ActivatorFragment activatorFragment, int caseId) {
        this.caseId = caseId;
        this.fragment = activatorFragment;
    }
}
