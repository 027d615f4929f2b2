/*
 * Turns transfer events for one connection into listener calls on the manager's
 * P2POperateListener. Each event is logged, dropped when the manager has no listener, and
 * otherwise submitted to the manager's executor as a P2pCallbackNotifyTask or
 * P2pProgressNotifyTask. Those tasks call the static notify methods, which reach the private
 * report methods that invoke the listener. A session failure just sets the manager's mConnectCode
 * to -100.
 */
package com.calverex.smart.transferpeertopeer.p2p;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransListener;

class P2PSdkManager$2 extends ThingP2pFileTransListener {
    public final P2PSdkManager manager;

    public P2PSdkManager$2(P2PSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSessionStatusChanged(int sessionId, int sessionStatus) {
        L.i("P2PSdkManager", "onSessionStatusChanged sessionId=" + sessionId + " sessionStatus=" + sessionStatus);
        // A negative status marks the connection as dead so that activeCheck returns false.
        // Non-negative statuses leave the code as it is.
        if (sessionStatus < 0) {
            this.manager.mConnectCode = -100;
        }

    }

    @Override
    public void onFileFinished(int event, String fileName, int index, int errCode) {
        L.i("P2PSdkManager", "onFileFinished event=" + event + " filename=" + fileName + " index=" + index + " errCode=" + errCode);
        if (this.manager.mOperateListener == null) {
            return;
        }
        // A negative errCode becomes a failure carrying that errCode, passed in the task's
        // progress slot. Otherwise only index -1 reports success, and any other index reports
        // nothing.
        if (errCode < 0) {
            this.manager.mExecutorService.submit(new P2pProgressNotifyTask(this, errCode, 0));
        } else if (index == -1) {
            this.manager.mExecutorService.submit(new P2pCallbackNotifyTask(this, 1));
        }

    }

    @Override
    public void onFileProgress(int event, int progress, String fileName) {
        // Only multiples of 5 are logged and forwarded. For example, 37 is dropped and 40 passes,
        // as do 0 and 100.
        if (progress % 5 != 0) {
            return;
        }
        L.i("P2PSdkManager", "onFileProgress event=" + event + " progress=" + progress + " filename=" + fileName);
        if (this.manager.mOperateListener == null) {
            return;
        }

        this.manager.mExecutorService.submit(new P2pProgressNotifyTask(this, progress, 1));
    }

    @Override
    public void onP2pResponse(int event, int errCode, String message) {
        L.i("P2PSdkManager", "onP2pResponse event=" + event + " errCode=" + errCode);
        if (this.manager.mOperateListener == null) {
            return;
        }
        // Only event 2 with a negative errCode is reported, as signal exchange failure -3; every
        // other response is only logged.
        if (event == 2 && errCode < 0) {
            this.manager.mExecutorService.submit(new P2pCallbackNotifyTask(this, 0));
        }

    }

    /**
     * Static entry points through which the task classes reach the private report methods on the
     * executor thread.
     */
    public static void notifyFileFinishedFailure(P2PSdkManager$2 callback, int errCode) {
        callback.reportFileFailure(errCode);
    }

    public static void notifyFileFinishedSuccess(P2PSdkManager$2 callback) {
        callback.reportFileSuccess();
    }

    public static void notifyFileProgress(P2PSdkManager$2 callback, int progress) {
        callback.reportProgress(progress);
    }

    public static void notifyExchangeFailure(P2PSdkManager$2 callback) {
        callback.reportExchangeFailure();
    }

    private void reportFileFailure(int errCode) {
        // errCode is passed to the listener unchanged as the failure code.
        this.manager.mOperateListener.onFail(new Exception("p2p upload file process fail"), errCode);
    }

    private void reportFileSuccess() {
        this.manager.mOperateListener.onSuccess();
    }

    private void reportProgress(int progress) {
        this.manager.mOperateListener.onProgress(progress);
    }

    private void reportExchangeFailure() {
        this.manager.mOperateListener.onFail(new Exception("p2p exchange signal fail"), -3);
    }
}
