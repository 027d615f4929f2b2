/*
 * Stand-in for the SDK camera plugin's P2P entry (handed out by PluginManager): gives the P2P module.
 */
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.p2p.api.IThingP2P;

public interface IThingP2pPlugin {
    IThingP2P getP2P();
}
