/*
 * What P2PSdkManager reports about a transfer, one call at a time on its executor thread.
 */
package com.calverex.smart.transferpeertopeer.p2p;

public interface P2POperateListener {
    void onSuccess();

    void onFail(Exception e, int code);

    void onProgress(int progress);

    void cancel();
}
