/*
 * Exercises the Matter library in Robolectric. It covers TXT parsing for commissionable mDNS
 * records, lookup of a bundled PAA certificate by subject key id, the heartbeat that marks a
 * silent node offline, and the bound NSD resolve service. It also covers attribute reads and a
 * commissioning-window command sent through MatterOperation, and MatterWorker starting and
 * stopping the heartbeat. Singletons reached through getInstance keep their state between tests,
 * so connected nodes are cleared in finally blocks and each device test uses its own devId, node
 * id and fabric id. Asynchronous answers are awaited by polling with short sleeps while idling the
 * main looper, so anything posted to it gets run.
 */
package com.calverex.sdk.matterlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import com.calverex.sdk.matter.discover.nsd.NsdResolveService;
import com.calverex.sdk.matter.nsd.INsdResolveService;
import com.calverex.sdk.matter.nsd.IResolveListener;
import com.calverex.sdk.matter.presenter.connect.bean.ConnectedNode;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;
import com.calverex.smart.sdk.bean.ThingMatterAttributeBasicInfo;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.model.AttributeState;
import chip.devicecontroller.model.NodeState;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNsdManager;

/** Matter library jobs: mDNS TXT parsing, PAA trust store, heartbeat offline marking, NSD resolve service,
 * attribute reads and commissioning windows through the pipeline, the worker's heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class MatterJobsTest {

    @Test
    public void commissionableRecordIsParsedAndHostPicked() throws Exception {
        Map<String, String> txt = new HashMap<>();
        // The asserts map each TXT key to a field: D to the discriminator, VP to vendor and
        // product id joined by a plus sign, and DN to the device name.
        txt.put("D", "3840");
        // CM must be 1 for a result at all: the same map with CM set to 0 parses to null further
        // down.
        txt.put("CM", "1");
        txt.put("VP", "4417+32");
        txt.put("DN", "Lamp");
        txt.put("TCAS", "1");
        // NSD hands TXT attribute values over as byte arrays, so the string map is converted
        // first. The host string and port are passed alongside the record.
        MatterDiscoveryInfo info = MatterDiscoverHelper.parseDiscoveryInfo(MatterDiscoverHelper.toByteArrayMap(txt), "127.0.0.1", 5540);
        assertNotNull(info);
        assertEquals(3840, info.discriminator);
        assertEquals(4417, info.vendorId);
        assertEquals(32, info.productId);
        assertEquals("Lamp", info.deviceName);
        assertTrue(info.thingActive && info.containTCAS);
        assertEquals("127.0.0.1", info.ipAddress);
        // With the third argument false, an exactly equal discriminator is expected to match.
        assertTrue(MatterDiscoverHelper.matchDiscriminator(info.discriminator, 3840, false));

        txt.put("CM", "0");
        assertNull(MatterDiscoverHelper.parseDiscoveryInfo(MatterDiscoverHelper.toByteArrayMap(txt), "127.0.0.1", 5540));

        // The second of the two loopback hosts is the one chosen, so the pick is not simply the
        // first array entry.
        InetAddress[] hosts = {InetAddress.getByName("127.0.0.3"), InetAddress.getByName("127.0.0.1")};
        assertEquals("127.0.0.1", MatterDiscoverHelper.selectHostAddress(hosts));
    }

    @Test
    public void trustStoreAnswersBundledPaa() throws Exception {
        MatterAttestationTrustStore store = new MatterAttestationTrustStore(new ChipDeviceController());
        byte[] der = android.util.Base64.decode(MatterAttestationTrustStore.VENDOR_PAA_CERT, android.util.Base64.DEFAULT);
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
        // This is the X.509 subject key identifier extension. getExtensionValue returns it wrapped
        // in an outer DER OCTET STRING, whose inner OCTET STRING holds the key id.
        byte[] ext = cert.getExtensionValue("2.5.29.14");
        // Bytes 0 and 1 are the outer tag and length, and bytes 2 and 3 the inner tag and length.
        // So the id starts at byte 4 and runs for ext[3] bytes; for a 20-byte id, bytes 4 to 23
        // are copied.
        byte[] skid = Arrays.copyOfRange(ext, 4, 4 + ext[3]);

        // Looking up the certificate's own key id must return the very DER bytes decoded from
        // VENDOR_PAA_CERT.
        assertArrayEquals(der, store.getProductAttestationAuthorityCert(skid));
        // A key id that matches no bundled certificate must give null, not an error.
        assertNull(store.getProductAttestationAuthorityCert(new byte[20]));
    }

    @Test
    public void heartbeatMarksUnansweringNodeOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"rooms\":[],"
                + "\"deviceList\":[{\"devId\":\"md1\",\"name\":\"Matter lamp\",\"isOnline\":true,\"dps\":{}}]}]}").getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
        final List<String> changes = new CopyOnWriteArrayList<>();
        // Only onStatusChanged records anything, so the list holds just online/offline transitions
        // for md1.
        ThingHomeSdk.newDeviceInstance("md1").registerDevListener(new IDevListener() {
            public void onDpUpdate(String devId, String dpStr) {}
            public void onRemoved(String devId) {}
            public void onStatusChanged(String devId, boolean online) { changes.add(devId + "=" + online); }
            public void onNetworkStatusChanged(String devId, boolean status) {}
            public void onDevInfoUpdate(String devId) {}
        });
        ConnectedNode node = new ConnectedNode();
        node.devId = "md1";
        node.devicePointer = 42;
        node.operationalDeviceName = "ABCD-0001";
        // The heartbeat is expected to find the node through this map, which is keyed by the
        // operational device name.
        ConnectedNodeManager.getInstance().getConnectedNodes().put(node.operationalDeviceName, node);

        DeviceHeartbeatManager.getInstance().startHeartbeat();
        try {
            // Polls up to 100 times at 50 ms, about 5 seconds in all, idling the main looper each
            // time. It stops as soon as the first status change arrives.
            for (int i = 0; i < 100 && changes.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stopping the heartbeat and clearing the map are done in finally, so a failed wait
            // cannot leave a running heartbeat or a stale node for later tests.
            DeviceHeartbeatManager.getInstance().stopHeartbeat();
            ConnectedNodeManager.getInstance().getConnectedNodes().clear();
        }
        // Exactly one change is expected, to offline, and the SDK's stored device bean must read
        // offline as well.
        assertEquals(Arrays.asList("md1=false"), changes);
        assertFalse(ThingHomeSdk.getDataInstance().getDeviceBean("md1").getIsOnline());
    }

    @Test
    public void boundResolveServiceDeliversNsdAnswer() throws Exception {
        // buildService().create() runs the service's onCreate before the binder is taken.
        NsdResolveService service = Robolectric.buildService(NsdResolveService.class).create().get();
        // onBind is called directly. For a binder in the same process, AIDL's asInterface returns
        // that local object, so no IPC is involved.
        INsdResolveService binder = INsdResolveService.Stub.asInterface(service.onBind(new Intent(RuntimeEnvironment.getApplication(), NsdResolveService.class)));
        final List<NsdServiceInfo> resolved = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        NsdServiceInfo query = new NsdServiceInfo();
        query.setServiceName("8E4A1B2C3D4E5F60");
        query.setServiceType("_matterc._udp");
        // Both outcomes count the latch down, so the later await fails only on a timeout. A
        // failure is then caught by the size check that follows.
        binder.resolve(query, new IResolveListener.Stub() {
            public void onServiceResolved(NsdServiceInfo info) { resolved.add(info); done.countDown(); }
            public void onResolveFailed(NsdServiceInfo info, int errorCode) { done.countDown(); }
        });

        NsdManager nsd = (NsdManager) RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE);
        ShadowNsdManager shadowNsd = Shadow.extract(nsd);
        List<NsdManager.ResolveListener> listeners = shadowNsd.getResolveListeners(query);
        // The resolve request reaches NsdManager asynchronously, so the shadow is polled for this
        // query's listener for up to about 2 seconds before answering.
        for (int i = 0; i < 100 && (listeners == null || listeners.isEmpty()); i++) {
            Thread.sleep(20);
            listeners = shadowNsd.getResolveListeners(query);
        }
        NsdServiceInfo answer = new NsdServiceInfo();
        answer.setServiceName(query.getServiceName());
        answer.setServiceType(query.getServiceType());
        answer.setHost(InetAddress.getByName("127.0.0.1"));
        answer.setPort(5540);
        // The answer is delivered by calling the registered NSD listener directly, as the platform
        // would.
        listeners.get(0).onServiceResolved(answer);

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(1, resolved.size());
        assertEquals("127.0.0.1", resolved.get(0).getHost().getHostAddress());
        assertEquals(5540, resolved.get(0).getPort());
        // Once the answer has been passed on, the service must no longer hold its multicast lock.
        assertFalse(service.multicastLock.isHeld());
    }

    /**
     * Two resolves overlap: q1's NSD lookup is still open when q2 starts, and q1's failure arrives
     * only while q2 is also waiting. Each listener must still get its own outcome, and the
     * multicast lock must end up released.
     */
    @Test
    public void lateAnswerOfAnEarlierResolveLeavesTheNextCallItsOwnCount() throws Exception {
        NsdResolveService service = Robolectric.buildService(NsdResolveService.class).create().get();
        INsdResolveService binder = INsdResolveService.Stub.asInterface(service.onBind(new Intent(RuntimeEnvironment.getApplication(), NsdResolveService.class)));
        ShadowNsdManager shadowNsd = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE));
        final CountDownLatch failed1 = new CountDownLatch(1);
        final CountDownLatch resolved2 = new CountDownLatch(1);
        NsdServiceInfo q1 = new NsdServiceInfo();
        q1.setServiceName("8E4A1B2C3D4E5F61");
        q1.setServiceType("_matterc._udp");
        NsdServiceInfo q2 = new NsdServiceInfo();
        q2.setServiceName("8E4A1B2C3D4E5F62");
        q2.setServiceType("_matterc._udp");

        binder.resolve(q1, new IResolveListener.Stub() {
            public void onServiceResolved(NsdServiceInfo info) {}
            public void onResolveFailed(NsdServiceInfo info, int errorCode) { failed1.countDown(); }
        });
        // q1's mDNS lookup fails at once, so its NSD lookup is the one still pending
        for (int i = 0; i < 100 && (service.resolveResultCount.get() < 1 || shadowNsd.getResolveListeners(q1) == null); i++) {
            Thread.sleep(20);
        }
        // q2 starts only after q1's NSD listener exists and resolveResultCount has reached 1, so
        // both NSD lookups are pending together.
        binder.resolve(q2, new IResolveListener.Stub() {
            public void onServiceResolved(NsdServiceInfo info) { resolved2.countDown(); }
            public void onResolveFailed(NsdServiceInfo info, int errorCode) {}
        });
        for (int i = 0; i < 100 && (service.resolveResultCount.get() < 1 || shadowNsd.getResolveListeners(q2) == null); i++) {
            Thread.sleep(20);
        }
        // q1's late failure is delivered first. By the test's name it must reach q1's listener
        // without using up the count that q2's resolve is waiting on.
        shadowNsd.getResolveListeners(q1).get(0).onResolveFailed(q1, NsdManager.FAILURE_INTERNAL_ERROR);
        // The host and port are set on q2 itself, which is then handed back as the resolved
        // answer.
        q2.setHost(InetAddress.getByName("127.0.0.1"));
        q2.setPort(5540);
        shadowNsd.getResolveListeners(q2).get(0).onServiceResolved(q2);

        assertTrue(failed1.await(5, TimeUnit.SECONDS));
        assertTrue(resolved2.await(5, TimeUnit.SECONDS));
        assertFalse(service.multicastLock.isHeld());
    }

    /**
     * Puts a device bean into MatterDeviceCache and, when a NodeState is given, stores it under
     * the node id in the node map of that fabric's controller. With null, the controller holds no
     * state for the node, which the unreachable-node test depends on.
     */
    private static ThingMatterDeviceBean matterDevice(String devId, long nodeId, long fabricId, NodeState node) {
        ThingMatterDeviceBean bean = new ThingMatterDeviceBean();
        bean.devId = devId;
        bean.nodeId = nodeId;
        bean.fabricId = fabricId;
        MatterDeviceCache.getInstance().putMatterDeviceBean(bean);
        ChipDeviceController controller = ChipControllerManager.getInstance().getController(fabricId);
        if (node != null) {
            controller.nodes.put(nodeId, node);
        }
        return bean;
    }

    /**
     * Collects either outcome into one list: the result object on success, or "error " followed by
     * the code. This lets a single assert check both the order and the kind of answers.
     */
    private static <T> IThingDataCallback<T> into(final List<Object> answers) {
        return new IThingDataCallback<T>() {
            public void onSuccess(T result) { answers.add(result); }
            public void onError(String code, String message) { answers.add("error " + code); }
        };
    }

    /**
     * Waits up to about 2 seconds for a first answer, idling the main looper before each sleep. On
     * timeout it returns quietly, so the get(0) or assert that follows is what fails.
     */
    private static void awaitAnswer(List<Object> answers) throws InterruptedException {
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void basicInfoIsReadInGroupsThroughThePipeline() throws Exception {
        NodeState node = new NodeState();
        // Attributes go in at endpoint 0, cluster 0x28. The asserts show ids 1, 2, 3, 10 and 15
        // landing in vendor name, vendor id, product name, software version string and serial
        // number.
        node.addAttribute(0, 0x28, 1, new AttributeState("Acme"));
        node.addAttribute(0, 0x28, 2, new AttributeState(4417));
        node.addAttribute(0, 0x28, 3, new AttributeState("Lamp"));
        node.addAttribute(0, 0x28, 10, new AttributeState("1.0.2"));
        node.addAttribute(0, 0x28, 15, new AttributeState("SN-77"));
        matterDevice("mdA", 0x11, 7, node);
        List<Object> answers = new CopyOnWriteArrayList<>();

        new MatterOperation("mdA").queryAttributeBasicInfo(MatterJobsTest.<ThingMatterAttributeBasicInfo>into(answers));
        awaitAnswer(answers);

        ThingMatterAttributeBasicInfo info = (ThingMatterAttributeBasicInfo) answers.get(0);
        assertEquals("Acme", info.getVendorName());
        assertEquals(4417, info.getVendorId());
        assertEquals("Lamp", info.getProductName());
        assertEquals("1.0.2", info.getSoftwareVersionString());
        assertEquals("SN-77", info.getSerialNumber());
    }

    @Test
    public void commissioningWindowOpensWithSetupCodes() throws Exception {
        NodeState node = new NodeState();
        // Only attribute 2, which the previous test read as the vendor id, is present on this
        // node.
        node.addAttribute(0, 0x28, 2, new AttributeState(0xFFF1));
        matterDevice("mdB", 0x12, 8, node);
        List<Object> answers = new CopyOnWriteArrayList<>();
        // The reply must echo the command name and the duration of 300. It must also add a manual
        // pairing code and a QR code starting with the MT: prefix.
        JSONObject command = JSON.parseObject("{\"data\":{\"command\":\"open_commissioning_window\",\"passcode\":20202021,"
                + "\"discriminator\":3840,\"iterations\":1000,\"duration\":300}}");

        new MatterOperation("mdB").publishCommandInPipeline("matter_command", command, MatterJobsTest.<String>into(answers));
        awaitAnswer(answers);

        // The String answer is itself JSON, so it is parsed again to reach data.attributes.
        JSONObject data = JSON.parseObject((String) answers.get(0)).getJSONObject("data");
        assertEquals("open_commissioning_window", data.getString("command"));
        assertEquals("34970112332", data.getJSONObject("attributes").getString("manualPairingCode"));
        assertTrue(data.getJSONObject("attributes").getString("qrCode").startsWith("MT:"));
        assertEquals(300, data.getJSONObject("attributes").getIntValue("duration"));
    }

    @Test
    public void unreachableNodeAndBadPathsAreRefused() throws Exception {
        // No NodeState is passed, so the controller for fabric 9 holds nothing for node 0x13.
        matterDevice("mdC", 0x13, 9, null);
        List<Object> answers = new CopyOnWriteArrayList<>();
        JSONArray path = JSON.parseArray("[{\"endpointId\":0,\"clusterId\":40,\"attributeId\":1}]");

        new MatterOperation("mdC").queryMatterAttributes(path, MatterJobsTest.<String>into(answers));
        awaitAnswer(answers);
        // This call is not awaited, so its error must already be in the list when the assert below
        // runs.
        new MatterOperation("mdC").queryMatterAttributes(new JSONArray(), MatterJobsTest.<String>into(answers));

        // 3999 answers the unreachable node and 3029 the empty path list, in that order.
        assertEquals(Arrays.asList("error 3999", "error 3029"), answers);
    }

    @Test
    public void aListOfPlainValuesKeepsItsValuesInTheReply() throws Exception {
        // guards /tmp/mends/010.txt: each element of a list that is not a known struct became an empty object
        NodeState node = new NodeState();
        // The value is a plain list of integers, not a list of structs.
        node.addAttribute(0, 0x1D, 3, new AttributeState(new java.util.ArrayList<Object>(Arrays.asList(1, 2))));
        matterDevice("mdE", 0x15, 11, node);
        List<Object> answers = new CopyOnWriteArrayList<>();
        JSONArray path = JSON.parseArray("[{\"endpointId\":0,\"clusterId\":29,\"attributeId\":3}]");

        new MatterOperation("mdE").queryMatterAttributes(path, MatterJobsTest.<String>into(answers));
        awaitAnswer(answers);

        JSONArray attributes = JSON.parseArray((String) answers.get(0));
        // The payload must keep the values 1 and 2 in order.
        assertEquals("[1,2]", attributes.getJSONObject(0).getJSONArray("payload").toJSONString());
    }

    @Test
    public void workerStartsAndStopsTheHeartbeat() throws Exception {
        ConnectedNode node = new ConnectedNode();
        node.devId = "mdD";
        node.operationalDeviceName = "ABCD-0002";
        ConnectedNodeManager.getInstance().getConnectedNodes().put(node.operationalDeviceName, node);
        MatterWorker worker = new MatterWorker();
        try {
            worker.start();
            // executorService is read directly: it is non-null while the heartbeat runs and null
            // once stopped. It is polled in both directions, since the test does not assume start
            // or stop takes effect at once.
            for (int i = 0; i < 100 && DeviceHeartbeatManager.getInstance().executorService == null; i++) {
                Thread.sleep(20);
            }
            assertNotNull(DeviceHeartbeatManager.getInstance().executorService);
        } finally {
            // stop runs in finally, so the heartbeat shuts down and the node map is cleared even
            // if the assert inside the try fails.
            worker.stop();
            for (int i = 0; i < 100 && DeviceHeartbeatManager.getInstance().executorService != null; i++) {
                Thread.sleep(20);
            }
            ConnectedNodeManager.getInstance().getConnectedNodes().clear();
        }
        assertNull(DeviceHeartbeatManager.getInstance().executorService);
    }
}
