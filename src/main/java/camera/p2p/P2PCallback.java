/*
 * Adapts a ThingBaseCallback response into one of three static handlers of IPCThingP2PCamera,
 * passing along the camera and the caller's OperationDelegateCallBack.
 */
package camera.p2p;

import com.calverex.smart.camera.callback.ThingBaseCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.IPCThingP2PCamera;

public final class P2PCallback implements ThingBaseCallback {
    // id picks which response handler of the camera this instance forwards to
    public final int id;
    public final IPCThingP2PCamera camera;
    /**
     * Not called here; it is handed as is to whichever camera handler runs.
     */
    public final OperationDelegateCallBack callBack;

    @Override
    public final void onResponse(String str, int code) {
        int kind = this.id;
        // 0 dispatches, 1 forwards and every other id relays; the string and code reach the
        // handler unchanged.
        if (kind == 0) {
            IPCThingP2PCamera.dispatchResponse(this.camera, this.callBack, str, code);
        } else if (kind == 1) {
            IPCThingP2PCamera.forwardResponse(this.camera, this.callBack, str, code);
        } else {
            IPCThingP2PCamera.relayResponse(this.camera, this.callBack, str, code);
        }
    }

    public P2PCallback(IPCThingP2PCamera iPCThingP2PCamera, OperationDelegateCallBack operationDelegateCallBack, int id) {
        this.id = id;
        this.camera = iPCThingP2PCamera;
        this.callBack = operationDelegateCallBack;
    }
}
