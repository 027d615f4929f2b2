/*
 * Stand-in for com.amazonaws.mobile.client.results.UserCodeDeliveryDetails of the AWS Android SDK
 * 2.15.2: where the local sign-in stand-in says it sent a verification code.
 */
package com.amazonaws.mobile.client.results;

public class UserCodeDeliveryDetails {
    private final String destination;
    private final String deliveryMedium;
    private final String attributeName;

    public UserCodeDeliveryDetails(String destination, String deliveryMedium, String attributeName) {
        this.destination = destination;
        this.deliveryMedium = deliveryMedium;
        this.attributeName = attributeName;
    }

    public String getDestination() {
        return this.destination;
    }
}
