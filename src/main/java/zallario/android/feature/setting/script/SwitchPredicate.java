/*
 * A Predicate that tests its argument against the fixed operand string, with the test chosen by
 * mode. Modes 0 to 2 accept a scene task or condition whose entity ID equals the operand, and mode
 * 4 is plain string equality. The other modes pass the operand and the cast argument to library
 * helpers. Unlike SwitchFunction, a new instance is built for each operand, so one mode can be
 * reused with many operands.
 */
package zallario.android.feature.setting.script;

import com.calverex.smart.home.sdk.bean.scene.SceneCondition;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;

import zallario.android.feature.setting.script.add.AddScriptActivity;

import java.lang.reflect.Method;
import java.nio.file.spi.FileSystemProvider;
import java.util.Locale;
import java.util.function.Predicate;

import org.apache.commons.compress.archivers.zip.ZipEncodingHelper;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.file.spi.FileSystemProviders;
import org.apache.commons.io.filefilter.WildcardFilter;
import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.RuntimeEnvironment;
import org.apache.commons.lang3.exception.DefaultExceptionContext;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Predicate over a string operand whose test is selected by the mode passed at construction.
 */
public final class SwitchPredicate
    implements Predicate
{

    public final int mode;
    /**
     * Always the first value in each comparison. Cases 0, 1 and 2 compare it with the entity ID,
     * and case 4 calls equals on it.
     */
    public final String operand;

    public SwitchPredicate(String s, int i)
    {
        mode = i;
        operand = s;
    }

    public final boolean test(Object obj)
    {
        switch (mode) {
        default:
            // default is written first, but switch matching does not depend on order. It handles
            // mode 15 and above and any negative mode, and it casts the argument to Method.
            return MethodUtils.d(operand, (Method)obj);

        case 0: // '\0'
            String s = operand;
            obj = (SceneTask)obj;
            int i = ManagerScriptActivity.requestCode;
            // The entity ID is the receiver of equals, so a task with a null entity ID throws
            // NullPointerException, while a null operand simply gives false.
            return ((SceneTask) (obj)).getEntityId().equals(s);

        case 1: // '\001'
            String s1 = operand;
            obj = (SceneCondition)obj;
            int j = ManagerScriptActivity.requestCode;
            // Same entity-ID test as case 0, applied to a SceneCondition.
            return ((SceneCondition) (obj)).getEntityId().equals(s1);

        case 2: // '\002'
            String s2 = operand;
            obj = (SceneTask)obj;
            int k = AddScriptActivity.tabPosition;
            // Gives the same result as case 0 for a SceneTask.
            return ((SceneTask) (obj)).getEntityId().equals(s2);

        case 3: // '\003'
            return ZipEncodingHelper.a(operand, (String)obj);

        case 4: // '\004'
            // A null argument gives false, but a null operand throws NullPointerException here.
            return operand.equals((String)obj);

        case 5: // '\005'
            return IOCase.a(operand, (IOCase)obj);

        case 6: // '\006'
            return FileSystemProviders.a(operand, (FileSystemProvider)obj);

        case 7: // '\007'
            return WildcardFilter.a(operand, (String)obj);

        case 8: // '\b'
            return LocaleUtils.a(operand, (Locale)obj);

        case 9: // '\t'
            return LocaleUtils.c(operand, (Locale)obj);

        case 10: // '\n'
            return RuntimeEnvironment.a(operand, (String)obj);

        case 11: // '\013'
            return DefaultExceptionContext.a(operand, (Pair)obj);

        case 12: // '\f'
            return DefaultExceptionContext.c(operand, (Pair)obj);

        case 13: // '\r'
            return DefaultExceptionContext.b(operand, (Pair)obj);

        case 14: // '\016'
            return MethodUtils.a(operand, (Method)obj);
        }
    }
}
