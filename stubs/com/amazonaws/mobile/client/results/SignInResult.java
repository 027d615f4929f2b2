/*
 * Stand-in for com.amazonaws.mobile.client.results.SignInResult of the AWS Android SDK 2.15.2.
 */
package com.amazonaws.mobile.client.results;

import java.util.Map;

public class SignInResult {
    private final SignInState signInState;
    private final Map<String, String> parameters;

    public SignInResult(SignInState signInState, Map<String, String> parameters) {
        this.signInState = signInState;
        this.parameters = parameters;
    }

    public SignInState getSignInState() {
        return this.signInState;
    }

    public Map<String, String> getParameters() {
        return this.parameters;
    }
}
