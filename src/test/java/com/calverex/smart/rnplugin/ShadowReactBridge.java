package com.calverex.smart.rnplugin;

import com.facebook.react.bridge.ReactBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * React's native bridge library cannot load on the JVM: its load is skipped, so React's native
 * maps and arrays can be made (their contents stay in the missing native side).
 */
@Implements(value = ReactBridge.class, isInAndroidSdk = false)
public class ShadowReactBridge {
    @Implementation
    protected static void staticInit() {
    }
}
