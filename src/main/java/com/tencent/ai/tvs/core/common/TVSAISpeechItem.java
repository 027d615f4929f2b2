package com.tencent.ai.tvs.core.common;

/**
 * One AI speech (voice) option of a bot or device: its id and TTS settings.
 */
public class TVSAISpeechItem {
    public String speechID;
    public TVSTTSConfig ttsConfig;
}
