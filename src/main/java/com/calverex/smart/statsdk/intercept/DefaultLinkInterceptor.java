/*
 * The interceptor used when a linked event ends without one: leaves the attributes as they are.
 */
package com.calverex.smart.statsdk.intercept;

import com.calverex.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.Map;

public class DefaultLinkInterceptor implements ILinkInterceptor {
    @Override
    public Map<String, Object> onInterceptor(Map<String, Object> map) {
        return map;
    }
}
