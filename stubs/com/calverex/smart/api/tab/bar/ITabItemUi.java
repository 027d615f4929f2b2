/*
 * Stand-in for the SDK framework's tab bar item: a view showing a tab's title and icon, checked
 * while its tab is shown.
 */
package com.calverex.smart.api.tab.bar;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ITabItemUi {
    View getContentView();

    void setTitle(CharSequence title);

    void setIcon(Drawable icon);

    void setChecked(boolean checked);
}
