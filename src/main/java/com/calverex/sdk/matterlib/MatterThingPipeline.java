/*
 * Runs Matter commands for one device through the CHIP device controller. sendCommand looks up the
 * cached device bean and the current controller, gets a connected device pointer for the node id,
 * and then dispatches on the command name: an attribute read, opening or revoking a commissioning
 * window, or removing a fabric. Read results are flattened into a list of endpoint, cluster and
 * attribute entries, wrapped in a reply JSON and posted to the main thread.
 * AdministratorCommissioning clusters are cached in a static map keyed by fabric id, '#' and
 * device id, so revoking reuses a cluster once it has been fetched. Failures are reported with
 * string error codes, either to the inherited pendingCallback or to the callback given to each
 * helper.
 */
package com.calverex.sdk.matterlib;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ChipStructs;
import chip.devicecontroller.GetConnectedDeviceCallbackJni;
import chip.devicecontroller.NetworkLocation;
import chip.devicecontroller.model.AttributeState;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.ClusterState;
import chip.devicecontroller.model.EndpointState;
import chip.devicecontroller.model.NodeState;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.common.util.Base64Utils;
import com.calverex.sdk.matter.business.ModuleBusiness;
import com.calverex.sdk.matter.discover.nsd.NsdResolver;
import com.calverex.sdk.matter.presenter.ThingMatterDeviceConnectManager;
import com.calverex.sdk.matter.presenter.cluster.ClusterCallback;
import com.calverex.sdk.matter.presenter.cluster.ClusterProvider;
import com.calverex.sdk.matter.presenter.pipeline.MatterCommandUtils;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MainThreadPoster;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import textutil.LogMessageBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Matter设备用的
 */
