/*
 * The laser map's bitmap layer: draws its bitmap through the map's current matrix.
 */
package com.calverex.reactnativesweeper.view.laserMap.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class MapLayer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** currentMatrix already holds outerMatrix (the gestures) applied after the fit. */
    public void draw(Canvas canvas, Matrix currentMatrix, Matrix outerMatrix) {
        if (bitmap == null || bitmap.isRecycled()) return;
        canvas.drawBitmap(bitmap, currentMatrix, paint);
    }
}
