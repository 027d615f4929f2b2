/*
 * Stand-in for com.amazonaws.mobile.client.Callback of the AWS Android SDK 2.15.2 (mobile-client):
 * the result callback of the local sign-in stand-in AWSMobileClient.
 */
package com.amazonaws.mobile.client;

public interface Callback<R> {
    void onResult(R result);

    void onError(Exception e);
}
