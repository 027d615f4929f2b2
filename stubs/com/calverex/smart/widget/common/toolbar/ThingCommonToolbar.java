/*
 * Stand-in for the common widget kit's toolbar: a row holding the left actions, the left title and
 * the page title (its content row has the id main_content), over a one-pixel title bar line.
 */
package com.calverex.smart.widget.common.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;

public class ThingCommonToolbar extends LinearLayout {
    private final LinearLayout content;
    private final TextView leftTitle;
    private final TextView title;
    private final View line;

    public ThingCommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new LinearLayout(context);
        content.setId(zallario.android.R.id.main_content);
        leftTitle = new TextView(context);
        leftTitle.setVisibility(GONE);
        title = new TextView(context);
        content.addView(leftTitle);
        content.addView(title);
        line = new View(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public ThingCommonToolbar addLeftAction(ToolbarBean bean) {
        View action;
        if (bean.type == ToolbarActionType.Icon) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(bean.resId);
            action = icon;
        } else {
            TextView text = new TextView(getContext());
            text.setText(bean.resId);
            action = text;
        }
        action.setOnClickListener(bean.listener);
        content.addView(action, 0);
        return this;
    }

    public ThingCommonToolbar hideTitleBarLine() {
        line.setVisibility(GONE);
        return this;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public TextView getTitleView() {
        return title;
    }

    /** The left title, shown from now on. */
    public TextView showLeftTitle() {
        leftTitle.setVisibility(VISIBLE);
        return leftTitle;
    }
}
