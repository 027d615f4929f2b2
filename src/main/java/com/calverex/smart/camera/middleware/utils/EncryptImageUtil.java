/*
 * Shows a camera's cover picture in a view: fetched off the main thread, decrypted with the cover
 * key when there is one, then set on the main thread. No address, or no view, shows nothing.
 */
package com.calverex.smart.camera.middleware.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.push.utils.IPCPushPictureUtils;

import java.io.InputStream;
import java.net.URL;

public class EncryptImageUtil {
    public static void showCoverImage(String coverUrl, String coverKey, ImageView view) {
        if (TextUtils.isEmpty(coverUrl) || view == null) {
            return;
        }
        ThreadEnv.io().execute(() -> {
            Bitmap cover = null;
            if (!TextUtils.isEmpty(coverKey)) {
                cover = new IPCPushPictureUtils().downloadEncryptedImg(coverUrl, coverKey);
            } else {
                try (InputStream in = new URL(coverUrl).openStream()) {
                    cover = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                }
            }
            Bitmap shown = cover;
            if (shown != null) view.post(() -> view.setImageBitmap(shown));
        });
    }
}
