/*
 * Stand-in for the SDK's bundled DNS library: the error raised when master-file text cannot be
 * parsed.
 */
package com.calverex.sdk.mdns.dnsjava;

import java.io.IOException;

public class TextParseException extends IOException {
    public TextParseException(String message) {
        super(message);
    }
}
