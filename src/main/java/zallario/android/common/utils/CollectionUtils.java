/*
 * Null-tolerant emptiness checks: a null argument and a size of zero both give false.
 */
package zallario.android.common.utils;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {
    public static boolean isNotEmpty(Collection<?> collection){
        return collection != null && collection.size() > 0;
    }

    public static boolean isNotEmpty(Map<?,?> map){
        return map != null && map.size() > 0;
    }
}
