/*
 * Stand-in for com.amazonaws.services.iot.AWSIotClient of the AWS Android SDK 2.15.2 (iot), for
 * attachPolicy only. The local broker checks no policies, so the client keeps the attachments in
 * this process (policy names by target) instead of sending them to AWS IoT; like the real call it
 * needs credentials and both request fields.
 */
package com.amazonaws.services.iot;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.services.iot.model.AttachPolicyRequest;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AWSIotClient {
    private static final Map<String, Set<String>> attachedPolicies = new ConcurrentHashMap<>();
    private final AWSCredentialsProvider awsCredentialsProvider;
    private Region region;

    public AWSIotClient(AWSCredentialsProvider awsCredentialsProvider, ClientConfiguration clientConfiguration) {
        this.awsCredentialsProvider = awsCredentialsProvider;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public void attachPolicy(AttachPolicyRequest attachPolicyRequest) {
        this.awsCredentialsProvider.getCredentials();
        if (attachPolicyRequest.getPolicyName() == null || attachPolicyRequest.getTarget() == null) {
            AmazonServiceException e = new AmazonServiceException("policyName and target are required");
            e.setErrorCode("InvalidRequestException");
            e.setStatusCode(400);
            throw e;
        }
        attachedPolicies.computeIfAbsent(attachPolicyRequest.getTarget(), t -> ConcurrentHashMap.newKeySet())
                .add(attachPolicyRequest.getPolicyName());
    }
}
