/*
 * Stand-in for the media player SDK's listener: decoded frames and running reports.
 */
package com.calverex.smart.mediaplayer.callback;

import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo;

import java.nio.ByteBuffer;

public interface MediaPlayerListener {
    void onReceiveVideoFrame(ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo info);

    void onReceiveRunningInfo(ThingRunningInfo info);
}
