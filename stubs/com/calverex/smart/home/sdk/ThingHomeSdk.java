/*
 * Stand-in for the calverex home SDK entry point: each instance it hands out works on CloudStore
 * and answers on the main thread, as the real cloud SDK does.
 */
package com.calverex.smart.home.sdk;

import android.app.Application;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.home.sdk.bean.scene.SceneCondition;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IMultiModeActivator;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;
import com.calverex.smart.sdk.bean.push.PushStatusBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ThingHomeSdk {
    private static Application application;
    private static boolean debugMode;
    private static final Random RANDOM = new Random();

    public static void init(Application app, String appKey, String appSecret) {
        application = app;
        CloudStore.load(app.getFilesDir());
    }

    public static Application getApplication() {
        return application;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    static CloudStore store() {
        return CloudStore.get();
    }

    static void answer(final IResultCallback cb, final String code, final String error) {
        CloudStore.post(new Runnable() {
            public void run() {
                if (code == null) cb.onSuccess();
                else cb.onError(code, error);
            }
        });
    }

    static <T> void answer(final IThingResultCallback<T> cb, final T result, final String code, final String error) {
        CloudStore.post(new Runnable() {
            public void run() {
                if (code == null) cb.onSuccess(result);
                else cb.onError(code, error);
            }
        });
    }

    public static UserManager getUserInstance() {
        return new UserManager();
    }

    public static HomeManager getHomeManagerInstance() {
        return new HomeManager();
    }

    public static Home newHomeInstance(long homeId) {
        return new Home(homeId);
    }

    public static MemberManager getMemberInstance() {
        return new MemberManager();
    }

    public static IThingRoom newRoomInstance(long roomId) {
        return new Room(roomId);
    }

    public static DataInstance getDataInstance() {
        return new DataInstance();
    }

    /* An instance for any id, as the SDK hands out: a call on a device the cloud lacks fails through its callback. */
    public static IThingDevice newDeviceInstance(String devId) {
        return new Device(devId);
    }

    public static IThingGroup newGroupInstance(long groupId) {
        return store().group(groupId) == null ? null : new Group(groupId);
    }

    public static Scene newSceneInstance(String sceneId) {
        return new Scene(sceneId);
    }

    public static SceneManager getSceneManagerInstance() {
        return new SceneManager();
    }

    public static Request getRequestInstance() {
        return new Request();
    }

    public static Push getPushInstance() {
        return new Push();
    }

    public static Activator getActivatorInstance() {
        return new Activator();
    }

    public static Activator getActivator() {
        return new Activator();
    }

    public static Ble getBleOperator() {
        return new Ble();
    }

    public static ThingOta newOTAInstance(String devId) {
        return new ThingOta(devId);
    }

    public static Ble getBleManager() {
        return new Ble();
    }

    public static class UserManager {
        public boolean isLogin() {
            return store().user() != null;
        }

        public User getUser() {
            return store().user();
        }

        public void loginWithEmail(String countryCode, String email, String passwd, final ILoginCallback cb) {
            final CloudStore s = store();
            final User user = s.userByName(email);
            final String code = user == null ? "USER_NOT_EXISTS" : !passwd.equals(s.passwords.get(user.getUsername())) ? "USER_PASSWD_WRONG" : null;
            if (code == null) {
                s.session = user.getUsername();
                s.save();
            }
            CloudStore.post(new Runnable() {
                public void run() {
                    if (code == null) cb.onSuccess(user);
                    else cb.onError(code, code.equals("USER_PASSWD_WRONG") ? "Wrong password" : "No such user");
                }
            });
        }

        public void registerAccountWithEmail(String countryCode, String email, String passwd, String code, final IRegisterCallback cb) {
            final CloudStore s = store();
            final String error = s.userByName(email) != null ? "USER_NAME_IS_EXIST" : !code.equals(s.codes.get(email)) ? "VERIFY_CODE_WRONG" : null;
            final User user = new User();
            if (error == null) {
                user.uid = "u" + s.newId();
                user.username = email;
                user.email = email;
                s.users.add(user);
                s.passwords.put(email, passwd);
                s.codes.remove(email);
                s.session = email;
                s.save();
            }
            CloudStore.post(new Runnable() {
                public void run() {
                    if (error == null) cb.onSuccess(user);
                    else cb.onError(error, error);
                }
            });
        }

        public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback cb) {
            CloudStore s = store();
            boolean exists = s.userByName(userName) != null;
            if (type == 1 && exists) {
                answer(cb, "USER_NAME_IS_EXIST", "Account already registered");
            } else if (type != 1 && !exists) {
                answer(cb, "USER_NOT_EXISTS", "No such user");
            } else {
                s.codes.put(userName, String.format("%06d", RANDOM.nextInt(1000000)));
                s.save();
                answer(cb, null, null);
            }
        }

        public void resetEmailPassword(String countryCode, String email, String code, String newPasswd, final IResetPasswordCallback cb) {
            CloudStore s = store();
            final User user = s.userByName(email);
            final String error = user == null ? "USER_NOT_EXISTS" : !code.equals(s.codes.get(email)) ? "VERIFY_CODE_WRONG" : null;
            if (error == null) {
                s.passwords.put(user.getUsername(), newPasswd);
                s.codes.remove(email);
                s.save();
            }
            CloudStore.post(new Runnable() {
                public void run() {
                    if (error == null) cb.onSuccess();
                    else cb.onError(error, error);
                }
            });
        }

        public void logout(final ILogoutCallback cb) {
            store().session = null;
            store().save();
            CloudStore.post(new Runnable() {
                public void run() {
                    cb.onSuccess();
                }
            });
        }
    }

    public static class HomeManager {
        public void queryHomeList(final IThingGetHomeListCallback cb) {
            CloudStore s = store();
            final User user = s.user();
            final List<HomeBean> list = new ArrayList<>();
            if (user != null) {
                for (HomeBean home : s.homes)
                    for (MemberBean m : s.members(home.getHomeId()))
                        if (user.getUsername().equals(m.getAccount())) list.add(home);
            }
            CloudStore.post(new Runnable() {
                public void run() {
                    if (user == null) cb.onError("USER_SESSION_LOSS", "Not logged in");
                    else cb.onSuccess(list);
                }
            });
        }
    }

    public static class Home {
        private final long homeId;

        Home(long homeId) {
            this.homeId = homeId;
        }

        public HomeBean getHomeBean() {
            return store().home(homeId);
        }

        public void getHomeDetail(final IThingHomeResultCallback cb) {
            final HomeBean home = store().home(homeId);
            CloudStore.post(new Runnable() {
                public void run() {
                    if (home == null) cb.onError("HOME_NOT_EXIST", "No home " + homeId);
                    else cb.onSuccess(home);
                }
            });
        }
    }

    public static class MemberManager {
        public void queryMemberList(long homeId, final IThingGetMemberListCallback cb) {
            final boolean exists = store().home(homeId) != null;
            final List<MemberBean> list = new ArrayList<>(store().members(homeId));
            CloudStore.post(new Runnable() {
                public void run() {
                    if (exists) cb.onSuccess(list);
                    else cb.onError("HOME_NOT_EXIST", "No such home");
                }
            });
        }
    }

    static class Room implements IThingRoom {
        private final long roomId;

        Room(long roomId) {
            this.roomId = roomId;
        }

        public void addDevice(String devId, IResultCallback cb) {
            CloudStore s = store();
            RoomBean room = s.room(roomId);
            if (room == null || s.device(devId) == null) {
                answer(cb, room == null ? "ROOM_NOT_EXIST" : "DEVICE_NOT_EXIST", "Unknown room or device");
                return;
            }
            for (HomeBean h : s.homes) for (RoomBean r : h.rooms) r.devIds.remove(devId);
            room.devIds.add(devId);
            s.save();
            answer(cb, null, null);
        }
    }

    public static class DataInstance {
        public DeviceBean getDeviceBean(String devId) {
            return store().device(devId);
        }

        public GroupBean getGroupBean(long groupId) {
            return store().group(groupId);
        }

        /* Local online state of a device (e.g. from a LAN liveness check): stored, and the device's listeners told on the main thread. */
        public void updateDeviceOnlineStatus(final String devId, final boolean online) {
            CloudStore s = store();
            DeviceBean device = s.device(devId);
            if (device == null || Boolean.valueOf(online).equals(device.getIsOnline())) return;
            device.isOnline = online;
            s.save();
            for (final IDevListener l : new ArrayList<>(CloudStore.devListeners(devId))) {
                CloudStore.post(new Runnable() {
                    public void run() {
                        l.onStatusChanged(devId, online);
                    }
                });
            }
        }

        public List<DeviceBean> getHomeDeviceList(long homeId) {
            HomeBean h = store().home(homeId);
            return h == null ? new ArrayList<DeviceBean>() : new ArrayList<>(h.deviceList);
        }

        public List<DeviceBean> getHomeShareDeviceList(long homeId) {
            HomeBean h = store().home(homeId);
            return h == null ? new ArrayList<DeviceBean>() : new ArrayList<>(h.sharedDeviceList);
        }

        public List<GroupBean> getHomeGroupList(long homeId) {
            HomeBean h = store().home(homeId);
            return h == null ? new ArrayList<GroupBean>() : new ArrayList<>(h.groupList);
        }

        public List<GroupBean> getHomeShareGroupList(long homeId) {
            HomeBean h = store().home(homeId);
            return h == null ? new ArrayList<GroupBean>() : new ArrayList<>(h.sharedGroupList);
        }
    }

    static class Device implements IThingDevice {
        private final String devId;

        Device(String devId) {
            this.devId = devId;
        }

        public void publishDps(String dps, IResultCallback cb) {
            CloudStore s = store();
            DeviceBean device = s.device(devId);
            if (device == null || !Boolean.TRUE.equals(device.getIsOnline())) {
                answer(cb, device == null ? "DEVICE_NOT_EXIST" : "DEVICE_OFFLINE", "Device " + devId + " cannot take commands");
                return;
            }
            answer(cb, null, null);
            s.applyDevice(devId, CloudStore.parse(dps));
            s.save();
        }

        public void registerDevListener(IDevListener listener) {
            CloudStore.devListeners(devId).add(listener);
        }

        public void unRegisterDevListener() {
            CloudStore.devListeners(devId).clear();
        }

        public void requestWifiSignal(final WifiSignalListener listener) {
            store().record("requestWifiSignal " + devId);
            CloudStore.post(new Runnable() {
                public void run() {
                    listener.onError("NOT_SUPPORT", "No radio to measure");
                }
            });
        }
    }

    static class Group implements IThingGroup {
        private final long groupId;

        Group(long groupId) {
            this.groupId = groupId;
        }

        public void publishDps(String dps, IResultCallback cb) {
            if (store().group(groupId) == null) {
                answer(cb, "GROUP_NOT_EXIST", "No group " + groupId);
                return;
            }
            answer(cb, null, null);
            store().applyGroup(groupId, CloudStore.parse(dps));
            store().save();
        }

        public void registerGroupListener(IGroupListener listener) {
            CloudStore.groupListeners(groupId).add(listener);
        }

        public void unRegisterGroupListener() {
            CloudStore.groupListeners(groupId).clear();
        }
    }

    public static class Scene {
        private final String sceneId;

        Scene(String sceneId) {
            this.sceneId = sceneId;
        }

        public void executeScene(IResultCallback cb) {
            SceneBean scene = store().scene(sceneId);
            if (scene == null) {
                answer(cb, "SCENE_NOT_EXIST", "No scene " + sceneId);
                return;
            }
            answer(cb, null, null);
            run(scene.getActions() == null ? new ArrayList<SceneTask>() : scene.getActions(), 0, 0);
        }

        /* Runs the tasks from index on; a delay task puts the rest off by its minutes and seconds. */
        static void run(final List<SceneTask> tasks, final int index, long delayMs) {
            if (delayMs > 0) {
                CloudStore.postDelayed(new Runnable() {
                    public void run() {
                        Scene.run(tasks, index, 0);
                    }
                }, delayMs);
                return;
            }
            CloudStore s = store();
            for (int i = index; i < tasks.size(); i++) {
                SceneTask task = tasks.get(i);
                Map<String, Object> p = task.getExecutorProperty();
                String executor = String.valueOf(task.getActionExecutor());
                if (executor.equals("delay")) {
                    long ms = 1000L * (60L * TypeUtils.castToLong(p.get("minutes")) + TypeUtils.castToLong(p.get("seconds")));
                    s.save();
                    run(tasks, i + 1, ms);
                    return;
                } else if (executor.equals("dpIssue")) {
                    s.applyDevice(task.getEntityId(), p);
                } else if (executor.equals("deviceGroupDpIssue")) {
                    s.applyGroup(Long.parseLong(task.getEntityId()), p);
                } else if (executor.equals("ruleTrigger")) {
                    SceneBean other = s.scene(task.getEntityId());
                    if (other != null && other.getActions() != null) run(other.getActions(), 0, 0);
                } else if (executor.equals("ruleEnable") || executor.equals("ruleDisable")) {
                    SceneBean other = s.scene(task.getEntityId());
                    if (other != null) other.setEnabled(executor.equals("ruleEnable"));
                }
            }
            s.save();
        }

        public void deleteScene(IResultCallback cb) {
            SceneBean scene = store().scene(sceneId);
            for (List<SceneBean> list : store().scenes.values()) {
                if (list.remove(scene)) {
                    store().save();
                    answer(cb, null, null);
                    return;
                }
            }
            answer(cb, "SCENE_NOT_EXIST", "No scene " + sceneId);
        }

        public void enableScene(String sceneId, IResultCallback cb) {
            setEnabled(sceneId, true, cb);
        }

        public void disableScene(String sceneId, IResultCallback cb) {
            setEnabled(sceneId, false, cb);
        }

        private void setEnabled(String id, boolean enabled, IResultCallback cb) {
            SceneBean scene = store().scene(id);
            if (scene == null) {
                answer(cb, "SCENE_NOT_EXIST", "No scene " + id);
                return;
            }
            scene.setEnabled(enabled);
            store().save();
            answer(cb, null, null);
        }

        public void modifyScene(SceneBean bean, IThingResultCallback<SceneBean> cb) {
            SceneBean scene = store().scene(sceneId);
            for (List<SceneBean> list : store().scenes.values()) {
                int i = list.indexOf(scene);
                if (i >= 0) {
                    bean.setId(sceneId);
                    list.set(i, bean);
                    store().save();
                    answer(cb, bean, null, null);
                    return;
                }
            }
            answer(cb, null, "SCENE_NOT_EXIST", "No scene " + sceneId);
        }
    }

    public static class SceneManager {
        public void getSceneList(long homeId, IThingResultCallback<List<SceneBean>> cb) {
            if (store().home(homeId) == null) answer(cb, null, "HOME_NOT_EXIST", "No home " + homeId);
            else answer(cb, new ArrayList<>(store().scenes(homeId)), null, null);
        }

        public void createScene(long homeId, String name, boolean stickyOnTop, String background, List<SceneCondition> conditions,
                                List<SceneTask> tasks, int matchType, IThingResultCallback<SceneBean> cb) {
            CloudStore s = store();
            if (s.home(homeId) == null) {
                answer(cb, null, "HOME_NOT_EXIST", "No home " + homeId);
                return;
            }
            SceneBean scene = new SceneBean();
            scene.setId("sc" + s.newId());
            scene.setName(name);
            scene.setStickyOnTop(stickyOnTop);
            scene.setCoverIcon(background);
            scene.setConditions(conditions == null ? new ArrayList<SceneCondition>() : new ArrayList<>(conditions));
            scene.setActions(tasks == null ? new ArrayList<SceneTask>() : new ArrayList<>(tasks));
            scene.setMatchType(matchType);
            scene.setEnabled(true);
            s.scenes(homeId).add(scene);
            s.save();
            answer(cb, scene, null, null);
        }

        public SceneTask createSceneTask(SceneBean scene) {
            SceneTask task = new SceneTask();
            task.setEntityId(scene.getId());
            task.setEntityName(scene.getName());
            task.setActionExecutor("ruleTrigger");
            task.setExecutorProperty(new HashMap<String, Object>());
            return task;
        }

        public SceneTask createDpTask(String devId, Map<String, Object> dps) {
            DeviceBean device = store().device(devId);
            SceneTask task = new SceneTask();
            task.setEntityId(devId);
            task.setEntityName(device == null ? null : device.getName());
            task.setActionExecutor("dpIssue");
            task.setExecutorProperty(dps);
            return task;
        }

        public SceneTask createDpGroupTask(long groupId, Map<String, Object> dps) {
            GroupBean group = store().group(groupId);
            SceneTask task = new SceneTask();
            task.setEntityId(String.valueOf(groupId));
            task.setEntityName(group == null ? null : group.getName());
            task.setActionExecutor("deviceGroupDpIssue");
            task.setExecutorProperty(dps);
            return task;
        }
    }

    public static class Request {
        /* Only the dp-name API the app calls: with a dpId it names that dp, without one the device. */
        public <T> void requestWithApiName(String apiName, String version, Map<String, Object> params, final Class<T> cls, final IThingDataCallback<T> cb) {
            CloudStore s = store();
            final DeviceBean device = params.get("devId") == null ? null : s.device(String.valueOf(params.get("devId")));
            final boolean known = apiName.equals("s.m.dev.dp.name.update");
            if (known && device != null) {
                String name = String.valueOf(params.get("name"));
                if (params.get("dpId") != null) {
                    if (device.getDpName() == null) device.setDpName(new HashMap<String, String>());
                    device.getDpName().put(String.valueOf(params.get("dpId")), name);
                } else {
                    device.setName(name);
                }
                s.save();
            }
            CloudStore.post(new Runnable() {
                public void run() {
                    if (!known) cb.onError("API_NOT_FOUND", "Unknown API");
                    else if (device == null) cb.onError("DEVICE_NOT_EXIST", "No such device");
                    else cb.onSuccess(TypeUtils.cast(Boolean.TRUE, cls, ParserConfig.getGlobalInstance()));
                }
            });
        }
    }

    public static class Push {
        public void registerDevice(String token, String type, IResultCallback cb) {
            store().pushTokens.put(type, token);
            store().save();
            answer(cb, null, null);
        }

        public void getPushStatus(IThingResultCallback<PushStatusBean> cb) {
            PushStatusBean bean = new PushStatusBean();
            bean.isPushEnable = store().pushEnabled ? "1" : "0";
            answer(cb, bean, null, null);
        }

        public void setPushStatus(boolean enabled, final IThingDataCallback<Boolean> cb) {
            store().pushEnabled = enabled;
            store().save();
            CloudStore.post(new Runnable() {
                public void run() {
                    cb.onSuccess(Boolean.TRUE);
                }
            });
        }
    }

    public static class Activator {
        public void getActivatorToken(final long homeId, final IThingActivatorGetToken cb) {
            CloudStore s = store();
            final boolean exists = s.home(homeId) != null;
            final String token = "tk" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
            if (exists) {
                s.tokens.put(token, homeId);
                s.save();
            }
            CloudStore.post(new Runnable() {
                public void run() {
                    if (exists) cb.onSuccess(token);
                    else cb.onFailure("HOME_NOT_EXIST", "No home " + homeId);
                }
            });
        }

        public IMultiModeActivator newMultiModeActivator() {
            return new MultiModeActivator();
        }
    }

    static class MultiModeActivator implements IMultiModeActivator {
        static void answer(final IMultiModeActivatorListener listener, final DeviceBean device, final String error) {
            CloudStore.post(new Runnable() {
                public void run() {
                    if (device != null) listener.onSuccess(device);
                    else listener.onFailure(-1, error, null);
                }
            });
        }

        /* Binds the scanned device to the token's home as an online device named after the scan. */
        public void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            CloudStore s = store();
            Long homeId = bean.token == null ? null : s.tokens.get(bean.token);
            HomeBean home = homeId == null ? null : s.home(homeId);
            if (home == null) {
                answer(listener, null, "Activator token invalid");
                return;
            }
            ScanDeviceBean scan = bean.scanDeviceBean;
            DeviceBean device = s.device(bean.uuid);
            if (device == null) {
                device = new DeviceBean();
                device.devId = bean.uuid;
                device.name = scan == null || scan.name == null ? "Device " + bean.uuid : scan.name;
                device.productId = scan == null ? null : scan.productId;
                device.setMac(bean.mac);
                device.isOnline = true;
                device.dps = new HashMap<>();
                home.deviceList.add(device);
            }
            s.record("startActivator " + bean.uuid + " ssid=" + bean.ssid + " home=" + homeId);
            answer(listener, device, null);
        }

        public void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            store().record("startWifiEnable " + bean.devId + " ssid=" + bean.ssid);
            answer(listener, store().device(bean.devId), "No device " + bean.devId);
        }

        public void startBleActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            store().record("startBleActivator " + bean.devId);
            answer(listener, store().device(bean.devId), "No device " + bean.devId);
        }
    }

    public static class Ble {
        /* Reports each seeded nearby device that is not bound to a home yet. */
        public void startLeScan(LeScanSetting setting, final BleScanResponse response) {
            CloudStore s = store();
            s.record("startLeScan " + setting.scanTypes + " timeout=" + setting.timeout);
            for (final ScanDeviceBean scan : s.scanDevices) {
                if (s.device(scan.uuid) != null) continue;
                CloudStore.post(new Runnable() {
                    public void run() {
                        response.onResult(scan);
                    }
                });
            }
        }

        public void connectBleDevice(List<BleConnectBuilder> builders) {
            for (BleConnectBuilder b : builders) store().record("connectBleDevice " + b.getDevId());
        }
    }
}
