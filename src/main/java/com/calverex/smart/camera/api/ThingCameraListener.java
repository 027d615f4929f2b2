/*
 * Callback contract through which the camera SDK hands the app decoded video planes, audio frames,
 * raw recorded audio, session status changes and event info. Implementers must write the frame,
 * audio-record and session methods; the local-video and event-info callbacks have defaults that
 * only log through the shared SDK Builder's ILog, so overriding them is optional.
 */
package com.calverex.smart.camera.api;

import androidx.annotation.Keep;

import com.calverex.smart.camera.ThingCameraSDKManager;
import com.calverex.smart.camera.bean.ThingCameraAudioFrame;
import com.calverex.smart.camera.bean.ThingCameraVideoFrame;

import java.nio.ByteBuffer;

@Keep
public interface ThingCameraListener {
    public static final String TAG = "ThingCameraListener";
    /**
     * 视频帧接收回调
     *
     * @param frame
     */
    public void onVideoFrameRecved(int frameType, ByteBuffer yByteBuffer, ByteBuffer uBbyteBuffer, ByteBuffer vByteBuffer, ThingCameraVideoFrame frame);

    /**
     * 音频帧接收回调
     *
     * @param frame
     */
    public void onAudioFrameRecved(int frameType, ByteBuffer byteBuffer, ThingCameraAudioFrame frame);
    /**
     * 音频原始数据接收回调
     *
     */
    public void onAudioRecordReceived(ByteBuffer byteBuffer,int sampleHz,int dataLength);

    /**
     * Default logs at error level with the frame size, so an app that receives local frames
     * without overriding this sees it in the log.
     */
    default void onLocalVideoFrameRecved(int frameType,ByteBuffer byteBufferY,ByteBuffer byteBufferU,ByteBuffer byteBufferV,int mWidth,int mHeight){
        ThingCameraSDKManager.Builder().getILog().e(TAG,"onLocalVideoFrameRecved. And app not rewrite the interface. size:"+mWidth+"x"+mHeight);
    }

    /**
     * 会话状态改变通知
     *
     * @param channelId
     * @param sessionStatus
     */
    public void onSessionStatusChanged(int channelId, int sessionStatus);
     /**
      * Default only logs all four arguments at info level and drops the event.
      */
     default void onEventInfoReceived(int msgType, int ret, long eventTs, String eventInfo) {
         ThingCameraSDKManager.Builder().getILog().i(TAG,"onEventInfoReceived. Default implementation. Event: "+msgType+ ", Error Code: "+ret+", Reserved: "+eventTs+", Info: "+eventInfo);
    }
}
