/*
 * The speaker module's methods for the panel's JavaScript: QQ support, QQ and QQ Music sign-in,
 * and the speaker's auth token.
 */
package com.calverex.smart.rnplugin.trctspeakermanager;

import com.facebook.react.bridge.Callback;

public interface ITRCTSpeakerManagerSpec {
    void isQQSupported(Callback callback);

    void doQQLogin(String userInfoJson, Callback success, Callback failed);

    void doQQMusicLogin(String userInfoJson, Callback success, Callback failed);

    void getAuthToken(Callback success, Callback failed);
}
