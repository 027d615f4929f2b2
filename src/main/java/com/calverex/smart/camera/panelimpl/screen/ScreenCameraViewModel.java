/*
 * View model of a camera shown on a screen device: its fire-and-forget results are only logged.
 */
package com.calverex.smart.camera.panelimpl.screen;

import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.camera.utils.L;

public class ScreenCameraViewModel {
    public static void onResultReceived(Result result) {
        L.i("ScreenCameraViewModel", "result " + result);
    }
}
