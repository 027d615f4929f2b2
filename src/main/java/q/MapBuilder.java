/*
 * Builds a HashMap from key/value pairs given in order.
 */
package q;

import java.util.HashMap;

public class MapBuilder {
    public static <K, V> HashMap<K, V> of(K k1, V v1, K k2, V v2) {
        HashMap<K, V> map = new HashMap<>(4);
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }
}
