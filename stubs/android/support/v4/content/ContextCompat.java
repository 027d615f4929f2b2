/* Stand-in for the support library's ContextCompat (see v7/widget/RecyclerView): hands on to AndroidX's. */
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    public static int getColor(Context context, int id) { return androidx.core.content.ContextCompat.getColor(context, id); }

    public static Drawable getDrawable(Context context, int id) { return androidx.core.content.ContextCompat.getDrawable(context, id); }
}
