/*
 * A one-shot layout listener that installs four stored compound drawables on textView after the
 * next global layout. All five fields must be filled before it is registered.
 */
package zallario.android.custom;

import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;

class TextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public Drawable topDrawable;
    public Drawable bottomDrawable;
    public Drawable leftDrawable;
    public Drawable rightDrawable;
    public VectorCompatTextView textView;

    @Override
    public final void onGlobalLayout() {
        // Unregistering first stops later layouts from setting the drawables again.
        this.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        textView.getMeasuredWidth();
        textView.getMeasuredHeight();
        textView.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }
}
