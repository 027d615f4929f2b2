/*
 * Stand-in for com.amazonaws.services.iot.model.AttachPolicyRequest of the AWS Android SDK 2.15.2
 * (iot): which policy to attach to which target, for the stand-in AWSIotClient.
 */
package com.amazonaws.services.iot.model;

import com.amazonaws.AmazonWebServiceRequest;

public class AttachPolicyRequest extends AmazonWebServiceRequest {
    private String policyName;
    private String target;

    public String getPolicyName() {
        return this.policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getTarget() {
        return this.target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