public class MatterThingPipeline extends BaseThingPipeline {
    /*
     * 缓存的AdministratorCommissioning集群
     * key: fabricId#deviceId
     */
    public static Map<String, chip.devicecontroller.ChipClusters.AdministratorCommissioningCluster>
            adminCommissioningClusters = new ConcurrentHashMap<>();
    public MatterThingPipeline(String pipelineName) {
        super(pipelineName);
    }
    @Override
    public int getChannelType() {
        return CommunicationEnum.THING_MATTER.getType();
    }
    /**
     * Devices that do not support multiple fabric pipelines are always treated as ready; otherwise
     * the pipeline is ready only once the connect manager reports the device as discovered.
     */
    @Override
    public boolean isPipelineReady() {
        boolean isSupport =
                ModuleBusiness.INSTANCE.isSupportMultipleFabricPipelines(this.deviceId);
        if (!isSupport) {
            return true;
        }
        return ThingMatterDeviceConnectManager.INSTANCE.isDiscovered(this.deviceId);
    }
    @Override
    public void sendCommand(final String reqType,final JSONObject params, final  IThingDataCallback<String> callback) {
        // Both the device bean and the current controller must exist. If either is missing, the
        // command ends here and reports 3999 or 3028 to pendingCallback when one is set; the
        // callback passed in is never called.
        ChipDeviceController chipDeviceController = ChipControllerManager.getInstance().getCurrentController();
        ThingMatterDeviceBean thingMatterDeviceBean = MatterDeviceCache.getInstance().getMatterDeviceBean(deviceId);
        if (null == thingMatterDeviceBean)
        {
            if (null != pendingCallback) {
                L.w("matter ThingPipeline", LogMessageBuilder.create("Device not exit.. ").append(deviceId).toString());                pendingCallback.onError("3999","Device not exit.");
            }
            return;
        }
        final  long  member_Id = thingMatterDeviceBean.getNodeId();
        if(null == chipDeviceController)
        {
            if (null != pendingCallback) {
                L.w("matter ThingPipeline","Device controller uninitialized.");
                pendingCallback.onError("3028","Device controller uninitialized.");
            }
            return;
        }
        // The command runs only after the controller returns a connected device pointer for the
        // node id; every operation below uses that pointer or the device bean.
        chipDeviceController.getConnectedDevicePointer(member_Id, new GetConnectedDeviceCallbackJni.GetConnectedDeviceCallback() {
            @Override
            public void onDeviceConnected(long devicePointer) {
                // Only the matter_command request type is handled; any other reqType gets no
                // reply.
                if (TextUtils.equals("matter_command", reqType)) {
                    JSONObject data = params.getJSONObject("data");
                    String command = data.getString("command");
                    IThingDataCallback commandCallback = new IThingDataCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            L.i("matter ThingPipeline", LogMessageBuilder.create("matter pipeline sendCommand result: ").append(o.toString()).toString());
                            // For read_attributes the raw result is a NodeState, which is
                            // flattened into one map per attribute; for the other commands the
                            // result object is passed through unchanged.
                            if (TextUtils.equals("read_attributes", command)) {
                                //解析data
                                NodeState nodeState = (NodeState) o;
                                Map<Integer, EndpointState> epStateMap = nodeState.getEndpointStates();
                                // With no endpoints the result is only logged, and neither
                                // callback is invoked.
                                if (epStateMap.isEmpty()|| epStateMap.size() == 0)
                                {
                                    L.w("matter ThingPipeline","endpointStates.isEmpty() || endpointStates.size() == 0");
                                    return;
                                }
                                List<Object> attributes = new ArrayList<>();
                                for (int epId : epStateMap.keySet()) {
                                    EndpointState epState = epStateMap.get(epId);
                                    Map<Long, ClusterState> clusterStates = epState.getClusterStates();
                                    for (long clusterId : clusterStates.keySet()) {
                                        Map<Long, AttributeState> attributeStates = clusterStates.get(clusterId).getAttributeStates();
                                        for (long attributeId : attributeStates.keySet()) {
                                            Map<String, Object> attributeObj = new HashMap<>();
                                            attributeObj.put("endpointId", epId);
                                            attributeObj.put("clusterId", clusterId);
                                            attributeObj.put("attributeId", attributeId);
                                            Object v = attributeStates.get(attributeId).getValue();
                                            // List values made of known structs become JSON
                                            // arrays; all other values are kept as returned.
                                            Object jsonPayload = toJsonPayload(v);
                                            attributeObj.put("payload", jsonPayload);
                                            attributes.add(attributeObj);
                                        }
                                    }
                                    // The same list is assigned after each endpoint, so after the
                                    // loop o holds entries from all endpoints. For example, two
                                    // attributes on endpoint 0 and one on endpoint 1 give a list
                                    // of three maps.
                                    o = attributes;
                                }
                            }

                            // The reply has the form {reqType, data:{command, attributes,
                            // success:true, code:0, seq}}. seq is the one the command was sent
                            // with; a command sent without one gets MatterCommandUtils.currentSeqStr.
                            JSONObject data2 = new JSONObject();
                            data2.put("command", command);
                            data2.put("attributes", o);
                            data2.put("success", true);
                            data2.put("code", 0);
                            data2.put("seq", params.containsKey("seq") ? params.getString("seq") : MatterCommandUtils.currentSeqStr);
                            JSONObject cmdCallback = new JSONObject();
                            cmdCallback.put("reqType", reqType);
                            cmdCallback.put("data", data2);

                            // 所有业务主动回调需切换到主线程
                            MainThreadPoster.INSTANCE.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(cmdCallback.toJSONString());
                                }
                            });
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            // Errors from every command go to pendingCallback on the main thread,
                            // not to the callback passed to sendCommand.
                            MainThreadPoster.INSTANCE.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != pendingCallback) {
                                        pendingCallback.onError(errorCode, errorMessage);
                                    }
                                }
                            });
                        }
                    };
                    // Command names outside the four cases fall to default and produce no reply.
                    switch (command) {

                        case "read_attributes":
                            // 读取属性列表（attributes）
                            JSONArray attributes = data.getJSONArray("attributes");
                            ArrayList<ChipAttributePath> chipAttributePaths = new ArrayList<>();
                            // Each requested entry must hold integer endpointId, clusterId and
                            // attributeId values, and each becomes one ChipAttributePath.
                            List<Map> attributeList = JSON.parseArray(attributes.toJSONString(), Map.class);
                            for (Map attributeObj : attributeList) {
                                int endpointId = (int) attributeObj.get("endpointId");
                                int clusterId = (int) attributeObj.get("clusterId");
                                int attributeId = (int) attributeObj.get("attributeId");
                                chipAttributePaths.add(ChipAttributePath.newInstance(endpointId, clusterId, attributeId));
                            }
                            MatterAttributeReader.readAttributes(devicePointer,chipAttributePaths,false,commandCallback);
                            break;
                        case "open_commissioning_window":
                            // 开启入网窗口
                            IThingMatterMultipleFabricDevice.MultipleFabricPasscode passcode =
                                    params.getObject("data",
                                            IThingMatterMultipleFabricDevice.MultipleFabricPasscode.class);
                            // The passcode is built from the whole data object, but its iteration
                            // field is set from the iterations key, because the two names differ.
                            passcode.iteration = data.getInteger("iterations");
                            openCommissioningWindow(devicePointer,passcode , commandCallback);
                            break;
                        // Revocation does not use the device pointer; it goes through the cached
                        // or freshly fetched AdministratorCommissioning cluster.
                        case "revoke_commissioning":
                            // 撤销入网窗口
                            revokeCommissioning( commandCallback);
                            break;
                        case "remove_fabric":
                               // fabricIndex is read as an Integer and passed unchanged to the
                               // OperationalCredentials removeFabric call.
                               Integer fabricIndex = data.getInteger("fabricIndex");
                               removeFabric(fabricIndex, commandCallback);
                            break;
                            default:break;
                    }
                }
            }
            @Override
            public void onConnectionFailure(long devicePointer,Exception error) {
                L.w("matter ThingPipeline", LogMessageBuilder.create("onConnectionFailure ").append(error.toString()).toString());
                // A connection failure is reported to pendingCallback with code 3999 and the
                // exception text.
                if (null != pendingCallback) {
                    pendingCallback.onError("3999",error.toString());
                }
            }
        });
    }

    /**
     * Description : 撤销入网窗口
     */
    public void revokeCommissioning( final IThingDataCallback callback) {
        // Reuses the cached cluster for fabricId#deviceId when one exists; otherwise it fetches
        // one for the device's fabric and node id and caches it before revoking. A missing device
        // bean yields 3028, and a failed fetch yields 3036.
        ThingMatterDeviceBean matterDeviceBean = MatterDeviceCache.getInstance().getMatterDeviceBean(deviceId);
        if (null != matterDeviceBean) {
            String key = matterDeviceBean.getFabricId()+"#"+deviceId;
            ChipClusters.AdministratorCommissioningCluster administratorCommissioningCluster = adminCommissioningClusters.get(key);
            if (null != administratorCommissioningCluster) {
                revokeCommissioningOnCluster(administratorCommissioningCluster,callback);
            }else
            {
                ClusterProvider.getAdministratorCommissioningCluster(matterDeviceBean.getFabricId(), matterDeviceBean.getNodeId(), new ClusterCallback<ChipClusters.AdministratorCommissioningCluster>() {
                    @Override
                    public void onResult(@Nullable ChipClusters.AdministratorCommissioningCluster administratorCommissioningCluster) {
                        if (null == administratorCommissioningCluster) {
                            L.e("matter ThingPipeline", "revokeCommissioningCommand onConnectionFailure");
                            if (null != callback){
                                callback.onError("3036" ,"Connect failed.");
                            }
                            return;
                        }
                        // The cluster is cached only after a non-null result, so a failed fetch is
                        // tried again on the next call.
                        adminCommissioningClusters.put(matterDeviceBean.getFabricId() +"#"+ deviceId, administratorCommissioningCluster);
                        revokeCommissioningOnCluster(administratorCommissioningCluster, callback);
                    }
                });
            }
        }else
        {
            if (null != callback){
                callback.onError("3028","Matter device uninitialized or be removed");
            }
        }
    }

    public final void revokeCommissioningOnCluster(ChipClusters.AdministratorCommissioningCluster administratorCommissioningCluster, final IThingDataCallback resultCallback) {
        // Success reports an empty string, and failure reports 3038 with the exception text. The
        // 10000 passed after the callback is the timed-invoke timeout in milliseconds.
        administratorCommissioningCluster.revokeCommissioning(new ChipClusters.DefaultClusterCallback() {
            @Override
            public void onSuccess() {
                L.i("matter ThingPipeline", "revokeCommissioningCommand onSuccess");
                if (null != resultCallback){
                    resultCallback.onSuccess("");
                }
            }

            @Override
            public void onError(Exception error) {
                L.e("matter ThingPipeline", "revokeCommissioningCommand onError: ", error);
                if (null != resultCallback){
                    resultCallback.onError("3038","revokeCommissioning: "+error);
                }
            }
        }, 10000);
    }

    /**
     * 删除Fabric
     */
    public void  removeFabric(final Integer fabricIndex,final  IThingDataCallback callback)
    {
        // The device bean is needed for its fabric and node id; without it the call reports 3028
        // and no cluster is fetched.
        ThingMatterDeviceBean matterDeviceBean = MatterDeviceCache.getInstance().getMatterDeviceBean(deviceId);
        if (null != matterDeviceBean) {
            ClusterProvider.getOperationalCredentialsCluster(matterDeviceBean.getFabricId(), matterDeviceBean.getNodeId(), new ClusterCallback<ChipClusters.OperationalCredentialsCluster>(){
                @Override
                public void onResult(@Nullable ChipClusters.OperationalCredentialsCluster operationalCredentialsCluster) {
                    if (null == operationalCredentialsCluster)
                    {
                        L.e("matter ThingPipeline","removeFabric onConnectionFailure");
                        if (null != callback){
                            callback.onError("3036","Connect failed.");
                        }
                        return;
                    }
                    operationalCredentialsCluster.removeFabric( new ChipClusters.OperationalCredentialsCluster.NOCResponseCallback() {
                        @Override
                        public void onError(Exception error) {
                            L.e("matter ThingPipeline","removeFabric onError: ", error);
                            // Errors raised by the call are reported with code 3056, the same code
                            // as a nonzero status.
                            if (null != callback)
                            {
                                callback.onError("3056",error.toString());
                            }
                        }

                        @Override
                        public void onSuccess(Integer statusCode, Optional<Integer> fabricIndex, Optional<String> debugText) {
                            L.i("matter ThingPipeline","removeFabric statusCode: " + statusCode + " fabricIndex = " + fabricIndex+" debugText="+debugText);
                            if (null != callback){
                                // Any nonzero status code becomes error 3056; only status 0
                                // reaches onSuccess, with the status itself as the result.
                                if (statusCode != 0) {
                                    callback.onError("3056","FabricIndex not exit");

                                } else {
                                    callback.onSuccess(statusCode);
                                }
                            }
                        }
                    },fabricIndex);
                }
            });
        }else
        {
            if (null != callback){
                callback.onError("3028","Matter device uninitialized or be removed");
            }
        }
    }
    public void openCommissioningWindow(final long devicePointer, final IThingMatterMultipleFabricDevice.MultipleFabricPasscode passcode,final IThingDataCallback callback) {
        // The controller is chosen by the device's fabric id, not the current controller used in
        // sendCommand. The window itself is opened by OpenCommissioningWindowTask on
        // ThingExecutor, which gets this pipeline, the bean, the pointer, the passcode and the
        // callback.
        ThingMatterDeviceBean matterDeviceBean = MatterDeviceCache.getInstance().getMatterDeviceBean(deviceId);
        final long mFabricId = matterDeviceBean.getFabricId();
        final ChipDeviceController controller = ChipControllerManager.getInstance().getController(mFabricId);
        if (null != controller){
            ThingExecutor.getInstance().excutorCallerRunsPolicy(new OpenCommissioningWindowTask(this, matterDeviceBean, controller,devicePointer,passcode,callback));
        }else
        {
            if (null != callback){
                callback.onError("3028","Matter device controller uninitialized.");
            }
        }

    }
    public static void resolveNetworkLocation(final ThingMatterDeviceBean matterDevice, ChipDeviceController controller) {
        // Builds the service name from the fabric's name and the node id, looks up the
        // controller's network location for that node, and registers it with NsdResolver under
        // that name.
        String fabricName = ChipControllerManager.getInstance().getFabricName(matterDevice.getFabricId());
        String deviceName = MatterServiceNameUtils.buildServiceName(fabricName,matterDevice.getNodeId());
        NetworkLocation networkLocation = controller.getNetworkLocation(matterDevice.getNodeId());
        NsdResolver.getInstance().setNetworkLocation(deviceName, networkLocation);
    }
    /**
     * 把列表中的网络信息、Fabric描述结构转为JSON数组
     *
     * @param value 属性值
     * @return 列表时返回JSON数组，否则返回原值
     */
    public final Object toJsonPayload(Object value) {
        // Values that are not an ArrayList are returned as they are. Each list element becomes one
        // JSON object. Network info gives key 0 with the Base64 network id and key 1 with the
        // connected flag. A fabric descriptor gives keys 1 to 5 and 254, with its root public key
        // in Base64. Any other element is kept as it is. For example, a list holding one
        // connected network info becomes [{"0":"<Base64 id>","1":true}].
        Object dest = value;
        JSONArray data = new JSONArray();
        if (value instanceof ArrayList) {
            for (Object o : (ArrayList) value) {
                JSONObject object = new JSONObject();
                if (o instanceof ChipStructs.NetworkCommissioningClusterNetworkInfo) {
                    ChipStructs.NetworkCommissioningClusterNetworkInfo networkInfo = (ChipStructs.NetworkCommissioningClusterNetworkInfo) o;
                    String networkID = Base64Utils.encode(networkInfo.networkID);
                    object.put("0", networkID);
                    object.put("1", networkInfo.connected);
                } else if (o instanceof ChipStructs.OperationalCredentialsClusterFabricDescriptorStruct) {
                    ChipStructs.OperationalCredentialsClusterFabricDescriptorStruct fabricDescriptor =
                            (ChipStructs.OperationalCredentialsClusterFabricDescriptorStruct) o;
                    String rootPublicKey = Base64Utils.encode(fabricDescriptor.rootPublicKey);
                    object.put("1", rootPublicKey);
                    object.put("2", fabricDescriptor.vendorID);
                    object.put("3", fabricDescriptor.fabricID);
                    object.put("4", fabricDescriptor.nodeID);
                    object.put("5", fabricDescriptor.label);
                    object.put("254", fabricDescriptor.fabricIndex);
                } else {
                    data.add(o);
                    continue;
                }
                data.add(object);
            }
            dest = data;
        }
        return dest;
    }

    @Override
    public String getChannelName() {
        return CommunicationEnum.THING_MATTER.name();
    }

}
