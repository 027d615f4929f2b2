/*
 * Loads the audio engine's native libraries once per process and holds the shared configuration
 * used for that. A single lazily created `Builder` carries optional log, library-loader and
 * audio-source overrides. `build()` or `init()` then loads two native libraries in a fixed order.
 * `init(Context)` also stores the application context that `VoiceDetectorImpl` reads when it is
 * constructed.
 */
package com.calverex.smart.audioengine;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.audioengine.api.ThingAudioEngineInterface;
import com.calverex.smart.audioengine.toolkit.api.ILibLoader;
import com.calverex.smart.audioengine.toolkit.api.ILog;

@Keep
public class ThingAudioEngineManager {
    private final static String TAG = "AudioEngineManager";

    public static Context context;

    private static volatile boolean mIsLibLoaded;
    private static volatile Builder builder;

    @Keep
    public static class Builder {

        private ILog mILog;
        private ILibLoader mILibLoader;
        /**
         * -1 means no audio source was chosen.
         */
        private int mAudioSource = -1;

        public ILog getILog() {
            return mILog;
        }
        public ILibLoader getILibLoader() {
            return mILibLoader;
        }
        public int getAudioSource() {
            return mAudioSource;
        }

        /**
         * 指定log输出
         * @param iLog 替换SDK内部的log实现
         * @return Builder 对象
         */
        public Builder setILog(ILog iLog) { mILog = iLog; return this;}

        /**
         * 指定加载SO库函数
         * @param iLibLoader 替换SDK内部的LibLoader实现
         * @return Builder 对象
         */
        public Builder setILibLoader(ILibLoader iLibLoader) { mILibLoader = iLibLoader; return this;}

        /**
         * 指定录音输入源
         * @param audioSource 对应音源
         * @return Builder 对象
         */
        public Builder setAudioSource(int audioSource) { mAudioSource = audioSource; return this;}

        /**
         * 自定义的模式，需要业务方主动去调用 {@link ThingAudioEngineManager#init() ThingAudioEngineManager#init()}完成初始化
         */
        public void buildWithoutInit(){ }

        /**
         * 初始化native层相关配置
         */
        public void build() {
            ThingAudioEngineManager.init();
        }
    }

    /**
     * Double-checked locking on a volatile field, so every caller shares one `Builder` and sees
     * the overrides set on it.
     */
    public static Builder Builder() {
        if (builder == null) {
            synchronized (ThingAudioEngineManager.class) {
                if (builder == null) {
                    builder = new Builder();
                }
            }
        }
        return builder;
    }



    public static ThingAudioEngineInterface getInstance() {

        if (AudioEngineImpl.instance == null) {
            AudioEngineImpl.instance = new AudioEngineImpl();
        }

        return AudioEngineImpl.instance;
    }

    public static void init(Context c) {
        context = c;
        loadLibraries();
    }

    /**
     * 初始化库
     */
    public static void init() {
        loadLibraries();
    }

    private static void loadLibraries() {

        AudioLog.getInstance().i(TAG, "loadLibrary ThingAudioEngineSDK libs");

        // The flag makes repeat calls a no-op once loading has succeeded. A caught failure leaves
        // it false, so a later call retries.
        if (!mIsLibLoaded) {

            try {
                ILibLoader loader = Builder().getILibLoader();

                if (loader == null) {
                    // Used when no loader was supplied through the `Builder`.
                    loader = new DefaultLibLoader();
                }

                loader.loadLibrary("ThingAvLogSDK");

                // Loaded second, after the logging library.
                loader.loadLibrary("ThingAudioEngineSDK");
                mIsLibLoaded = true;
            } catch (Exception e) {
                AudioLog.getInstance().e(TAG, "loadLibrary failed :" + e.getMessage());
                mIsLibLoaded = false;
            }

        }

    }
}
