package com.calverex.smart.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;
import com.calverex.smart.theme.core.font.FontConfigGetter;
import com.calverex.smart.theme.dynamic.resource.bean.Attribute;
import com.calverex.smart.theme.dynamic.resource.bean.Element;
import com.calverex.smart.theme.dynamic.resource.core.ColorAssembler;
import com.calverex.smart.uispecs.component.CustomRefreshHeadLayout;
import com.calverex.smart.uispecs.component.GifLoadingView;
import com.calverex.smart.widget.common.searchview.ThingCommonSearchView;
import com.calverex.smart.widget.common.toast.ThingCommonToastManager;
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.text.Editable;
import android.text.TextWatcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Theme: the font and colours of the theme config, a selector assembled into colours, and the
 * widgets that read them (loading view, pull-to-refresh header, search view, styled toast).
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeJobsTest {
    private static final int M1 = 0xFFFF5A28;

    @Test
    public void theFontComesFromTheThemeConfig() {
        FontConfigGetter fonts = new FontConfigGetter();
        assertEquals("Roboto", fonts.getFontName());
        assertEquals("thingTheme/Roboto.ttf", fonts.getFontPath(fonts.getFontName()));
    }

    @Test
    public void aSelectorBecomesColoursByStateAndAnyOtherTagNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Element pressed = new Element("item", new Attribute[] {new Attribute("", "", "color", "@color/thing_theme_color_m1", ""),
                new Attribute("", "", "state_pressed", "true", "")}, "", new Element[0]);
        Element other = new Element("item", new Attribute[] {new Attribute("", "", "color", "#FF000000", "")}, "", new Element[0]);
        ColorStateList colors = ColorAssembler.INSTANCE.assemble(activity, new Element("selector", new Attribute[0], "", new Element[] {pressed, other}), activity.getTheme());

        assertEquals(M1, colors.getColorForState(new int[] {android.R.attr.state_pressed}, 0));
        assertEquals(0xFF000000, colors.getDefaultColor());
        assertNull(ColorAssembler.INSTANCE.assemble(activity, new Element("shape", new Attribute[0], "", new Element[] {other}), null));
    }

    @Test
    public void theLoadingViewPlaysTheUpgradeAnimationTintedWithM1() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GifLoadingView loading = new GifLoadingView(activity);
        assertEquals(new PorterDuffColorFilter(M1, PorterDuff.Mode.SRC_IN), loading.getColorFilter());
        assertNotNull(loading.getController());
    }

    @Test
    public void theRefreshHeaderFollowsAPullOnceUntilTheNextOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomRefreshHeadLayout header = (CustomRefreshHeadLayout) LayoutInflater.from(activity).inflate(com.calverex.smart.uispecs.R.layout.uispecs_refresh_header, null);
        TextView status = header.findViewById(com.calverex.smart.uispecs.R.id.tvRefresh);
        int threshold = activity.getResources().getDimensionPixelOffset(com.calverex.smart.uispecs.R.dimen.uispecs_refresh_pull_offset);
        com.airbnb.lottie.LottieAnimationView animation = header.findViewById(com.calverex.smart.uispecs.R.id.iv_load);
        for (int i = 0; i < 50 && animation.getComposition() == null; i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(animation.getComposition());

        header.onComplete();
        assertEquals("", status.getText().toString());
        header.onPrepare();
        header.onMove(threshold / 2, false, false);
        assertEquals("Refreshing…", status.getText().toString());
        header.onMove(threshold, false, false);
        assertEquals("Release to refresh", status.getText().toString());
        header.onRelease();
        header.onComplete();
        assertEquals("Refreshed", status.getText().toString());
        header.onRefresh();
        header.onComplete();
        assertEquals("Refreshing…", status.getText().toString());
    }

    @Test
    public void theSearchViewFiltersAsTypedAndCancelClearsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThingCommonSearchView search = new ThingCommonSearchView(activity);
        activity.setContentView(search);
        List<String> names = Arrays.asList("Den khach", "Quat", "Den bep"), shown = new ArrayList<>(names), searched = new ArrayList<>();
        search.addEditTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                shown.clear();
                for (String name : names) if (name.contains(s)) shown.add(name);
            }
        });
        search.setSearchClickListener(searched::add);
        EditText input = search.getSearchEditText().getEditText();

        input.setText("Den");
        assertEquals(Arrays.asList("Den khach", "Den bep"), shown);
        search.findViewById(com.calverex.smart.uicommoncomponents.R.id.thing_img_search).performClick();
        assertEquals(Arrays.asList("Den"), searched);
        search.findViewById(com.calverex.smart.uicommoncomponents.R.id.thing_tv_cancel).performClick();
        assertEquals("", search.getInputText());
        assertEquals(names, shown);
    }

    @Test
    public void aStyledToastShowsTheStyleIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThingCommonToastManager.newBuilder(activity).style(ThingCommonToastStyleEnum.SUCCESS).text("Saved").show();
        shadowOf(Looper.getMainLooper()).idle();
        TextView view = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("Saved", view.getText().toString());
        assertNotNull(view.getCompoundDrawables()[0]);
    }
}
