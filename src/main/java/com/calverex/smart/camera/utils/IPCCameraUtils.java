/*
 * Folders of the pictures and videos fetched from a camera's own album, per camera under the app's
 * files: the originals, their thumbnails and the video covers. Each path ends with a separator, so
 * a file name can be appended.
 */
package com.calverex.smart.camera.utils;

import java.io.File;

public class IPCCameraUtils {
    private static String folder(String devId, String kind) {
        File dir = new File(AppUtils.getContext().getFilesDir(), "camera_album/" + devId + "/" + kind);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    public static String drivingRecorderOriginPath(String devId) {
        return folder(devId, "origin");
    }

    public static String drivingRecorderThumbnailPath(String devId) {
        return folder(devId, "thumbnail");
    }

    public static String drivingRecorderVideoCoverPath(String devId) {
        return folder(devId, "cover");
    }
}
