/*
 * Drives the scene list (ManagerScriptActivity) and the scene editor (AddScriptActivity) under
 * Robolectric, then checks the outcome in one of two back ends. The first is a cloud home whose
 * SDK state is read from and written back to thing-cloud.json. The second is a gateway home whose
 * scenes and devices sit in shadow JSON files served through a broker. Cloud tests call seed
 * first, which rewrites that file, restarts the SDK and refills the DataManager singleton; the
 * gateway test calls connectGatewayHome instead. Activities are built one at a time, so helpers
 * take each started Intent with next and hand results back by hand, while idle and waitFor let
 * queued and asynchronous work finish before checks.
 */
package zallario.android.feature.setting.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zallario.android.HomeSeed.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import iotshadow.ShadowService;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import zallario.android.HomeSeed;
import zallario.android.R;
import zallario.android.common.Common;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;
import zallario.android.feature.setting.script.add.AddScriptActivity;
import zallario.android.feature.setting.script.add.AddTaskConditionActivity;
import zallario.android.feature.setting.script.add.SelectFunctionActivity;
import zallario.android.feature.setting.script.add.TaskConditionDetailActivity;
import zallario.android.model.FunctionModel;

/** Scenes on a cloud home: the SDK stand-in holds a switch d1 and a BLE rolling door g1. */
@RunWith(RobolectricTestRunner.class)
public class ScenesJobsTest {
    /**
     * Manual scene s1 with no conditions and one dpIssue action that sets dp 1 of the device
     * filled in for %s to true. It uses single quotes, which seed turns into double quotes only
     * after joining the scenes in, so it is valid JSON only inside seed.
     */
    private static final String MANUAL = "{'id':'s1','name':'Bat den','enabled':true,'conditions':[],"
            + "'actions':[{'entityId':'%s','actionExecutor':'dpIssue','executorProperty':{'1':true}}]}";
    /**
     * Automatic scene s2: when d1's dp 1 equals true, set it to false. The tests find it under the
     * auto tab of the list.
     */
    private static final String AUTO = "{'id':'s2','name':'Tu dong','enabled':true,"
            + "'conditions':[{'entityId':'d1','entityType':1,'expr':[['$dp1','==',true]]}],"
            + "'actions':[{'entityId':'d1','actionExecutor':'dpIssue','executorProperty':{'1':false}}]}";

