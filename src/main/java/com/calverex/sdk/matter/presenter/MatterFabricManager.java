/*
 * Opens the app's Matter fabrics: a fabric is opened once from the cloud's fabric info and kept;
 * later calls answer from what was kept.
 */
package com.calverex.sdk.matter.presenter;

import android.content.Context;

import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.sdk.matterlib.MatterModel;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.OpenFabricInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MatterFabricManager {
    private static final MatterFabricManager INSTANCE = new MatterFabricManager();
    private final Map<Long, OpenFabricInfo> openFabrics = new ConcurrentHashMap<>();

    public static MatterFabricManager getInstance() {
        return INSTANCE;
    }

    public void initFabric(Context context, final long fabricId, final IThingDataCallback<OpenFabricInfo> callback) {
        OpenFabricInfo open = openFabrics.get(fabricId);
        if (open != null) {
            callback.onSuccess(open);
            return;
        }
        new MatterModel().getFabricInfo(fabricId, null, new IThingDataCallback<FabricInfo>() {
            @Override
            public void onSuccess(FabricInfo fabricInfo) {
                OpenFabricInfo info = new OpenFabricInfo();
                info.fabricId = fabricId;
                info.fabricName = fabricInfo == null ? null : fabricInfo.fabricName;
                openFabrics.put(fabricId, info);
                callback.onSuccess(info);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /** The fabric as it was opened, null before initFabric answered for it. */
    public OpenFabricInfo getOpenFabric(long fabricId) {
        return openFabrics.get(fabricId);
    }
}
