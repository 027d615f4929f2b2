/*
 * Stand-in for the SDK's user listener plugin: login and logout listeners.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.interior.callback.ILoginSuccessListener;

public interface IThingUserListenerPlugin {
    interface ILogoutListener {
        void onLogout();
    }

    void registerLogoutListener(ILogoutListener listener);

    void registerLoginSuccessListener(ILoginSuccessListener listener);
}
