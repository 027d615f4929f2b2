/*
 * Stand-in for the activator core kit's common cloud requests, answered by the plain cloud
 * (CloudStore) on the main thread and recorded in its log as "api <name> <version> <post data>":
 * a product's guide data after pairing (CloudStore.productGuides by product id), the mini program
 * that binds it by hand (its guide data's "manualBindPath"), and a home's
 * gateways that take new sub-devices on their own (CloudStore.gatewayProperties by home id).
 * What the cloud does not hold fails with "NOT_FOUND".
 */
package com.calverex.smart.activator.core.kit.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean;
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.CloudStore;

import java.util.List;

public class CommonBizOpt extends Business {
    public static final String API_MORE_INFO = "thing.m.device.success.more.info";
    public static final String API_MANUAL_BIND_PATH = "thing.m.device.manual.bind.path";
    public static final String API_AUTO_BIND_GATEWAYS = "thing.m.gateway.auto.relation.list";

    public void getDeviceSuccessMoreInfo(String productId, boolean open, ResultListener<SuccessDeviceMoreInfoBean> listener) {
        CloudStore store = CloudStore.get();
        store.record("api " + API_MORE_INFO + " 1.0 {\"productId\":\"" + productId + "\",\"open\":" + open + "}");
        JSONObject guide = store.productGuides.get(productId);
        answer(API_MORE_INFO, guide == null ? null : JSON.toJavaObject(guide, SuccessDeviceMoreInfoBean.class), listener);
    }

    public void getManualBindMiniProgramPath(String productId, ResultListener<String> listener) {
        CloudStore store = CloudStore.get();
        store.record("api " + API_MANUAL_BIND_PATH + " 1.0 {\"productId\":\"" + productId + "\"}");
        JSONObject guide = store.productGuides.get(productId);
        answer(API_MANUAL_BIND_PATH, guide == null ? null : guide.getString("manualBindPath"), listener);
    }

    public void getSupportAutoBindGatewayList(long homeId, ResultListener<List<GatewayPropertyBean>> listener) {
        CloudStore store = CloudStore.get();
        store.record("api " + API_AUTO_BIND_GATEWAYS + " 1.0 {\"gid\":" + homeId + "}");
        JSONArray gateways = store.gatewayProperties.get(String.valueOf(homeId));
        answer(API_AUTO_BIND_GATEWAYS, gateways == null ? null : gateways.toJavaList(GatewayPropertyBean.class), listener);
    }

    private static <T> void answer(String api, T result, ResultListener<T> listener) {
        CloudStore.post(() -> {
            if (result != null) listener.onSuccess(new BusinessResponse(true, null, null, result), result, api);
            else listener.onFailure(new BusinessResponse(false, "NOT_FOUND", "nothing for " + api), null, api);
        });
    }
}
