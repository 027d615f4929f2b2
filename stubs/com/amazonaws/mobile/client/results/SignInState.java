/*
 * Stand-in for com.amazonaws.mobile.client.results.SignInState of the AWS Android SDK 2.15.2. The
 * local sign-in has no challenges, so a sign-in either ends DONE or fails.
 */
package com.amazonaws.mobile.client.results;

public enum SignInState {
    DONE
}
