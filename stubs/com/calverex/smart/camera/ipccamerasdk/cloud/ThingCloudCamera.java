/*
 * Stand-in for the camera SDK's cloud-storage player (its native player is not here). Its
 * time-piece query runs the project's chain on the cloud stand-in: the camera's secret (kept as
 * mEncryptKey), the media prefixes of the pieces (MediaPrefixListener), the native tag step
 * (configCloudDataTags: the player takes the prefixes reply as its tags; text that is not a JSON
 * object fails with -1), then the read authority (AuthorityFetchCallback, AuthorityResultListener),
 * which stamps the pieces and hands them to the callback on the main thread. Playing a piece only
 * reports its play states.
 */
package com.calverex.smart.camera.ipccamerasdk.cloud;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ThingCloudCamera {
    public String mAuthorityJson;
    public String mEncryptKey;
    private final CloudBusiness business = new CloudBusiness();
    private final Handler main = new Handler(Looper.getMainLooper());

    public CloudBusiness getCameraBusiness() {
        return business;
    }

    public void runOnMainThread(Runnable runnable) {
        main.post(runnable);
    }

    public void queryTimePieces(String devId, List<TimePieceBean> pieces, IThingResultCallback<List<TimePieceBean>> callback) {
        ThingCloudCamera$CloudCallbackHolder holder = new ThingCloudCamera$CloudCallbackHolder(this, devId, callback);
        List<String> prefixes = new ArrayList<>();
        for (TimePieceBean piece : pieces) prefixes.add(piece.getPrefix());
        business.getCloudSecret(devId, new Business.ResultListener<JSONObject>() {
            public void onFailure(BusinessResponse r, JSONObject result, String api) {
                fetchPrefixes();
            }

            public void onSuccess(BusinessResponse r, JSONObject secret, String api) {
                mEncryptKey = secret == null ? null : secret.getString("encryptKey");
                fetchPrefixes();
            }

            private void fetchPrefixes() {
                business.getMediaPrefixs(devId, String.join(",", prefixes), new MediaPrefixListener(holder, pieces));
            }
        });
    }

    public void configCloudDataTags(String json, OperationDelegateCallBack callBack) {
        Object parsed;
        try {
            parsed = JSON.parse(json);
        } catch (RuntimeException e) {
            parsed = null;
        }
        if (parsed instanceof JSONObject) {
            callBack.onSuccess(0, 0, json);
        } else {
            callBack.onFailure(0, 0, -1);
        }
    }

    /**
     * Plays a time piece (no decoder here): the status observer is told PREPARE, PLAYING and
     * FINISH on the main thread; a piece without read authority is told ERROR.
     */
    public void playTimePiece(TimePieceBean piece, com.calverex.smart.asynclib.rx.Observer statusObserver) {
        if (piece.getAuthorityJson() == null) {
            runOnMainThread(() -> statusObserver.push(com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus.ERROR));
            return;
        }
        for (com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus status : new com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus[]{
                com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus.PREPARE,
                com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus.PLAYING,
                com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus.FINISH}) {
            runOnMainThread(() -> statusObserver.push(status));
        }
    }
}
