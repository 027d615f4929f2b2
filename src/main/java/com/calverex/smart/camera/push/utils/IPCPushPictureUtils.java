/*
 * Downloads a camera's encrypted push picture and decrypts it with the camera's picture secret
 * (the same AES scheme the utils plugin decrypts camera pictures with); null when it cannot be
 * read or decrypted.
 */
package com.calverex.smart.camera.push.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.plugin.tuniutilsmanager.utils.EncryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class IPCPushPictureUtils {
    public Bitmap downloadEncryptedImg(String source, String key) {
        try (InputStream in = new URL(source).openStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) buffer.write(chunk, 0, n);
            byte[] data = EncryptUtils.decrypt(buffer.toByteArray(), key);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            L.w("IPCPushPictureUtils", "cannot fetch " + source + ": " + e);
            return null;
        }
    }
}
