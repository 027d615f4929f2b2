/* Stand-in for the support library's ColorUtils, which materialprogressbar 1.4.2 (built before AndroidX) calls: hands on to AndroidX's. */
package android.support.v4.graphics;

public class ColorUtils {
    public static int setAlphaComponent(int color, int alpha) { return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha); }
}
