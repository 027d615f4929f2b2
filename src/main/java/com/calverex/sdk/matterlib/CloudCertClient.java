/*
 * Cloud client of the Matter library: each call names a cloud API and its parameters and hands
 * the answer to the listener (MatterModel adapts them); requestPaaCert is the one synchronous call,
 * made by the trust store for a Product Attestation Authority certificate by subject key id.
 */
package com.calverex.sdk.matterlib;

import com.calverex.sdk.matter.bean.FabricAllocBean;
import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.sdk.matter.model.bean.MatterNodeId;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.DeviceNodeBean;
import com.calverex.smart.sdk.bean.MatterProductInfoBean;
import com.calverex.smart.sdk.bean.NocChainInfo;
import com.calverex.smart.sdk.bean.ProductCloudFileBean;
import com.calverex.smart.sdk.bean.ThingMatterPairInfoBean;
import com.calverex.smart.sdk.bean.ThingMatterProductInfoBean;
import com.calverex.smart.sdk.bean.ThirdMatterActiveBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds parameter maps for the cloud's Matter APIs and sends each request through the inherited
 * Business calls, every one at API version "1.0". requestPaaCert uses syncRequest and returns the
 * response to its caller. Every other method uses asyncRequest and hands the typed result to the
 * given ResultListener. The keys sent to the cloud sometimes differ from the Java argument names,
 * so the map keys, not the method signatures, define what the cloud receives.
 */
public class CloudCertClient extends Business {
    /**
     * Turns alternating key and value arguments into a map and skips any pair whose value is null,
     * so an absent optional argument is simply not sent; for example, params("a", 1, "b", null)
     * yields {a=1}. Keys are cast to String, so a key of any other type throws ClassCastException.
     */
    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        // The i + 1 < kv.length test drops an unpaired last key: with three arguments, only the
        // first pair is read.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    public BusinessResponse requestPaaCert(String subjectKeyId, String gwId) {
        // This synchronous call returns the response directly instead of through a listener; a
        // null gwId is left out of the request.
        return syncRequest("thing.m.matter.paa.get", "1.0", params("subjectKeyId", subjectKeyId, "gwId", gwId));
    }

    public void checkProductInfo(String vendorId, String deviceName, String matterApiVersion, String matterSpecVersion, ResultListener<MatterProductInfoBean> listener) {
        // The two version arguments are sent under the keys apiVersion and specVersion.
        asyncRequest("thing.m.matter.product.check", "1.0", params("vendorId", vendorId, "deviceName", deviceName, "apiVersion", matterApiVersion, "specVersion", matterSpecVersion), listener);
    }

    public void allocFabric(long fabricId, int newFabric, String fabricName, ResultListener<FabricAllocBean> listener) {
        // fabricId and newFabric are primitives, so they are autoboxed and always sent; only a
        // null fabricName is dropped.
        asyncRequest("thing.m.matter.fabric.alloc", "1.0", params("fabricId", fabricId, "newFabric", newFabric, "fabricName", fabricName), listener);
    }

    public void getProductId(String vendorId, ResultListener<String> listener) {
        asyncRequest("thing.m.matter.product.id", "1.0", params("vendorId", vendorId), listener);
    }

    public void getProductCloudFiles(String productId, ResultListener<ArrayList<ProductCloudFileBean>> listener) {
        asyncRequest("thing.m.matter.product.files", "1.0", params("productId", productId), listener);
    }

    public void getMultipleFabricPasscode(String deviceId, boolean isHyperCipher, ResultListener<IThingMatterMultipleFabricDevice.MultipleFabricPasscode> listener) {
        // isHyperCipher is sent as hyperCipher and, being a primitive, is present in every
        // request.
        asyncRequest("thing.m.matter.fabric.passcode", "1.0", params("devId", deviceId, "hyperCipher", isHyperCipher), listener);
    }

    public void getProductInfo(String vendorId, String pid, ResultListener<ThingMatterProductInfoBean> listener) {
        asyncRequest("thing.m.matter.product.info", "1.0", params("vendorId", vendorId, "productId", pid), listener);
    }

    public void getFabricInfo(long fabricId, String uuid, ResultListener<FabricInfo> listener) {
        asyncRequest("thing.m.matter.fabric.info", "1.0", params("fabricId", fabricId, "uuid", uuid), listener);
    }

    public void getDeviceNodes(Set<String> fabricIds, ResultListener<ArrayList<DeviceNodeBean>> listener) {
        // The whole Set goes in as one value; it is not expanded into separate keys.
        asyncRequest("thing.m.matter.fabric.nodes", "1.0", params("fabricIds", fabricIds), listener);
    }

    public void removeNodes(String deviceId, List<Long> nodeIds, boolean removeCloud, ResultListener<Boolean> listener) {
        // removeCloud is always sent, so the cloud receives an explicit false as well as true.
        asyncRequest("thing.m.matter.nodes.remove", "1.0", params("devId", deviceId, "nodeIds", nodeIds, "removeCloud", removeCloud), listener);
    }

    public void getNocChain(String nodeId, String productId, ResultListener<NocChainInfo> listener) {
        asyncRequest("thing.m.matter.noc.chain", "1.0", params("nodeId", nodeId, "productId", productId), listener);
    }

    public void getNodeId(long fabricId, String uuid, String counter, String encData, int newFabric, String gwId, String extData, ResultListener<MatterNodeId> listener) {
        // encData is sent under the key encryptedData. The long and int arguments are always
        // present, while null string arguments such as gwId or extData are left out.
        asyncRequest("thing.m.matter.node.id", "1.0", params("fabricId", fabricId, "uuid", uuid, "counter", counter, "encryptedData", encData, "newFabric", newFabric, "gwId", gwId, "extData", extData), listener);
    }

    public void activateThirdMatter(long fabricId, int nodeId, String productId, String thirdPartDeviceId, int deviceType, String deviceMac, String encryptedData, String dn, int counter, long switchId, String extData, ResultListener<ThirdMatterActiveBean> listener) {
        // thirdPartDeviceId and deviceMac are sent as thirdDevId and mac; counter and switchId are
        // primitives and always included.
        asyncRequest("thing.m.matter.third.active", "1.0", params("fabricId", fabricId, "nodeId", nodeId, "productId", productId, "thirdDevId", thirdPartDeviceId,
                "deviceType", deviceType, "mac", deviceMac, "encryptedData", encryptedData, "dn", dn, "counter", counter, "switchId", switchId, "extData", extData), listener);
    }

    public void getCloudFiles(String productId, String files, String userResponseType, ResultListener<ArrayList<ProductCloudFileBean>> listener) {
        // userResponseType is sent as responseType, and files is passed as a single string.
        asyncRequest("thing.m.matter.cloud.files", "1.0", params("productId", productId, "files", files, "responseType", userResponseType), listener);
    }

    public void getPairInfo(String pid, ResultListener<ArrayList<ThingMatterPairInfoBean>> listener) {
        asyncRequest("thing.m.matter.pair.info", "1.0", params("productId", pid), listener);
    }

    public void getNodeIds(String devId, ResultListener<ArrayList<Long>> listener) {
        asyncRequest("thing.m.matter.node.ids", "1.0", params("devId", devId), listener);
    }
}
