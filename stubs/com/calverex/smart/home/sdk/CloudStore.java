/*
 * Stand-in for the calverex cloud: users, homes, rooms, devices, groups, members and scenes kept in
 * memory and saved after every change as one JSON file, <filesDir>/thing-cloud.json (read by
 * ThingHomeSdk.init; tests and the start may seed it). Format (every key optional):
 * {"users":[{"uid":"u1","username":"a@b.vn","email":"a@b.vn"}], "passwords":{"a@b.vn":"secret"},
 *  "codes":{"a@b.vn":"123456"} (verify codes sent), "session":"a@b.vn" (logged-in user name),
 *  "homes":[{"homeId":1,"name":"Nha","rooms":[{"roomId":11,"name":"Khach","devIds":["d1"]}],
 *    "deviceList":[{"devId":"d1","name":"Den","productId":"p1","isOnline":true,
 *      "dps":{"1":true,"2":50},"dpName":{"1":"Den 1"},"schemaMap":{"1":{"code":"switch_led"}}}],
 *    "groupList":[{"id":5,"name":"Nhom","productId":"p1","devIds":["d1"],"dps":{"1":true}}],
 *    "sharedDeviceList":[],"sharedGroupList":[]}],
 *  "members":{"1":[{"account":"a@b.vn","role":2}]} (role 2 = owner),
 *  "scenes":{"1":[{"id":"s1","name":"Tat het","enabled":true,"conditions":[],
 *    "actions":[{"entityId":"d1","actionExecutor":"dpIssue","executorProperty":{"1":false}}]}]},
 *  "pushEnabled":true, "pushTokens":{"fcm":"..."}, "tokens":{"<activator token>":1},
 *  "scanDevices":[{"uuid":"u9","mac":"aa:bb","address":"aa:bb","deviceType":200,"productId":"p1","name":"Den moi"}],
 *  "productGuides":{"p1":{"assistGuide":{"guideType":1,"guideList":["..."]}}} (guide data after pairing),
 *  "gatewayProperties":{"1":[{"gwId":"gw1","gwAutoRelation":true,"subMaximum":{"blu":2}}]},
 *  "firmware":{"d1":{"version":"1.2.0","desc":"..."}} (see the field),
 *  "currentHomeId":1, "nextId":1000, "log":["what the BLE, panel and activator stand-ins were asked"]}
 */
