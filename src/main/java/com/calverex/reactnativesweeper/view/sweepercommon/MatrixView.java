/*
 * A sweeper map view that gestures scale and move.
 */
package com.calverex.reactnativesweeper.view.sweepercommon;

import android.graphics.PointF;

public interface MatrixView {
    void postScale(float scale, PointF pivot);

    void postTranslate(float x, float y);
}
