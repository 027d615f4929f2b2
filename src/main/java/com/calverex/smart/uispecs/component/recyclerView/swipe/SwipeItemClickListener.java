/*
 * Click on an item of a swipe-menu list: the item view and its adapter position.
 */
package com.calverex.smart.uispecs.component.recyclerView.swipe;

import android.view.View;

public interface SwipeItemClickListener {
    void onItemClick(View itemView, int position);
}
