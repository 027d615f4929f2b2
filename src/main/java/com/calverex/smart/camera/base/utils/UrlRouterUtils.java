/*
 * Camera pages opened through the SDK router.
 */
package com.calverex.smart.camera.base.utils;

import android.content.Context;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;

public class UrlRouterUtils {
    /**
     * The phone's album of a camera's snapshots and recordings, in the given theme.
     */
    public static void gotoLocalVideoPhoto(Context context, String devId, int themeId) {
        UrlBuilder builder = new UrlBuilder(context, "camera_local_video_photo");
        builder.putString("extra_camera_uuid", devId);
        builder.params.putInt("theme", themeId);
        UrlRouter.execute(builder);
    }
}
