/*
 * Wraps a single CloudCertClient so that Matter cloud requests report back through the SDK's own
 * callback types. The requests cover product lookup, fabric allocation and info, node IDs,
 * certificate chains, node removal, third-party activation and product cloud files. Each public
 * method forwards its arguments to the matching client call and adapts the Business.ResultListener
 * success and failure events onto an IThingDataCallback or IThingResultCallback. Most wrappers
 * skip the callback when it is null. Failures either pass the server's error code through or
 * replace it with a fixed code string. Node creation is the one two-step flow:
 * addNodeFromDiscovery pulls identifiers out of an mDNS result, and initFabricAndAddNode then
 * initializes the fabric through the MatterFabricManager singleton before asking the cloud for a
 * node ID.
 */
package com.calverex.sdk.matterlib;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.matter.bean.FabricAllocBean;
import com.calverex.sdk.matter.bean.FabricInfo;
import com.calverex.sdk.matter.model.bean.MatterNodeId;
import com.calverex.sdk.matter.presenter.MatterFabricManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.DeviceNodeBean;
import com.calverex.smart.sdk.bean.DiscoveryResult;
import com.calverex.smart.sdk.bean.MatterProductInfoBean;
import com.calverex.smart.sdk.bean.NocChainInfo;
import com.calverex.smart.sdk.bean.OpenFabricInfo;
import com.calverex.smart.sdk.bean.ProductCloudFileBean;
import com.calverex.smart.sdk.bean.ThingMatterPairInfoBean;
import com.calverex.smart.sdk.bean.ThingMatterProductInfoBean;
import com.calverex.smart.sdk.bean.ThirdMatterActiveBean;
import com.calverex.smart.sdk.bean.UuidInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MatterModel {

    /**
     * Prefix for every log line this class writes through L, so its warnings and info messages can
     * be filtered together.
     */
    public static final String TAG = "thing_matter MatterModel";

    /**
     * Built once in the constructor and never reassigned. Every method on this instance sends its
     * request through this same client, and nothing else is shared between calls.
     */
    public final CloudCertClient api;

    public MatterModel() {
        api = new CloudCertClient();
    }

    /**
     * Unlike most wrappers here, failures pass the server's own error code and message through
     * unchanged, and they are logged whether or not a callback was given.
     */
    public void checkProductInfo(String vendorId,
                                 String deviceName,
                                 String matterApiVersion,
                                 String matterSpecVersion,
                                 IThingResultCallback<MatterProductInfoBean> callback) {
        api.checkProductInfo(vendorId, deviceName, matterApiVersion, matterSpecVersion, new Business.ResultListener<MatterProductInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MatterProductInfoBean matterProductInfoBean, String errorMessage) {
                // The log runs before the null check, so a failed lookup is still recorded when
                // the caller passed no callback.
                L.w(TAG, "check matter product info failed code is: " + businessResponse.getErrorCode() + " error message is: " + businessResponse.getErrorMsg());
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MatterProductInfoBean matterProductInfoBean, String errorMessage) {
                if (callback != null)
                    callback.onSuccess(matterProductInfoBean);
            }
        });
    }

    /**
     * Requests a fabric allocation from the cloud. The derived flag is 1 only when fabricId is 0.
     * For example, fabricId 0 sends (0, 1, name), while fabricId 42 sends (42, 0, name).
     */
    public void allocFabric(long fabricId,
                            String fabricName,
                            IThingDataCallback<FabricAllocBean> callback) {
        api.allocFabric(fabricId, fabricId == 0 ? 1 : 0, fabricName, new Business.ResultListener<FabricAllocBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, FabricAllocBean allocBean, String errorMessage) {
                if (callback != null) {
                    // The server's error code is dropped and replaced with the fixed string
                    // "3012". getFabricInfo reports the same string, so a caller cannot tell these
                    // two failures apart by code alone, only by message.
                    callback.onError("3012", businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, FabricAllocBean allocBean, String errorMessage) {
                if (callback != null) {
                    callback.onSuccess(allocBean);
                }
            }
        });
    }

    /**
     * The client returns the response as a raw JSON string, and only its productId field is handed
     * on. For example, a body of {"productId":"p1"} yields "p1". If the key is absent, fastjson's
     * getString yields null, and that null is what the callback receives. The callback is invoked
     * without a null check, so callers must always supply one.
     */
    public void getProductId(String vendorId, IThingDataCallback<String> callback) {
        api.getProductId(vendorId, new Business.ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String errorMessage) {
                JSONObject jsonObject = JSON.parseObject(s);
                callback.onSuccess(jsonObject.getString("productId"));
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String errorMessage) {
                // Failures always report the fixed code "3036" together with the server's message.
                callback.onError("3036", businessResponse.getErrorMsg());
            }
        });
    }

    /**
     * Both outcomes are relayed unchanged, including the server's own error code. The callback is
     * skipped when it is null.
     */
    public void getProductCloudFiles(String productId, IThingDataCallback<ArrayList<ProductCloudFileBean>> callback) {
        api.getProductCloudFiles(productId, new Business.ResultListener<ArrayList<ProductCloudFileBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ProductCloudFileBean> productCloudFileBeans, String errorMessage) {
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ProductCloudFileBean> productCloudFileBeans, String errorMessage) {
                if (callback != null)
                    callback.onSuccess(productCloudFileBeans);
            }
        });
    }

    /**
     * isHyperCipher is forwarded unchanged to the client. On failure, the server's code is
     * replaced by the fixed string "3014".
     */
    public void getMultipleFabricPasscode(String deviceId,
                                          boolean isHyperCipher,
                                          IThingDataCallback<IThingMatterMultipleFabricDevice.MultipleFabricPasscode> callback) {
        api.getMultipleFabricPasscode(deviceId, isHyperCipher, new Business.ResultListener<IThingMatterMultipleFabricDevice.MultipleFabricPasscode>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, IThingMatterMultipleFabricDevice.MultipleFabricPasscode multipleFabricPasscode, String errorMessage) {
                if (callback != null)
                    callback.onError("3014", businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, IThingMatterMultipleFabricDevice.MultipleFabricPasscode multipleFabricPasscode, String errorMessage) {
                if (callback != null)
                    callback.onSuccess(multipleFabricPasscode);
            }
        });
    }

    /**
     * Looks up product info by vendor ID and pid, and passes the server's error code straight
     * through on failure.
     */
    public void getProductInfo(String vendorId, String pid, IThingDataCallback<ThingMatterProductInfoBean> callback) {
        api.getProductInfo(vendorId, pid, new Business.ResultListener<ThingMatterProductInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingMatterProductInfoBean thingMatterProductInfoBean, String errorMessage) {
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingMatterProductInfoBean thingMatterProductInfoBean, String errorMessage) {
                if (callback != null)
                    callback.onSuccess(thingMatterProductInfoBean);
            }
        });
    }

    /**
     * Fetches the fabric details for a fabric ID and uuid. Failures use the fixed code "3012", the
     * same code allocFabric uses.
     */
    public void getFabricInfo(long fabricId, String uuid, IThingDataCallback<FabricInfo> callback) {
        api.getFabricInfo(fabricId, uuid, new Business.ResultListener<FabricInfo>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, FabricInfo fabricInfo, String errorMessage) {
                if (callback != null)
                    callback.onError("3012", businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, FabricInfo fabricInfo, String errorMessage) {
                if (callback != null)
                    callback.onSuccess(fabricInfo);
            }
        });
    }

    /**
     * Sends the whole set of fabric IDs in one request and delivers the combined node list.
     * Failures become "3022".
     */
    public void getDeviceNodes(Set<String> fabricIds, IThingDataCallback<ArrayList<DeviceNodeBean>> callback) {
        api.getDeviceNodes(fabricIds, new Business.ResultListener<ArrayList<DeviceNodeBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceNodeBean> nodeBeans, String errorMessage) {
                if (callback != null) {
                    callback.onError("3022", businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceNodeBean> nodeBeans, String errorMessage) {
                if (callback != null) {
                    callback.onSuccess(nodeBeans);
                }
            }
        });
    }

    /**
     * Forwards the node ID list and the removeCloud flag as given. The Boolean from the server is
     * passed on as the result, and failures become "3021", the same code getNodeIds uses.
     */
    public void removeNodes(String deviceId, List<Long> nodeIds, boolean removeCloud, IThingDataCallback<Boolean> callback) {
        api.removeNodes(deviceId, nodeIds, removeCloud, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean removeSuccess, String errorMessage) {
                if (callback != null) {
                    callback.onError("3021", businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean removeSuccess, String errorMessage) {
                if (callback != null) {
                    callback.onSuccess(removeSuccess);
                }
            }
        });
    }

    /**
     * Fetches the certificate chain for one node and product pair. Failures become "3020".
     */
    public void getNocChain(String nodeId,
                            String productId,
                            IThingDataCallback<NocChainInfo> callback) {
        api.getNocChain(nodeId, productId, new Business.ResultListener<NocChainInfo>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, NocChainInfo nocChainInfo, String errorMessage) {
                if (callback != null) {
                    callback.onError("3020", businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, NocChainInfo nocChainInfo, String errorMessage) {
                if (callback != null) {
                    callback.onSuccess(nocChainInfo);
                }
            }
        });
    }

    /**
     * All four identifiers start as null and nodeRecovery as false. They stay that way unless the
     * result came from mDNS, carries UUID info, and that info's encrypted data differs from the
     * fixed value. Any other discovery type therefore goes to initFabricAndAddNode with null
     * identifiers.
     */
    public void addNodeFromDiscovery(DiscoveryResult discoveryResult, long fabricId, IThingDataCallback<MatterNodeId> callback) {
        String uuid = null;
        String counter = null;
        String encData = null;
        boolean nodeRecovery = false;

        if (discoveryResult.discoveryType == DiscoveryResult.DiscoveryType.MDNS) {
            UuidInfo uuidInfo = discoveryResult.mdnsResult.uuidInfo;
            // UUID info carrying this fixed encrypted data is ignored
            if (uuidInfo != null && !"66663134303631363134303631366666".equals(uuidInfo.encryptedData)) {
                uuid = uuidInfo.uuid;
                counter = uuidInfo.counter;
                encData = uuidInfo.encryptedData;
                // The node-reuse flag is taken from the same UUID info, so it is true only when
                // the identifiers above were also accepted.
                nodeRecovery = uuidInfo.nodeIdReuseFlag;
            }
        }

        // The flag is wrapped in a one-entry map and serialized, so the cloud receives a JSON
        // object rather than a bare boolean. For example, the default case produces
        // {"nodeRecovery":false}.
        HashMap<String, Object> map = new HashMap<>();
        map.put("nodeRecovery", nodeRecovery);
        String nodeRecoveryStr = JSON.toJSONString(map);
        L.i(TAG, "nodeRecovery: " + nodeRecoveryStr);
        initFabricAndAddNode(fabricId, uuid, counter, encData, nodeRecoveryStr, callback);
    }

    /**
     * The fabric must be initialized locally before a node ID is requested. The getNodeId call is
     * issued only from inside the initFabric success callback, so an init failure means no cloud
     * request is ever made. Any of uuid, counter and encData may be null, as addNodeFromDiscovery
     * shows.
     */
    public final void initFabricAndAddNode(long fabricId,
                                           String uuid,
                                           String counter,
                                           String encData,
                                           String nodeRecoveryStr,
                                           IThingDataCallback<MatterNodeId> callback) {
        // Runs against the application context from ThingSmartSdk and the shared
        // MatterFabricManager instance, not against state held by this class.
        MatterFabricManager.getInstance().initFabric(ThingSmartSdk.getApplication(), fabricId, new IThingDataCallback<OpenFabricInfo>() {
            @Override
            public void onSuccess(OpenFabricInfo openFabricInfo) {
                L.i(TAG, " init fabric success " + openFabricInfo);
                // The same derived flag as in allocFabric is sent here: 1 when fabricId is 0,
                // otherwise 0. The null argument is passed through positionally, and
                // nodeRecoveryStr carries the JSON built in addNodeFromDiscovery.
                api.getNodeId(
                        fabricId,
                        uuid,
                        counter,
                        encData,
                        fabricId == 0 ? 1 : 0,
                        null,
                        nodeRecoveryStr,
                        new Business.ResultListener<MatterNodeId>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse, MatterNodeId nodeId, String errorMessage) {
                                if (callback != null) {
                                    // A node ID request that fails at the cloud is reported as
                                    // "3000". This is separate from fabric init failures, which
                                    // keep their own code.
                                    callback.onError("3000", businessResponse.getErrorMsg());
                                }
                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, MatterNodeId nodeId, String errorMessage) {
                                // The callback fires onSuccess only for a non-null node ID. A
                                // successful response with no body is reported as "3000".
                                if (nodeId != null) {
                                    callback.onSuccess(nodeId);
                                } else if (callback != null) {
                                    callback.onError("3000", businessResponse.getErrorMsg());
                                }
                            }
                        });

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The fabric manager's own error code and message are forwarded unchanged, not
                // remapped, and the node ID request is never sent.
                L.w(TAG, " init fabric failed " + errorMessage);
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * All eleven values are forwarded to the client unchanged and in the same order. Nothing is
     * validated or derived here.
     */
    public void activateThirdMatter(long fabricID,
                                    int nodeId,
                                    String productId,
                                    String thirdPartDeviceId,
                                    int deviceType,
                                    String deviceMac,
                                    String encryptedData,
                                    String dn,
                                    int counter,
                                    long switchId,
                                    String extData,
                                    IThingDataCallback<ThirdMatterActiveBean> callback) {
        api.activateThirdMatter(fabricID, nodeId, productId, thirdPartDeviceId, deviceType, deviceMac, encryptedData, dn, counter, switchId, extData, new Business.ResultListener<ThirdMatterActiveBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThirdMatterActiveBean thirdMatterActiveBean, String errorMessage) {
                // Activation failures become "3006" together with the server's message.
                if (callback != null)
                    callback.onError("3006", businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThirdMatterActiveBean thirdMatterActiveBean, String errorMessage) {
                if (callback != null)
                    callback.onSuccess(thirdMatterActiveBean);
            }
        });
    }

    /**
     * userResponseType may be null and is passed as-is to the client. Both outcomes are relayed
     * with the server's own error code.
     */
    public void getCloudFiles(String productId, String files, @Nullable String userResponseType, IThingDataCallback<ArrayList<ProductCloudFileBean>> callback) {
        api.getCloudFiles(productId, files, userResponseType, new Business.ResultListener<ArrayList<ProductCloudFileBean>>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ProductCloudFileBean> productCloudFileBeans, String errorMessage) {
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ProductCloudFileBean> productCloudFileBeans, String errorMessage) {
                if (callback != null)
                    callback.onSuccess(productCloudFileBeans);
            }
        });
    }

    /**
     * The cloud answers with a list, but only its first element is delivered, so the callback's
     * type is a single bean rather than a list.
     */
    public void getPairInfo(String pid, IThingDataCallback<ThingMatterPairInfoBean> callback) {
        api.getPairInfo(pid, new Business.ResultListener<ArrayList<ThingMatterPairInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingMatterPairInfoBean> thingMatterPairInfoBean, String errorMessage) {
                if (callback != null)
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingMatterPairInfoBean> thingMatterPairInfoBean, String errorMessage) {
                if (callback != null)
                    callback.onSuccess(thingMatterPairInfoBean == null || thingMatterPairInfoBean.isEmpty() ? null : thingMatterPairInfoBean.get(0));
            }
        });
    }

    /**
     * Fetches the node IDs recorded for one device. Failures report "3021", the same code
     * removeNodes uses.
     */
    public void getNodeIds(String devId, IThingDataCallback<ArrayList<Long>> callback) {
        api.getNodeIds(devId, new Business.ResultListener<ArrayList<Long>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<Long> ids, String errorMessage) {
                if (callback != null) {
                    callback.onError("3021", businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<Long> ids, String errorMessage) {
                if (callback != null) {
                    callback.onSuccess(ids);
                }
            }
        });
    }

}
