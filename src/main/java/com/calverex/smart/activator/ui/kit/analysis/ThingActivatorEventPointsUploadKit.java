/*
 * Records analytics events for the device-pairing flow, each one an event id plus an optional map
 * of extra values. Every public method builds its map and hands it to one of the two eventUpload
 * overloads, which forward it to the StatService found once when the single instance is created.
 * Two fields hold state across the flow: rtId and entranceType are set together by
 * eventEntryTypeUpload(entranceType, subCategory) and copied into most later events. That call
 * should therefore come first in each pairing flow, or those events carry null values. Other
 * events carry only their own arguments, a fixed value, or the current space id.
 */
package com.calverex.smart.activator.ui.kit.analysis;

import android.text.TextUtils;

import chip.devicecontroller.n_2;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import maps.QMapHelper;

/**
 * One lazily created instance serves the whole process, so the rtId and entrance type set in one
 * place are seen by every later caller.
 */
public final class ThingActivatorEventPointsUploadKit {

    /**
     * Log tag for the map-carrying upload log and for the null-bean error logs in the device-guide
     * methods.
     */
    private static final String TAG = "ThingActivatorEventPoints";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before construction has finished.
     */
    private volatile static ThingActivatorEventPointsUploadKit instance;

    /**
     * 配网进入方式
     */
    private String entranceType;

    /**
     * 配网唯一标志id
     */
    private String rtId;

    /**
     * Resolved once in the constructor and never looked up again; both eventUpload overloads check
     * it for null before use.
     */
    private StatService statService;

    private ThingActivatorEventPointsUploadKit() {
        // If this lookup gives null, every upload becomes a silent no-op for the life of the
        // instance, because nothing retries it.
        statService = (StatService) MicroContext.getServiceManager()
                .findServiceByInterface(StatService.class.getName());
    }

    /**
     * zigbee子设备快捷添加曝光
     */
    public static final String THING_EVENT_UPLOAD_ZIGBEE_SUB_QRCODE = "thing_c6ut9wykjpf3exgxuj6obyec6tm9bnxt";

    /**
     * zigbee子设备添加成功(二维码或id)
     */
    public static final String THING_EVENT_UPLOAD_ZIGBEE_SUB_ACTIVE_SUC_BY_QRCODE
            = "thing_di1ibpfuj3egnjtapqgv7h2hbrjdykmx";

    /**
     * matter路径跟踪
     */
    public static final String THING_EVENT_UPLOAD_MATTER_PATH
            = "thing_23lklype331pfa6y2knp9qobdn3a9zc6";

    /**
     * 发现设备数量
     */
    private static final String THING_EVENT_UPLOAD_SEARCH_DEV_COUNT = "thing_pl4g5z8uohwubvw2vuo57hcskc8h6ffq";

    /**
     * 手动添加子设备入口及结果
     */
    public static final String THING_EVENT_UPLOAD_MANUAL_SUB_ACTIVE = "thing_l7d7rb8nnuynrnlo4qzdndvodij006hk";

    /**
     * 发现设备弹窗曝光
     */
    private static final String DISCOVER_POP_WINDOW_EXPOSE = "thing_s8yjr9dx8mdd5ik3q08a79dmiv13m0tc";

    /**
     * 入网的绑定动作
     */
    private static final String THING_EVENT_BIND_LINK = "thing_rcvex13c0luay1amcgy38g8n3133eogh";

    /**
     * 入网的绑定结果
     */
    private static final String THING_EVENT_BIND_LINK_RESULT = "thing_ckocm87gn5je0c9vgvhxs0jpdsemq5m6";

    /**
     * wifi输入页继续点击
     */
    private static final String THING_EVENT_WIFI_INPUT_PAGE_CONTINUE = "thing_y01ga1ycxzljt4tww7081elrwum2trr1";

    /**
     * wifi输入页搜索按键点击
     */
    private static final String THING_EVENT_WIFI_INPUT_PAGE_START_WIFI_DETECT = "thing_lvca394p9qyqu2ok8haj4zx8j6rhtsl7";

    /**
     * wifi输入页显示wifi搜索中
     */
    private static final String THING_EVENT_WIFI_INPUT_PAGE_WIFI_DETECTING = "thing_9uhs1uaq3abkuaafi96t8bnzfd6233pg";

    /**
     * wifi输入页显示wifi列表成功
     */
    private static final String THING_EVENT_WIFI_INPUT_PAGE_WIFI_LIST_SHOW_SUCCESS = "thing_dt794jl4tm3a9f653t40jcx90bvu84sz";

    /**
     * 切换wifi -- 跳2.4wifi（自动切换、切换wifi）
     */
    private static final String THING_EVENT_WIFI_INPUT_PAGE_SWITCH_WIFI = "thing_wkkyilbxe7yayhc91cjkse4q5bkd234q";

    /**
     * wifi输入页混频按键点击
     */
    private static final String THING_EVENT_WIFI_INPUT_PAGE_MIX_FREQ = "thing_muspg9gwchgh4ghupmztz9ej8dbryk86";

