/*
 * Starts AppShellActivity with tabs set in the AppShellConfig singleton, then checks the result.
 * Two or more tabs build a tab bar in ll_tab whose taps swap the shown fragment. One tab makes an
 * AppShellSinglePage with its fragment in fl_main and an empty bar. Because the config is shared
 * by every test, each test clears it first and adds only its own tabs.
 */
package com.calverex.smart.appshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.appshell.activity.AppShellActivity;
import com.calverex.smart.appshell.activity.AppShellSinglePage;
import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.home.sdk.CloudStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** App shell: the configured tabs with their fragments, or a single page for one tab. */
@RunWith(RobolectricTestRunner.class)
public class AppShellJobsTest {
    /**
     * Counts back presses and consumes only the first: ++backs == 1 is true once, then false.
     */
    public static class HomeTab extends Fragment implements BackPressObserver {
        int backs;

        public boolean onBackPressed() {
            return ++backs == 1;
        }
    }

    public static class MeTab extends Fragment {
    }

    /**
     * One shared instance, so tabs added in one test would stay for the next without the reset
     * below.
     */
    private final AppShellConfig config = AppShellConfig.getInstance();

    @Before
    public void noTabs() {
        config.tabs.clear();
        config.tabStyle = null;
    }

    @Test
    public void theShellShowsItsTabsAndSwitchesOnATap() {
        // Fragments are named by class name and created by the shell, so each tab's fragment class
        // needs a public no-argument constructor.
        config.tabs.add(new TabConfig("home", "Nha", null, HomeTab.class.getName()));
        config.tabs.add(new TabConfig("me", "Toi", null, MeTab.class.getName()));
        AppShellActivity shell = Robolectric.buildActivity(AppShellActivity.class).setup().get();

        ViewGroup bar = shell.findViewById(R.id.ll_tab);
        assertEquals(2, bar.getChildCount());
        assertEquals("Toi", ((TextView) bar.getChildAt(1)).getText().toString());
        Fragment home = shell.getShellPage().getCurrentFragment();
        assertTrue(home instanceof HomeTab && !home.isHidden());
        assertTrue(bar.getChildAt(0).isSelected());
        // Building the tab bar writes "pipeline tab launcher" to the cloud log.
        assertTrue(CloudStore.get().log.contains("pipeline tab launcher"));

        // HomeTab consumes this first back press, so the activity keeps running.
        shell.onBackPressed();
        assertFalse(shell.isFinishing());
        bar.getChildAt(1).performClick();
        assertTrue(shell.getShellPage().getCurrentFragment() instanceof MeTab);
        // Switching tabs hides the previous fragment; the fragment object is kept, not removed.
        assertTrue(home.isHidden());
        // MeTab doesn't observe back presses, so this press finishes the activity.
        shell.onBackPressed();
        assertTrue(shell.isFinishing());
    }

    @Test
    public void oneTabMakesASinglePage() {
        config.tabs.add(new TabConfig("home", "Nha", null, MeTab.class.getName()));
        AppShellActivity shell = Robolectric.buildActivity(AppShellActivity.class).setup().get();
        assertTrue(shell.getShellPage() instanceof AppShellSinglePage);
        // In single page mode the shell's current fragment is the exact one placed in fl_main.
        assertSame(shell.getShellPage().getCurrentFragment(), shell.getSupportFragmentManager().findFragmentById(R.id.fl_main));
        assertEquals(0, ((ViewGroup) shell.findViewById(R.id.ll_tab)).getChildCount());
    }

    @Test
    public void aTabWithoutItsFragmentCannotOpen() {
        config.tabs.add(new TabConfig("home", "Nha", null, HomeTab.class.getName()));
        // The second tab names a class the shell can't load as a fragment. Setup fails with
        // IllegalArgumentException, so the shell doesn't open without that tab.
        config.tabs.add(new TabConfig("scene", "Kich ban", null, "com.calverex.smart.scene.SceneTab"));
        assertThrows(IllegalArgumentException.class, () -> Robolectric.buildActivity(AppShellActivity.class).setup());
    }
}
