/*
 * The phone's part in the Yu network: it runs a work station while there are Yu products to relay.
 */
package com.calverex.sdk.yu.helper;

import com.calverex.sdk.device.YuProductManager;

public final class NodeManager {
    public static final NodeManager INSTANCE = new NodeManager();

    public boolean shouldStartWorkStation() {
        return YuProductManager.INSTANCE.hasYuProduct();
    }
}
