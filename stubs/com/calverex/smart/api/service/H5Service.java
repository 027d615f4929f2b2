/*
 * Stand-in for the SDK's H5 service interface (opens a URL in the web container); the jsbridge's
 * H5ServerImpl is the implementation.
 */
package com.calverex.smart.api.service;

import android.content.Context;
import android.os.Bundle;

public abstract class H5Service extends MicroService {
    public abstract void execute(Context context, String url);

    public abstract void execute(Context context, String url, Bundle extras);
}
