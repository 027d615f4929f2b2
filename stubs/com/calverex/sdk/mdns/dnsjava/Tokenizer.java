/*
 * Stand-in for the SDK's bundled DNS library: the master-file tokenizer, here only the parse error
 * it raises.
 */
package com.calverex.sdk.mdns.dnsjava;

public class Tokenizer {
    public TextParseException exception(String message) {
        return new TextParseException(message);
    }
}
