/*
 * Stand-in for the SDK's WebSocket channel service (registered in MicroContext by the WebSocket
 * bizbundle): one channel; no server here, its status changes only when told.
 */
package com.calverex.smart.ws.channel.api;

import com.calverex.smart.api.service.MicroService;

public class WSChannelService extends MicroService {
    private final WSChannel channel = new WSChannel();

    public WSChannel getWSChannel() {
        return channel;
    }
}
