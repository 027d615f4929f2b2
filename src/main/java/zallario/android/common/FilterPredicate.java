/*
 * One Predicate class covers many unrelated tests, chosen by kind. The target is fixed at
 * construction, and the value to test is supplied to test. Each case casts the target and the
 * argument to the types it expects, so a mismatched pairing throws ClassCastException instead of
 * returning false. The cases range from device visibility in DataManager to file and thread
 * filters; any other kind is the thread-group test. (The kinds that called commons library
 * internals are gone: nothing used them.)
 */
package zallario.android.common;

import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.database.DataManager;

import java.io.File;
import java.util.function.Predicate;

import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.ThreadUtils;

public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Object target;

    /**
     * Target comes first and kind second, the same order as DialogClickHandler.
     */
    public FilterPredicate(Object obj,int kind){
        this.kind=kind;
        this.target=obj;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // Visibility is decided entirely by DataManager.isDeviceVisible for the given
                // device.
                return ((DataManager)this.target).isDeviceVisible((DeviceBean)obj);
            case 4:
                // Uses the File overload of accept, so the argument must be a File.
                return ((IOFileFilter)this.target).accept((File)obj);
            case 7:
                // Cases 7 and 8 match by equals against the captured object, so only objects equal
                // to that one pass.
                return ((FileAlterationObserver)this.target).equals((FileAlterationObserver)obj);
            case 8:
                return ((FileAlterationListener)this.target).equals((FileAlterationListener)obj);
            case 11:
                // The Thread and ThreadGroup predicates keep their own types; these cases only
                // adapt them to the raw Predicate interface.
                return ((ThreadUtils.ThreadPredicate)this.target).test((Thread)obj);
            default:
                return ((ThreadUtils.ThreadGroupPredicate)this.target).test((ThreadGroup)obj);
        }
    }
}
