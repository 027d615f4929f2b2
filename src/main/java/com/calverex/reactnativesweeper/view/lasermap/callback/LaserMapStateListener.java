/*
 * Hears the laser map's matrix and origin changes, so overlays drawn over it can follow.
 */
package com.calverex.reactnativesweeper.view.lasermap.callback;

import android.graphics.Matrix;
import android.graphics.PointF;

public interface LaserMapStateListener {
    void onMatrixChanged(Matrix currentMatrix, Matrix outerMatrix);

    void onOriginPointChanged(PointF originPoint);
}