    @Test
    public void saveThroughTheEditorCreatesTheSceneInTheCloudAndTheList() throws Exception {
        // Starts with no scenes, so the saved scene must end up at index 0 of both the cloud file
        // and dm.scenes.
        seed();
        ManagerScriptActivity list = Robolectric.buildActivity(ManagerScriptActivity.class).setup().get();
        list.btnSceneAuto.performClick();
        list.mAddScene.performClick();
        // next consumes the Intent the add button started, so the editor is built with whatever
        // extras the list put there.
        AddScriptActivity editor = Robolectric.buildActivity(AddScriptActivity.class, next(list)).setup().get();
        // the name dialog opens first
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.edtSceneName)).setText("Toi ve");
        nameDialog.findViewById(R.id.tvAddCover).performClick();
        // Choice 1 for the condition and 0 for the action; the check on the saved action below
        // expects dp 1 false, so option 0 gives false here.
        pickSwitchChannel(editor, editor.imgAddCondition, "d1", 1);
        pickSwitchChannel(editor, editor.imgAddAction, "d1", 0);
        assertEquals(1, editor.conditions.size());
        assertEquals(1, editor.tasks.size());
        // idle lets main-looper work queued by the save run before the finishing state and the
        // file are checked.
        editor.tvSave.performClick();
        idle();

        assertTrue(editor.isFinishing());
        JSONObject saved = cloudScenes().getJSONObject(0);
        assertEquals("Toi ve", saved.getString("name"));
        assertTrue(saved.getBooleanValue("enabled"));
        assertEquals("d1", saved.getJSONArray("conditions").getJSONObject(0).getString("entityId"));
        assertEquals(false, saved.getJSONArray("actions").getJSONObject(0).getJSONObject("executorProperty").get("1"));
        // The list entry must carry the id the cloud gave and must no longer be marked as a new
        // local scene.
        SceneBean listed = DataManager.getInstance().scenes.get(0);
        assertEquals(saved.getString("id"), listed.getId());
        assertFalse(listed.isNewLocalScene());
    }

    @Test
    public void theNameDialogRefusesAnEmptyName() throws Exception {
        seed();
        ManagerScriptActivity list = Robolectric.buildActivity(ManagerScriptActivity.class).setup().get();
        list.mAddScene.performClick();
        Robolectric.buildActivity(AddScriptActivity.class, next(list)).setup();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty name must give a toast and leave the dialog showing.
        nameDialog.findViewById(R.id.tvAddCover).performClick();
        assertEquals("Vui lòng nhập tên kịch bản!", ShadowToast.getTextOfLatestToast());
        assertTrue(nameDialog.isShowing());
    }

    @Test
    public void aTapRunsAManualSceneAndTheDeviceChanges() throws Exception {
        seed(String.format(MANUAL, "d1"));
        ManagerScriptActivity list = Robolectric.buildActivity(ManagerScriptActivity.class).setup().get();
        // The manual tab label carries the count of manual scenes, here 1.
        assertEquals("Thủ công(1)", list.btnSceneManual.getText().toString());
        // A tap on the row's viewBox runs the scene; idle lets the SDK call finish before the file
        // is read back.
        row(list, 0).performClick();
        idle();
        assertEquals(true, device("d1").getJSONObject("dps").get("1"));
    }

    @Test
    public void aGateSceneRunsOnlyAfterConfirmation() throws Exception {
        // The same manual scene aimed at the BLE rolling door g1, which must not run without
        // confirmation.
        seed(String.format(MANUAL, "g1"));
        ManagerScriptActivity list = Robolectric.buildActivity(ManagerScriptActivity.class).setup().get();
        row(list, 0).performClick();
        idle();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Before confirming, g1 is still off in the cloud file, so the tap alone sent nothing to
        // it.
        assertEquals(false, device("g1").getJSONObject("dps").get("1"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(true, device("g1").getJSONObject("dps").get("1"));
    }

    @Test
    public void aTapOnAnAutoSceneDisablesThenEnablesIt() throws Exception {
        seed(AUTO);
        ManagerScriptActivity list = Robolectric.buildActivity(ManagerScriptActivity.class).setup().get();
        list.btnSceneAuto.performClick();
        idle();
        row(list, 0).performClick();
        // On an auto scene a tap opens a dialog instead of running it; btnEnable flips the enabled
        // flag.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEnable).performClick();
        idle();
        // After the first flip, the cloud file, the toast and the activity's autoScenes copy must
        // all show the scene off.
        assertFalse(cloudScenes().getJSONObject(0).getBooleanValue("enabled"));
        assertEquals("Tắt thành công", ShadowToast.getTextOfLatestToast());
        assertFalse(list.autoScenes.get(0).isEnabled());

        // A second tap on the same row must turn it back on, so btnEnable toggles rather than only
        // disabling.
        row(list, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEnable).performClick();
        idle();
        assertTrue(cloudScenes().getJSONObject(0).getBooleanValue("enabled"));
    }

    @Test
    public void cancelOnAnAutoScenesDialogClosesItAndLeavesTheSceneAsItWas() throws Exception {
        seed(AUTO);
        ManagerScriptActivity list = Robolectric.buildActivity(ManagerScriptActivity.class).setup().get();
        list.btnSceneAuto.performClick();
        idle();
        row(list, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(cloudScenes().getJSONObject(0).getBooleanValue("enabled"));
        assertTrue(list.autoScenes.get(0).isEnabled());
    }

    @Test
    public void aLongPressOpensTheEditorWithoutRunningTheSceneAndTheEditorDeletesIt() throws Exception {
        seed(String.format(MANUAL, "d1"));
        ManagerScriptActivity list = Robolectric.buildActivity(ManagerScriptActivity.class).setup().get();
        // HomeSeed.hold long-presses the row; the started Intent must carry sceneInfoId s1 while
        // d1 stays off, so a long press does not run the scene.
        HomeSeed.hold(row(list, 0));
        Intent intent = next(list);
        assertEquals("s1", intent.getStringExtra("sceneInfoId"));
        assertEquals(false, device("d1").getJSONObject("dps").get("1"));
        AddScriptActivity editor = Robolectric.buildActivity(AddScriptActivity.class, intent).setup().get();
        editor.btnDelete.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
        // Deleting must empty both the in-memory list and the cloud file's scene array.
        assertTrue(DataManager.getInstance().scenes.isEmpty());
        assertTrue(cloudScenes().isEmpty());
    }

    @Test
    public void theEditorShowsALightTaskThatSetsOnlyTheBrightness() throws Exception {
        seed("{'id':'s3','name':'Den diu','enabled':true,'conditions':[],"
                + "'actions':[{'entityId':'l1','actionExecutor':'dpIssue','executorProperty':{'22':500}}]}");
        DeviceBean light = new DeviceBean();
        light.devId = "l1";
        light.name = "Den tran";
        light.productId = "lqezswimvgrha0fm";
        light.isOnline = true;
        light.dps = new HashMap<>(Collections.singletonMap("20", (Object) true));
        // l1 goes straight into DataManager.devices, not the cloud file. Its dps hold only key 20,
        // so the row text can only come from the task's key 22.
        DataManager.getInstance().devices.add(light);
        AddScriptActivity editor = editorOn("s3");
        View task = rowOf(editor.rcViewTask, 0);
        assertEquals("Den tran", ((TextView) task.findViewById(R.id.tvName)).getText().toString());
        // Worked case: the task's dp 22 value 500 is shown as brightness 50%, and the condition
        // text names nothing else.
        assertEquals("Độ sáng : 50%", ((TextView) task.findViewById(R.id.tvCondition)).getText().toString());
    }

    @Test
    public void openingASwitchCurtainTaskThroughTheChoiceDialogWritesKeyOne() throws Exception {
        seed("{'id':'s3','name':'Mo rem','enabled':true,'conditions':[],"
                + "'actions':[{'entityId':'c1','actionExecutor':'dpIssue','executorProperty':{'3':'true'}}]}");
        DeviceBean curtain = new DeviceBean();
        curtain.devId = "c1";
        curtain.name = "Rem";
        curtain.productId = "yrsze7apv1yfryor";
        curtain.isOnline = true;
        curtain.dps = new HashMap<>(Collections.singletonMap("1", (Object) false));
        DataManager.getInstance().devices.add(curtain);
        // the home lists c1 as a switch curtain
        DataManager.getInstance().specialDevices.put("c1", Constant.DEVICE_HOMEGY.SWITCH_CURTAIN.getValue());
        AddScriptActivity editor = editorOn("s3");
        editor.onTaskClick(0);
        choose(1); // "Mở"
        assertEquals(1, editor.tasks.size());
        // Worked case: {'3':'true'} becomes {'1': true} after picking option 1, so the whole map
        // is replaced rather than merged.
        assertEquals(Collections.singletonMap("1", true), editor.tasks.get(0).getExecutorProperty());
    }

    @Test
    public void tappingATaskOfARemovedDeviceOpensNothing() throws Exception {
        seed("{'id':'s3','name':'Cu','enabled':true,'conditions':[],"
                + "'actions':[{'entityId':'x9','actionExecutor':'dpIssue','executorProperty':{'1':true}}]}");
        AddScriptActivity editor = editorOn("s3");
        editor.onTaskClick(0);
        idle();
        // x9 is in no device list, so no dialog may appear; this also needs the editor opened on
        // an existing scene to show no dialog of its own.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, editor.tasks.size());
    }

    @Test
    public void notRunningATriggeredSceneRemovesItsTaskAndEnablesSave() throws Exception {
        seed(String.format(MANUAL, "d1"), "{'id':'s4','name':'Kich hoat','enabled':true,'conditions':[],"
                + "'actions':[{'entityId':'s1','actionExecutor':'ruleTrigger'}]}");
        AddScriptActivity editor = editorOn("s4");
        editor.onTaskClick(0);
        choose(1); // "Không thực hiện"
        // Option 1 must drop the task entirely and still leave save enabled with an empty task
        // list.
        assertTrue(editor.tasks.isEmpty());
        assertTrue(editor.tvSave.isEnabled());
    }

    @Test
    public void functionResultsReplaceADevicesTaskAndAddACurtainGroupTask() throws Exception {
        seed(String.format(MANUAL, "d1"));
        AddScriptActivity editor = editorOn("s1");
        // kind 4: a complete task map for d1, which already has a task
        FunctionModel off = new FunctionModel();
        off.setDevID("d1");
        off.setTaskMap(new HashMap<>(Collections.singletonMap("1", (Object) false)));
        Bundle first = new Bundle();
        first.putSerializable("functionModel", off);
        // Request code 3 with type 4 passes a complete task map; since d1 already has a task, it
        // must replace that one, so the count stays 1.
        editor.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("type", 4).putExtra("totalSelected", 1).putExtra("bundle0", first));
        assertEquals(1, editor.tasks.size());
        assertEquals(Collections.singletonMap("1", false), editor.tasks.get(0).getExecutorProperty());

        // the status row SelectFunctionActivity builds for BLE rolling-curtain group 77, "Dừng" picked
        FunctionModel stop = new FunctionModel();
        stop.setDevID("77");
        stop.setEntityName("Trạng thái");
        stop.setDps("1");
        stop.setProductID("BLEHGAA0608");
        stop.setListStates(new String[] {"Mở", "Dừng", "Đóng"});
        stop.setCurrentSelected(1);
        Bundle second = new Bundle();
        second.putSerializable("functionModel", stop);
        // Type 2 for BLE group 77: the stored value is the picked index, so currentSelected 1
        // ("Dừng") gives {'1': 1} and the task is appended as a second entry.
        editor.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("type", 2).putExtra("totalSelected", 1).putExtra("bundle0", second));
        assertEquals(2, editor.tasks.size());
        assertEquals("77", editor.tasks.get(1).getEntityId());
        assertEquals(Collections.singletonMap("1", 1), editor.tasks.get(1).getExecutorProperty());

        // the row built for a non-BLE curtain group 78, "Mở" picked
        FunctionModel open = new FunctionModel();
        open.setDevID("78");
        open.setDps("1");
        open.setProductID("csb6ibvwwtfgsfa9");
        open.setListOrginalStates(new String[] {"open", "on", "close"});
        open.setTypeValue(0);
        open.setCurrentSelected(0);
        Bundle third = new Bundle();
        third.putSerializable("functionModel", open);
        // Group 78 carries the original state strings and typeValue 0; only its entity id at index
        // 2 is checked, not its value.
        editor.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("type", 2).putExtra("totalSelected", 1).putExtra("bundle0", third));
        assertEquals(3, editor.tasks.size());
        assertEquals("78", editor.tasks.get(2).getEntityId());
    }

    /** Gateway home 730043: BLE switches A (off) and B (on) in d_1; scenes live in s_N shadows run by the gateway. */
    @Test
    public void onAGatewayHomeASceneIsSavedListedRunAndDeleted() throws Exception {
        DataManager dm = connectGatewayHome();
        ManagerScriptActivity list = Robolectric.buildActivity(ManagerScriptActivity.class).setup().get();
        list.btnSceneAuto.performClick();
        list.mAddScene.performClick();
        AddScriptActivity editor = Robolectric.buildActivity(AddScriptActivity.class, next(list)).setup().get();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.edtSceneName)).setText("A bat thi B tat");
        nameDialog.findViewById(R.id.tvAddCover).performClick();
        pickSwitchChannel(editor, editor.imgAddCondition, "BLEA01", 1);
        pickSwitchChannel(editor, editor.imgAddAction, "BLEB01", 0);
        editor.tvSave.performClick();
        idle();
        assertTrue(editor.isFinishing());
        SceneBean saved = dm.scenes.get(0);
        // The scene reaches s_1 asynchronously through the shadow service, so waitFor polls the
        // file; stored gives an empty object until the file exists.
        waitFor(() -> stored("s_1").containsKey(saved.getId()));
        JSONObject shadowScene = stored("s_1").getJSONObject(saved.getId());
        assertEquals("A bat thi B tat", shadowScene.getString("name"));
        // The shadow spells the key entityID with a capital D, unlike entityId in the cloud file.
        assertEquals("BLEA01", shadowScene.getJSONArray("conditions").getJSONObject(0).getString("entityID"));
        assertEquals(false, shadowScene.getJSONArray("actions").getJSONObject(0).getJSONObject("executorProperty").get("1"));
        // After the save, accountInfo must hold pageIndex2 as 1, beside the seeded pageIndex0.
        assertEquals(1, stored("accountInfo").getIntValue("pageIndex2"));

        // listed under auto; a tap there switches it off then on again through the gateway's s_1
        list = Robolectric.buildActivity(ManagerScriptActivity.class).setup().get();
        list.btnSceneAuto.performClick();
        assertEquals("Tự động(1)", list.btnSceneAuto.getText().toString());
        // The first pass expects the shadow's state field false and the second true: each tap plus
        // btnEnable flips it, and waitFor waits out the round trip.
        for (boolean enabled : new boolean[] {false, true}) {
            row(list, 0).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnEnable).performClick();
            waitFor(() -> stored("s_1").getJSONObject(saved.getId()).getBooleanValue("state") == enabled);
        }

        // run: switching A on meets the condition, so the gateway turns B off
        Functions.publishDps(null, -1, "BLEA01", new java.util.HashMap<>(Collections.singletonMap("1", true)), false, null);
        waitFor(() -> Boolean.FALSE.equals(stored("d_1").getJSONObject("BLEB01").getJSONObject("dictDPs").get("1")));
        assertEquals(true, stored("d_1").getJSONObject("BLEA01").getJSONObject("dictDPs").get("1"));
        waitFor(() -> Boolean.FALSE.equals(Functions.findDevice("BLEB01").getDps().get("1")));

        // delete from the editor a long press opens
        row(list, 0).performLongClick();
        AddScriptActivity again = Robolectric.buildActivity(AddScriptActivity.class, next(list)).setup().get();
        again.btnDelete.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion is awaited in s_1 before checking that dm.scenes is empty.
        waitFor(() -> !stored("s_1").containsKey(saved.getId()));
        assertTrue(dm.scenes.isEmpty());
    }

    /** Adds a condition or action on switch devId through AddTaskCondition -> TaskConditionDetail -> SelectFunction. */
    private static void pickSwitchChannel(AddScriptActivity editor, View addButton, String devId, int choice) {
        // Each screen is built from the Intent its predecessor started; Robolectric does not link
        // these controllers, so results are passed back by hand at the end.
        addButton.performClick();
        Intent toAdd = next(editor);
        AddTaskConditionActivity add = Robolectric.buildActivity(AddTaskConditionActivity.class, toAdd).setup().get();
        add.layout_device.performClick();
        Intent toDetail = next(add);
        TaskConditionDetailActivity detail = Robolectric.buildActivity(TaskConditionDetailActivity.class, toDetail).setup().get();
        // The row index is the device's position in detail.items found with indexOf, so the object
        // Functions.findDevice returns must be in that list, and its row must be laid out.
        rowOf((RecyclerView) detail.findViewById(R.id.rv_items), detail.items.indexOf(Functions.findDevice(devId))).findViewById(R.id.viewBox).performClick();
        Intent toFunction = next(detail);
        // Picking a switch must lead straight to SelectFunctionActivity with no further screen in
        // between.
        assertEquals(SelectFunctionActivity.class.getName(), toFunction.getComponent().getClassName());
        SelectFunctionActivity function = Robolectric.buildActivity(SelectFunctionActivity.class, toFunction).setup().get();
        // Clicking row 0, the first function of the switch, opens the single-choice dialog handled
        // below.
        rowOf(function.rcView, 0).performClick();
        androidx.appcompat.app.AlertDialog choose = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = choose.getListView();
        // Position and id are both set to choice; the item is checked before the positive button
        // confirms it.
        options.performItemClick(options.getChildAt(choice), choice, choice);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        function.tvSave.performClick();
        // Results go back innermost first, because each screen's own result intent is read only
        // after it has received the one below. receiveResult matches each result to the request
        // made with that Intent.
        shadowOf(detail).receiveResult(toFunction, Activity.RESULT_OK, shadowOf(function).getResultIntent());
        shadowOf(add).receiveResult(toDetail, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        shadowOf(editor).receiveResult(toAdd, Activity.RESULT_OK, shadowOf(add).getResultIntent());
    }

    /** The editor opened on an existing scene, as a long press in the list opens it. */
    private static AddScriptActivity editorOn(String sceneId) {
        // type 1 with sceneInfoId opens an existing scene; the long-press test checks only
        // sceneInfoId on the Intent the list sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddScriptActivity.class)
                .putExtra("type", 1).putExtra("sceneInfoId", sceneId);
        return Robolectric.buildActivity(AddScriptActivity.class, intent).setup().get();
    }

    /** Picks option i in the open choice dialog and confirms. */
    private static void choose(int i) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getListView();
        // Same item click as in pickSwitchChannel: position and id both equal i, then the positive
        // button confirms.
        options.performItemClick(options.getChildAt(i), i, i);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static View row(ManagerScriptActivity list, int i) {
        // Clicks and long presses in these tests go to the row's viewBox child, not the row root.
        return rowOf(list.mView, i).findViewById(R.id.viewBox);
    }

    private static View rowOf(RecyclerView rv, int i) {
        // Without a real layout pass a RecyclerView has no children, so it is measured with spec 0
        // (UNSPECIFIED) and laid out at 1080x1920. getChildAt(i) then matches adapter position i
        // only for rows that fit on that screen from the top.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(i);
    }

    /** A cloud home 1 with switch d1 and BLE rolling door g1 (both off), the given scenes, loaded as the app holds it. */
    private static void seed(String... scenes) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // ANDROID_ID is fixed before the SDK and DataManager start, as connectGatewayHome also
        // does.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        // Quotes are swapped after the scenes are joined in, so the scene literals can use single
        // quotes too; an apostrophe in a name would become a double quote as well.
        String json = ("{'homes':[{'homeId':1,'name':'Nha','deviceList':["
                + "{'devId':'d1','name':'Den','productId':'kk8jpgptphwqodtk','isOnline':true,'dps':{'1':false}},"
                + "{'devId':'g1','name':'Cong','productId':'BLEHGAA0106','isOnline':true,'dps':{'1':false}}]}],"
                + "'scenes':{'1':[" + String.join(",", scenes) + "]},'currentHomeId':1}").replace('\'', '"');
        // The file is written before init so that the SDK loads this home and these scenes.
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "", "");
        DataManager dm = DataManager.getInstance();
        // Home id 1 matches currentHomeId and the scenes key '1' written into the file.
        DataManager.homeType = Constant.TYPE_HOME.NORMAL;
        Common.defaultHomeId = Common.cachedHomeId = 1;
        // The lists are emptied so that only what syncTuyaDevices and getSceneList bring in is
        // present.
        dm.devices.clear();
        dm.scenes.clear();
        dm.loaded = true;
        dm.initialized = true;
        dm.syncTuyaDevices();
        // the page bookkeeping as registerSubscriptions leaves it for a newly opened home
        dm.pageSizes.clear();
        // Four page types, each reset to a count of 0 and a page-size list holding 1.
        for (int type = 0; type < 4; type++) {
            dm.pageCounts[type] = 0;
            dm.pageSizes.add(new java.util.ArrayList<>(java.util.Collections.singletonList(1)));
        }
        // Scenes arrive through the SDK callback; an error fails the test at once.
        ThingHomeSdk.getSceneManagerInstance().getSceneList(1, new com.calverex.smart.home.sdk.callback.IThingResultCallback<List<SceneBean>>() {
            public void onSuccess(List<SceneBean> list) {
                dm.scenes.addAll(list);
            }

            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        // idle delivers the callback if it was posted to the main looper, so dm.scenes is filled
        // before seed returns.
        idle();
    }

    /**
     * Gateway home id, also the folder under shadowDir from which stored reads its shadows.
     */
    private static final long GW_HOME = 730043L;

    @After
    public void tearDown() {
        // Disconnects iotManager if one was made. Stopping ShadowService and clearing the static
        // instance and mqttStatus lets the next test's getInstance build a new DataManager.
        if (DataManager.iotManager != null) DataManager.iotManager.disconnect();
        ShadowService.stop();
        DataManager.instance = null;
        DataManager.mqttStatus = null;
    }

    /** Seeds the gateway home's shadows, signs a user in and connects DataManager as the app does; returns once loaded. */
    private static DataManager connectGatewayHome() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        // Static state is cleared here as well, so connect builds a fresh DataManager for this
        // home.
        DataManager.instance = null;
        DataManager.mqttStatus = null;
        // The broker address comes from the iot.broker system property, defaulting to a local
        // broker on port 1883; shadows are kept as files under shadowDir.
        ShadowService.start(System.getProperty("iot.broker", "tcp://127.0.0.1:1883"), shadowDir());
        // accountInfo starts with typeHome 2 and pageIndex0 1; the save later adds pageIndex2.
        HomeSeed.shadow(shadowDir(), GW_HOME, "accountInfo", "{'typeHome':2,'pageIndex0':1}");
        // Each d_1 entry is keyed by device id, with a devices string, a name and dictDPs; A
        // starts off and B on.
        HomeSeed.shadow(shadowDir(), GW_HOME, "d_1", "{'BLEA01':{'devices':'1|BLEHGAA0101|aa:bb:cc:dd:ee:01|127.0.0.10|dk|lk','name':'Den A','dictDPs':{'1':false}},"
                + "'BLEB01':{'devices':'1|BLEHGAA0101|aa:bb:cc:dd:ee:02|127.0.0.11|dk|lk','name':'Den B','dictDPs':{'1':true}}}");
        // connect returns only once DataManager holds both devices, so the scene screens can find
        // them by id.
        DataManager dm = HomeSeed.connect(app, GW_HOME, () -> DataManager.getInstance().devices.size() == 2);
        dm.loaded = true;
        return dm;
    }

    private static File shadowDir() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "shadows");
    }

    /** The shadow's state.reported (empty while missing). */
    private static JSONObject stored(String name) throws Exception {
        // The path is shadowDir/730043/<name>.json; the file holds a whole shadow document, and
        // only its state.reported part is returned.
        File file = new File(shadowDir(), GW_HOME + "/" + name + ".json");
        return file.exists() ? JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getJSONObject("state").getJSONObject("reported") : new JSONObject();
    }

    private static JSONObject cloud() throws Exception {
        // The file is read fresh on every call, so checks see whatever the SDK has written since.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "thing-cloud.json");
        return JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    private static JSONArray cloudScenes() throws Exception {
        return cloud().getJSONObject("scenes").getJSONArray("1");
    }

    private static JSONObject device(String id) throws Exception {
        // Looks only in the first home, the one seed writes; a missing id fails the test.
        for (Object d : cloud().getJSONArray("homes").getJSONObject(0).getJSONArray("deviceList")) {
            if (id.equals(((JSONObject) d).getString("devId"))) return (JSONObject) d;
        }
        throw new AssertionError("no device " + id);
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the Intent from the shadow's queue, so each call consumes
        // one start, and a missing start fails here rather than later.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so callbacks posted there take effect before
        // the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
