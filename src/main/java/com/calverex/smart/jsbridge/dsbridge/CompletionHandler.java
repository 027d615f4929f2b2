/* Answers a web page's call through the JS bridge. */
package com.calverex.smart.jsbridge.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
