/*
 * Builds a map from key-value pairs in order (ofPairs("a", 1, "b", 2)); the map can be added to.
 */
package maps;

import java.util.HashMap;
import java.util.Map;

public final class QMapHelper {
    public static Map<String, Object> ofPairs(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        return map;
    }
}
