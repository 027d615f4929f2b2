/*
 * Stand-in for the camera SDK's FFmpeg manager (native, not here): init only logs that it was asked.
 */
package com.calverex.smart.camera.ffmpeg;

import com.calverex.smart.avlogger.toolkit.ToolKit;

public class FFmpegManager {
    public static void init() {
        ToolKit.L().i("FFmpegManager", "init");
    }
}
