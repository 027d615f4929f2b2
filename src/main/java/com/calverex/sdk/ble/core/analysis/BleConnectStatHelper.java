/*
 * Singleton that times BLE connection attempts and reports how each one ended. A start method
 * creates a record holding beginTime and context, and stores it in a map. The matching success or
 * failure method then completes that record, sends it to BleStatReporter under an event id, and
 * removes it. Normal connections are keyed by bUUID in mapList, and HID connections by devId in
 * hidMapList. An outcome call that has no earlier start finds no record and reports nothing.
 */
package com.calverex.sdk.ble.core.analysis;

import com.calverex.sdk.bluetooth.BleDeviceStatInfo;
import com.calverex.sdk.bluetooth.BleStatReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects and reports BLE connection statistics.
 *
 */
public enum  BleConnectStatHelper {
    /**
     * The single enum constant makes one process-wide instance, so every caller shares the same
     * pending-record maps.
     */
    INSTANCE;
    /**
     * Pending non-HID connection records keyed by bUUID. Each entry lives from connectStatStart
     * until connectStatSuccess or connectStatFail removes it.
     */
    private final HashMap<String, HashMap<String, Object>> mapList = new HashMap<>();
    /**
     * Pending HID connection records keyed by devId, filled by connectHIDAndBTStart and emptied by
     * the HID outcome methods.
     */
    private final HashMap<String, HashMap<String, Object>> hidMapList = new HashMap<>();
    /**
     * Event identifier passed to BleStatReporter for every non-HID connection report.
     */
    private static final String LOG_EVENT = "c29bb3a9fe300fcc9dee70068309a5c5";

    /**
     * Event identifier passed to BleStatReporter for HID connection reports.
     */
    private static final String HID_LOG_EVENT = "thing_z4fmjx9co2sishnkk6u347swzlvy1vac";

    /**
     * Calling this again for the same devId replaces the earlier record, which restarts its
     * beginTime.
     */
    public synchronized void connectHIDAndBTStart(String devId, String bUUID, String productId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("beginTime", System.currentTimeMillis());
        map.put("devId", devId);
        map.put("uuid", bUUID);
        map.put("pid", productId);
        map.put("type", "hid_connect");

        hidMapList.put(devId,map);

    }

    public synchronized void connectHIDAndBTStatFailure(String devId, String errorCode, String errorDesc) {
        // remove fetches and drops the record in one step. If no start was recorded, nothing is
        // reported. errorDesc is stored under the key resultErrorCode.
        HashMap<String, Object> hashMap = hidMapList.remove(devId);
        if (hashMap != null) {
            hashMap.put("result", "failure");
            hashMap.put("errorCode", errorCode);
            hashMap.put("resultErrorCode", errorDesc);

            BleStatReporter.reportEvent(HID_LOG_EVENT, hashMap);
        }
    }

    public synchronized void connectHIDAndBTStatSuccess(String devId, String bUUID) {
        HashMap<String, Object> hashMap = hidMapList.remove(devId);
        if (hashMap != null) {
            hashMap.put("result", "success");
            hashMap.put("errorCode", bUUID);

            BleStatReporter.reportEvent(HID_LOG_EVENT, hashMap);
        }
    }


    /**
     * Two flags choose the type: isPlusConnect selects the direct_connect form and activeConnect
     * adds the _security suffix. For example, isPlusConnect=true with activeConnect=false gives
     * "ble_direct_connect_ble".
     */
    public synchronized void connectStatStart(String bUUID, String devId, boolean activeConnect, boolean isPlusConnect) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("beginTime", System.currentTimeMillis());
        if (isPlusConnect) {
            if (activeConnect)
                map.put("type", "ble_direct_connect_ble_security");
            else
                map.put("type", "ble_direct_connect_ble");
        } else {
            if (activeConnect)
                map.put("type", "ble_connect_ble_security");
            else
                map.put("type", "ble_connect_ble");
        }

        // The device info is looked up by devId but the record is stored under bUUID, so the
        // outcome calls must pass bUUID. putAll runs after beginTime and type are set, so matching
        // keys in info overwrite them.
        Map<String, Object> info = BleDeviceStatInfo.getStatInfo(devId);

        if (info != null) {
            map.putAll(info);
        }