package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.android.ble.api.ScanDeviceBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudStore {
    public List<User> users = new ArrayList<>();
    public Map<String, String> passwords = new HashMap<>();
    public Map<String, String> codes = new HashMap<>();
    public String session;
    public List<HomeBean> homes = new ArrayList<>();
    public Map<String, List<MemberBean>> members = new HashMap<>();
    public Map<String, List<SceneBean>> scenes = new HashMap<>();
    public boolean pushEnabled = true;
    public Map<String, String> pushTokens = new HashMap<>();
    public Map<String, Long> tokens = new HashMap<>();
    public List<ScanDeviceBean> scanDevices = new ArrayList<>();
    public long currentHomeId;
    public long nextId = 1000;
    public List<String> log = new ArrayList<>();
    /** Camera cloud storage by device id: {"events":[{"startTime":s,"endTime":e,...}],"secret":{...}} (seconds). */
    public Map<String, JSONObject> ipcStorage = new HashMap<>();
    /** A product's guide data after pairing, by product id (the activator's SuccessDeviceMoreInfoBean). */
    public Map<String, JSONObject> productGuides = new HashMap<>();
    /** The gateways of a home that take new sub-devices on their own, by home id. */
    public Map<String, com.alibaba.fastjson.JSONArray> gatewayProperties = new HashMap<>();
    /** Firmware by device id: {"version":"1.2.0","desc":"...","upgradeType":2 (forced),"canControl":true,"keepAlive":true,"auto":false}; the device's own version is its verSw. */
    public Map<String, JSONObject> firmware = new HashMap<>();

    private static CloudStore instance = new CloudStore();
    private static File file;
    private static Handler main;
    private static final Map<String, List<IDevListener>> devListeners = new HashMap<>();
    private static final Map<Long, List<IGroupListener>> groupListeners = new HashMap<>();

    public static CloudStore get() {
        return instance;
    }

    static void load(File dir) {
        file = new File(dir, "thing-cloud.json");
        try {
            if (file.exists()) {
                ParserConfig config = new ParserConfig(true);
                config.setAsmEnable(false);
                instance = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), CloudStore.class, config);
            } else {
                instance = new CloudStore();
            }
        } catch (Exception e) {
            throw new IllegalStateException("unreadable " + file, e);
        }
        instance.link();
    }

    /* Group beans carry their member devices; rebuilt after loading and after changes. */
    void link() {
        for (HomeBean home : homes) {
            for (GroupBean group : home.groupList) link(group);
            for (GroupBean group : home.sharedGroupList) link(group);
        }
    }

    void link(GroupBean group) {
        ArrayList<DeviceBean> beans = new ArrayList<>();
        if (group.devIds != null) {
            for (String devId : group.devIds) {
                DeviceBean device = device(devId);
                if (device != null) beans.add(device);
            }
        }
        group.setDeviceBeans(beans);
    }

    public synchronized void save() {
        if (file == null) return;
        try {
            SerializeConfig config = new SerializeConfig(true);
            config.setAsmEnable(false);
            Files.write(file.toPath(), JSON.toJSONString(this, config, SerializerFeature.PrettyFormat).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    public void record(String request) {
        log.add(request);
        save();
    }

    public static void post(Runnable r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.postDelayed(r, ms);
    }

    long newId() {
        return nextId++;
    }

    public User user() {
        if (session == null) return null;
        for (User u : users) if (session.equals(u.getUsername())) return u;
        return null;
    }

    User userByName(String name) {
        for (User u : users) if (name.equals(u.getUsername()) || name.equals(u.getEmail())) return u;
        return null;
    }

    HomeBean home(long homeId) {
        for (HomeBean h : homes) if (h.getHomeId() == homeId) return h;
        return null;
    }

    List<MemberBean> members(long homeId) {
        List<MemberBean> list = members.get(String.valueOf(homeId));
        if (list == null) members.put(String.valueOf(homeId), list = new ArrayList<>());
        return list;
    }

    List<SceneBean> scenes(long homeId) {
        List<SceneBean> list = scenes.get(String.valueOf(homeId));
        if (list == null) scenes.put(String.valueOf(homeId), list = new ArrayList<>());
        return list;
    }

    SceneBean scene(String sceneId) {
        for (List<SceneBean> list : scenes.values())
            for (SceneBean s : list) if (s.getId().equals(sceneId)) return s;
        return null;
    }

    RoomBean room(long roomId) {
        for (HomeBean h : homes) for (RoomBean r : h.rooms) if (r.roomId == roomId) return r;
        return null;
    }

    public DeviceBean device(String devId) {
        for (HomeBean h : homes) {
            for (DeviceBean d : h.deviceList) if (d.devId.equals(devId)) return d;
            for (DeviceBean d : h.sharedDeviceList) if (d.devId.equals(devId)) return d;
        }
        return null;
    }

    /* Creates an online virtual experience device of the product in the current home and returns it. */
    public DeviceBean addVirtualDevice(String productId) {
        HomeBean home = home(currentHomeId);
        if (home == null) {
            home = new HomeBean();
            home.homeId = currentHomeId = newId();
            homes.add(home);
        }
        DeviceBean device = new DeviceBean();
        device.devId = "vdev" + newId();
        device.productId = productId;
        device.name = productId;
        device.virtual = true;
        device.isOnline = true;
        device.dps = new HashMap<>();
        home.deviceList.add(device);
        save();
        return device;
    }

    public GroupBean group(long groupId) {
        for (HomeBean h : homes) {
            for (GroupBean g : h.groupList) if (g.getId() == groupId) return g;
            for (GroupBean g : h.sharedGroupList) if (g.getId() == groupId) return g;
        }
        return null;
    }

    static List<IDevListener> devListeners(String devId) {
        List<IDevListener> list = devListeners.get(devId);
        if (list == null) devListeners.put(devId, list = new ArrayList<>());
        return list;
    }

    static List<IGroupListener> groupListeners(long groupId) {
        List<IGroupListener> list = groupListeners.get(groupId);
        if (list == null) groupListeners.put(groupId, list = new ArrayList<>());
        return list;
    }

    /* Applies dps to an online device and tells its listeners on the main thread. */
    void applyDevice(final String devId, Map<String, Object> dps) {
        DeviceBean device = device(devId);
        if (device == null || !Boolean.TRUE.equals(device.getIsOnline())) return;
        if (device.dps == null) device.dps = new HashMap<>();
        device.dps.putAll(dps);
        final String json = JSON.toJSONString(dps);
        for (final IDevListener l : new ArrayList<>(devListeners(devId))) {
            post(new Runnable() {
                public void run() {
                    l.onDpUpdate(devId, json);
                }
            });
        }
    }

    /* Applies dps to a group and its online member devices, telling group and device listeners. */
    void applyGroup(final long groupId, Map<String, Object> dps) {
        GroupBean group = group(groupId);
        if (group == null) return;
        if (group.getDps() == null) group.setDps(new HashMap<String, Object>());
        group.getDps().putAll(dps);
        if (group.devIds != null) for (String devId : group.devIds) applyDevice(devId, dps);
        final String json = JSON.toJSONString(dps);
        for (final IGroupListener l : new ArrayList<>(groupListeners(groupId))) {
            post(new Runnable() {
                public void run() {
                    l.onDpUpdate(groupId, json);
                }
            });
        }
    }

    static Map<String, Object> parse(String dps) {
        JSONObject o = JSON.parseObject(dps);
        return o == null ? new HashMap<String, Object>() : o.getInnerMap();
    }
}
