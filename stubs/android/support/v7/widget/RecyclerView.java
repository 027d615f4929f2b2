/*
 * Stand-in for the support library's RecyclerView, which material-dialogs 0.9.6.0 (built before
 * AndroidX) links against and which no reachable registry serves: it is AndroidX's RecyclerView under
 * the old name, with the nested types and methods that library calls.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) { super(context); }

    public RecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(Adapter adapter) { super.setAdapter(adapter); }

    public void setLayoutManager(LayoutManager layout) { super.setLayoutManager(layout); }

    @Override
    public LayoutManager getLayoutManager() { return (LayoutManager) super.getLayoutManager(); }

    public void addOnScrollListener(OnScrollListener listener) { super.addOnScrollListener(listener); }

    public abstract static class Adapter<VH extends ViewHolder> extends androidx.recyclerview.widget.RecyclerView.Adapter<VH> {
    }

    public abstract static class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public ViewHolder(View itemView) { super(itemView); }
    }

    public abstract static class LayoutManager extends androidx.recyclerview.widget.RecyclerView.LayoutManager {
    }

    public abstract static class OnScrollListener extends androidx.recyclerview.widget.RecyclerView.OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) { }
    }
}
