/*
 * Stand-in for the SDK router's listener told when no page answers a route.
 */
package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

public interface RouteEventListener {
    void onFaild(int code, UrlBuilder urlBuilder);
}
