/*
 * Stand-in for the SDK router's request: a target name and its parameters.
 */
package com.calverex.smart.api.router;

import android.os.Bundle;

public class UrlBuilder {
    public String target;
    public Bundle params = new Bundle();
}
