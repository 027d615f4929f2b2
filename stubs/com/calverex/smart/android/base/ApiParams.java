/*
 * Stand-in for the SDK's cloud request, a ThingApiParams (the project assigns one to the other).
 */
package com.calverex.smart.android.base;

import com.calverex.smart.android.network.ThingApiParams;

public class ApiParams extends ThingApiParams {
    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }
}