    /**
     * wifi输入页点击wifi列表项（包含自己输入的wifi这项）
     */
    private static final String THING_EVENT_WIFI_CLICK_ITEM = "thing_g15cz2m03kerdjokx8sxiz64p95apgo8";

    /**
     * ap配网页面SameFailed页出现的事件点
     */
    private static final String THING_EVENT_AP_PAGE_SAME_NOT_PASS = "thing_ky19abf4nx0pgvj6aursgop887l70iej";

    /**
     * ap配网页面5GFailed页出现的事件点
     */
    private static final String THING_EVENT_AP_PAGE_5G_SAME_NOT_PASS = "thing_6remnymhz9rs9cmpbbx834cx13sv6565";

    /**
     * ap配网页面ipFailed页出现的事件点
     */
    private static final String THING_EVENT_AP_PAGE_IP_NOT_PASS = "thing_thtgchq1hpfe0o4qzps38t73mms88tx5";

    /**
     * ap配网页面HostPool页出现的事件点
     */
    private static final String THING_EVENT_AP_PAGE_HOST_POOL_NOT_PASS = "thing_hxs299ad58wnl2zwanmsybhfsndk2446";

    /**
     * ap配网页面近端列表页出现是否在近端列表的事件点
     */
    private static final String THING_EVENT_AP_PAGE_AP_IN_AROUND_WIFI = "thing_9pmj2x1srhc7g0owjyl2bwgum2dd4m69";

    /**
     * wifi输入页跳转2.4G页面
     */
    private static final String THING_EVENT_GO_TO_24G_PAGE = "thing_szc4y8ihcrglza1xtcbfkts9cwpwo7yi";

    /**
     * 热点配网出错
     */
    private static final String THING_EVENT_HOST_SHOW_ERROR = "thing_tf9zzbodnkdnp0559258qqo92pufxxe6";

    /**
     * 搜索结果页开始ez配网
     */
    private static final String THING_EVENT_SEARCH_RESULT_STARTEZ = "thing_jct4f7im2pndb0mxw8d4ytfc8siabc4f";

    /**
     * ble模板搜索到的设备数量
     */
    private static final String THING_EVENT_UPLOAD_BLE_TEMPLATE_DEV_COUNT = "thing_j6dj5uqq33kb6hv2uvky3e9mljevdmts";

    /**
     * ble模板开始配网
     */
    private static final String THING_EVENT_UPLOAD_OPEN_BLE_TEMPLATE = "thing_ukrt1d3jsap967ks7i7axh0k20vz1076";

    public static ThingActivatorEventPointsUploadKit getInstance() {
        // The first check skips the lock once the instance exists, so the common path stays
        // lock-free.
        if (instance == null) {
            synchronized (ThingActivatorEventPointsUploadKit.class) {
                // The second check, made inside the lock, stops two threads that both passed the
                // first check from each building an instance.
                if (instance == null) {
                    instance = new ThingActivatorEventPointsUploadKit();
                }
            }
        }
        return instance;
    }

    /**
     * 一级分类的点击事件
     */
    public void firstLevelClick(String categoryName, String categoryId) {
        // Sends the first-level category id and name. It carries no rtId or entry type, so it is
        // not tied to a pairing flow.
        Map<String, Object> params = QMapHelper.ofPairs("category_code_1", categoryId
                , "category_name_1", categoryName);
        eventUpload("thing_hjtrthzycy6agzcppqjbxbuajfvhvama", params);
    }

    /**
     * @param entranceType 配网入口方式
     */
    public void eventEntryTypeUpload(String entranceType) {
        // Passing an empty sub-category still starts a new rtId, and category_code_3 is sent as an
        // empty string rather than left out.
        eventEntryTypeUpload(entranceType, "");
    }

    /**
     * 生成新的rtId并记录配网入口方式
     *
     * @param entranceType 配网入口方式
     * @param subCategory  三级品类
     */
    public void eventEntryTypeUpload(String entranceType, String subCategory) {
        // Each call replaces rtId, so every later event that carries utm_rtid is grouped under the
        // newest flow. Until the first call, rtId and entranceType are null, and HashMap stores
        // those nulls as values.
        rtId = RandomStringGenerator.generateRandomRtId();
        this.entranceType = entranceType;
        Map<String, Object> param = n_2.w("activatorEntryType", entranceType);
        // The entry event carries the same rtId that later events copy, which links the whole flow
        // together.
        param.put("utm_rtid", rtId);
        param.put("category_code_3", subCategory);
        eventUpload("thing_s1aUN0jWSrnL5TAReEh1Eylc5fWXdpw0", param);
    }

    /**
     * 三级品类的点击事件
     */
    public void thirdCategoryUpload(String thirdCategory, String pid) {
        // Sends the third-level category and product id as given, with no flow fields.
        Map<String, Object> params = QMapHelper.ofPairs("thirdCategory", thirdCategory
                , "pid", pid);
        eventUpload("thing_ftciuu9rjjf2xqzkn1dwbq2bzhn6rinc", params);
    }

