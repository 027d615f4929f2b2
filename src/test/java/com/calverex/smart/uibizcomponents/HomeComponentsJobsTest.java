/*
 * Builds each home-page component on a fresh Robolectric activity and checks its effect on plain
 * views that the test keeps. The device-card tests pass a Card to CardViewHelperKt for its width,
 * its touch area and a lookup by sub-component key. The navigation and room-tab tests give
 * ThingHomeNavBean and HomeRoomTabImpl describers that return the test's own views, call setup()
 * before any setter, and then read text, typeface and selection straight off those views. The last
 * test checks which item view DefaultTabItemProvider makes before and after a tab style service is
 * registered in the shared MicroServiceManager, and removes that service again in a finally block.
 */
package com.calverex.smart.uibizcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.tab.DefaultTabItemProvider;
import com.calverex.smart.api.tab.bar.AbsTabStyleService;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.tab.widget.IconTabItemView;
import com.calverex.smart.tab.widget.MixedTabItemView;
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent;
import com.calverex.smart.uibizcomponents.home.devicecard.CardViewHelperKt;
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean;
import com.calverex.smart.uibizcomponents.home.nav.HomeNavFeatureBean;
import com.calverex.smart.uibizcomponents.home.nav.IHomeNavDescriber;
import com.calverex.smart.uibizcomponents.home.nav.ThingHomeNavBean;
import com.calverex.smart.uibizcomponents.homeRoomTab.HomeRoomTabImpl;
import com.calverex.smart.uibizcomponents.homeRoomTab.HomeRoomTabView;
import com.calverex.smart.uibizcomponents.homeRoomTab.api.HomeRoomTabFeatureBean;
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IHomeRoomTabDescriber;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Home page components: device cards, the home navigation bar, the room tabs and the tab items. */
@RunWith(RobolectricTestRunner.class)
public class HomeComponentsJobsTest {
    /** A device card whose switch is its sub-component "switch". */
    public static class Card extends FrameLayout {
        /**
         * The key "switch" is what getViewByCode matches, so the lookup in the first test returns
         * this exact view, while "title", which no field carries, gives null.
         */
        @SubComponent(key = "switch")
        public final View switchView;

        public Card(Context context) {
            super(context);
            switchView = new View(context);
            // The switch needs a parent before expandViewClickArea runs, because the test later
            // finds the resulting touch delegate on the card rather than on the switch.
            addView(switchView, new LayoutParams(10, 10));
        }
    }

