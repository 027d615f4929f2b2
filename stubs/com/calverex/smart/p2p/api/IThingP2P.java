/*
 * Stand-in for the SDK's native P2P module: start and stop with a license, start its log.
 */
package com.calverex.smart.p2p.api;

public interface IThingP2P {
    int init(String license);

    int deInit();

    void initLogModule();
}
