/*
 * Stand-in for the Matter (CHIP) controller library's device controller. The certificate helper
 * reads the subject key identifier extension of a DER certificate. There is no Matter network here:
 * the nodes commissioned onto this controller's fabric are those put in nodes (none unless seeded),
 * each with the attribute values it would report; a session's device pointer is the node id. A node
 * that is not there fails to connect and never answers. Opening a commissioning window computes the
 * codes a node would advertise: the 11-digit manual pairing code and the "MT:" QR payload
 * (on-network, vendor and product id from the node's Basic Information cluster).
 */
package chip.devicecontroller;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.util.Log;

import chip.devicecontroller.model.AttributeState;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.NodeState;

public class ChipDeviceController {
    public byte[] extractSkidFromPaaCert(byte[] paaCert) {
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(paaCert));
            // OCTET STRING (extnValue) wrapping the OCTET STRING KeyIdentifier
            byte[] ext = cert.getExtensionValue("2.5.29.14");
            if (ext == null) {
                return null;
            }
            int i = ext[1] < 0 ? 2 + (ext[1] & 0x7f) : 2;
            int len = ext[i + 1] & 0xff;
            return Arrays.copyOfRange(ext, i + 2, i + 2 + len);
        } catch (Exception e) {
            return null;
        }
    }

    private static final String TAG = "ChipDeviceController";
    private static final String BASE38 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-.";
    private static final int[][] VERHOEFF_D = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5},
            {2, 3, 4, 0, 1, 7, 8, 9, 5, 6}, {3, 4, 0, 1, 2, 8, 9, 5, 6, 7}, {4, 0, 1, 2, 3, 9, 5, 6, 7, 8},
            {5, 9, 8, 7, 6, 0, 4, 3, 2, 1}, {6, 5, 9, 8, 7, 1, 0, 4, 3, 2}, {7, 6, 5, 9, 8, 2, 1, 0, 4, 3},
            {8, 7, 6, 5, 9, 3, 2, 1, 0, 4}, {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
    private static final int[] VERHOEFF_P1 = {1, 5, 7, 6, 2, 8, 3, 0, 9, 4};
    private static final int[] VERHOEFF_INV = {0, 4, 3, 2, 1, 5, 6, 7, 8, 9};

    /** Node id -> the node's attribute values, for the nodes on this controller's fabric. */
    public final Map<Long, NodeState> nodes = new ConcurrentHashMap<>();

    public void getConnectedDevicePointer(long nodeId, GetConnectedDeviceCallbackJni.GetConnectedDeviceCallback callback) {
        Log.i(TAG, "connect node " + nodeId);
        if (nodes.containsKey(nodeId)) {
            callback.onDeviceConnected(nodeId);
        } else {
            callback.onConnectionFailure(nodeId, new IllegalStateException("node " + nodeId + " not reachable"));
        }
    }

    public NetworkLocation getNetworkLocation(long nodeId) {
        return null;
    }

    public void readAttributePath(ReportCallback callback, long devicePtr, List<ChipAttributePath> paths, int imTimeoutMs) {
        Log.i(TAG, "read " + paths.size() + " attributes of node " + devicePtr);
        NodeState node = nodes.get(devicePtr);
        if (node == null) {
            callback.onError(null, new IllegalStateException("no answer from node " + devicePtr + " in " + imTimeoutMs + " ms"));
            return;
        }
        NodeState report = new NodeState();
        for (ChipAttributePath path : paths) {
            AttributeState state = attribute(node, path.endpointId, path.clusterId, path.attributeId);
            if (state == null) {
                callback.onError(path, new IllegalArgumentException("unsupported attribute"));
            } else {
                report.addAttribute(path.endpointId, path.clusterId, path.attributeId, state);
            }
        }
        callback.onReport(report);
        callback.onDone();
    }

    public void openPairingWindowWithPINCallback(long devicePtr, int duration, long iteration, int discriminator,
            Long setupPinCode, OpenCommissioningCallback callback) {
        Log.i(TAG, "open commissioning window on node " + devicePtr + " for " + duration + " s");
        NodeState node = nodes.get(devicePtr);
        if (node == null) {
            callback.onError(0x32, devicePtr);
            return;
        }
        long pin = setupPinCode;
        int shortDiscriminator = (discriminator >> 8) & 0xF;
        String manual = (shortDiscriminator >> 2) + String.format("%05d%04d", ((shortDiscriminator & 3) << 14) | (pin & 0x3FFF), pin >> 14);
        int check = 0;
        for (int i = 0; i < manual.length(); i++) {
            int digit = manual.charAt(manual.length() - 1 - i) - '0';
            int pos = i + 1;
            for (int k = 0; k < pos % 8; k++) {
                digit = VERHOEFF_P1[digit];
            }
            check = VERHOEFF_D[check][digit];
        }
        manual += VERHOEFF_INV[check];
        // version 3, vendor 16, product 16, flow 2, rendezvous 8 (on-network), discriminator 12, pin 27, padding 4
        long[][] fields = {{0, 3}, {number(node, 2), 16}, {number(node, 4), 16}, {0, 2}, {4, 8}, {discriminator, 12}, {pin, 27}, {0, 4}};
        byte[] bits = new byte[11];
        int offset = 0;
        for (long[] field : fields) {
            for (int b = 0; b < field[1]; b++, offset++) {
                if (((field[0] >> b) & 1) != 0) {
                    bits[offset / 8] |= 1 << (offset % 8);
                }
            }
        }
        StringBuilder qr = new StringBuilder("MT:");
        for (int i = 0; i < bits.length; i += 3) {
            int n = Math.min(3, bits.length - i);
            long value = 0;
            for (int k = n - 1; k >= 0; k--) {
                value = (value << 8) | (bits[i + k] & 0xFF);
            }
            for (int c = 0; c < (n == 3 ? 5 : n == 2 ? 4 : 2); c++, value /= 38) {
                qr.append(BASE38.charAt((int) (value % 38)));
            }
        }
        callback.onSuccess(devicePtr, manual, qr.toString());
    }

    private static AttributeState attribute(NodeState node, int endpointId, long clusterId, long attributeId) {
        if (!node.getEndpointStates().containsKey(endpointId)
                || !node.getEndpointStates().get(endpointId).getClusterStates().containsKey(clusterId)) {
            return null;
        }
        return node.getEndpointStates().get(endpointId).getClusterStates().get(clusterId).getAttributeStates().get(attributeId);
    }

    private static long number(NodeState node, long basicInformationAttribute) {
        AttributeState state = attribute(node, 0, 0x28, basicInformationAttribute);
        return state != null && state.getValue() instanceof Number ? ((Number) state.getValue()).longValue() : 0;
    }
}