    private Activity activity() {
        // setup() takes the activity through create, start and resume, so a view given to
        // setContentView has layout params whose width the card tests read back.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aDeviceCardWidensToItsMinimumAndFindsItsParts() {
        Activity activity = activity();
        Card card = new Card(activity);
        activity.setContentView(card);
        // The bean holds dp values, and the expected width converts them with the screen density
        // and rounds to the nearest pixel.
        float density = activity.getResources().getDisplayMetrics().density;
        CardViewHelperKt.adjustMinWidth(card, new HomeDeviceGridCardFeatureBean(100, 200));
        // On the default phone-width configuration the first bean value applies: at density 1.0
        // the width is (int)(100 + 0.5) = 100 px, and at 2.0 it is 200 px.
        assertEquals((int) (100 * density + 0.5f), card.getLayoutParams().width);

        CardViewHelperKt.expandViewClickArea(card.switchView);
        // Draining the main looper first lets the assertion hold whether the delegate is set
        // during the call or from a queued task.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(card.getTouchDelegate());
        assertSame(card.switchView, CardViewHelperKt.getViewByCode(card, "switch"));
        assertNull(CardViewHelperKt.getViewByCode(card, "title"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onAPadTheCardTakesThePadMinimum() {
        Activity activity = activity();
        Card card = new Card(activity);
        activity.setContentView(card);
        // The sw600dp qualifier makes the configuration tablet-width, so the second bean value is
        // expected: 200 dp, for example 400 px at density 2.0.
        CardViewHelperKt.adjustMinWidth(card, new HomeDeviceGridCardFeatureBean(100, 200));
        assertEquals((int) (200 * activity.getResources().getDisplayMetrics().density + 0.5f), card.getLayoutParams().width);
    }

    @Test
    public void theNavigationBarShowsTheHomeName() {
        Activity activity = activity();
        TextView name = new TextView(activity), icon = new TextView(activity);
        // The describer returns views that the test holds, so the bean's output is read directly
        // from the name and icon views.
        ThingHomeNavBean nav = new ThingHomeNavBean(new IHomeNavDescriber() {
            public TextView getNameView() { return name; }
            public TextView getIconView() { return icon; }
            // With a null feature argument the icon view still receives the "▾" glyph checked
            // below.
            public HomeNavFeatureBean getFeatureBean() { return new HomeNavFeatureBean(null); }
        });
        nav.setup();
        nav.setHomeName("Nha An");
        assertEquals("Nha An", name.getText().toString());
        assertEquals("Nha An", nav.getHomeName().toString());
        assertEquals("▾", icon.getText().toString());
    }

    @Test
    public void theRoomTabsFollowTheRoomPagerAndOfferMore() {
        Activity activity = activity();
        HomeRoomTabView tabs = new HomeRoomTabView(activity);
        TextView more = new TextView(activity);
        View mask = new View(activity);
        ViewPager pager = new ViewPager(activity);
        // Tab titles come from getPageTitle, so three titles give three tabs, with "Khach" at
        // index 1.
        pager.setAdapter(new PagerAdapter() {
            final String[] rooms = {"Tat ca", "Khach", "Bep"};
            public int getCount() { return rooms.length; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            // instantiateItem adds a blank view and returns it, and isViewFromObject compares by
            // identity, which lets the ViewPager match each page to its view.
            public Object instantiateItem(ViewGroup container, int position) { View v = new View(container.getContext()); container.addView(v); return v; }
            public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
            public CharSequence getPageTitle(int position) { return rooms[position]; }
        });
        HomeRoomTabImpl roomTab = new HomeRoomTabImpl(new IHomeRoomTabDescriber() {
            public HomeRoomTabView getTabView() { return tabs; }
            public TextView getActionView() { return more; }
            public View getMaskView() { return mask; }
            public HomeRoomTabFeatureBean getFeatureBean() { return new HomeRoomTabFeatureBean(null); }
        });
        roomTab.setup();
        // The pager is attached after setup(), and from then on the tabs mirror its adapter and
        // its current item.
        roomTab.setViewPager(pager);
        List<String> clicks = new ArrayList<>();
        roomTab.setMoreOnClickListener(v -> clicks.add("more"));

        assertEquals(3, tabs.getTabCount());
        assertEquals("Khach", tabs.getTab(1).getText().toString());
        // Tab 0 starts bold because the pager's current item is 0 before any click.
        assertEquals(Typeface.DEFAULT_BOLD, tabs.getTab(0).getTypeface());
        // Clicking a tab moves the pager to that index and marks the tab selected.
        tabs.getTab(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getTab(2).isSelected());
        // The action view is the describer's "more" TextView, so one click reaches the listener
        // exactly once and the view shows "⋯".
        roomTab.getActionView().performClick();
        assertEquals("⋯", more.getText().toString());
        assertEquals(List.of("more"), clicks);
        assertNotNull(roomTab.getGradientView().getBackground());
    }

    @Test
    public void aTabStyleServiceChoosesTheTabItems() {
        Activity activity = activity();
        DefaultTabItemProvider provider = new DefaultTabItemProvider();
        // With no style set and no service registered, the provider makes a MixedTabItemView.
        assertTrue(provider.makeItem(activity) instanceof MixedTabItemView);
        provider.setIconTabStyle("icon_style");
        // After setIconTabStyle("icon_style"), with still no service registered, the provider
        // switches to IconTabItemView.
        assertTrue(provider.makeItem(activity) instanceof IconTabItemView);

        MicroServiceManager.getInstance().registerService(AbsTabStyleService.class.getName(), new AbsTabStyleService() {
            public ITabItemUi getTabItemUi(Context context) { return null; }
            public String getTabStyle() { return "mixed"; }
        });
        try {
            // A registered service whose getTabStyle() is "mixed" takes precedence over the icon
            // style set above, so the item is mixed again.
            assertTrue(provider.makeItem(activity) instanceof MixedTabItemView);
        } finally {
            // Registering null under the same name undoes the registration, which matters because
            // MicroServiceManager is a process-wide singleton shared with later tests.
            MicroServiceManager.getInstance().registerService(AbsTabStyleService.class.getName(), null);
        }
    }
}
