/*
 * Helpers that turn Matter commissionable-service mDNS results into app objects.
 * parseDiscoveryInfo reads a TXT record map with byte values into a MatterDiscoveryInfo. It
 * rejects records that have no discriminator or that report commissioning mode 0. toByteArrayMap
 * adapts String-valued TXT maps to that byte form. toNsdServiceInfo converts a ServiceInstance
 * from the mdns library into an Android NsdServiceInfo, choosing one host through
 * pickLowestAddress; selectHostAddress picks a host string with the same numeric ordering, and
 * matchDiscriminator compares a parsed discriminator with the expected one in full or short form.
 * All members are static and keep no state.
 */
package com.calverex.sdk.matterlib;

import android.net.nsd.NsdServiceInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.sdk.mdns.ServiceInstance;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.MatterDiscoveryInfo;

import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MatterDiscoverHelper {
    /**
     * mDNS service type for commissionable Matter nodes; the trailing dot makes it a fully
     * qualified type name.
     */
    public static final String SERVICE_TYPE = "_matterc._udp.";

    public static final String TAG = "thing_matter DiscoverHelper";

    /**
     * Short mode keeps only bits 8 to 11 of the discovered value (3840 is 0xF00), so the expected
     * value must already be in that masked form: a discovered 3866 gives 3866 & 3840 = 3840, which
     * matches 3840 but not 15. Full mode needs exact equality.
     */
    public static boolean matchDiscriminator(int discoveredDiscriminator, int discriminator, boolean shortDiscriminator, boolean ble) {
        L.i(TAG, "discoveredDiscriminator: " + discoveredDiscriminator + ",short:" + (discoveredDiscriminator & 3840) + ",discriminator: " + discriminator + ",shortDiscriminator " + shortDiscriminator + ",ble:" + ble);
        boolean matched;
        if (shortDiscriminator) {
            // compare only the masked upper bits of the discovered discriminator
            matched = (discoveredDiscriminator & 3840) == discriminator;
        } else {
            matched = discoveredDiscriminator == discriminator;
        }
        L.d(TAG, "matchDiscriminator: " + matched);
        return matched;
    }

    /**
     * Ranks the raw address bytes as unsigned big-endian integers. Bytes {1,2} therefore rank
     * below {200,0}, and a 4-byte IPv4 address beats any 16-byte address whose leading bytes are
     * not all zero. An empty array makes Collections.min throw NoSuchElementException.
     */
    public static InetAddress pickLowestAddress(InetAddress[] ipAddress) {
        return Collections.min(Arrays.asList(ipAddress), new Comparator<InetAddress>() {
            @Override
            public int compare(InetAddress o1, InetAddress o2) {
                BigInteger bigInteger = new BigInteger(1, o1.getAddress());
                BigInteger bigInteger2 = new BigInteger(1, o2.getAddress());
                return bigInteger.compareTo(bigInteger2);
            }
        });
    }

    @Nullable
    public static MatterDiscoveryInfo parseDiscoveryInfo(Map<String, byte[]> txt, String ipAddress, int port) {
        // A null or empty TXT map yields null, as do the rejections below, so callers must handle
        // null.
        if (txt != null && !txt.isEmpty()) {
            MatterDiscoveryInfo matterDiscoveryInfo = new MatterDiscoveryInfo();
            matterDiscoveryInfo.ipAddress = ipAddress;
            matterDiscoveryInfo.port = port;
            // The discriminator is mandatory, so the record is rejected before any value is
            // parsed.
            if (!txt.containsKey("D")) {
                return null;
            }
            for (Map.Entry<String, byte[]> entr : txt.entrySet()) {
                String key = entr.getKey();
                byte[] value = entr.getValue();
                // An entry with a null value is skipped, and its field keeps the default of
                // MatterDiscoveryInfo.
                if (value == null) continue;

                // Decoded with the platform default charset, while toByteArrayMap encodes with
                // UTF-8.
                String strValue = new String(value);
                if (TextUtils.equals(key, "D")) {
                    // This and the other Integer.parseInt calls throw NumberFormatException on
                    // non-numeric text, and the exception leaves the method. Only TMSV falls back
                    // through parseIntOrDefault.
                    matterDiscoveryInfo.discriminator = Integer.parseInt(strValue);
                } else if (TextUtils.equals(key, "CM")) {
                    int intValue1 = Integer.parseInt(strValue);
                    matterDiscoveryInfo.commissioningMode = intValue1;
                    // Commissioning mode 0 discards the whole record, including fields parsed from
                    // entries visited earlier in map order.
                    if (intValue1 == 0) {
                        L.i(TAG, "CM is 0, not activator status,value:" + strValue + ",IP:" + ipAddress);
                        return null;
                    }
                } else if (TextUtils.equals(key, "VP")) {
                    // VP holds the vendor and an optional product joined by "+": "4417+32" gives
                    // vendorId 4417 and productId 32, and "4417" alone sets only vendorId.
                    if (strValue.contains("+")) {
                        String[] split = strValue.split("\\+");
                        matterDiscoveryInfo.vendorId = Integer.parseInt(split[0]);
                        matterDiscoveryInfo.productId = Integer.parseInt(split[1]);
                    } else {
                        matterDiscoveryInfo.vendorId = Integer.parseInt(strValue);
                    }
                } else if (TextUtils.equals(key, "DT")) {
                    matterDiscoveryInfo.deviceType = Integer.parseInt(strValue);
                } else if (TextUtils.equals(key, "DN")) {
                    matterDiscoveryInfo.deviceName = strValue;
                } else if (TextUtils.equals(key, "TRI")) {
                    L.i(TAG, "ting rotating Device Identifier is: " + strValue);
                    matterDiscoveryInfo.thingRotatingDeviceIdentifier = strValue;
                } else if (TextUtils.equals(key, "RI")) {
                    L.i(TAG, "rotating Device Identifier is: " + strValue);
                    matterDiscoveryInfo.rotatingDeviceIdentifier = strValue;
                } else if (TextUtils.equals(key, "PH")) {
                    matterDiscoveryInfo.pairingHint = Integer.parseInt(strValue);
                } else if (TextUtils.equals(key, "T")) {
                    matterDiscoveryInfo.tcp = Integer.parseInt(strValue);
                } else if (TextUtils.equals(key, "SII")) {
                    matterDiscoveryInfo.sleepyIdleInterval = Integer.parseInt(strValue);
                } else if (TextUtils.equals(key, "SAI")) {
                    matterDiscoveryInfo.sleepyActiveInterval = Integer.parseInt(strValue);
                } else if (TextUtils.equals(key, "PI")) {
                    matterDiscoveryInfo.pairingInstructions = strValue;
                } else if (TextUtils.equals(key, "TCAS")) {
                    int intValue2 = Integer.parseInt(strValue);
                    // Only the value 1 sets thingActive; any other number clears it, and
                    // containTCAS still records that the key was present.
                    matterDiscoveryInfo.thingActive = 1 == intValue2;
                    matterDiscoveryInfo.containTCAS = true;
                } else if (TextUtils.equals(key, "TMSV")) {
                    matterDiscoveryInfo.msv = parseIntOrDefault(strValue, 0);
                } else {
                    L.d(TAG, "unknown txt record: key=" + key + " value=" + strValue);
                }
            }
            return matterDiscoveryInfo;
        }
        return null;
    }

    /**
     * Example: "abc" with default 0 logs the exception and returns 0 instead of throwing.
     */
    public static int parseIntOrDefault(String parseString, int defaultValue) {
        try {
            return Integer.parseInt(parseString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            L.e(TAG, "parseDns value:" + parseString + ", exception: " + e.getMessage());
            return defaultValue;
        }
    }

    /**
     * A null map returns null. A null value becomes an empty byte array, so each key keeps an
     * entry.
     */
    public static Map<String, byte[]> toByteArrayMap(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue();
            hashMap.put(entry.getKey(), (value != null ? value : "").getBytes(StandardCharsets.UTF_8));
        }
        return hashMap;
    }

    public static boolean matchDiscriminator(int discoveredDiscriminator, int discriminator, boolean shortDiscriminator) {
        return matchDiscriminator(discoveredDiscriminator, discriminator, shortDiscriminator, false);
    }

    /**
     * Any exception, such as an empty address array in pickLowestAddress or a failing cast of the
     * text attributes, is caught and yields null.
     */
    public static NsdServiceInfo toNsdServiceInfo(ServiceInstance serviceInstance) {
        try {
            String nameOnly = serviceInstance.getName().getInstance();
            String serviceType = serviceInstance.getName().getType();
            int port = serviceInstance.getPort();
            InetAddress pickLowestAddress = pickLowestAddress(serviceInstance.getAddresses());
            NsdServiceInfo serviceInfo = new NsdServiceInfo();
            serviceInfo.setServiceName(nameOnly);
            serviceInfo.setServiceType(serviceType);
            serviceInfo.setPort(port);
            serviceInfo.setHost(pickLowestAddress);
            // The cast needs getTextAttributes to return a HashMap whose values are Strings;
            // otherwise the ClassCastException reaches the catch below.
            HashMap txtMap = (HashMap) serviceInstance.getTextAttributes();
            for (String key : (Set<String>) txtMap.keySet()) {
                serviceInfo.setAttribute(key, (String) txtMap.get(key));
            }
            return serviceInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null or empty array returns null rather than throwing as pickLowestAddress does. The
     * ordering is the same unsigned one, except that an address whose host text contains the fixed
     * string is ranked after every other, so it is returned only when all addresses contain it.
     */
    public static String selectHostAddress(InetAddress[] addresses) {
        if (addresses == null || addresses.length == 0) {
            return null;
        }
        return Collections.min(Arrays.asList(addresses), new Comparator<InetAddress>() {
            @Override
            public int compare(InetAddress address1, InetAddress address2) {
                BigInteger bigInteger1 = new BigInteger(1, address1.getAddress());
                BigInteger bigInteger2 = new BigInteger(1, address2.getAddress());
                if (address1.getHostAddress() != null && address1.getHostAddress().contains("192.168.1.254")) {
                    return 1;
                }
                if (address2.getHostAddress() != null && address2.getHostAddress().contains("192.168.1.254")) {
                    return -1;
                }
                return bigInteger1.compareTo(bigInteger2);
            }
        }).getHostAddress();
    }
}
