/*
 * The DNS-SD instance name a Matter node advertises on its fabric: "<fabric>-<node id as 16 hex digits>".
 */
package com.calverex.sdk.matterlib;

public class MatterServiceNameUtils {
    public static String buildServiceName(String fabricName, long nodeId) {
        return String.format("%s-%016X", fabricName, nodeId);
    }
}
