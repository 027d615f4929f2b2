/*
 * Wraps another swipe-item click listener so only the first tap in a one-second window reaches it;
 * later taps are dropped until a task posted on the tapped view clears the flag.
 */
package com.calverex.smart.family.widget;

import android.view.View;

import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;

public class SwipeItemDebouncedClickListener implements SwipeItemClickListener {
  private boolean isDebouncedClicked = false;
  public SwipeItemClickListener swipeItemclickListener;

  public SwipeItemDebouncedClickListener(SwipeItemClickListener swipeItemClickListener) {
    this.swipeItemclickListener = swipeItemClickListener;
  }

  @Override
  public void onItemClick(View swipeItemView, int position) {
    if (!isDebouncedClicked) {
      // Posted before delegating, so the window starts at the tap: a second tap at 400 ms is
      // dropped, and one at 1100 ms passes.
      swipeItemView.postDelayed(() -> {
        isDebouncedClicked = false;
      }, 1000);

      swipeItemclickListener.onItemClick(swipeItemView, position);

      isDebouncedClicked = true;
    }

  }
}
