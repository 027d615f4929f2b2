/*
 * Stand-in for the SDK's HTTP DNS resolver: only the flag saying requests go straight to resolved
 * IPs (off unless set).
 */
package com.calverex.smart.android.network.http.dns;

public class ThingOKHttpDNS {
    public static boolean isIpDirect;
}
