/*
 * Stand-in for the camera SDK's media engine (native, not here): there is no MP4 decoder, so a
 * video thumbnail request is only kept in THUMBNAILS (source and target paths), and no thumbnail
 * file is made.
 */
package com.calverex.smart.camera;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThingCameraEngine {
    public static final List<String[]> THUMBNAILS = new CopyOnWriteArrayList<>();
    private static final ThingCameraEngine INSTANCE = new ThingCameraEngine();

    public static ThingCameraEngine getInstance() {
        return INSTANCE;
    }

    public int genMp4Thumbnail(String mp4Path, String thumbnailPath) {
        THUMBNAILS.add(new String[]{mp4Path, thumbnailPath});
        return -1;
    }
}
