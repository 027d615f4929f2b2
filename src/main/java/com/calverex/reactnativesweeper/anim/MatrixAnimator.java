/*
 * Animates a Matrix from one value to another (each of the nine values moved linearly) and tells
 * its listener each step and the end.
 */
package com.calverex.reactnativesweeper.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Matrix;

public class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {

    public interface AnimationListener {
        void onAnimationEnd();

        void onAnimationUpdate(Matrix matrix);
    }

    /**
     * Read once here from the two matrices, so later changes to the constructor arguments do not
     * change the animation.
     */
    private final float[] start = new float[9];
    private final float[] end = new float[9];
    /**
     * A scratch array reused on every frame, so no array is allocated per update.
     */
    private final float[] values = new float[9];
    /**
     * This same instance is handed to every onAnimationUpdate and overwritten each frame, so a
     * listener that keeps it must copy it.
     */
    private final Matrix matrix = new Matrix();
    private AnimationListener listener;

    public MatrixAnimator(Matrix from, Matrix to) {
        from.getValues(start);
        to.getValues(end);
        // The animated value runs from 0 to 1 over 200 ms and serves as the blend fraction between
        // start and end.
        setFloatValues(0f, 1f);
        setDuration(200);
        addUpdateListener(this);
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener may be set after construction or never, so it is checked for null
                // at the end as well as on each update.
                if (listener != null) listener.onAnimationEnd();
            }
        });
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = (Float) animation.getAnimatedValue();
        // Each value moves linearly, so with start 1, end 3 and f 0.5 a scale entry becomes 1 + (3
        // - 1) * 0.5 = 2.
        for (int i = 0; i < 9; i++) values[i] = start[i] + (end[i] - start[i]) * f;
        matrix.setValues(values);
        if (listener != null) listener.onAnimationUpdate(matrix);
    }
}
