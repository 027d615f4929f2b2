/*
 * Stand-in for com.amazonaws.mobile.client.UserState of the AWS Android SDK 2.15.2: the states the
 * local sign-in stand-in reports.
 */
package com.amazonaws.mobile.client;

public enum UserState {
    SIGNED_IN,
    SIGNED_OUT
}
