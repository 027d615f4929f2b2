/*
 * Stand-in for com.amazonaws.mobile.client.SignOutOptions of the AWS Android SDK 2.15.2. The local
 * sign-in keeps no tokens, so the options only travel with the call.
 */
package com.amazonaws.mobile.client;

public class SignOutOptions {
    private final boolean signOutGlobally;

    SignOutOptions(Builder builder) {
        this.signOutGlobally = builder.signOutGlobally;
    }

    public boolean isSignOutGlobally() {
        return this.signOutGlobally;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean signOutGlobally;

        public Builder signOutGlobally(boolean signOutGlobally) {
            this.signOutGlobally = signOutGlobally;
            return this;
        }

        public SignOutOptions build() {
            return new SignOutOptions(this);
        }
    }
}