    /**
     * 三级品类的点击事件，是否是入网的绑定动作
     */
    public void activatorBindLinkUpload(String thirdCategory) {
        HashMap<String, Object> params = new HashMap<>();
        // The bind-link event goes out with an empty map through the map overload, so it is also
        // written to the log.
        eventUpload(THING_EVENT_BIND_LINK, params);
    }

    /**
     * 入网的绑定结果情况
     */
    public void bindLinkResultUpload(String uuid, String pId, boolean result, String errorMsg) {
        // The pId argument is sent under the key "device_id", next to the uuid.
        Map<String, Object> params = QMapHelper.ofPairs(
                "uuid", uuid,
                "device_id", pId
        );
        // The boolean goes out as 1 or 0. errorMsg is stored as given and may be null.
        params.put("result", result ? 1 : 0);
        params.put("errorMsg", errorMsg);
        eventUpload(THING_EVENT_BIND_LINK_RESULT, params);
    }

    /**
     * 发现设备数量
     */
    public void uploadScanDevListCount(int count) {
        HashMap<String, Object> params = new HashMap<>();
        // The count is sent as given. bleTemplateDevCountUpload uses the same key under a
        // different event id.
        params.put("searchedDevice", count);
        eventUpload(THING_EVENT_UPLOAD_SEARCH_DEV_COUNT, params);
    }

    public void activatorItemStatusUpload(String data) {
        HashMap<String, Object> params = new HashMap<>();
        // Uses the same event id as eventFinishBusinessFlow, so the two are told apart only by
        // which keys the map holds.
        params.put("activatorItem", data);
        eventUpload("thing_xLoDoLeSIRLLOsGihDhMT2TKO0zXWqiD", params);
    }

    public void eventFinishBusinessFlow(int successNumber, int failureNumber) {
        HashMap<String, Object> params = new HashMap<>();
        // Both counts go out as given, with no check that they are non-negative.
        params.put("activatorSuccessNum", successNumber);
        params.put("activatorFailureNum", failureNumber);
        eventUpload("thing_xLoDoLeSIRLLOsGihDhMT2TKO0zXWqiD", params);
    }

    /**
     * matter路径跟踪，小于0的数值和空的失败信息不上报
     *
     * @param status     状态
     * @param step       步骤
     * @param isThird    是否第三方通道
     * @param isShare    是否分享设备
     * @param isAgree    是否勾选同意协议
     * @param failureMsg 失败信息
     */
    public void matterActiveStepTrack(int status, String step, int isThird, int isShare, int isAgree
            , String failureMsg) {
        // A negative int means "not set" and an empty failure text means "none". Example: status
        // -1, step "s", isThird 1, isShare -1, isAgree 0, failureMsg "" sends only step, isThird=1
        // and isAgree=0.
        HashMap<String, Object> ext = new HashMap<>();
        // A null or empty step drops the whole event, even when other values are present.
        if (TextUtils.isEmpty(step)) {
            return;
        }
        ext.put("step", step);
        if (status >= 0) ext.put("status", status);
        if (isThird >= 0) ext.put("isThird", isThird);
        if (isShare >= 0) ext.put("isShare", isShare);
        if (isAgree >= 0) ext.put("isAgree", isAgree);
        if (!TextUtils.isEmpty(failureMsg)) ext.put("failureReason", failureMsg);
        eventUpload(THING_EVENT_UPLOAD_MATTER_PATH, ext);
    }

    /**
     * 手动添加子设备入口
     */
    public void manualSubActiveEntrance() {
        // The overload without a map calls statService.event directly, so this upload is not
        // written to the log.
        eventUpload(THING_EVENT_UPLOAD_MANUAL_SUB_ACTIVE);
    }

    /**
     * 手动添加子设备结果
     */
    public void manualSubActiveSuccess() {
        HashMap<String, Object> ext = new HashMap<>();
        // Same event id as the entrance event; only the presence of status=1 marks this one as a
        // result.
        ext.put("status", 1);
        eventUpload(THING_EVENT_UPLOAD_MANUAL_SUB_ACTIVE, ext);
    }

    /**
     * 手动添加子设备结果
     *
     * @param status        1-成功 2-失败
     * @param failureReason 配网失败原因
     */
    public void manualSubActiveFailure(int status, String failureReason) {
        HashMap<String, Object> ext = new HashMap<>();
        // status is sent as given with no range check. failureReason may be null and is then
        // stored as a null value.
        ext.put("status", status);
        ext.put("failureReason", failureReason);
        eventUpload(THING_EVENT_UPLOAD_MANUAL_SUB_ACTIVE, ext);
    }

    public void eventUpload(@NotNull String eventId) {
        // Reads the field once into a local, so the null check and the call both use the same
        // reference.
        StatService statService = this.statService;
        if (statService != null) {
            statService.event(eventId);
        }
    }

    public void eventUpload(@NotNull String eventId, Map<String, Object> map) {
        StatService statService = this.statService;
        if (statService != null) {
            // Forwards the map to the service without changing it.
            statService.eventObjectMap(eventId, map);
            // Logs only after sending, and only when the service exists. The map must not be null
            // on this path, because toString is called on it.
            L.i(TAG, "eventId = " + eventId + " , map : " + map.toString());
        }
    }

