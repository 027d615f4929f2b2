/*
 * Stand-in for the qrom WUP component's asynchronous call (not served). start() fills the request
 * packet and sends it on a worker thread to the TVS cloud; the real component sends it over HTTP
 * to the servers of the RunEnv, here the stand-in cloud SmartService.TvsCloud answers (no host is
 * contacted). The reply fills the fields and ends in onFinished, a failure in onError.
 */
package qrom.component.wup.apiv2;

import SmartService.TvsCloud;

import com.qq.jce.wup.UniPacket;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncWupMethod extends WupMethod {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "wup-async");
        t.setDaemon(true);
        return t;
    });

    protected AsyncWupMethod(String servantName, String funcName, AsyncWupOption option) {
        super(servantName, funcName, option);
    }

    @Override
    public void start() throws WupException {
        if (mServantName == null || mServantName.isEmpty() || mFuncName == null || mFuncName.isEmpty()) {
            throw new WupException(-1, "servant and function must be given");
        }
        UniPacket request = new UniPacket();
        request.setServantName(mServantName);
        request.setFuncName(mFuncName);
        fillReqUniPacket(request);
        WORKER.execute(() -> {
            UniPacket reply;
            try {
                reply = TvsCloud.get().call(request);
            } catch (WupException e) {
                onError(e.getErrorCode(), e.getErrorMsg());
                return;
            }
            fillFieldsByUniPacket(reply);
            onFinished();
        });
    }

    public abstract void onFinished();

    public abstract void onError(int errorCode, String errorMsg);
}
