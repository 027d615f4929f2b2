/* The WebSocket plugin's calls and event as the mini-app container exposes them. */
package com.calverex.smart.plugin.tuniwebsocketmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniwebsocketmanager.bean.StatusBean;

public interface ITUNIWebSocketManagerSpec {
    void getWebSocketStatus(ITUNIChannelCallback<ThingPluginResult<StatusBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    ThingPluginResult<StatusBean> getWebSocketStatusSync();

    void onWebSocketStatusChange(StatusBean statusBean);
}
