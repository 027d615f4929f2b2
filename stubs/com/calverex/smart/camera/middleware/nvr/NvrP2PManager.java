/*
 * Stand-in for the camera SDK's NVR session registry: one P2P session per NVR id, made when first
 * asked for.
 */
package com.calverex.smart.camera.middleware.nvr;

import com.calverex.smart.camera.middleware.p2p.ThingSmartNvrP2P;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NvrP2PManager {
    private static final NvrP2PManager INSTANCE = new NvrP2PManager();
    private final Map<String, ThingSmartNvrP2P> nvrs = new ConcurrentHashMap<>();

    public static NvrP2PManager getInstance() {
        return INSTANCE;
    }

    public ThingSmartNvrP2P getNvr(String nvrDid) {
        return nvrDid == null ? null : nvrs.computeIfAbsent(nvrDid, ThingSmartNvrP2P::new);
    }
}
