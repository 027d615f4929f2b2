/*
 * Stand-in for the SDK router's request: a target name and its parameters.
 */
package com.calverex.smart.api.router;

import android.os.Bundle;

public class UrlBuilder {
    public String target;
    public Bundle params = new Bundle();

    public UrlBuilder() {
    }

    public UrlBuilder(android.content.Context context, String target) {
        this.target = target;
    }

    public UrlBuilder putString(String key, String value) {
        params.putString(key, value);
        return this;
    }
}
