/*
 * Clears Glide's on-disk image cache as a Runnable that must run on a background thread; run()
 * gets the Glide singleton from the activity, then checks the thread before clearing.
 */
package zallario.android.feature.setting;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;

public final class ClearDiskCacheTask implements Runnable {
    public final InfoAppActivity activity;

    public ClearDiskCacheTask(InfoAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Glide glide = Glide.get(activity);
        // The disk cache may only be cleared off the main thread
        if (!Util.isOnBackgroundThread()) {
            // Calling run() on the main thread throws here, so no disk clearing is attempted
            // there.
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
        glide.clearDiskCache();
    }
}
