/*
 * Shows the current home's devices, groups and gateways in one flat, searchable list and opens the
 * screen that controls a tapped row. reloadDevices builds the roomInfos sections from
 * DataManager's devices, groups, gateways, rooms and walls, using groupByType to filter and
 * deduplicate each list. refreshList then applies the search text and the visibility rules, and
 * flattens roomInfos into items, a list the adapter shares. onCreate must run first because it
 * creates the adapter that refreshList notifies; onResume and a local broadcast trigger later
 * reloads. Taps read items by adapter position, so items must always match what the adapter shows.
 */
package zallario.android.feature.setting.device;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.util.StringUtils;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.common.utils.CollectionUtils;
import zallario.android.common.utils.TranslateUtils;
import zallario.android.database.DataManager;
import zallario.android.feature.control.AirConditionActivity;
import zallario.android.feature.control.ControlCurtainActivity;
import zallario.android.feature.control.ControlFanActivity;
import zallario.android.feature.control.ControlLampActivity;
import zallario.android.feature.control.ControlRemoteActivity;
import zallario.android.feature.control.ControlRollingCurtainActivity;
import zallario.android.feature.control.ControlRollingDoorActivity;
import zallario.android.feature.control.ControlSensorActivity;
import zallario.android.feature.control.ControlTVActivity;
import zallario.android.feature.control.DimLedControlActivity;
import zallario.android.feature.control.HCActivity;
import zallario.android.feature.control.LightControlActivity;
import zallario.android.feature.setting.ScanDeviceActivity;
import zallario.android.model.DeviceHomegyModel;
import zallario.android.model.GatewayModel;
import zallario.android.model.RoomHomegyModel;
import zallario.android.model.WallHomegyModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Acts as the adapter's callback: the adapter reports taps and long taps by position, and both
 * handlers index into items.
 */
public class ManagerDeviceActivity extends BaseActivity implements ManagerDeviceAdapter.Callback {

    /**
     * Created in onCreate, and refreshList calls notifyDataSetChanged on it, so refreshList must
     * not run before onCreate has set it.
     */
    public ManagerDeviceAdapter adapter;


    public static final int TYPE_DEFAULT = 0;
    /**
     * Sections that reloadDevices builds in display order: gateways, then each assigned room, then
     * the unassigned devices and groups. While a search is active, refreshList narrows these lists
     * in place.
     */
    public ArrayList<RoomDeviceInfo> roomInfos = new ArrayList<>();

    /**
     * Flat rows shown by the adapter, mixing DeviceBean, GroupBean and GatewayModel; both click
     * handlers dispatch on the runtime type of the entry at the tapped position.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * Raw text from the search box; refreshList trims it and strips Vietnamese tones before
     * matching.
     */
    public String searchQuery = "";

    @BindView(R.id.recyclerView)
    public RecyclerView mView;

    @BindView(R.id.imgAddDevices)
    public ImageView imgAddDevices;

    @BindView(R.id.searchView)
    public SearchView searchView;
    @BindView(R.id.textView)
    public TextView tvHeader;

    @OnClick(R.id.ic_back)
    public void onBack() {
        goBack();
    }

    @OnClick(R.id.imgAddDevices)
    public void onAdd() {
        openActivity(ScanDeviceActivity.class);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_account_structures);

        // The add button is shown only once DataManager reports its data as loaded.
        imgAddDevices.setVisibility(DataManager.getInstance().loaded ? View.VISIBLE : View.GONE);

