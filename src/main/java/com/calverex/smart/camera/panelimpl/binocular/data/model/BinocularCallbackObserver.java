/*
 * Observer that carries a BinocularSubCamPlaybackModel and a Function1 callback together, so a
 * pushed value reaches a static model handler along with both of them.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.model;

import com.calverex.smart.asynclib.rx.Observer;
import com.calverex.smart.asynclib.rx.data.Result;

import kotlin.jvm.functions.Function1;

// The constructor used decides the kind: model first gives 0, callback first gives 1
public final class BinocularCallbackObserver implements Observer {
    public final Function1 callback;
    public final BinocularSubCamPlaybackModel model;
    /**
     * Fixed by the constructor and never changed, so an instance always handles one value type.
     */
    public final int kind;

    public BinocularCallbackObserver(BinocularSubCamPlaybackModel binocularSubCamPlaybackModel, Function1 function1) {
        this.kind = 0;
        this.model = binocularSubCamPlaybackModel;
        this.callback = function1;
    }

    public BinocularCallbackObserver(Function1 function1, BinocularSubCamPlaybackModel binocularSubCamPlaybackModel) {
        this.kind = 1;
        this.callback = function1;
        this.model = binocularSubCamPlaybackModel;
    }

    @Override
    public final void push(Object obj) {
        // Kind 0 expects a Boolean and passes the model first; kind 1 expects a Result and passes
        // the callback first, matching each handler's parameter order.
        switch (this.kind) {
            case 0:
                BinocularSubCamPlaybackModel.onBooleanCallback(this.model, this.callback, (Boolean) obj);
                return;
            default:
                BinocularSubCamPlaybackModel.onModelResultCallback(this.callback, this.model, (Result) obj);
                return;
        }
    }
}
