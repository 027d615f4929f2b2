/*
 * Stand-in for the SDK's activator interface.
 */
package com.calverex.smart.sdk.api;

public interface IThingActivator {
    void start();

    void stop();

    void onDestroy();
}
