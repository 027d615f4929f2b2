/*
 * Runs the camera's connect, disconnect and destroy calls on a worker executor instead of the
 * calling thread. Each public override checks whether the caller is already on an SDK worker
 * thread: if not, and async mode is on, it queues a call to the base class implementation;
 * otherwise it calls the base class directly. The executor is picked on each call, trying a
 * user-supplied one first, then the one exposed by mCameraP2P, then the shared UPThreadPoolManager
 * pool. setSync switches async mode off permanently for the instance.
 */
package com.calverex.smart.camera.middleware.p2p;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.middleware.ConnectParams;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.chaos.thread.UPThreadPoolManager;

import java.util.concurrent.Executor;

@Keep
public class ThingSmartCameraP2P extends CameraP2PBase {

    /**
     * Starts true and is only ever cleared by setSync; nothing in this class sets it back.
     */
    private boolean isAsync = true;
    private Executor userExecutor;

    public ThingSmartCameraP2P(int tp, String productId) {
        super(tp, productId);
    }

    @Override
    public void connect(String uid, OperationDelegateCallBack connectCallback) {
        // Example: a call from a thread named "main" is queued on the executor, while a call from
        // a thread named "ipcsdk-2" runs inline at once.
        if (isAsync && isNotInAsyncThread()) {
            execute(() -> superConnectByUid(uid, connectCallback));
        } else {
            super.connect(uid, connectCallback);
        }
    }

    @Override
    public void connectWithDevId(String devId, OperationDelegateCallBack connectCallback) {
        if (isAsync && isNotInAsyncThread()) {
            execute(() -> superConnectWithDevId(devId, connectCallback));
        } else {
            super.connectWithDevId(devId, connectCallback);
        }
    }

    @Override
    public void connect(final String uid, final int timeout, final OperationDelegateCallBack connectCallback) {
        if (isAsync && isNotInAsyncThread()) {
            execute(() -> superConnectWithPort(uid, timeout, connectCallback));
        } else {
            super.connect(uid, timeout, connectCallback);
        }
    }


    @Override
    public void connect(String devId, boolean bRlsRly, OperationDelegateCallBack connectCallback) {
        if (isAsync && isNotInAsyncThread()) {
            execute(() -> superConnectWithFlag(devId, bRlsRly, connectCallback));
        } else {
            super.connect(devId, bRlsRly, connectCallback);
        }
    }

    @Override
    public void connect(String uid, CameraInfoBean normalCameraInfo, OperationDelegateCallBack connectCallback) {
        if (isAsync && isNotInAsyncThread()) {
            execute(() -> superConnectWithInfo(uid, normalCameraInfo, connectCallback));
        } else {
            super.connect(uid, normalCameraInfo, connectCallback);
        }
    }

    @Override
    public void innerConnect(@Nullable ConnectParams params, @Nullable OperationDelegateCallBack connectCallback) {
        if (isAsync && isNotInAsyncThread()) {
            execute(() -> superInnerConnect(params, connectCallback));
        } else {
            super.innerConnect(params, connectCallback);
        }
    }

    @Override
    public void disconnect(OperationDelegateCallBack operationDelegateCallBack) {
        if (isAsync && isNotInAsyncThread()) {
            execute(() -> superDisconnect(operationDelegateCallBack));
        } else {
            super.disconnect(operationDelegateCallBack);
        }
    }


    @Override
    public void disconnect(final boolean isStopInstruction, final OperationDelegateCallBack operationDelegateCallBack){
        if (isAsync && isNotInAsyncThread()) {
            execute(() -> superDisconnectWithFlag(isStopInstruction, operationDelegateCallBack));
        } else {
            super.disconnect(isStopInstruction, operationDelegateCallBack);
        }
    }

    @Override
    public void destroyP2P() {
        if (isAsync && isNotInAsyncThread()) {
            execute(() -> superDestroyP2P());
        } else {
            super.destroyP2P();
        }
    }

    /**
     * Tries the sources in a fixed priority order, and any later source is ignored once an earlier
     * one is non-null. The result is null only when an exception is thrown while choosing.
     */
    @Override
    public Executor getExecutor() {
        Executor executor = null;
        try {
            if (userExecutor != null) {
                L.i("ThingSmartCameraP2P", "userExecutor " + Thread.currentThread().getName());
                executor = userExecutor;
            } else if (mCameraP2P != null && mCameraP2P.getExecutor() != null) {
                L.i("ThingSmartCameraP2P", "execute " + Thread.currentThread().getName());
                executor = mCameraP2P.getExecutor();
            } else {
                L.e("ThingSmartCameraP2P", "execute use camera global thread " + mCameraP2P);
                executor = UPThreadPoolManager.getInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("ThingSmartCameraP2P", "execute error " + e);
        }
        return executor;
    }

    @Override
    public void execute(Runnable runnable) {
        Executor executor = getExecutor();
        // With a null executor the runnable is not run, so the operation never happens and its
        // callback is never invoked.
        if (executor != null) {
            executor.execute(runnable);
        }
    }

    // SDK worker threads carry the "ipcsdk-" prefix in their name.
    private boolean isNotInAsyncThread() {
        Thread thread = Thread.currentThread();
        // Uses contains rather than startsWith, so the marker counts anywhere in the thread name.
        if (!thread.getName().contains("ipcsdk-")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each superX helper calls the base implementation directly, bypassing this class's override.
     * The queued task may run on the user executor or the global pool, whose threads may lack the
     * "ipcsdk-" marker. Calling the override there would queue the same work again instead of
     * performing it.
     */
    private void superDisconnect(OperationDelegateCallBack operationDelegateCallBack) {
        super.disconnect(operationDelegateCallBack);
    }

    private void superDisconnectWithFlag(final boolean isStopInstruction
            , final OperationDelegateCallBack operationDelegateCallBack) {
        super.disconnect(isStopInstruction, operationDelegateCallBack);
    }

    private void superConnectByUid(String uid, OperationDelegateCallBack connectCallback) {
        super.connect(uid, connectCallback);
    }

    private void superConnectWithPort(final String uid, final int timeout, final OperationDelegateCallBack connectCallback) {
        super.connect(uid, timeout, connectCallback);
    }

    private void superDestroyP2P() {
        super.destroyP2P();
    }

    private void superInnerConnect(@Nullable ConnectParams params, @Nullable OperationDelegateCallBack connectCallback) {
        super.innerConnect(params, connectCallback);
    }

    private void superConnectWithDevId(String devId, OperationDelegateCallBack connectCallback) {
        super.connectWithDevId(devId, connectCallback);
    }

    private void superConnectWithFlag(String devId, boolean bRlsRly, OperationDelegateCallBack connectCallback) {
        super.connect(devId, bRlsRly, connectCallback);
    }

    private void superConnectWithInfo(String uid, CameraInfoBean normalCameraInfo, OperationDelegateCallBack connectCallback) {
        super.connect(uid, normalCameraInfo, connectCallback);
    }

    /**
     * After this call, every overridden operation runs inline on the caller's thread. The given
     * executor still takes top priority in getExecutor and execute for any other work posted
     * through them.
     */
    @Override
    public void setSync(Executor executor) {
        userExecutor = executor;
        isAsync = false;
    }

}
