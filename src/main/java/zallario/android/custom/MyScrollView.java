/*
 * The horizontal scroll view that holds a wall picture in a room page (layout id svRoom); it
 * reports its scrolling like ObservableHorizontalScrollView.
 */
package zallario.android.custom;

import android.content.Context;
import android.util.AttributeSet;

public class MyScrollView extends ObservableHorizontalScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
