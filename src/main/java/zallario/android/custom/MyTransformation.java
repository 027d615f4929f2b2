/*
 * Glide transformation that draws a bitmap through a perspective matrix (DeviceView.updateMatrix),
 * so a device picture is warped onto the four corners it occupies on the wall. The result has the
 * source's size; pixels outside the warped quad stay transparent.
 */
package zallario.android.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;

public class MyTransformation extends BitmapTransformation {
    private static final String ID = "zallario.android.custom.MyTransformation";

    private final Matrix matrix;

    public MyTransformation(Matrix matrix) {
        this.matrix = new Matrix(matrix);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        result.eraseColor(0);
        new Canvas(result).drawBitmap(toTransform, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return result;
    }

    private float[] values() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        ByteBuffer buffer = ByteBuffer.allocate(9 * 4);
        for (float value : values()) {
            buffer.putFloat(value);
        }
        messageDigest.update(buffer.array());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MyTransformation && Arrays.equals(values(), ((MyTransformation) other).values());
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Arrays.hashCode(values());
    }
}
