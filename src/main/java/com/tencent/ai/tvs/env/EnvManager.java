/*
 * Process-wide holder of the current login environment. setEnv records a new environment, persists
 * it to SharedPreferences and notifies registered listeners. getUserCenterBaseUrl maps the current
 * environment to a base URL. prefs must be assigned and env stays null until set, so callers must
 * set both up before either method is used.
 */
package com.tencent.ai.tvs.env;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.ai.tvs.base.log.DMLog;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 环境管理
 */
public class EnvManager {

    /**
     * 所有环境切换的监听都需要实现这个接口。
     */
    public interface EnvChangedListener {
        void onEnvChanged(@Nullable ELoginEnv previous,
                @NonNull ELoginEnv current);
    }

    private static final String TAG = "EnvManager";

    public ELoginEnv env;

    /**
     * 环境是否发生过变化
     */
    public boolean envChanged = false;

    /**
     * Set once LoginProxy has restored the saved environment.
     */
    public boolean initialized;

    public SharedPreferences prefs;
    public final ArrayList<EnvChangedListener> listeners = new ArrayList<>();

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, which happens on the first
         * getInstance call; the JVM runs that initialization once.
         */
        public static EnvManager instance = new EnvManager();
    }

    public static EnvManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 获取用户中心环境
     */
    public final String getUserCenterBaseUrl() {
        DMLog.logInfo(TAG, "getUserCenterBaseUrl");
        // Switching on a null env throws NullPointerException, so an environment must be set
        // first; any constant not listed falls to the default URL.
        switch (env) {
            case INNER_DEV:
                return "https://sdkdev.sparta.html5.qq.com";
            case TEST:
                return "https://sdk.sparta.html5.qq.com";
            case EX:
                return "https://ddsdkgray.html5.qq.com";
            default:
                return "https://ddsdk.html5.qq.com";
        }
    }

    /**
     * 设置环境
     */
    public final void setEnv(@NonNull ELoginEnv env) {
        Objects.requireNonNull(env, "env must not be null");
        DMLog.logInfo(TAG, "setEnv: env = [" + env + "], pre = [" + this.env + "]");
        ELoginEnv pre = this.env;
        // Setting the same environment again returns here without writing prefs or notifying
        // listeners.
        if (pre == env) {
            return;
        }
        this.env = env;
        // Stores the enum ordinal, so reordering ELoginEnv constants changes which environment a
        // saved value maps back to; apply() writes asynchronously.
        prefs.edit().putInt("loginenv", env.ordinal()).apply();
        // Iterates over a copy so a listener can add or remove listeners during the callback
        // without a ConcurrentModificationException; previous is null on the first set.
        for (EnvChangedListener listener : new ArrayList<>(listeners)) {
            listener.onEnvChanged(pre, env);
        }
    }
}
