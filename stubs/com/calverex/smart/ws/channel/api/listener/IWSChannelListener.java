/*
 * Stand-in for the SDK's WebSocket channel listener.
 */
package com.calverex.smart.ws.channel.api.listener;

import com.calverex.smart.ws.channel.api.bean.WSChannelMessage;

import java.nio.ByteBuffer;

public interface IWSChannelListener {
    void statusChanged(int status, String errorCode, String errorMsg);

    void didReceiveMessage(ByteBuffer byteBuffer);

    void didReceiveMessage(WSChannelMessage channelMessage);
}
