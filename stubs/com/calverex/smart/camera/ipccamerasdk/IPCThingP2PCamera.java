/*
 * Stand-in for the camera SDK's P2P camera (its native P2P session is outside this build): hands a
 * native response to the operation callback, code 0 as success with the response text, any other
 * code as a failure with that code. The three entry points are the SDK's response paths.
 */
package com.calverex.smart.camera.ipccamerasdk;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

public class IPCThingP2PCamera {
    private static void respond(OperationDelegateCallBack callBack, String str, int code) {
        if (callBack == null) {
            return;
        }
        if (code == 0) {
            callBack.onSuccess(0, 0, str);
        } else {
            callBack.onFailure(0, 0, code);
        }
    }

    public static void dispatchResponse(IPCThingP2PCamera camera, OperationDelegateCallBack callBack, String str, int code) {
        respond(callBack, str, code);
    }

    public static void forwardResponse(IPCThingP2PCamera camera, OperationDelegateCallBack callBack, String str, int code) {
        respond(callBack, str, code);
    }

    public static void relayResponse(IPCThingP2PCamera camera, OperationDelegateCallBack callBack, String str, int code) {
        respond(callBack, str, code);
    }
}
