/*
 * Stand-in for the web container's route interceptor service (the host web container registers it
 * in MicroContext when it wants URLs first).
 */
package com.calverex.smart.webcontainer_api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class WebRouteInterceptorService extends MicroService {
    public abstract boolean interceptUrl(Context context, String url, Bundle extras);

    public abstract boolean executeUrl(Context context, String url, Bundle extras);
}
