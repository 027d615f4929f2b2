/*
 * Stand-in for the SDK's URL redirect service: keeps the URL interceptors registered with it.
 */
package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class RedirectService {
    public final List<UrlInterceptor> interceptors = new ArrayList<>();

    public void registerUrlInterceptor(UrlInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    public interface UrlInterceptor {
        void forUrlBuilder(UrlBuilder urlBuilder, InterceptorCallback callback);
    }

    public interface InterceptorCallback {
        void onContinue(UrlBuilder urlBuilder);

        void interceptor(String reason);
    }
}
