/*
 * Sees a linked event's attributes before they are written.
 */
package com.calverex.smart.statsdkapi.intercept;

import java.util.Map;

public interface ILinkInterceptor {
    Map<String, Object> onInterceptor(Map<String, Object> map);
}
