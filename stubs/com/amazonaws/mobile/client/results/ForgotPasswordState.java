/*
 * Stand-in for com.amazonaws.mobile.client.results.ForgotPasswordState of the AWS Android SDK
 * 2.15.2.
 */
package com.amazonaws.mobile.client.results;

public enum ForgotPasswordState {
    CONFIRMATION_CODE,
    DONE
}
