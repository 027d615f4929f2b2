/*
 * Thrown by ResolveTask when DnsResolver.forceDnsFailure is set, so a system DNS answer is thrown
 * away as if the lookup had failed.
 */
package com.tencent.tvs.common.iplist.exception;

public class ForceDnsFailureException extends Exception {
    public ForceDnsFailureException(String message) {
        super(message);
    }
}
