/*
 * Stand-in for the SDK's encrypted API parameters: the same request as ThingApiParams (the
 * stand-in cloud needs no encryption).
 */
package com.calverex.smart.android.base;

import com.calverex.smart.android.network.ThingApiParams;

public class EncryptApiParams extends ThingApiParams {
    public EncryptApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }
}
