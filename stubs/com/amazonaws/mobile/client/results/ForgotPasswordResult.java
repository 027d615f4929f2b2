/*
 * Stand-in for com.amazonaws.mobile.client.results.ForgotPasswordResult of the AWS Android SDK
 * 2.15.2.
 */
package com.amazonaws.mobile.client.results;

public class ForgotPasswordResult {
    private final ForgotPasswordState state;

    public ForgotPasswordResult(ForgotPasswordState state) {
        this.state = state;
    }

    public ForgotPasswordState getState() {
        return this.state;
    }
}
