/*
 * Runs the utils plugin's save-to-album tasks one after another on a worker thread: downloads the
 * image, decrypts it with its key, turns it by its orientation and stores it as a JPEG in the
 * pictures collection, then answers the task's success or fail callback.
 */
package com.calverex.smart.plugin.tuniutilsmanager.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageDownLoadBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tasks wait in a queue until downloadImage hands a drain loop to the single worker thread, so at
 * most one image is being saved at a time.
 */
public class ImageDownLoadManager {
    private final TUNIContext context;
    /**
     * All access goes through this object's monitor, because callers add tasks while the worker
     * polls them.
     */
    private final Queue<ImageDownLoadBean> tasks = new ArrayDeque<>();
    /**
     * One thread only: if downloadImage is called twice, the second loop runs after the first and
     * finds the queue empty.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ImageDownLoadManager(TUNIContext context) {
        this.context = context;
    }

    /**
     * Only queues the task; nothing is downloaded until downloadImage is called.
     */
    public synchronized void addParams(ImageDownLoadBean bean) {
        tasks.add(bean);
    }

    /**
     * The loop stops on the first empty poll, so a task added after that needs another
     * downloadImage call.
     */
    public void downloadImage() {
        executor.execute(() -> {
            ImageDownLoadBean bean;
            while ((bean = next()) != null) save(bean);
        });
    }

    /**
     * Returns null on an empty queue, which ends the worker loop.
     */
    private synchronized ImageDownLoadBean next() {
        return tasks.poll();
    }

    /**
     * Any exception from download, decryption, decoding or storing is caught below and reported
     * through the fail callback with the same error code and the exception's message.
     */
    private void save(ImageDownLoadBean bean) {
        try {
            byte[] data;
            try (InputStream in = new URL(bean.getImagePath()).openStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) > 0) buffer.write(chunk, 0, n);
                // The whole download is buffered first, because the cipher decrypts all bytes in
                // one doFinal call.
                data = EncryptUtils.decrypt(buffer.toByteArray(), bean.getEncryptKey());
            }
            // A null bitmap from undecodable bytes makes a later step throw, which ends in the
            // fail callback.
            Bitmap bitmap = EncryptUtils.rotateBitmap(BitmapFactory.decodeByteArray(data, 0, data.length), bean.getOrientation());
            ContentResolver resolver = context.getContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, bean.getTaskId() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Adds the row to the shared images collection; the bytes are then written to the
            // returned URI.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = resolver.openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            // Success carries no data and comes only after the JPEG stream is closed.
            TUNIResultUtil.success(bean.getSuccess());
        } catch (Exception e) {
            TUNIResultUtil.error(bean.getFail(), TUNIPluginError.ThingKIT_IMAGE_URL_INVALID, e.getMessage());
        }
    }

    /**
     * Clearing first makes the worker's next poll return null; shutdownNow then interrupts the
     * running task, and later downloadImage calls are rejected by the stopped executor.
     */
    public void onDestroy() {
        synchronized (this) {
            tasks.clear();
        }
        executor.shutdownNow();
    }
}
