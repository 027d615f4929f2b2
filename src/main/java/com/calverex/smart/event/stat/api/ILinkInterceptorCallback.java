/*
 * Callers' view of a linked event's attributes before they are written.
 */
package com.calverex.smart.event.stat.api;

import java.util.Map;

public interface ILinkInterceptorCallback {
    Map<String, Object> onInterceptor(Map<String, Object> map);
}
