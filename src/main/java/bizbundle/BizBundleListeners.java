/*
 * The three bizbundle listeners App registers at start: a route or service that no bizbundle
 * provides is logged, and the URL interceptor stops the panelAction route whose action is
 * gotoLorreRex and lets every other URL through. (UiCallbackHub kinds 17 to 19 hold the same
 * bodies.)
 */
package bizbundle;

import android.util.Log;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.ServiceEventListener;

public final class BizBundleListeners {

    public static final RouteEventListener routeEventListener = new RouteEventListener() {
        @Override
        public void onFaild(int code, UrlBuilder urlBuilder) {
            Log.e("router not implement", urlBuilder.target + urlBuilder.params.toString());
        }
    };

    public static final ServiceEventListener serviceEventListener = new ServiceEventListener() {
        @Override
        public void onFaild(String serviceName) {
            Log.e("service not implement", serviceName);
        }
    };

    public static final RedirectService.UrlInterceptor urlInterceptor = new RedirectService.UrlInterceptor() {
        @Override
        public void forUrlBuilder(UrlBuilder urlBuilder, RedirectService.InterceptorCallback callback) {
            if (!urlBuilder.target.equals("panelAction") || !"gotoLorreRex".equals(urlBuilder.params.getString("action"))) {
                callback.onContinue(urlBuilder);
            } else {
                callback.interceptor("interceptor");
                Log.e("interceptor", urlBuilder.params.toString());
            }
        }
    };
}
