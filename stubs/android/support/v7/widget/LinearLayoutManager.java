/* Stand-in for the support library's LinearLayoutManager (see RecyclerView here): stacks children vertically. */
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) { }

    @Override
    public androidx.recyclerview.widget.RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(androidx.recyclerview.widget.RecyclerView.Recycler recycler, androidx.recyclerview.widget.RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int top = 0;
        // Every item is laid out at once, where AndroidX's LinearLayoutManager lays out only the
        // items in view.
        for (int i = 0; i < state.getItemCount(); i++) {
            android.view.View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            layoutDecorated(child, 0, top, getDecoratedMeasuredWidth(child), top + getDecoratedMeasuredHeight(child));
            top += getDecoratedMeasuredHeight(child);
        }
    }

    /**
     * AndroidX's vertical LinearLayoutManager returns true here.
     */
    @Override
    public boolean canScrollVertically() { return false; }
}
