/*
 * Stand-in for com.amazonaws.mobile.client.results.SignUpResult of the AWS Android SDK 2.15.2.
 */
package com.amazonaws.mobile.client.results;

public class SignUpResult {
    private final boolean confirmationState;
    private final UserCodeDeliveryDetails userCodeDeliveryDetails;

    public SignUpResult(boolean confirmationState, UserCodeDeliveryDetails userCodeDeliveryDetails) {
        this.confirmationState = confirmationState;
        this.userCodeDeliveryDetails = userCodeDeliveryDetails;
    }

    public boolean getConfirmationState() {
        return this.confirmationState;
    }

    public UserCodeDeliveryDetails getUserCodeDeliveryDetails() {
        return this.userCodeDeliveryDetails;
    }
}
