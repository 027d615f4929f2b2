/*
 * An Animation subclass with no behaviour of its own beyond the base class.
 */
package zallario.android.base;

import android.view.animation.Animation;

class EmptyAnimation extends Animation {
    EmptyAnimation() {
    }
}
