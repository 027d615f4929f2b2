/*
 * Stand-in for the SDK service registry's listener told when a service is not registered.
 */
package com.calverex.smart.api.service;

public interface ServiceEventListener {
    void onFaild(String serviceName);
}
