/*
 * Service callers' view of a linked event's attributes before they are written.
 */
package com.calverex.smart.statapi;

import java.util.Map;

public interface ILinkInterceptor {
    Map<String, Object> onInterceptor(Map<String, Object> map);
}
