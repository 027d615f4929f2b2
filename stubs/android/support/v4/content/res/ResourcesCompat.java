/* Stand-in for the support library's ResourcesCompat (see v7/widget/RecyclerView): hands on to AndroidX's. */
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourcesCompat {
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(res, id, theme);
    }
}
