/* Stand-in for the support library's PathInterpolatorCompat (see v4/graphics/ColorUtils): hands on to AndroidX's. */
package android.support.v4.view.animation;

import android.graphics.Path;
import android.view.animation.Interpolator;

public class PathInterpolatorCompat {
    public static Interpolator create(Path path) { return androidx.core.view.animation.PathInterpolatorCompat.create(path); }
}
