/*
 * Callback for a tag tap, giving the TextView, position, nullable option and resulting checked
 * state.
 */
package com.calverex.smart.family.widget;

import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OnTagItemChecked {
    void onItemClick(@NotNull TextView textView, int position, @Nullable Object option, boolean checkedStatus);
}
