/*
 * Connects the app's WebSocket channel service to the plugin container. The service is looked up
 * once from MicroContext when the instance is created, and it may be null. When it is present, the
 * plugin adds itself as a channel listener in the constructor and removes itself in
 * onContainerDestroy. Status changes from the channel are forwarded to the container as
 * TUNIWebSocketManager.onWebSocketStatusChange events and recorded as analytics. The current
 * status can be read with or without a callback.
 */
package com.calverex.smart.plugin.tuniwebsocketmanager;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniwebsocketmanager.bean.StatusBean;
import com.calverex.smart.ws.channel.api.WSChannelService;
import com.calverex.smart.ws.channel.api.bean.WSChannelMessage;
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener;

import java.nio.ByteBuffer;

public class TUNIWebSocketManager extends ThingBaseUniPlugin implements ITUNIWebSocketManagerSpec, IWSChannelListener {
    public static String TAG = "THING_AIDB";
    /**
     * Looked up during field initialization, before the constructor body runs, so the null check
     * there sees the final value.
     */
    private final WSChannelService channelService = (WSChannelService) MicroContext.findServiceByInterface(WSChannelService.class.getName());

    public TUNIWebSocketManager(TUNIContext context) {
        super(context);
        // If the lookup failed, the plugin never listens to the channel and the status methods
        // fall back to their no-service paths.
        if (channelService != null) {
            channelService.getWSChannel().add(this);
        } else {
            L.e(TAG, "TUNIWebSocketManager error: channelService==null");
        }
    }

    @Override
    @WorkerThread
    public void getWebSocketStatus(ITUNIChannelCallback<ThingPluginResult<StatusBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.d(TAG, "getWebSocketStatus");
        StatusBean statusBean = new StatusBean();
        if (channelService != null) {
            statusBean.status = channelService.getWSChannel().getStatus();
            TUNIResultUtil.success(success, statusBean);
        } else {
            // The callback form treats a missing service as an error.
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_WS_ERROR, "WSChannelService == null");
        }
    }

    @WorkerThread
    @Override
    public ThingPluginResult<StatusBean> getWebSocketStatusSync() {
        L.d(TAG, "getWebSocketStatusSync");
        StatusBean statusBean = new StatusBean();
        // Unlike the callback form, the sync form never fails: without the service it returns a
        // result whose StatusBean has no status assigned.
        if (channelService != null) {
            statusBean.status = channelService.getWSChannel().getStatus();
        }
        ThingPluginResult<StatusBean> result = new ThingPluginResult<>();
        result.data = statusBean;
        return result;
    }

    @Override
    public void onContainerDestroy() {
        L.d(TAG, "onContainerDestroy");
        super.onContainerDestroy();
        if (channelService != null) {
            // Removal mirrors the add in the constructor, so the channel stops calling into a
            // destroyed plugin.
            channelService.getWSChannel().remove(this);
        }
    }

    @Override
    @WorkerThread
    public void onWebSocketStatusChange(StatusBean statusBean) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIWebSocketManager.onWebSocketStatusChange", statusBean);
        }
    }

    @Override
    public void statusChanged(int status, String errorCode, String errorMsg) {
        L.d(TAG, "TUNIWebSocketManager statusChanged status=" + status + ",errorCode=" + errorCode + ",errorMsg=" + errorMsg);
        StatusBean statusBean = new StatusBean();
        statusBean.status = status;
        // Every status is forwarded to the container first. Only status 3 and status 2 also record
        // a failure or success event tagged with the current home id; other values are only
        // forwarded.
        onWebSocketStatusChange(statusBean);
        if (status == 3) {
            EventUtils.getInstance().eventWSFail(Utils.getCurrentHomeId());
        } else if (status == 2) {
            EventUtils.getInstance().eventWSSuccess(Utils.getCurrentHomeId());
        }
    }

    @Override
    public void didReceiveMessage(ByteBuffer byteBuffer) {

    }

    @Override
    public void didReceiveMessage(WSChannelMessage channelMessage) {

    }
}
