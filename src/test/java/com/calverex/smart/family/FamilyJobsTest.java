package com.calverex.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.app.Application;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.family.widget.BindProperty;
import com.calverex.smart.family.widget.TextTagLayout;
import com.calverex.smart.familylist.ui.HomeFuncManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.robolectric.RuntimeEnvironment;
import com.calverex.stencil.app.Constant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home invitation: an invite that arrives is shown as a dialog naming the home on the activity in
 * front. Family popup: lists the user's homes, switches the current one, opens family management.
 * Tag layout: a tap on a tag (the shared ViewClickAction) selects it, a second tap clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {
    @Test
    public void anArrivingInviteIsShownOnTheForegroundActivity() {
        Constant.getForeActivity();
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();

        FamilyInstance.getInstance().getInviteListener().onHomeInvite(42L, "Beach house");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(front, Constant.getForeActivity());
        assertEquals("Beach house", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theFamilyPopupListsTheHomesAndSwitchesToTheTappedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"users\":[{\"uid\":\"u1\",\"username\":\"an@nha.vn\"}],"
                + "\"session\":\"an@nha.vn\",\"homes\":[{\"homeId\":1,\"name\":\"Nha An\"},"
                + "{\"homeId\":2,\"name\":\"Nha Binh\"},{\"homeId\":3,\"name\":\"Nha Chi\"}],"
                + "\"members\":{\"1\":[{\"account\":\"an@nha.vn\",\"role\":2}],\"2\":[{\"account\":\"an@nha.vn\",\"role\":0}],"
                + "\"3\":[{\"account\":\"other@nha.vn\",\"role\":2}]}}").getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
        AbsBizBundleFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        family.shiftCurrentFamily(1, "Nha An");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        HomeFuncManager popup = new HomeFuncManager(activity);
        popup.show(activity.getWindow().getDecorView());
        RecyclerView list = shownList();
        assertEquals(2, list.getChildCount());
        CheckedTextView first = (CheckedTextView) list.getChildAt(0), second = (CheckedTextView) list.getChildAt(1);
        assertEquals("Nha An", first.getText().toString());
        assertTrue(first.isChecked());
        assertEquals("Nha Binh", second.getText().toString());

        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, family.getCurrentHomeId());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        popup.show(activity.getWindow().getDecorView());
        assertTrue(((CheckedTextView) shownList().getChildAt(1)).isChecked());
        ShadowDialog.getLatestDialog().findViewById(com.calverex.smart.familylist.ui.R.id.rl_family_manager).performClick();
        assertTrue(CloudStore.get().log.contains("route family_manage"));
    }

    @Test
    public void theFamilyPopupOpensOnATapAfterAFailedRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"users\":[{\"uid\":\"u1\",\"username\":\"an@nha.vn\"}],"
                + "\"homes\":[{\"homeId\":1,\"name\":\"Nha An\"}],\"members\":{\"1\":[{\"account\":\"an@nha.vn\",\"role\":2}]}}")
                .getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        HomeFuncManager popup = new HomeFuncManager(activity);
        popup.show(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        CloudStore.get().session = "an@nha.vn";
        popup.show(activity.getWindow().getDecorView());
        RecyclerView list = shownList();
        assertEquals(1, list.getChildCount());
        assertEquals("Nha An", ((CheckedTextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void aTagTapSelectsItAndASecondTapClearsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextTagLayout tags = new TextTagLayout(activity);
        List<String> checked = new ArrayList<>();
        tags.setSingleSelect(true);
        tags.setOnItemChecked((view, position, option, status) -> checked.add(option + " " + status));
        tags.setTags(Arrays.asList("Khach", "Bep"), null);

        tags.getChildAt(1).performClick();
        assertEquals(1, tags.getSingleSelectedPostion());
        assertTrue(tags.getChildAt(1).isSelected());
        tags.getChildAt(1).performClick();
        assertEquals(-1, tags.getSingleSelectedPostion());
        assertEquals(Arrays.asList("Bep true", "Bep false"), checked);
    }

    @Test
    public void multiSelectTagsKeepTheirPlacesPastANullAndAFirstTapSelectsANonDefaultTag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextTagLayout tags = new TextTagLayout(activity);
        List<String> checked = new ArrayList<>();
        tags.setOnItemChecked((view, position, option, status) -> checked.add(position + " " + option + " " + status));
        tags.setTags(Arrays.asList(null, "Khach", "Bep", "Ngu"), Arrays.asList("Bep"), new BindProperty() {
            @Override public void onCreateBindProperty(TextView view, Object item) { }
            @Override public void onUpdateBindProperty(TextView view, Object item, boolean selected) { view.setSelected(selected); }
        });
        assertEquals(Arrays.asList(1), tags.getSelectedPostion());
        tags.setDefaultSelectTags(Arrays.asList("Khach"));

        tags.getChildAt(1).performClick();
        tags.getChildAt(2).performClick();
        assertEquals(Arrays.asList("1 Bep true", "2 Ngu true"), checked);
        assertEquals(Arrays.asList(0, 1, 2), tags.getSelectedPostion());
    }

    @Test
    public void singleSelectFollowsADefaultAClearAndANewListWithoutABinder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextTagLayout tags = new TextTagLayout(activity);
        List<String> checked = new ArrayList<>();
        tags.setSingleSelect(true);
        tags.setOnItemChecked((view, position, option, status) -> checked.add(option + " " + status));
        tags.setTags(Arrays.asList("Khach", "Bep", "Ngu"), null);
        tags.setDefaultSelectTags(Arrays.asList("Bep"));
        assertEquals("Bep", tags.getSingleSelectedItem());

        tags.getChildAt(2).performClick(); // the default gives way
        assertEquals(Arrays.asList(2), tags.getSelectedPostion());
        tags.clearSelectTags();
        tags.getChildAt(2).performClick(); // selects again after the clear
        assertEquals(Arrays.asList("Ngu true", "Ngu true"), checked);

        tags.clearData();
        tags.setTags(Arrays.asList("Tret", "Lau 1", "Lau 2"), null);
        assertFalse(tags.getChildAt(2).isSelected());
        assertEquals(-1, tags.getSingleSelectedPostion());

        // tags checked while not checkable are cleared too
        TextTagLayout fixed = new TextTagLayout(activity);
        fixed.setCheckable(false);
        fixed.setTags(Arrays.asList("Khach", "Bep"), Arrays.asList("Bep"), null);
        fixed.clearSelectTags();
        assertTrue(fixed.getSelectedItem().isEmpty());
    }

    @Test
    public void wrappedRowsFitTheMeasuredHeightAndFixedColumnsKeepTheirOwnHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextTagLayout flow = new TextTagLayout(activity);
        flow.setPadding(60, 0, 60, 0);
        flow.setPadding(50, 10); // tags 100px wide, two to a row
        flow.setTags(Arrays.asList("Khach", "Bep", "Ngu", "Tam", "Gara", "Kho", "Lau 1", "Lau 2", "Ban cong", "San"), null);
        flow.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 400, flow.getMeasuredHeight());
        View last = flow.getChildAt(flow.getChildCount() - 1);
        assertTrue(last.getTop() > 0); // several rows
        assertEquals(last.getBottom() + 20, flow.getMeasuredHeight());
        for (int i = 0; i < flow.getChildCount(); i++) assertTrue(flow.getChildAt(i).getRight() <= 340);

        TextTagLayout fixed = new TextTagLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(com.calverex.smart.family.main.view.R.attr.horizontal_size, "3").build());
        fixed.setTags(Arrays.asList("Khach", "Bep", "Ngu", "Tam"), null);
        fixed.measure(View.MeasureSpec.makeMeasureSpec(340, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int own = fixed.getChildAt(0).getMeasuredHeight();
        fixed.measure(View.MeasureSpec.makeMeasureSpec(340, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        assertEquals(own, fixed.getChildAt(0).getMeasuredHeight());
    }

    private static RecyclerView shownList() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(com.calverex.smart.familylist.ui.R.id.rv_func);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }
}