        // Both listener callbacks store the current text and rebuild the sections and the list at
        // once, so the filter follows every change, a shorter or cleared query included.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextChange(String query) {
                searchQuery = query;
                reloadDevices();
                return false;
            }

            @Override
            public final boolean onQueryTextSubmit(String newText) {
                searchQuery = newText;
                reloadDevices();
                return false;
            }
        });

        // The header count is the size of DataManager's full device list when the screen is
        // created; later reloads and searches do not update it.
        tvHeader.setText(String.format("Thiết bị(%d)", DataManager.getInstance().devices.size()));

        getIntent().getIntExtra("type", TYPE_DEFAULT);

        DataManager.getInstance().syncTuyaDevices();

        // The adapter receives the same items list that refreshList fills, so a refresh only needs
        // to notify it.
        adapter = new ManagerDeviceAdapter(currentActivity, items, this);
        mView.setLayoutManager(new LinearLayoutManager(this));
        mView.setAdapter(adapter);
        // Registers for the didChangedHCOnline local broadcast; the unregister in onDestroy pairs
        // with this so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(deviceReceiver, new IntentFilter("didChangedHCOnline"));
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (deviceReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(deviceReceiver);
        }

    }

    /**
     * Reloads only while DataManager holds at least one home, so the broadcast is ignored before
     * any homes are known.
     */
    public BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DataManager.getInstance().homes.size() > 0) {
                reloadDevices();
            }
        }
    };

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up changes made to DataManager while this screen was in
        // the background.
        reloadDevices();
    }

    /**
     * Resolves the tapped row into an ID, product, device type and online flag, then opens a
     * screen for that type; offline rows show a toast instead. Demo accounts never open a control
     * screen.
     */
    @Override
    public void onItemClick(int position) {
        if (DataManager.homeType == Constant.TYPE_HOME.DEMO_ACCOUNT) {
            return;
        }
        boolean isOn = false;
        String deviceID = "";
        long groupId = 0L;
        String productID = "";
        boolean isBleNetwork = false;
        boolean isControlGroup = false;
        String meshID = "";
        Constant.DEVICE_HOMEGY eDeviceType = Constant.DEVICE_HOMEGY.UNKNOW;
        // A device counts as online when DataManager marks it visible. An offline device also gets
        // a BLE connect request by its devId, but the tap still ends in the offline toast.
        if (items.get(position) instanceof DeviceBean) {
            DeviceBean deviceBean = (DeviceBean) items.get(position);

            deviceID = deviceBean.devId;

            productID = deviceBean.getProductId();
            eDeviceType = Functions.getDeviceType(deviceBean.getProductId(), deviceID);
            isOn = DataManager.getInstance().isDeviceVisible(deviceBean);

            ArrayList<BleConnectBuilder> bleConnectBuilders = new ArrayList<>();
            BleConnectBuilder bleConnectBuilder = new BleConnectBuilder();
            if (!isOn) {
                bleConnectBuilder.setDevId(deviceID);
                bleConnectBuilders.add(bleConnectBuilder);
                ThingHomeSdk.getBleManager().connectBleDevice(bleConnectBuilders);
            }

        } else if (items.get(position) instanceof GroupBean) {
            // Groups have no devId; they carry a numeric group ID and a mesh ID, and
            // Functions.isGroupOnline decides their state.
            GroupBean groupBean = (GroupBean) items.get(position);
            isControlGroup = true;
            groupId = groupBean.getId();
            meshID = groupBean.getMeshId();
            productID = groupBean.getProductId();
            eDeviceType = Functions.getDeviceType(groupBean.getProductId(), null);
            isOn = Functions.isGroupOnline(groupBean);
        } else if (items.get(position) instanceof GatewayModel) {
            // Gateway rows use a fixed product ID, so isBleNetwork below is derived from that
            // constant; the online flag comes from Functions.isValueNearLimit().
            eDeviceType = Constant.DEVICE_HOMEGY.GATE_WAY;
            isOn = Functions.isValueNearLimit();
            productID = "BLEHGAA0601";
        } else {
            // Any other row type is ignored.
            return;
        }

        // Evaluated from the resolved product alone, with no device object. Several branches below
        // require it; without it those types fall through to the panel service.
        isBleNetwork = Functions.isBleProduct(null, productID);

        // Branches are tested in order, so a type matched by an earlier test, such as any switch
        // type, never reaches a later one. Most branches open a management screen when DataManager
        // is loaded and a plain control screen otherwise.
        if (isOn) {
            if (Constant.DEVICE_HOMEGY.GATE_WAY.equals(eDeviceType)) {
                if (items.get(position) instanceof GatewayModel) {
                    GatewayModel gw = (GatewayModel) items.get(position);
                    Intent intent = new Intent(currentActivity, HCActivity.class);
                    String name = gw.getName();
                    // A master gateway's title gets a (Master) suffix. The title is stored under
                    // the enum constant's name as the extra key, so for a gateway the key is
                    // GATE_WAY.
                    if (gw.isMaster()) {
                        name = String.format("%s(Master)", gw.getName());
                    }
                    intent.putExtra(eDeviceType.name(), name);
                    String[] dayArr = Constant.weekdayNames;
                    intent.putExtra("hcVersion", gw.getHcVersion());
                    intent.putExtra("gwVersion", gw.getGwVersion());
                    intent.putExtra("ipLocal", gw.getIplocal());
                    currentActivity.startActivity(intent);
                } else {
                    try {
                        AbsPanelCallerService absPanelCallerService = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());
                        absPanelCallerService.goPanelWithCheckAndTip(ManagerDeviceActivity.this, deviceID);
                    } catch (Error err) {

                    }
                }
            } else if (Functions.isSwitchType(eDeviceType)) {
                Intent intent;
                // Switches open ManagerSwitch2PIRActivity when data is loaded and
                // ControlLampActivity otherwise; both receive only deviceID.
                if (DataManager.getInstance().loaded) {
                    intent = new Intent(currentActivity, ManagerSwitch2PIRActivity.class);
                } else {
                    intent = new Intent(currentActivity, ControlLampActivity.class);
                }
                intent.putExtra("deviceID", deviceID);
                currentActivity.startActivity(intent);
            } else if (eDeviceType == Constant.DEVICE_HOMEGY.LIGHT_RGB || eDeviceType == Constant.DEVICE_HOMEGY.LIGHT_WHITE) {
                Intent intent = new Intent(currentActivity, LightControlActivity.class);

                intent.putExtra("productID", productID);
                // The deviceID extra depends on the row. A BLE group sends its meshID, and any
                // other group sends its numeric ID as text (group 42 gives "42"). A non-BLE group
                // with ID 0 falls back to its meshID, and a plain device, whose groupId is 0 and
                // meshID empty, sends its devId.
                if (isControlGroup && isBleNetwork) {
                    intent.putExtra("deviceID", meshID);
                } else if (groupId > 0) {
                    intent.putExtra("deviceID", groupId + "");
                } else if (!meshID.isEmpty()) {
                    intent.putExtra("deviceID", meshID);
                } else {
                    intent.putExtra("deviceID", deviceID);
                }

                currentActivity.startActivity(intent);
            } else if (eDeviceType == Constant.DEVICE_HOMEGY.SWITCH_3_DIM_LED) {
                Intent intent;
                if (DataManager.getInstance().loaded) {
                    intent = new Intent(currentActivity, ManagerCurtainActivity.class);
                } else {
                    intent = new Intent(currentActivity, DimLedControlActivity.class);
                }
                intent.putExtra("deviceType", eDeviceType.getValue());
                intent.putExtra("deviceID", deviceID);
                intent.putExtra("isGroup", false);
                currentActivity.startActivity(intent);
            } else if (isBleNetwork && Functions.isSensorType(eDeviceType)) {
                Intent intent;
                if (DataManager.getInstance().loaded) {
                    intent = new Intent(currentActivity, ManagerSensorLifeBeingActivity.class);
                } else {
                    intent = new Intent(currentActivity, ControlSensorActivity.class);
                }
                intent.putExtra("deviceID", deviceID);
                intent.putExtra("isGroup", false);
                currentActivity.startActivity(intent);
            } else if (eDeviceType == Constant.DEVICE_HOMEGY.CURTAIN || eDeviceType == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN || eDeviceType == Constant.DEVICE_HOMEGY.DOUBLE_CURTAIN) {
                Intent intent;
                if (DataManager.getInstance().loaded) {
                    intent = new Intent(currentActivity, ManagerCurtainActivity.class);
                } else {
                    intent = new Intent(currentActivity, ControlCurtainActivity.class);
                }
                intent.putExtra("deviceID", deviceID);
                currentActivity.startActivity(intent);
            } else if (eDeviceType == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN || eDeviceType == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN) {
                Intent intent;
                if (DataManager.getInstance().loaded) {
                    intent = new Intent(currentActivity, ManagerCurtainActivity.class);
                } else {
                    intent = new Intent(currentActivity, ControlRollingCurtainActivity.class);
                }
                intent.putExtra("deviceID", deviceID);
                intent.putExtra("deviceType", eDeviceType.getValue());
                currentActivity.startActivity(intent);
            } else if (eDeviceType == Constant.DEVICE_HOMEGY.ROLLING_DOOR
                    || eDeviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR
                    || eDeviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) {
                Intent intent;
                if (DataManager.getInstance().loaded) {
                    intent = new Intent(currentActivity, ManagerAutoGateActivity.class);
                } else {
                    intent = new Intent(currentActivity, ControlRollingDoorActivity.class);
                }
                intent.putExtra("deviceID", deviceID);
                currentActivity.startActivity(intent);
            } else if (isBleNetwork && eDeviceType == Constant.DEVICE_HOMEGY.SDK_AIRCONDITIONAL) {
                Intent intent = new Intent(currentActivity, AirConditionActivity.class);
                intent.putExtra("deviceID", deviceID);
                currentActivity.startActivity(intent);
            } else if (isBleNetwork && eDeviceType == Constant.DEVICE_HOMEGY.SDK_TELEVISION) {
                Intent intent = new Intent(currentActivity, ControlTVActivity.class);
                intent.putExtra("deviceID", deviceID);
                currentActivity.startActivity(intent);
            } else if (isBleNetwork && eDeviceType == Constant.DEVICE_HOMEGY.SDK_FAN) {
                Intent intent = new Intent(currentActivity, ControlFanActivity.class);
                intent.putExtra("deviceID", deviceID);
                currentActivity.startActivity(intent);
            } else if (isBleNetwork && eDeviceType == Constant.DEVICE_HOMEGY.SDK_REMOTE) {
                Intent intent = new Intent(currentActivity, ControlRemoteActivity.class);
                intent.putExtra("deviceID", deviceID);
                currentActivity.startActivity(intent);
            } else {
                try {
                    // Fallback for any online type without its own screen here: a device or
                    // gateway opens the SDK panel by deviceID, and a group with a positive ID
                    // opens it by that group ID. The service is looked up by the interface's class
                    // name on every tap.
                    if (groupId <= 0) {
                        AbsPanelCallerService absPanelCallerService = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());
                        absPanelCallerService.goPanelWithCheckAndTip(ManagerDeviceActivity.this, deviceID);
                    }else {
                        AbsPanelCallerService absPanelCallerService = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());
                        absPanelCallerService.goPanelWithCheckAndTip(ManagerDeviceActivity.this, groupId, true);
                    }
                }catch (Error err){

                }

            }
        } else {
            // Reached whenever the resolved online flag is false; for an offline device, the BLE
            // connect request above has already been sent.
            Toast.makeText(currentActivity, "Thiết bị offline", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * A long press on a device row asks the SDK for that device's Wi-Fi signal; other row types
     * are ignored.
     */
    @Override
    public void onItemLongClick(int position) {
        if (this.items.get(position) instanceof DeviceBean) {
            DeviceBean deviceBean = (DeviceBean) this.items.get(position);
            ThingHomeSdk.newDeviceInstance(deviceBean.devId).requestWifiSignal(new WifiSignalListener() {
                @Override
                public void onSignalValueFind(String s) {
                }

                @Override
                public void onError(String s, String s1) {

                }
            });
        }
    }

    /**
     * Decides whether a device or group row is shown: demo accounts show everything, devices use
     * DataManager.isDeviceVisible, groups use Functions.isGroupOnline, and any other object is
     * hidden. Gateways never pass through here, because refreshList adds them unfiltered.
     */
    public final boolean isVisible(Object item) {
        if (DataManager.homeType == Constant.TYPE_HOME.DEMO_ACCOUNT) {
            // luôn show ở cài đặt tài khoản demo
            return true;
        }
        if (item instanceof DeviceBean) {
            DeviceBean itemCompat = (DeviceBean) item;
            return DataManager.getInstance().isDeviceVisible(itemCompat);
        }
        if (item instanceof GroupBean) {
            GroupBean itemCompat = (GroupBean) item;
            return Functions.isGroupOnline(itemCompat);
        }
        return false;
    }

    /**
     * Expects the query to be already trimmed and tone-stripped by refreshList. It matches when
     * the query is empty, when the stripped name contains the query, or when the query contains
     * the stripped name; the middle test also requires StringUtils.isBlank(value) to be false. For a
     * stripped name "abc", the query "ab" matches by the first containment and "xabcx" by the
     * second.
     */
    public final boolean matchesSearch(String value, String txtSearch) {
        String unSignedStr = TranslateUtils.stripVietnameseTones(value);

        return txtSearch.length() == 0 || !StringUtils.isBlank(value) && unSignedStr.contains(txtSearch) || txtSearch.contains(unSignedStr);
    }

    /**
     * Because && binds tighter than ||, two groups match when they share a positive ID, or,
     * whatever their IDs, when their mesh IDs are equal. IDs 5 and 5 match even with different
     * mesh IDs, while two groups with ID 0 match only by mesh ID.
     */
    public final boolean isSameGroup(GroupBean group, GroupBean other) {

        return group.getId() > 0 && group.getId() == other.getId() || group.getMeshId().equals(other.getMeshId());

    }

    /**
     * Every device and group starts in an unassigned section. Each one that a room lists through
     * its walls is removed from that section and placed under the room, so the unassigned section
     * ends up holding only what no room claims.
     */
    public final void reloadDevices() {
        roomInfos.clear();
        List<RoomHomegyModel> processingRoomList = DataManager.getInstance().rooms.stream().filter(room -> room != null).collect(Collectors.toList());

        RoomDeviceInfo noRoomInfo = new RoomDeviceInfo();

        // groupByType filters and deduplicates the full lists. Its map has a key only for a
        // non-empty list, and the instanceof checks treat a missing key as nothing to set.
        Map groupMap = groupByType(DataManager.getInstance().devices, DataManager.getInstance().groups, DataManager.getInstance().gateways);
        if (groupMap.get("device") instanceof List) {
            noRoomInfo.setDevices((List<DeviceBean>) groupMap.get("device"));
        }

        if (groupMap.get("group") instanceof List) {
            noRoomInfo.setGroups((List<GroupBean>) groupMap.get("group"));
        }

        // The gateway section is added first, so gateways lead the flattened list, with masters
        // first.
        if (groupMap.get("gw") instanceof List) {
            RoomDeviceInfo gwRoomInfo = new RoomDeviceInfo();
            gwRoomInfo.setName("Bộ xử lý trung tâm");
            gwRoomInfo.setGateways((List<GatewayModel>) groupMap.get("gw"));
            roomInfos.add(gwRoomInfo);
        }

        if (processingRoomList.size() > 0) {
            // Rooms whose ID occurs in the share_room value are skipped; the test is
            // String.contains on the whole stored string.
            String shareRoomIds = DataManager.getInstance().shareInfo.get("share_room");
            for (int i = 0; i < processingRoomList.size(); i++) {
                RoomHomegyModel room = processingRoomList.get(i);

                if (shareRoomIds != null && shareRoomIds.contains(room.getRoomID())) {
                    continue;
                }
                // A room lists wall IDs. Each non-empty ID is resolved against DataManager.walls,
                // taking the device models of the first wall with that ID, since the break ends
                // the scan; empty IDs and IDs with no wall add nothing.
                List<String> walls = room.getListWallInfos();

                RoomDeviceInfo roomDeviceInfo = new RoomDeviceInfo();
                ArrayList<DeviceHomegyModel> listDevices = new ArrayList<>();
                if (walls != null && walls.size() > 0) {
                    for (String wall : walls) {
                        if (wall.length() > 0) {
                            for (int j = 0; j < DataManager.getInstance().walls.size(); j++) {
                                WallHomegyModel wallInfo = DataManager.getInstance().walls.get(j);
                                if (wallInfo.getWallID().equals(wall)) {
                                    if (wallInfo.getListDeviceInfos().size() > 0) {
                                        listDevices.addAll(wallInfo.getListDeviceInfos());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }

                if (listDevices.size() > 0) {
                    ArrayList<DeviceBean> devices = new ArrayList();
                    ArrayList<GroupBean> groupBeans = new ArrayList<>();
                    for (DeviceHomegyModel templateModel : listDevices) {
                        DeviceBean itemCompat = templateModel.getDeviceInfo();

                        // The device is removed from the unassigned section even if groupByType
                        // below drops it as offline or excluded, so such a device appears in
                        // neither section.
                        DeviceBean itemBeanToRemove = CollectionUtils.isNotEmpty(noRoomInfo.getDevices()) && itemCompat != null ? (DeviceBean) noRoomInfo.devices.stream().filter(item -> item.devId.equals(itemCompat.devId)).findFirst().orElse(null) : null;
                        if (itemBeanToRemove != null) {
                            noRoomInfo.getDevices().remove(itemBeanToRemove);
                        }

                        if (itemCompat != null) {
                            devices.add(itemCompat);
                        }

                        GroupBean groupCompat = templateModel.getGroupInfo();

                        // Groups are matched with isSameGroup, not by identity, so a room's group
                        // removes the unassigned entry with the same ID or mesh ID.
                        GroupBean groupBeanToRemove = CollectionUtils.isNotEmpty(noRoomInfo.getGroups()) && groupCompat != null ? (GroupBean) noRoomInfo.getGroups().stream().filter(item -> isSameGroup(item, groupCompat)).findFirst().orElse(null) : null;
                        if (groupBeanToRemove != null) {
                            noRoomInfo.getGroups().remove(groupBeanToRemove);
                        }

                        if (groupCompat != null) {
                            groupBeans.add(groupCompat);
                        }

                    }
                    // Room lists get the same filtering and deduplication; passing an empty
                    // gateway list keeps the gw key out of the room map.
                    Map roomGroupMap = groupByType(devices, groupBeans, new ArrayList<>());

                    roomDeviceInfo.name = room.getName();

                    if (roomGroupMap.get("device") instanceof List) {
                        roomDeviceInfo.setDevices((List<DeviceBean>) roomGroupMap.get("device"));
                    }

                    if (roomGroupMap.get("group") instanceof List) {
                        roomDeviceInfo.setGroups((List<GroupBean>) roomGroupMap.get("group"));
                    }

                    // A room left with no devices and no groups after filtering gets no section.
                    if (roomDeviceInfo.devices.size() + roomDeviceInfo.groups.size() > 0) {
                        roomInfos.add(roomDeviceInfo);
                    }
                }
            }
        }
        // The unassigned section is always added last, even when empty, and no name is set for it
        // here.
        roomInfos.add(noRoomInfo);
        refreshList();
    }

    /**
     * Flattens roomInfos into items. When a query is present, each section's devices, gateways and
     * groups are first narrowed by matchesSearch. Then, section by section, visible devices,
     * visible groups and all gateways are appended in that order, and the adapter is notified.
     */
    @SuppressLint({"NewApi", "CheckResult"})
    public final void refreshList() {
        items.clear();
        if (roomInfos.size() > 0) {
            String txtSearch;
            txtSearch = searchQuery.trim();
            txtSearch = TranslateUtils.stripVietnameseTones(txtSearch);
            String finalTxtSearch = txtSearch;

            // Filtered lists are written back into the sections, so a new query goes through
            // reloadDevices, which rebuilds roomInfos first.
            roomInfos.stream().forEach(room -> {
                // xu ly loc

                if (finalTxtSearch.length() > 0) {

                    if (CollectionUtils.isNotEmpty(room.getDevices())) {

                        List<DeviceBean> devices = room.getDevices().stream().filter(d -> matchesSearch(d.name, finalTxtSearch)).collect(Collectors.toList());
                        room.setDevices(devices);
                    }

                    if (CollectionUtils.isNotEmpty(room.getGateways())) {

                        // Whenever a query is present, gateways with a null name and groups with
                        // an empty name are dropped.
                        List<GatewayModel> gateways = room.getGateways().stream().filter(d -> {

                            if (d.getName() != null) {
                                return matchesSearch(d.getName(), finalTxtSearch);
                            }
                            return false;
                        }).collect(Collectors.toList());

                        room.setGateways(gateways);
                    }


                    if (CollectionUtils.isNotEmpty(room.getGroups())) {

                        List<GroupBean> groups = room.getGroups().stream().filter(d -> {
                            if (!TextUtils.isEmpty(d.getName())) {
                                return matchesSearch(d.getName(), finalTxtSearch);
                            }

                            return false;
                        }).collect(Collectors.toList());

                        room.setGroups(groups);
                    }

                }

            });


            roomInfos.forEach(room -> {

                // The count check only avoids an empty addAll; the same isVisible filter then runs
                // again to collect the rows.
                if (CollectionUtils.isNotEmpty(room.getDevices()) && room.devices.stream().filter(item -> isVisible(item)).count() > 0) {
                    items.addAll(room.devices.stream().filter(item -> isVisible(item)).collect(Collectors.toList()));
                }
                if (CollectionUtils.isNotEmpty(room.getGroups()) && room.groups.stream().filter(item -> isVisible(item)).count() > 0) {
                    items.addAll(room.groups.stream().filter(item -> isVisible(item)).collect(Collectors.toList()));
                }
                // Gateways are appended without isVisible, because isVisible would return false
                // for them.
                if (CollectionUtils.isNotEmpty(room.getGateways())) {
                    items.addAll(room.getGateways());
                }

            });
        }

        // items is the list the adapter already holds; the assignment keeps the reference in step,
        // and notifyDataSetChanged redraws every row.
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the filtered lists under the keys device, group and gw, each present only when its
     * list is non-empty, so callers must treat a missing key as an empty list.
     */
    public final Map<String, List> groupByType(List<DeviceBean> devices, List<GroupBean> groups, List<GatewayModel> gateways) {

        ArrayList<DeviceBean> returnDevices = new ArrayList<>();
        ArrayList<GroupBean> groupDeviceList2 = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(devices)) {

            // A device is kept when it is online, not an excluded product, not already kept under
            // the same devId, and not in the share_device value (a substring test). The stream is
            // sequential, so forEach adds each device before the next one is filtered, which lets
            // the duplicate check see earlier additions. For example, [A online, A online, B
            // offline] yields [A].
            String shareDevices = DataManager.getInstance().shareInfo.get("share_device");
            devices.stream().filter(device -> {
                        if (!Functions.isExcludedProduct(device.getProductId()) && device.isOnline()) {
                            if (CollectionUtils.isNotEmpty(returnDevices)) {
                                DeviceBean itemBean = returnDevices.stream().filter(item -> item.devId.equals(device.devId)).findFirst().orElse(null);
                                if (itemBean == null) {
                                    if (shareDevices == null) {
                                        return true;
                                    } else {
                                        return !shareDevices.contains(device.devId);
                                    }
                                }
                            } else {
                                if (shareDevices == null) {
                                    return true;
                                } else {
                                    return !shareDevices.contains(device.devId);
                                }
                            }

                        }
                        return false;
                    }

            ).forEach(returnDevices::add);
        }

        if (CollectionUtils.isNotEmpty(groups)) {
            for (GroupBean group : groups) {
                // Null groups, groups without a product ID and excluded products are dropped; a
                // group matching an already kept one by isSameGroup is skipped, so the first one
                // seen wins.
                if (group != null && group.getProductId() != null && !Functions.isExcludedProduct(group.getProductId())) {
                    if (CollectionUtils.isNotEmpty(groupDeviceList2)) {

                        GroupBean existGroup = groupDeviceList2.stream().filter(g -> g != null).anyMatch(g -> isSameGroup(g, group)) ? group : null;
                        if (existGroup == null) {
                            groupDeviceList2.add(group);
                        }
                    } else {
                        groupDeviceList2.add(group);
                    }
                }
            }
        }

        ArrayList<GatewayModel> gatewayModels = new ArrayList();
        // Copies the gateways so the sort leaves the caller's list untouched. The key !isMaster
        // sorts false first, so [slave, master] becomes [master, slave], and the stable sort keeps
        // the given order among equal keys.
        gatewayModels.addAll(gateways);
        gatewayModels.sort(Comparator.comparing((GatewayModel gw) -> !gw.isMaster()));
        HashMap<String, List> hashMap = new HashMap<>();
        if (returnDevices.size() > 0) {
            hashMap.put("device", returnDevices);
        }
        if (groupDeviceList2.size() > 0) {
            hashMap.put("group", groupDeviceList2);
        }
        if (gatewayModels.size() > 0) {
            hashMap.put("gw", gatewayModels);
        }


        return hashMap;
    }
}
