/*
 * Stand-in for the common widget kit's toolbar action: its kind, icon (or text) resource and click.
 */
package com.calverex.smart.widget.common.toolbar.bean;

import android.view.View;

public class ToolbarBean {
    public final ToolbarActionType type;
    public final int resId;
    public final View.OnClickListener listener;

    public ToolbarBean(ToolbarActionType type, int resId, View.OnClickListener listener) {
        this.type = type;
        this.resId = resId;
        this.listener = listener;
    }
}
