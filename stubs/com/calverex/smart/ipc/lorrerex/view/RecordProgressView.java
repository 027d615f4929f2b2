/*
 * Stand-in for the camera settings module's record progress view: only the two animation-update
 * bodies that ui/recordprogress/ProgressAnimatorListener calls. The module's drawing is not here,
 * so each reports the animated value in the log and asks the view to redraw.
 */
package com.calverex.smart.ipc.lorrerex.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;

public class RecordProgressView extends View {
    public RecordProgressView(Context context) {
        super(context);
    }

    public static void handleAnimationUpdate(RecordProgressView view, ValueAnimator animator) {
        Log.d("RecordProgressView", "progress " + animator.getAnimatedValue());
        view.invalidate();
    }

    public static void handleSecondaryAnimationUpdate(RecordProgressView view, ValueAnimator animator) {
        Log.d("RecordProgressView", "secondary progress " + animator.getAnimatedValue());
        view.invalidate();
    }
}