    public String getCurrentEntranceType() {
        // Returns null until eventEntryTypeUpload has run at least once.
        return entranceType;
    }

    public String getCurrentRtId() {
        // Returns the id from the latest eventEntryTypeUpload call, or null before the first one.
        return rtId;
    }

    public void wifiInputPageContinue() {
        // Each Wi-Fi input page event passes a fresh empty map, which sends it through the logging
        // overload rather than the id-only one.
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_CONTINUE, new HashMap<>());
    }

    public void wifiInputPageStartDetect() {
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_START_WIFI_DETECT, new HashMap<>());
    }

    public void wifiInputPageShowWifiDetecting() {
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_WIFI_DETECTING, new HashMap<>());
    }

    public void wifiInputPageShowWifiListSuccess() {
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_WIFI_LIST_SHOW_SUCCESS, new HashMap<>());
    }

    public void wifiInputPageSwitchWifi() {
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_SWITCH_WIFI, new HashMap<>());
    }

    public void wifiInputPageMixFreq(boolean isMixFreq) {
        HashMap<String, Object> map = new HashMap<>();
        // The boolean is sent as 1 or 0, not true or false.
        map.put("isMixFreq", isMixFreq ? 1 : 0);
        eventUpload(THING_EVENT_WIFI_INPUT_PAGE_MIX_FREQ, map);
    }

    public void wifiInputPageIs24GPage() {
        eventUpload(THING_EVENT_GO_TO_24G_PAGE, new HashMap<>());
    }

    public void clickManualInput() {
        HashMap<String, Object> map = new HashMap<>();
        // Shares an event id with clickWifiListItem; manualInput=true marks this as the
        // typed-entry choice.
        map.put("manualInput", true);
        eventUpload(THING_EVENT_WIFI_CLICK_ITEM, map);
    }

    public void clickWifiListItem(WifiScanBean item) {
        // A null item is ignored with no event sent, so callers can pass a list entry without
        // checking it first.
        if (item == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // Records the item's Wi-Fi type flag and signal level as the bean reports them, with
        // manualInput=false.
        map.put("wifiType", item.isWifiType());
        map.put("wifiLevel", item.getSignalStrengthLevel());
        map.put("manualInput", false);
        eventUpload(THING_EVENT_WIFI_CLICK_ITEM, map);
    }

    public void apPageSameNotPass() {
        // The AP page check events below carry no extra values; only the event id tells them
        // apart.
        eventUpload(THING_EVENT_AP_PAGE_SAME_NOT_PASS, new HashMap<>());
    }

    public void apPage5GNotPass() {
        eventUpload(THING_EVENT_AP_PAGE_5G_SAME_NOT_PASS, new HashMap<>());
    }

    public void apPageIpNotPass() {
        eventUpload(THING_EVENT_AP_PAGE_IP_NOT_PASS, new HashMap<>());
    }

    public void apPageHostPoolNotPass() {
        eventUpload(THING_EVENT_AP_PAGE_HOST_POOL_NOT_PASS, new HashMap<>());
    }

    public void apPageApInAroundWifi(int value) {
        HashMap<String, Object> map = new HashMap<>();
        // The int is sent unchanged under isExist; the code does not map or check its value.
        map.put("isExist", value);
        eventUpload(THING_EVENT_AP_PAGE_AP_IN_AROUND_WIFI, map);
    }

    public void bleTemplateDevCountUpload(int count) {
        HashMap<String, Object> params = new HashMap<>();
        // Same key as uploadScanDevListCount but a different event id, so BLE template counts are
        // kept apart from general scan counts.
        params.put("searchedDevice", count);
        eventUpload(THING_EVENT_UPLOAD_BLE_TEMPLATE_DEV_COUNT, params);
    }

//    **************************************************** 智能配网自动探测ap时事件埋点 ****************************************************

    /**
     * 智能配网自动探测ap时事件埋点
     * @param isWifi，是否包含wifi
     * @param isBle，是否包含ble
     */
    public void autoScanExpose(boolean isWifi, boolean isBle) {
        HashMap<String, Object> map = new HashMap<>();
        // addList is read from ActivatorStateFromConstant at call time, so the event records the
        // capability list current at that moment.
        map.put("addList", ActivatorStateFromConstant.INSTANCE.getAllSupportAutoScanCapacity());
        // Each flag is sent as 1 or 0. Example: isWifi true and isBle false gives
        // is_wifi_exposure=1 and is_ble_exposure=0.
        map.put("is_wifi_exposure", isWifi ? 1 : 0);
        map.put("is_ble_exposure", isBle ? 1 : 0);
        eventUpload("thing_ntl0zviruytkxpzeutd5522xgyjw9qui", map);
    }

    /**
     * wifi探测开关点击事件
     */
    public void changeAutoScanWifiState(boolean value) {
        HashMap<String, Object> map = n_2.w("exposure_module", "wifi_module");
        // The Wi-Fi and BLE toggles use one event id; the exposure_module value, wifi_module or
        // ble_module, tells them apart.
        map.put("state_value", value ? 1 : 0);
        eventUpload("thing_ttuadfugt6q0u6djsvx0usf6f7ycuqva", map);
    }

    /**
     * ble探测开关点击事件
     */
    public void changeAutoScanBleState(boolean value) {
        HashMap<String, Object> map = n_2.w("exposure_module", "ble_module");
        // Mirrors changeAutoScanWifiState but marks the module as ble_module.
        map.put("state_value", value ? 1 : 0);
        eventUpload("thing_ttuadfugt6q0u6djsvx0usf6f7ycuqva", map);
    }

    /**
     * 探测配置按钮点击事件，该按钮实际上是跳到探测结果页
     */
    public void clickAutoScanIcon(boolean value) {
        HashMap<String, Object> map = new HashMap<>();
        // Click and exposure of the scan icon both send state_value as 1 or 0, under different
        // event ids.
        map.put("state_value", value ? 1 : 0);
        eventUpload("thing_i8yysub5b7cgaimoaji2r7dxl30lkxyq", map);
    }

    /**
     * 探测配置按钮曝光事件
     */
    public void exposeAutoScanIcon(boolean value) {
        HashMap<String, Object> map = new HashMap<>();
        // state_value is sent as 1 or 0.
        map.put("state_value", value ? 1 : 0);
        eventUpload("thing_r93fflv9a5osemfzo1di2unr8f0eiio9", map);
    }

    /**
     * 探测结果曝光的事件点
     */
    public void exposeAutoScanResult() {
        HashMap<String, Object> ext = new HashMap<>();
        // homeId is read from SDKOperateManager when the event fires, so it reflects whichever
        // space is current then.
        ext.put("homeId", SDKOperateManager.INSTANCE.getSpaceId());
        eventUpload("thing_6xh259zc4g4fagyduwvc2pijtl9zw15c", ext);
    }

    /**
     * 点击wifi状态配置
     */
    public void clickAutoScanWifiConfig() {
        // Sent through the id-only overload, so nothing is logged.
        eventUpload("thing_te9u9y6ego8eh6upgdmmlnpb8lchgxyx");
    }

    /**
     * 点击ble状态配置
     */
    public void clickAutoScanBleConfig() {
        // Sent through the id-only overload, so nothing is logged.
        eventUpload("thing_z0m10fgc34wwiudmeafnsurpq8aga5vm");
    }

    /**
     * discover event
     */
    public void discoverPopWindowExpose() {
        HashMap<String, Object> ext = new HashMap<>();
        // homeId comes from the current space id, as in exposeAutoScanResult.
        ext.put("homeId", SDKOperateManager.INSTANCE.getSpaceId());
        eventUpload(DISCOVER_POP_WINDOW_EXPOSE, ext);
    }

    public void bleTemplateStartConfigUpload() {
        // Sent through the id-only overload with no flow fields.
        eventUpload(THING_EVENT_UPLOAD_OPEN_BLE_TEMPLATE);
    }

    /**
     * 配网等待最大化窗口曝光
     */
    public void exposeActiveFailurePage(int method) {
        // The flow events from here on attach the current rtId and entry type, then the caller's
        // link mode or other values.
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", method);
        eventUpload("thing_xcnawogj5qvemb9syphwnoz1ru9varst", ext);
    }

    /**
     * 点击等待重试
     */
    public void clickActiveFailurePageRetry(int method) {
        // Same fields as exposeActiveFailurePage, sent under the retry event id.
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", method);
        eventUpload("thing_nairaa89kljzru9mkw3ov7ui7uv6f2vz", ext);
    }

    /**
     * 点击等待页等待最大化“反馈”
     */
    public void clickActiveFailurePageFeedback() {
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        // link_mode is fixed at 2 here instead of taken from an argument.
        ext.put("link_mode", 2);
        eventUpload("thing_2kxdjkfe11vhko0k8ubmeuwvhxr7cq7q", ext);
    }

    /**
     * 配网等待取消弹窗曝光
     */
    public void exposeCancelActiveDialog(int method) {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries the flow fields plus the caller's link mode.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", method);
        eventUpload("thing_oi8gdkvz1fd1lzs90hkr5oc5jkr9mxuv", ext);
    }

    /**
     * 配网等待取消弹窗，仍要取消 事件
     */
    public void clickCancelActive(int method, String pId) {
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", method);
        // The pId argument is stored under the key "uuid".
        ext.put("uuid", pId);
        eventUpload("thing_yqj517345fga6ntg9bieleb6wxg822n2", ext);
    }

    /**
     * 配网等待取消弹窗，继续 事件
     */
    public void clickCancelActiveContinue(int method) {
        HashMap<String, Object> ext = new HashMap<>();
        // Same fields as exposeCancelActiveDialog, sent under the continue event id.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", method);
        eventUpload("ty_tmp4gkdu6p81j5iv79gyzryrpxqfkvr7", ext);
    }

    /**
     * @param currentStage 配网窗口展示阶段标识
     */
    public void clickCancelActiveFlow(String currentStage, int method) {
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        // currentStage is sent as given, next to the link mode.
        ext.put("current_stage", currentStage);
        ext.put("link_mode", method);
        eventUpload("thing_e3dgu79yd33k4nxbkwmg1wdr4id76fkf", ext);
    }

    /**
     * @param pageName 当前所在配网页面名称
     */
    public void clickCommonLink(String pageName) {
        HashMap<String, Object> ext = new HashMap<>();
        // Every page sends page_name; only the two names matched below also send knowledge_id.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("page_name", pageName);
        // Switching on a String throws NullPointerException when it is null, so pageName must be
        // non-null. Example: "active_fail" adds knowledge_id "faq", "wifi_connect" adds
        // "Router_help", and any other name adds nothing.
        switch (pageName) {
            case "active_fail":   //配网失败--常见问题
                ext.put("knowledge_id", "faq");
                break;
            case "wifi_connect"://Wi-Fi连接--查看详情
                ext.put("knowledge_id", "Router_help");
                break;
        }
        eventUpload("thing_5el4s982y6zt2u98fp0uf3naiww94m3f", ext);
    }

    /**
     * 切换wifi点击事件
     *
     * @param switchType 切换wifi的方式
     */
    public void clickChangeWifi(String switchType) {
        HashMap<String, Object> ext = new HashMap<>();
        // switchType is sent unchanged as wifi_switch_type.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("wifi_switch_type", switchType);
        eventUpload("thing_y01ga1ycxzljt4tww7081elrwum2trr1", ext);
    }

    /**
     * 切换wifi弹窗曝光
     */
    public void exposeChangeWifiDialog(int method) {
        HashMap<String, Object> ext = new HashMap<>();
        // Exposure and cancel of the change-Wi-Fi dialog carry the same fields under separate
        // event ids.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", method);
        eventUpload("thing_4tfwuaky6i33p7m1rxa0t9s3c5yow0b6", ext);
    }

    /**
     * 切换wifi弹窗点击取消
     */
    public void clickChangeWifiDialogCancel(int method) {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries the flow fields plus the caller's link mode.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", method);
        eventUpload("thing_fjs9n6y3c18bo6keyywnj5mdyqlmt6sy", ext);
    }

    /**
     * 无位置权限过滤ssid 弹窗曝光
     */
    public void exposeLocationDialog(int method) {
        HashMap<String, Object> ext = new HashMap<>();
        // Location-dialog events carry the flow fields and, except the open-permission click, the
        // link mode.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", method);
        eventUpload("thing_fol3akr6zhcezscg5w7ni1xdm2mlxq2r", ext);
    }

    /**
     * 点击位置开启授权
     */
    public void clickSSidOpenLocationPermission() {
        HashMap<String, Object> ext = new HashMap<>();
        // Sends only rtId and entry type, with no link mode.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        eventUpload("thing_sfjlm935pjnwjte80cmud3m58ktp5b91", ext);
    }

    /**
     * 位置开启授权弹窗点击忽略
     */
    public void clickLocationDialogIgnore(int method) {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries the flow fields plus the caller's link mode.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", method);
        eventUpload("thing_kd8forobqwmysgha4icw1nnr9wlirex3", ext);
    }

    /**
     * 位置开启授权弹窗点击去设置
     */
    public void clickLocationDialogGoSetting(int method) {
        HashMap<String, Object> ext = new HashMap<>();
        // Same fields as the ignore click, under the go-to-settings event id.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", method);
        eventUpload("thing_uvy0xnug7ksb9ft7buxt3zvwu1v9ylar", ext);
    }

    /**
     * Wi-Fi名称中包含非法字符，未连接Wi-Fi--未连接弹窗日志埋点
     *
     */
    public void exposeWifiNotConnectDialog() {
        HashMap<String, Object> ext = new HashMap<>();
        // The three Wi-Fi-not-connected dialog events carry only rtId and entry type.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        eventUpload("thing_pedvslxnyzjbij2hu0rqe376v4zq8jan", ext);
    }

    /**
     * Wi-Fi名称中包含非法字符，未连接Wi-Fi--未连接点击取消按钮事件
     *
     */
    public void clickWifiNotConnectDialogCancel() {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries only rtId and entry type.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        eventUpload("thing_a0cz90jd2cmgqii9qw4ljgehkewpyq67", ext);
    }

    /**
     * Wi-Fi名称中包含非法字符，未连接Wi-Fi--未连接点击更换Wi-Fi按钮事件
     *
     */
    public void clickWifiNotConnectDialogConfirm() {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries only rtId and entry type.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        eventUpload("thing_cyt9lo81qw9e2g1cw28gjrpp1zes1zbu", ext);
    }

    /**
     * 连接wifi页面曝光
     */
    public void exposeWifiConnectPage(int method) {
        HashMap<String, Object> ext = new HashMap<>();
        // Connect-page and leave-dialog events each carry the flow fields plus the caller's link
        // mode.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", method);
        eventUpload("thing_gwrs7r0mb4iuu5zgv1tsdiu1e5d18rzc", ext);
    }

    /**
     * 离开连接wifi弹窗曝光
     */
    public void exposeWifiConnectDialog(int method) {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries the flow fields plus the caller's link mode.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", method);
        eventUpload("thing_ugre9k1nk2sy4g65w1sps4ybaae1x56s", ext);
    }

    /**
     * 离开wifi弹窗点击忽略
     */
    public void clickWifiConnectDialogIgnore(int method) {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries the flow fields plus the caller's link mode.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", method);
        eventUpload("thing_45ds05oabtjlicfmj1rem8lqtc0al2zs", ext);
    }

    /**
     * 离开连接wifi弹窗点击去连接
     */
    public void clickWifiConnectDialogGoSetting(int method) {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries the flow fields plus the caller's link mode.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", method);
        eventUpload("thing_tfrv4rre68fhi8gpliu6y8v1xbudvljx", ext);
    }

    /**
     * 点击wifi切换下一步
     */
    public void clickWifiNextStep(boolean isPermissionUse, boolean isAutofill, int method, String pageName) {
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        // Both booleans become 1 or 0. Example: permission used and not autofilled gives
        // is_open_position=1 and is_autofill=0.
        ext.put("is_open_position", isPermissionUse ? 1 : 0);
        ext.put("is_autofill", isAutofill ? 1 : 0);
        ext.put("link_mode", method);
        ext.put("page_name", pageName);
        eventUpload("thing_13axf35ewbai49gdcq4ptqzm4agghdfk", ext);
    }

    /**
     * 查看设备引导，点击下一步
     *
     * @param type 下一步操作标识
     */
    public void clickDeviceGuidePageNextStep(CategoryLevelThirdBean deviceInfoBean, int curStep, int stepNum, String type, int method) {
        // A null bean is logged as an error and no event is sent, so the getPid and getCategory
        // calls below never see null.
        if (deviceInfoBean == null) {
            ThingActivatorLogKt.loge("clickDeviceGuidePageNextStep thirdBean is null !!! ", TAG);
            return;
        }
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("guide_pid", deviceInfoBean.getPid());
        ext.put("guide_catagory", deviceInfoBean.getCategory());
        // Step numbers go out as given; nothing checks that curStep is within stepNum.
        ext.put("current_step", curStep);
        ext.put("total_steps", stepNum);
        ext.put("guide_type", type);
        ext.put("link_mode", method);
        eventUpload("thing_rto2zpnc06dm28ctjuv1ydn40108g82h", ext);
    }

    /**
     * 设备引导，无线传送模式提示点击更换指定配网方式选项
     */
    public void clickDeviceGuideChangeLinkModeDialogItem(int method) {
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("utm_rtid", rtId);
        // Sends only rtId and link mode, with no entry type.
        ext.put("link_mode", method);
        eventUpload("thing_yum6nxd4f21vl0lfk13qiqys3wi2n6le", ext);
    }

    /**
     * 查看设备引导退出配网
     */
    public void clickDeviceGuidePageClose(CategoryLevelThirdBean deviceInfoBean, int method) {
        // Same null guard as clickDeviceGuidePageNextStep: log an error and send nothing.
        if (deviceInfoBean == null) {
            ThingActivatorLogKt.loge("clickDeviceGuidePageClose thirdBean is null !!! ", TAG);
            return;
        }
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        // Pid and category come from the bean, with the flow fields and link mode.
        ext.put("guide_pid", deviceInfoBean.getPid());
        ext.put("guide_catagory", deviceInfoBean.getCategory());
        ext.put("link_mode", method);
        eventUpload("thing_t9ftz9pb8unlt8b4x48m188b6x27lpps", ext);
    }

    /**
     * 查看设备引导无线传输模式提示弹窗曝光
     */
    public void exposeDeviceGuideChangeLinkModeDialog(List<Integer> method, int currentMethod) {
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("utm_rtid", rtId);
        // The list object itself goes into the map as link_mode_list, and the current mode goes
        // under link_mode.
        ext.put("link_mode_list", method);
        ext.put("link_mode", currentMethod);
        eventUpload("thing_0kdnwksgogp1ybu95pa8xwc8ok6fymt9", ext);
    }


    /**
     * 设备重置引导页
     */
    public void exposeDeviceResetGuidePage(int method) {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries the flow fields plus the caller's link mode.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", method);
        eventUpload("thing_uz69prh9h38wgddcbm62lehpa7a7drcp", ext);
    }

    /**
     * 统一Wi-Fi页面，选择无线传输模式弹窗曝光
     */
    public void exposeEzAndApWifiDialog() {
        HashMap<String, Object> ext = new HashMap<>();
        // The three events for the EZ/AP choice dialog carry only rtId and entry type.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        eventUpload("thing_cc2ax9rf0reokxuijy24l6b6bfw3lt1q", ext);
    }

    /**
     * 统一Wi-Fi页面，选择无线传输模式弹窗选择AP配网
     */
    public void clickEzAndApWifiDialogAp() {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries only rtId and entry type.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        eventUpload("thing_747mip1e1g2i8nj16o5h0jmruan3m030", ext);
    }

    /**
     * 统一Wi-Fi页面，选择无线传输模式弹窗选择EZ配网
     */
    public void clickEzAndApWifiDialogEz() {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries only rtId and entry type.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        eventUpload("thing_fc7mr1g6cgxivtuut6kbpmmauxz3tpdb", ext);
    }

    /**
     * 进入热点配网页
     */
    public void exposeHotspotPage() {
        HashMap<String, Object> ext = new HashMap<>();
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        // The hotspot page events fix link_mode at 2 instead of taking it from an argument.
        ext.put("link_mode", 2);
        eventUpload("thing_5b20lctc9ttm935iuv91w7cdnygjcm4q", ext);
    }

    /**
     * 热点配网出错
     */
    public void showHotspotsErrorBuried() {
        // Unlike the other hotspot events, this one sends an empty map with no flow fields.
        eventUpload(THING_EVENT_HOST_SHOW_ERROR, new HashMap<>());
    }

    /**
     * 切换模式弹窗提示曝光
     */
    public void exposeHotspotPageBleWifiDialog() {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries the flow fields with link_mode fixed at 2.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", 2);
        eventUpload("thing_d7t1npk5usjfhpucobr8zw1ib99pv3vu", ext);
    }

    /**
     * 点击切换模式弹窗：切换其他连接方式
     */
    public void clickHotspotPageBleWifiDialog() {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries the flow fields with link_mode fixed at 2.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", 2);
        eventUpload("thing_pjyml3lnoih35gwvvcgjye8tx8hjm665", ext);
    }

    /**
     * 热点配网页 重新连接 曝光事件
     */
    public void exposeHotspotPageReconnect() {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries the flow fields with link_mode fixed at 2.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", 2);
        eventUpload("thing_74bp5eyytpxoxggkrrxzyvybfnz9zaep", ext);
    }


    /**
     * 热点配网页点击 重新连接 事件
     */
    public void clickHotspotPageReconnect() {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries the flow fields with link_mode fixed at 2.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", 2);
        eventUpload("thing_bi2ssv7ajmdw49uxy3owljwa3bq8vbgt", ext);
    }

    /**
     * 热点列表曝光事件
     */
    public void exposeHotspotChooseList() {
        HashMap<String, Object> ext = new HashMap<>();
        // Sends the same fields and event id as exposeHotspotPageBleWifiDialog.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", 2);
        eventUpload("thing_d7t1npk5usjfhpucobr8zw1ib99pv3vu", ext);
    }

    /**
     * 点击列表项的 去连接 事件
     */
    public void clickHotspotPageGoConnectBtn() {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries the flow fields with link_mode fixed at 2.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", 2);
        eventUpload("thing_66fuknaycf6242zblw19i43uz7k9tjhj", ext);
    }


    /**
     * 退出智能配网，点击退出按钮
     */
    public void clickQuitSearchResult(int method) {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries the flow fields plus the caller's link mode.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        ext.put("link_mode", method);
        eventUpload("thing_cz6kbg4c3vkzlfq729uh5v6wc63fnzko", ext);
    }

    /**
     * 开始智能配网，点击ez配网按钮
     */
    public void searchResultPageStartEZ(String wifiSSID) {
        HashMap<String, Object> ext = new HashMap<>();
        // The SSID argument is stored under the key "token", with no rtId or entry type.
        ext.put("token", wifiSSID);
        eventUpload(THING_EVENT_SEARCH_RESULT_STARTEZ, ext);
    }

    /**
     * 统一Wi-Fi配网页面，wifi密码弹窗曝光
     */
    public void exposeWifi24GDialog() {
        HashMap<String, Object> ext = new HashMap<>();
        // The 2.4G Wi-Fi dialog events below carry only rtId and entry type; the event id alone
        // tells each action apart.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        eventUpload("thing_hjh8h3ohesokgh5ddkwz0xnrpm0u0v2m", ext);
    }

    /**
     * 统一Wi-Fi配网页面，wifi密码弹窗重新获取wifi列表项事件
     */
    public void clickWifi24GDialogRefresh() {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries only rtId and entry type.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        eventUpload("thing_c3psrlphp20ta61wut5nwc74fi0x76fx", ext);
    }

    /**
     * 统一Wi-Fi配网页面，wifi密码弹窗wifi列表项
     */
    public void clickWifi24GDialogWifiItem() {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries only rtId and entry type.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        eventUpload("thing_8ljr7r9hmw88zq8c3fnkrp913usey15h", ext);
    }

    /**
     * 统一Wi-Fi配网页面，wifi密码弹窗手动输入项
     */
    public void clickWifi24GDialogManualInput() {
        HashMap<String, Object> ext = new HashMap<>();
        // Carries only rtId and entry type.
        ext.put("utm_rtid", rtId);
        ext.put("activatorEntryType", entranceType);
        eventUpload("thing_0pu1z05dqozuj7se9pzwirf6o0y8dakn", ext);
    }
}
