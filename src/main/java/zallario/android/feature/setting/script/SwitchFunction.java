/*
 * One java.util.function.Function type covers thirty unrelated conversions, chosen by the int mode
 * given at construction. The static block creates one shared instance for each mode from 0 to 29
 * and keeps it in a constant. apply switches on mode and casts the raw argument to whatever type
 * that case needs. Because Function is used raw, passing the wrong type fails at run time with
 * ClassCastException, not at compile time. An instance holds nothing but its final mode, so one
 * shared constant serves every caller.
 */
package zallario.android.feature.setting.script;

import com.calverex.smart.home.sdk.bean.scene.SceneBean;

import zallario.android.common.utils.TranslateUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.stream.Stream;

import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.compress.harmony.unpack200.IcBands;
import org.apache.commons.compress.harmony.unpack200.SegmentConstantPoolArrayCache;
import org.apache.commons.compress.harmony.unpack200.bytecode.ClassConstantPool;
import org.apache.commons.compress.harmony.unpack200.bytecode.ClassFileEntry;
import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.FileSystemUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.lang3.concurrent.UncheckedFuture;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.commons.lang3.text.StrBuilder;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Function whose behaviour is selected by the mode passed at construction.
 */
public final class SwitchFunction
    implements Function
{

    /**
     * The static block is the only place that ties each constant to its mode number, so a
     * constant's behaviour follows from that number and not from its name.
     */
    public static final SwitchFunction BOM_LENGTH_GETTER;
    public static final SwitchFunction CACHED_ARRAY_FACTORY;
    public static final SwitchFunction CLASS_NAME_STRINGIFIER;
    public static final SwitchFunction CONSTANT_POOL_ENTRY_INDEX;
    public static final SwitchFunction CONSTANT_POOL_ENTRY_LOOKUP;
    public static final SwitchFunction DECLARED_METHODS_GETTER;
    public static final SwitchFunction FIELD_NAME_EXTRACTOR;
    public static final SwitchFunction FIELD_NAME_GETTER;
    public static final SwitchFunction FILE_DELETER;
    public static final SwitchFunction FILTER_IDENTITY;
    public static final SwitchFunction FREE_SPACE_QUERY;
    public static final SwitchFunction IC_BANDS_PARSER;
    public static final SwitchFunction LIST_COPIER;
    public static final SwitchFunction METHOD_DESCRIBER;
    public static final SwitchFunction METHOD_LOOKUP;
    public static final SwitchFunction METHOD_STRINGIFIER;
    public static final SwitchFunction METHOD_STREAM_FACTORY;
    public static final SwitchFunction NULL_SAFE_STRINGIFIER;
    public static final SwitchFunction OBJECT_TO_STRING;
    public static final SwitchFunction PAIR_KEY_GETTER;
    public static final SwitchFunction PAIR_VALUE_EXTRACTOR;
    public static final SwitchFunction PAIR_VALUE_GETTER;
    public static final SwitchFunction PATH_STRINGIFIER;
    public static final SwitchFunction SCENE_NAME_TRANSLATOR;
    public static final SwitchFunction SEVEN_Z_OPENER;
    public static final SwitchFunction STRING_BUILDER_STRINGIFIER;
    public static final SwitchFunction STRING_JOINER_STRINGIFIER;
    public static final SwitchFunction STR_BUILDER_FACTORY;
    public static final SwitchFunction UNCHECKED_FUTURE_WRAPPER;
    public static final SwitchFunction ZIP_OPENER;

    /**
     * Picks the case in apply. Values 0 to 28 have their own case, and any other value, including
     * 29, goes to default.
     */
    public final int mode;

    /**
     * Every case except 10 returns directly. A null argument passes through the casts but causes a
     * NullPointerException in cases that call a method on it, while cases 11, 15, 22 and 27 turn
     * null into the string "null".
     */
    public final Object apply(Object obj)
    {
        switch (mode) {
        case 0: // '\0'
            obj = (SceneBean)obj;
            int i = ManagerScriptActivity.requestCode;
            // Casts the argument to SceneBean and returns its name passed through
            // TranslateUtils.translate.
            return TranslateUtils.translate(((SceneBean) (obj)).getName());

        case 1: // '\001'
            return SevenZFile.c((Integer)obj);

        case 2: // '\002'
            return ZipFile.d((String)obj);

        case 3: // '\003'
            // Makes a shallow copy, so later adding to or removing from the source list does not
            // change the result, but the elements themselves are shared.
            return new ArrayList((List)obj);

        case 4: // '\004'
            return IcBands.b((String)obj);

        case 5: // '\005'
            return SegmentConstantPoolArrayCache.CachedArray.a((String)obj);

        case 6: // '\006'
            return ClassConstantPool.c((ClassFileEntry)obj);

        case 7: // '\007'
            return ClassConstantPool.b((ClassFileEntry)obj);

        case 8: // '\b'
            return FileSystemUtils.a((String)obj);

        case 9: // '\t'
            return FileUtils.q((String)obj);

        case 10: // '\n'
            // Case 10 only checks for null, throwing NullPointerException if it is null. It then
            // breaks out and reaches the final return, handing back the same filter object.
            obj = (IOFileFilter)obj;
            Objects.requireNonNull(obj);
            break;

        case 11: // '\013'
            // Objects.toString gives "null" for a null Path and does not throw.
            return Objects.toString((Path)obj);

        case 12: // '\f'
            // ByteOrderMark.length() is the number of bytes in the mark, returned as a boxed
            // Integer.
            return ((ByteOrderMark)obj).length();

        case 13: // '\r'
            return ((Field)obj).getName();

        case 14: // '\016'
            // Behaves exactly like case 13, so FIELD_NAME_GETTER and FIELD_NAME_EXTRACTOR can be
            // swapped for each other.
            return ((Field)obj).getName();

        case 15: // '\017'
            // Same as case 27: null gives "null" and anything else gives its toString().
            return Objects.toString(obj);

        case 16: // '\020'
            // UncheckedFuture.on wraps the Future so that its get methods throw unchecked
            // exceptions where the plain Future declares checked ones.
            return UncheckedFuture.on((Future)obj);

        case 17: // '\021'
            // The key is cast to String, so a Pair with a non-String key throws ClassCastException
            // here.
            return (String)((Pair)obj).getKey();

        case 18: // '\022'
            return ((Pair)obj).getValue();

        case 19: // '\023'
            // Same as case 18; both return the Pair's value without a cast.
            return ((Pair)obj).getValue();

        case 20: // '\024'
            // getDeclaredMethods returns every method the class itself declares, including private
            // ones, but none that it inherits.
            return ((Class)obj).getDeclaredMethods();

        case 21: // '\025'
            // Because the argument is cast to Method[], Stream.of spreads the array into its
            // elements rather than making a stream with a single array element. For example, an
            // array of 3 methods gives a stream of 3 Methods.
            return Stream.of((Method[])obj);

        case 22: // '\026'
            // String.valueOf gives text such as "class java.lang.String" or "interface
            // java.util.List", and "null" for null.
            return String.valueOf((Class)obj);

        case 23: // '\027'
            // Same as case 25. Unlike the Objects.toString cases, a null Method throws
            // NullPointerException.
            return ((Method)obj).toString();

        case 24: // '\030'
            return MethodUtils.b((Integer)obj);

        case 25: // '\031'
            return ((Method)obj).toString();

        case 26: // '\032'
            return ((StringJoiner)obj).toString();

        case 27: // '\033'
            return Objects.toString(obj);

        case 28: // '\034'
            return ((StringBuilder)obj).toString();

        // Reached for mode 29 (STR_BUILDER_FACTORY) and for any mode outside 0 to 28. It always
        // casts the argument to Integer.
        default:
            return StrBuilder.b((Integer)obj);
        }
        // Only case 10 gets here, since every other case returns.
        return obj;
    }

    static
    {
        SCENE_NAME_TRANSLATOR = new SwitchFunction(0);
        SEVEN_Z_OPENER = new SwitchFunction(1);
        ZIP_OPENER = new SwitchFunction(2);
        LIST_COPIER = new SwitchFunction(3);
        IC_BANDS_PARSER = new SwitchFunction(4);
        CACHED_ARRAY_FACTORY = new SwitchFunction(5);
        CONSTANT_POOL_ENTRY_LOOKUP = new SwitchFunction(6);
        CONSTANT_POOL_ENTRY_INDEX = new SwitchFunction(7);
        FREE_SPACE_QUERY = new SwitchFunction(8);
        FILE_DELETER = new SwitchFunction(9);
        FILTER_IDENTITY = new SwitchFunction(10);
        PATH_STRINGIFIER = new SwitchFunction(11);
        BOM_LENGTH_GETTER = new SwitchFunction(12);
        FIELD_NAME_GETTER = new SwitchFunction(13);
        FIELD_NAME_EXTRACTOR = new SwitchFunction(14);
        OBJECT_TO_STRING = new SwitchFunction(15);
        UNCHECKED_FUTURE_WRAPPER = new SwitchFunction(16);
        PAIR_KEY_GETTER = new SwitchFunction(17);
        PAIR_VALUE_GETTER = new SwitchFunction(18);
        PAIR_VALUE_EXTRACTOR = new SwitchFunction(19);
        DECLARED_METHODS_GETTER = new SwitchFunction(20);
        METHOD_STREAM_FACTORY = new SwitchFunction(21);
        CLASS_NAME_STRINGIFIER = new SwitchFunction(22);
        METHOD_STRINGIFIER = new SwitchFunction(23);
        METHOD_LOOKUP = new SwitchFunction(24);
        METHOD_DESCRIBER = new SwitchFunction(25);
        STRING_JOINER_STRINGIFIER = new SwitchFunction(26);
        NULL_SAFE_STRINGIFIER = new SwitchFunction(27);
        STRING_BUILDER_STRINGIFIER = new SwitchFunction(28);
        STR_BUILDER_FACTORY = new SwitchFunction(29);
    }

    /**
     * The mode is not range-checked. Any value without its own case uses the default branch.
     */
    public SwitchFunction(int i)
    {
        mode = i;
    }
}
