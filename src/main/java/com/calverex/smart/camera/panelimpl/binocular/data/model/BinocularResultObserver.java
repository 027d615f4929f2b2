/*
 * Observers that carry no state, so two shared instances are enough. Each forwards a pushed Result
 * to a static handler on either BinocularSubCamPlaybackModel or ScreenCameraViewModel.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.model;

import com.calverex.smart.asynclib.rx.Observer;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.camera.panelimpl.screen.ScreenCameraViewModel;

// Stateless result observers shared as singletons
public final class BinocularResultObserver implements Observer {
    /**
     * Reused for every subscription, which is fine because push reads only kind.
     */
    public static final BinocularResultObserver binocularInstance = new BinocularResultObserver(0);
    public static final BinocularResultObserver screenInstance = new BinocularResultObserver(1);
    public final int kind;

    /**
     * The constructor is public; any kind other than 0 behaves like screenInstance.
     */
    public BinocularResultObserver(int i) {
        this.kind = i;
    }

    @Override
    public final void push(Object obj) {
        switch (this.kind) {
            case 0:
                BinocularSubCamPlaybackModel.onResultReceived((Result) obj);
                return;
            default:
                ScreenCameraViewModel.onResultReceived((Result) obj);
                return;
        }
    }
}
