/*
 * A tab bar item showing only its icon; the title is its content description. Selected while its
 * tab is shown.
 */
package com.calverex.smart.tab.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.calverex.smart.api.tab.bar.ITabItemUi;

public class IconTabItemView extends AppCompatImageView implements ITabItemUi {
    public IconTabItemView(Context context) {
        super(context);
    }

    public View getContentView() {
        return this;
    }

    public void setTitle(CharSequence title) {
        setContentDescription(title);
    }

    public void setIcon(Drawable icon) {
        setImageDrawable(icon);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }
}
