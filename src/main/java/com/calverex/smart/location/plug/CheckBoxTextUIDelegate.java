/*
 * A check box row of the location settings: a tap on the row checks or unchecks it
 * (OnClickDispatcher kind 19).
 */
package com.calverex.smart.location.plug;

import android.view.View;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;

public class CheckBoxTextUIDelegate {
    public boolean checked;

    public void bind(View row) {
        row.setOnClickListener(new OnClickDispatcher(this, 19));
    }

    public static void onViewClick(CheckBoxTextUIDelegate delegate, View view) {
        delegate.checked = !delegate.checked;
        view.setSelected(delegate.checked);
    }
}
