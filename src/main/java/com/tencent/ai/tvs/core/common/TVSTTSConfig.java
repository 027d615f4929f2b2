/*
 * Mutable pair of speech speed and volume values with a toString for logging.
 */
package com.tencent.ai.tvs.core.common;

import androidx.annotation.NonNull;

/**
 * TTS音色配置
 */
public class TVSTTSConfig {

    /**
     * 语速属性
     */
    public int speed;

    /**
     * 音量属性
     */
    public int volume;

    @NonNull
    @Override
    public final String toString() {
        // Prints both ints exactly as stored, with no range check or unit.
        return "TVSTTSConfig{" +
                "speed=" + speed +
                ", volume=" + volume +
                '}';
    }
}
