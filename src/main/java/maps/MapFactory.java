/*
 * Builds a HashMap from alternating keys and values: hashMapOf("a", "1", "b", "2") gives
 * {a=1, b=2}.
 */
package maps;

import java.util.HashMap;

public final class MapFactory {

    public static HashMap<String, String> hashMapOf(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
