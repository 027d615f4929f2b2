/*
 * Sends a media URL and its type to the video_or_pic route, running the router call on the UI
 * thread.
 */
package com.calverex.smart.jsbridge.jscomponent.util;

import android.os.Bundle;

import androidx.mediarouter.media.e_2;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class MediaPreviewUtil {
    public static void previewMedia(HybridContext context, String mediaUrl, String mediaType) {
        Bundle bundle = e_2.e("message_media_url", mediaUrl, "message_media_type", mediaType);
        // A null context skips the preview without any error.
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "video_or_pic", bundle));
                }
            });
        }

    }
}
