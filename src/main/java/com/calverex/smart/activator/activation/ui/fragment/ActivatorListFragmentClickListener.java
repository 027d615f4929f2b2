/*
 * Click listener for ActivatorListFragment that forwards the clicked view to one of two static
 * handlers, chosen by the caseId given at construction.
 */
package com.calverex.smart.activator.activation.ui.fragment;

import android.view.View;

public final class ActivatorListFragmentClickListener implements View.OnClickListener
{
    public final int caseId;
    public final ActivatorListFragment fragment;

    @Override
    public final void onClick(View view) {
        // Only 0 reaches the primary handler, and every other id falls to the secondary one.
        switch (this.caseId) {
            case 0:
                ActivatorListFragment.onPrimaryClick(this.fragment, view);
                return;
            default:
                ActivatorListFragment.onSecondaryClick(this.fragment, view);
                break;
        }
    }
    public ActivatorListFragmentClickListener(ActivatorListFragment activatorListFragment, int caseId) {
        this.caseId = caseId;
        this.fragment = activatorListFragment;
    }
}
