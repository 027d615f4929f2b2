/*
 * Binds a tag view of TextTagLayout to its item: once when the view is created and whenever its
 * selected state is set.
 */
package com.calverex.smart.family.widget;

import android.widget.TextView;

public interface BindProperty {
    void onCreateBindProperty(TextView view, Object item);

    void onUpdateBindProperty(TextView view, Object item, boolean selected);
}