        mapList.put(bUUID, map);
    }

    public synchronized void connectStatSuccess(String bUUID, String pid) {
        // get rather than remove: the record is removed only after a successful report, and a
        // missing record means no report.
        HashMap<String, Object> hashMap = mapList.get(bUUID);

        if (hashMap != null) {
            hashMap.put("result", "success");
            hashMap.put("uuid", bUUID);
            hashMap.put("pid", pid);
            hashMap.put("endTime", System.currentTimeMillis());
            BleStatReporter.reportEvent(LOG_EVENT,hashMap);
            mapList.remove(bUUID);
        }

    }

    /**
     * Each known code maps to a step and a fixed error label. Some codes only discard the record
     * without reporting, but every path that finds a record removes it.
     */
    public synchronized void connectStatFail(String bUUID, String pid, int code, String errorMsg) {
        HashMap<String, Object> hashMap = mapList.get(bUUID);

        if(hashMap == null){
            return;
        }

        String step;
        String mappingErrorMsg;

        // Example: code 205101 with type "ble_direct_connect_ble" removes the record and returns
        // without a report. The same code with type "ble_connect_ble" is reported with step
        // "ble_connect".
        switch (code) {
            case 200:
            case 205101:
            case 205105:
                //failures of direct connections are not reported
                if (String.valueOf(hashMap.get("type")).contains("direct")) {
                    mapList.remove(bUUID);
                    return;
                }
                step = "ble_connect";
                mappingErrorMsg = "THING_BLE_CONNECT_FAILURE";
                break;
            case 110:
            case 207:
            case 209:
                //not reported
                mapList.remove(bUUID);
                return;
            case 113:
                //not reported
                mapList.remove(bUUID);
                return;
            case 114:
                step = "ble_already_bind";
                mappingErrorMsg = "THING_BLE_ALREADY_BIND";
                break;
            case 115:
                step = "ble_set_pwd";
                mappingErrorMsg = "THING_BLE_PWD_FAILURE";
                break;
            case 116:
                step = "ble_server_get_devinfo";
                mappingErrorMsg = "THING_BLE_SERVER_GET_DEVINFO";
                break;
            case 124:
                step = "ble_guest_not_support_bind";
                mappingErrorMsg = "THING_BLE_GUEST_ALREADY_BIND";
                break;
            case 1:
                //not reported
                mapList.remove(bUUID);
                return;
            case 107:
            case 205213:
                step = "ble_pair";
                mappingErrorMsg = "THING_BLE_PAIR_FAILURE";
                break;
            case 105:
                step = "ble_active";
                mappingErrorMsg = "THING_BLE_ACTIVE_FAILURE";
                break;
            case 103:
                step = "ble_register";
                mappingErrorMsg = "THING_BLE_REGISTER_FAILURE";
                break;
            case 101:
            case 121:
            case 205204:
            case 205205:
                step = "ble_get_devinfo";
                mappingErrorMsg = "THING_BLE_QRY_DEV_INFO_FAILURE";
                break;
            case 111:
                step = "ble_timeout";
                mappingErrorMsg = "THING_BLE_TIMEOUT";
                break;
            case 201:
            case 205102:
            case 205103:
                step = "ble_discover_service";
                mappingErrorMsg = "THING_BLE_DISCOVER_SERVICE_FAILURE";
                break;
            case 203:
            case 205104:
                step = "ble_notify_error";
                mappingErrorMsg = "THING_BLE_NOTIFY_FAILURE";
                break;
            case 125:
                step = "ble_device_already_bind";
                mappingErrorMsg = "THING_BLE_DEVICE_ALREADY_BIND";
                break;
            // Unknown codes are still reported, with the code and the caller's message embedded.
            // For example, code 999 gives step "unknown code 999". Known codes drop the caller's
            // errorMsg in favour of a fixed label.
            default:
                step = "unknown code " + code;
                mappingErrorMsg = "unknown msg = " + errorMsg;
                break;
        }
        // endTime together with the beginTime set at start lets the receiver compute how long the
        // attempt took.
        hashMap.put("endTime", System.currentTimeMillis());
        hashMap.put("uuid", bUUID);
        hashMap.put("pid", pid);
        hashMap.put("result", "failure");
        hashMap.put("step", step);
        hashMap.put("errorMsg", mappingErrorMsg);

        BleStatReporter.reportEvent(LOG_EVENT, hashMap);
        // Removing the record after reporting means a repeated outcome call for the same bUUID
        // finds nothing and reports nothing.
        mapList.remove(bUUID);
    }

}
