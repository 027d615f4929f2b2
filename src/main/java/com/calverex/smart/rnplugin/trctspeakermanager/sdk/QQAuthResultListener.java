/*
 * Outcome of a QQ sign-in for the speaker: success with the user's info, or an unbinding.
 */
package com.calverex.smart.rnplugin.trctspeakermanager.sdk;

import java.util.Map;

public interface QQAuthResultListener {
    void onResult(boolean isSuccess, Map<String, Object> userInfo);

    void onUnbind(boolean isSuccess, Map<String, Object> response);
}
