/*
 * Loads the crypto and ssl native libraries through the ToolKit loader, at most once per process.
 * Callers go through the synchronized init. A flag skips loading after a success and stays false
 * after an exception, so a later init retries.
 */
package com.cyrifen.smart.openssl;

import androidx.annotation.Keep;

import com.calverex.smart.avlogger.toolkit.ToolKit;

@Keep
public class ThingOpensslManager {
    private static final String TAG = "ThingOpensslManager";
    private volatile static boolean mIsLibLoaded = false;

    public synchronized static void init(){
        loadLibraries();
    }


    private static void  loadLibraries(){
        ToolKit.L().i(TAG, "loadLibrary openssl libs");
        if (!mIsLibLoaded) {
            try {
                // crypto is loaded before ssl because the OpenSSL ssl library links against
                // crypto.
                ToolKit.ILibLoader().loadLibrary("crypto.1.1");
                ToolKit.ILibLoader().loadLibrary("ssl.1.1");
                mIsLibLoaded = true;
            } catch (Exception e) {
                ToolKit.L().e(TAG, "loadLibrary failed :" + e.getMessage());
                mIsLibLoaded = false;
            }
        }
    }

}
