/*
 * Stand-in for the SDK's family service: the home the bizbundles work on, kept in CloudStore.
 */
package com.calverex.smart.commonbiz.bizbundle.family.api;

import com.calverex.smart.home.sdk.CloudStore;

public abstract class AbsBizBundleFamilyService {
    public void shiftCurrentFamily(long homeId, String homeName) {
        CloudStore.get().currentHomeId = homeId;
        CloudStore.get().save();
    }

    public long getCurrentHomeId() {
        return CloudStore.get().currentHomeId;
    }
}
