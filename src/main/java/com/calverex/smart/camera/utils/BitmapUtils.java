/*
 * Saves a picture as a JPEG file named name in the folder dir (made when missing).
 */
package com.calverex.smart.camera.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    public static boolean savePhotoToSDCard(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            L.e("BitmapUtils", "savePhotoToSDCard " + e);
            return false;
        }
    }
}
