/*
 * A HorizontalScrollView that tells one listener each time its horizontal scroll position changes,
 * so a wall page can react when the picture reaches either edge.
 */
package zallario.android.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollListener {
        void onHorizontalScroll(ObservableHorizontalScrollView scrollView);
    }

    public OnScrollListener onScrollListener;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null && l != oldl) {
            onScrollListener.onHorizontalScroll(this);
        }
    }
}
