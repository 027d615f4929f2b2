/*
 * Sends DNS telemetry events through the IThingLogPlugin service from PluginManager. Each method
 * looks the plugin up on every call and does nothing when it is absent. Otherwise it builds a
 * small map and sends it under a fixed event id. The error events add an errorCode that
 * ErrorCodeParser derives from the error text using the app context. The "host" key is always sent
 * as an empty string.
 */
package com.calverex.smart.android.network.http.dns.stat;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.network.ErrorCodeParser;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.http.dns.ThingOKHttpDNS;
import com.calverex.smart.interior.log.IThingLogPlugin;

import java.util.HashMap;

import q.MapBuilder;

public class DNSStatUtils {

    public static void dnsDowngrade(String domain, String error) {
        IThingLogPlugin thingLogPlugin = PluginManager.service(IThingLogPlugin.class);
        // The downgrade event is sent only while ThingOKHttpDNS.isIpDirect is true, and it is
        // dropped silently in every other case.
        if (thingLogPlugin != null && ThingOKHttpDNS.isIpDirect == true) {
            HashMap<String, Object> contentMap = MapBuilder.of("host", "",
                    "domain", domain);
            contentMap.put("error", error);
            contentMap.put("errorCode", ErrorCodeParser.getErrorCode(ThingSmartNetWork.getAppContext(), error));
            thingLogPlugin.event("00502deb6c711028ff53c539d92cac2f", contentMap);
        }
    }

    /***
     * 上报 DNS 请求开始事件
     */
    public static void dnsRequestStartStat() {
        IThingLogPlugin thingLogPlugin = PluginManager.service(IThingLogPlugin.class);
        if (thingLogPlugin != null) {
            // The start event carries no payload and passes a null map.
            thingLogPlugin.event("301a414324c7170052c396188fdccd6d", null);
        }
    }

    /***
     * 上报 DNS 请求失败事件
     */
    public static void dnsRequestError(String url, String e) {
        IThingLogPlugin thingLogPlugin = PluginManager.service(IThingLogPlugin.class);
        if (thingLogPlugin != null) {
            HashMap<String, Object> contentMap = new HashMap<>(4);
            contentMap.put("host", "");
            // The url goes under "params" and the raw error text under "error", next to its parsed
            // code.
            contentMap.put("params", url);
            contentMap.put("error", e);
            contentMap.put("errorCode", ErrorCodeParser.getErrorCode(ThingSmartNetWork.getAppContext(), e));
            thingLogPlugin.event("eb9988834a16c4cc847f98121cdaa150", contentMap);
        }
    }


    /***
     * 上报 DNS 请求成功事件
     */
    public static void dnsRequestSuccess(String url, String host, String ips) {
        IThingLogPlugin thingLogPlugin = PluginManager.service(IThingLogPlugin.class);
        if (thingLogPlugin != null) {
            HashMap<String, Object> contentMap = new HashMap<>(3);
            contentMap.put("host", "");
            // Here "params" carries the host argument, and "result" holds the ips string exactly
            // as passed in.
            contentMap.put("params", host);
            contentMap.put("result", ips);
            thingLogPlugin.event("c12048e3c9e74f809e2400e37313f9d3", contentMap);
        }
    }

}
