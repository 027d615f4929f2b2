/*
 * Acts as the registered H5Service that opens URLs in the web container. Any
 * WebRouteInterceptorService found through MicroContext gets the first chance to handle the URL.
 * When outside URLs are restricted, the safety type of the URL decides what happens next. Type 2
 * opens WebInterceptActivity, type 1 shows a blacklist toast, and any other type continues. The
 * URL is then stored under "Uri" in the extras and passed to WebContainerLaunch.startBrowser.
 */
package com.calverex.smart.jsbridge.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.exoplayer2.mediacodec.b_2;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.H5Service;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.webview.WebInterceptActivity;
import com.calverex.smart.jsbridge.utils.ThingWebUtils;
import com.calverex.smart.jsbridge.utils.WebContainerHelper;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.webcontainer_api.WebRouteInterceptorService;

@ThingService("com.calverex.smart.api.service.H5Service")
public class H5ServerImpl extends H5Service {
    @Override
    public void execute(Context context, String url) {
        execute(context, url, null);
    }

    @Override
    public void execute(Context context, String url, Bundle extras) {
        WebRouteInterceptorService webRouteInterceptorService = (WebRouteInterceptorService) MicroContext
                .findServiceByInterface(WebRouteInterceptorService.class.getName());

        // The URL counts as handled only when the interceptor both claims it and executes it. If
        // executeUrl returns false, normal handling continues.
        if (webRouteInterceptorService != null &&
                webRouteInterceptorService.interceptUrl(context, url, extras)
                        && webRouteInterceptorService.executeUrl(context, url, extras)) {
            return;
        }

        if (WebContainerHelper.isUrlOutsideClosed()) {
            int type = (Integer) ThingWebUtils.isSafeUrlWithType(url).second;
            // The open is recorded for every type before the branch decides whether to block it.
            WebContainerHelper.statOpenOutSideWebAct(context, url, type);
            if (type == 2) {
                Intent intent = b_2.newIntent(context,
                        WebInterceptActivity.class,
                        "interceptUrl", url);
                // An activity started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            } else if (type == 1) {
                ThingToast.show(context, context.getString(R.string.thing_web_url_intercept_black_list_tip));
                return;
            }
        }

        // A null bundle is replaced so "Uri" can always be set. A bundle passed in by the caller
        // is changed in place.
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("Uri", url);

        WebContainerLaunch.startBrowser(context, extras);
    }
}
