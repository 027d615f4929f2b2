package com.calverex.smart.activator.home.entrance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.calverex.smart.activator.home.entrance.bean.AutoScanArgs;
import com.calverex.smart.activator.home.entrance.bean.StickyBarState;
import com.calverex.smart.activator.home.entrance.livedata.AutoScanLiveData;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The add-device page's auto-scan state: the current gateway and the sticky bar, seen by its observers. */
@RunWith(RobolectricTestRunner.class)
public class AutoScanJobsTest {
    @After
    public void clear() {
        AutoScanLiveData.INSTANCE.clear();
    }

    @Test
    public void eachChangeKeepsTheOthersAndSaysWhatChanged() {
        List<String> seen = new ArrayList<>();
        AutoScanLiveData.INSTANCE.observeForever(args -> seen.add(String.valueOf(args)));

        AutoScanLiveData.INSTANCE.notifyCurrentGateway("gw1", "Hub");
        AutoScanLiveData.INSTANCE.notifyStickyBarState(StickyBarState.COLLAPSED);
        AutoScanLiveData.INSTANCE.notifyStickyBarScrolling(true);
        shadowOf(Looper.getMainLooper()).idle();

        AutoScanArgs last = AutoScanLiveData.INSTANCE.getValue();
        assertEquals(AutoScanArgs.BEHAVE_TYPE_BAR_STATE_CHANGE, last.getBehaveType());
        assertEquals(List.of(
                "AutoScanArgs(behaveType=0, stickyBarState=null, stickyBarScrolling=false, gwId=gw1, gwName=Hub)",
                "AutoScanArgs(behaveType=1, stickyBarState=COLLAPSED, stickyBarScrolling=false, gwId=gw1, gwName=Hub)",
                "AutoScanArgs(behaveType=1, stickyBarState=COLLAPSED, stickyBarScrolling=true, gwId=gw1, gwName=Hub)"), seen);
    }

    @Test
    public void anUnchangedScrollingFlagWakesNoObserver() {
        AutoScanLiveData.INSTANCE.notifyStickyBarScrolling(true);
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> seen = new ArrayList<>();
        AutoScanLiveData.INSTANCE.observeForever(seen::add);
        AutoScanLiveData.INSTANCE.notifyStickyBarScrolling(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
    }
}
