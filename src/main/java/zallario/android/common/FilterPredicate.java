/*
 * One Predicate class covers many unrelated tests, chosen by kind. The target is fixed at
 * construction, and the value to test is supplied to test. Each case casts the target and the
 * argument to the types it expects, so a mismatched pairing throws ClassCastException instead of
 * returning false. The cases range from device visibility in DataManager to file, archive,
 * reflection and thread filters.
 */
package zallario.android.common;

import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.database.DataManager;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;
import org.apache.commons.compress.archivers.zip.ZipSplitReadOnlySeekableByteChannel;
import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.file.PathFilter;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.WildcardFilter;
import org.apache.commons.io.input.BOMInputStream;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.ThreadUtils;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailablePredicate;
import org.apache.commons.lang3.reflect.MethodUtils;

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
            case 1:
                return ZipArchiveEntry.a((ZipShort)this.target,(ZipExtraField)obj);
            case 2:
                return ZipSplitReadOnlySeekableByteChannel.a((Pattern)this.target,(Path)obj);
            case 3:
                return PathUtils.a((PathFilter)this.target,(Path)obj);
            case 4:
                // Uses the File overload of accept, so the argument must be a File.
                return ((IOFileFilter)this.target).accept((File)obj);
            case 5:
                return WildcardFilter.b((Path)this.target,(String)obj);
            case 6:
                return BOMInputStream.a((BOMInputStream)this.target,(ByteOrderMark)obj);
            case 7:
                // Cases 7 and 8 match by equals against the captured object, so only objects equal
                // to that one pass.
                return ((FileAlterationObserver)this.target).equals((FileAlterationObserver)obj);
            case 8:
                return ((FileAlterationListener)this.target).equals((FileAlterationListener)obj);
            case 9:
                return ArrayUtils.l((Object[])this.target, obj);
            case 10:
                return org.apache.commons.lang3.Functions.l((org.apache.commons.lang3.Functions.FailablePredicate)this.target,obj);
            case 11:
                // The Thread and ThreadGroup predicates keep their own types; these cases only
                // adapt them to the raw Predicate interface.
                return ((ThreadUtils.ThreadPredicate)this.target).test((Thread)obj);
            case 12:
                return ((ThreadUtils.ThreadGroupPredicate)this.target).test((ThreadGroup)obj);
            case 13:
                return Failable.c((FailablePredicate)this.target,obj);
            // Every kind above 13, and any negative kind, ends here and expects a Class[] target
            // and a Method argument.
            default:
                return MethodUtils.h((Class[])this.target,(Method)obj);
        }
    }
}
