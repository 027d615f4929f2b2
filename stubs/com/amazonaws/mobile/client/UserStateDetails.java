/*
 * Stand-in for com.amazonaws.mobile.client.UserStateDetails of the AWS Android SDK 2.15.2: the
 * state that AWSMobileClient.initialize reports.
 */
package com.amazonaws.mobile.client;

import java.util.Map;

public class UserStateDetails {
    private final UserState userState;
    private final Map<String, String> details;

    public UserStateDetails(UserState userState, Map<String, String> details) {
        this.userState = userState;
        this.details = details;
    }

    public UserState getUserState() {
        return this.userState;
    }

    public Map<String, String> getDetails() {
        return this.details;
    }
}
