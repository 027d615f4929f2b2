/*
 * Told which row of a list was tapped.
 */
package com.calverex.smart.uispec.list.operate;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
