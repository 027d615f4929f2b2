/*
 * Glide target that writes a loaded bitmap to the given file and reports the outcome through the
 * callback. It calls onResult2(1) after the write and onResult2(0) when an IOException occurs.
 */
package zallario.android.database;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import zallario.android.common.Functions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageSaveTarget extends SimpleTarget<Bitmap> {
    public final File file;
    public final Functions.Callback callback;

    public ImageSaveTarget(File file, Functions.Callback callback) {
        super();
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // JPEG at quality 100 keeps the most detail but drops any alpha channel. An existing
            // file is overwritten because the stream is not opened in append mode.
            resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            callback.onResult2(1);
            Log.e("loadImage", "localFile success");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("loadImage", "localFile error: " + e.toString());
            callback.onResult2(0);
        }
    }
}
