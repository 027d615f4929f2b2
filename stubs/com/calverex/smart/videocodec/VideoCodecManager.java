/*
 * Stand-in for the camera SDK's video codec manager (native, not here): init only logs that it was
 * asked.
 */
package com.calverex.smart.videocodec;

import android.content.Context;

import com.calverex.smart.avlogger.toolkit.ToolKit;

public class VideoCodecManager {
    public static void init(Context context) {
        ToolKit.L().i("VideoCodecManager", "init " + context.getPackageName());
    }
}
