/*
 * Plays one text string through the platform TextToSpeech engine on each call, building a fresh
 * engine every time and shutting down the previous one. The engine is configured and told to speak
 * only inside its init callback, while the utterance listener is attached right after
 * construction. The isCallback flag, reset on each play, lets the caller's TTSCallBack receive at
 * most one of onCompletion or onError per play.
 */
package com.calverex.smart.rnplugin.trctaudioplayermanager.audio;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import chip.devicecontroller.n_2;

import com.calverex.smart.api.MicroContext;

import java.util.HashMap;
import java.util.Locale;

public class TextToSpeechManager {
    private TextToSpeech mSpeech;
    /**
     * Shared by the init and progress listeners so the first of completion, error or failed init
     * wins and later ones are ignored.
     */
    private boolean isCallback = false;

    public interface TTSCallBack {
        void onCompletion();
        void onError();
    }

    public void stop() {
        if(mSpeech != null) {
            mSpeech.stop();
            mSpeech.shutdown();
            mSpeech = null;
        }
    }

    /**
     *  播放文字转语音
     * @param tts       要播放的文本
     * @param rate      语音播放速度
     * @param language  设置语言
     * @param callback  播放过程回调
     */
    public void textSpeechPlay(final String tts, final float rate, final String language, final TTSCallBack callback) {
        // Resetting here lets the new play report again even if the previous play already fired
        // its callback.
        isCallback = false;
        if(this.mSpeech != null) {
            this.mSpeech.stop();
            this.mSpeech.shutdown();
            this.mSpeech = null;
        }

        this.mSpeech = new TextToSpeech(MicroContext.getApplication(), new TextToSpeech.OnInitListener() {
            public void onInit(int status) {
                if(status == 0) {
                    // onInit can run after stop has cleared the field, so this check keeps it from
                    // configuring or speaking on a released engine.
                    if(TextToSpeechManager.this.mSpeech == null) {
                        return;
                    }

                    if(!TextUtils.isEmpty(language)) {
                        TextToSpeechManager.this.mSpeech.setLanguage(new Locale(language));
                    }

                    // Rates from 0 to 5 inclusive are used as given, so 0.5 stays 0.5 while 7 or
                    // -1 fall back to 1.0; a NaN rate passes both tests unchanged.
                    if(!(rate < 0.0F) && !(rate > 5.0F)) {
                        TextToSpeechManager.this.mSpeech.setSpeechRate(rate);
                    } else {
                        TextToSpeechManager.this.mSpeech.setSpeechRate(1.0F);
                    }

                    HashMap map = n_2.w(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "thing_utteranceId");
                    map.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(3));
                    TextToSpeechManager.this.mSpeech.speak(tts, 0/*清空队列*/, map);
                } else {
                    // Only status 0 reaches speak; any other status reports onError, once, instead
                    // of speaking.
                    if(callback != null && !isCallback){
                        isCallback = true;
                        callback.onError();
                    }
                }
            }
        });
        this.mSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            public void onStart(String utteranceId) {
            }

            public void onDone(String utteranceId) {
                if(callback != null && !isCallback) {
                    isCallback = true;
                    callback.onCompletion();
                }

            }

            public void onError(String utteranceId) {
                if(callback != null && !isCallback) {
                    isCallback = true;
                    callback.onError();
                }

            }
        });
    }

    public void onDestroy() {
        stop();
    }
}
