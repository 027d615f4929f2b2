/*
 * Loads the camera SDK's native libraries once per process, using a lazily created shared Builder
 * that supplies the library loader, log and stat-event hooks. Callers set hooks on Builder(), then
 * call build() or an init overload; both overloads are synchronized and end in loadLibraries.
 * init(Context) also stores the context and starts the FFmpeg, audio engine and video codec
 * managers first.
 */
package com.calverex.smart.camera;

import android.content.Context;

import androidx.annotation.Keep;

import com.cyrifen.smart.openssl.ThingOpensslManager;
import com.calverex.smart.audioengine.ThingAudioEngineManager;
import com.calverex.smart.camera.ffmpeg.FFmpegManager;
import com.calverex.smart.camera.toolkit.api.ILibLoader;
import com.calverex.smart.camera.toolkit.api.ILog;
import com.calverex.smart.camera.toolkit.api.IStatEvent;
import com.calverex.smart.camera.v2.CameraLibLoader;
import com.calverex.smart.camera.v2.DefaultStatEvent;
import com.calverex.smart.camera.v2.DefaultLog;
import com.calverex.smart.videocodec.VideoCodecManager;

@Keep
public class ThingCameraSDKManager {
    /**
     * Set true only after all six loads return; a caught failure leaves it false, so the next init
     * call retries every library from the first.
     */
    private static volatile boolean mIsLibLoaded = false;
    private static final String TAG = "CameraSDKManager";
    private static volatile Builder builder;
    public static Context appContext;
    /**
     * Called only from the synchronized init methods, so the flag check and the loads cannot
     * interleave across threads.
     */
    private static void loadLibraries() {
        Builder().getILog().i(TAG, "loadLibrary camera libs");
        if (!mIsLibLoaded) {
            try {
                Builder().getILibLoader().loadLibrary("yuv");
                Builder().getILibLoader().loadLibrary("openh264");
                Builder().getILibLoader().loadLibrary("ThingAvLogSDK");
                Builder().getILibLoader().loadLibrary("ThingAudioEngineSDK");
                Builder().getILibLoader().loadLibrary("ThingCameraSDK");
                Builder().getILibLoader().loadLibrary("ThingVideoCodecSDK");
                mIsLibLoaded = true;
            }catch (Exception e){
                Builder().getILog().e(TAG,"loadLibrary failed :"+e.getMessage());
                mIsLibLoaded = false;
            }
        }
    }
    @Keep
    public static class Builder {
        public Builder setILibLoader(ILibLoader ILibLoader){
            this.mILibLoader = ILibLoader;
            return this;
        }
        /**
         * Lazily creates the default loader, so a setter called before first use wins; setting
         * null brings back a fresh default on the next get.
         */
        public ILibLoader getILibLoader(){
            if (mILibLoader==null){
                mILibLoader = new CameraLibLoader();
            }
            return mILibLoader;
        }
        public Builder setILog(ILog ILog){
            this.mILog = ILog;
            return this;
        }
        public ILog getILog(){
            if (mILog==null){
                mILog = new DefaultLog();
            }
            return mILog;
        }
        public Builder setIStatEvent(IStatEvent IStatEvent){
            this.mIStatEvent = IStatEvent;
            return this;
        }
        public IStatEvent getIStatEvent(){
            if (mIStatEvent==null){
                mIStatEvent = new DefaultStatEvent();
            }
            return mIStatEvent;
        }
        public void buildWithoutInit(){

        }
        /**
         * Uses the context-free init, so appContext stays unset and the FFmpeg, audio engine and
         * video codec managers are not initialized here.
         */
        public void build(){
            ThingCameraSDKManager.init();
        }
        private ILibLoader mILibLoader;
        private ILog mILog;
        private IStatEvent mIStatEvent;
    }
    /**
     * Double-checked locking; the volatile field makes other threads see a fully built instance,
     * so every caller shares one set of hooks.
     */
    public static Builder Builder() {
        if (builder == null) {
            synchronized (ThingCameraSDKManager.class) {
                if (builder == null) {
                    builder = new Builder();
                }
            }
        }
        return builder;
    }

    public synchronized static void init() {
        ThingOpensslManager.init();
        loadLibraries();
    }

    /**
     * appContext is stored before any manager init, so it is already set while those managers and
     * the library loads run.
     */
    public synchronized static void init(Context context) {
        appContext = context;
        FFmpegManager.init();
        ThingOpensslManager.init();
        ThingAudioEngineManager.init();
        VideoCodecManager.init(context);
        loadLibraries();
    }

    /**
     * Acts on the shared Builder's ILog, so it affects all logging even though it is an instance
     * method.
     */
    public void setLogEnabled(boolean enable) {
        ILog iLog = Builder().getILog();
        if (iLog != null) {
            iLog.setLogEnabled(enable);
        }
    }
}
