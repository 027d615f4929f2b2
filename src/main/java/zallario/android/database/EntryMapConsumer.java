/*
 * Consumer whose behaviour depends on mode. Mode 0 takes an entry with a numeric-string key and a
 * map value, rebuilds the value and stores it in target and a separate copy in copy under the
 * integer key. Any other mode passes target, copy and the element, cast to CPMethodOrField, to
 * CpBands.d.
 */
package zallario.android.database;

import com.google.android.material.color.utilities.d_2;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.compress.harmony.pack200.CPMethodOrField;
import org.apache.commons.compress.harmony.pack200.CpBands;

public final class EntryMapConsumer implements Consumer {
    public final int mode;
    public final Map target;
    public final Map copy;

    @Override
    public final void accept(Object o) {
        switch (this.mode) {
            default:
                //CPMethodOrField
                CpBands.d(this.target, this.copy, (CPMethodOrField) o);
                break;
            case 0:
                //Map.Entry
                Map.Entry entry = (Map.Entry) o;
                // reading the field makes sure DataManager is loaded
                DataManager dataManager = DataManager.instance;
                // Collectors.toMap throws on duplicate keys or null values produced by d_2.z and
                // d_2.A.
                Map map = (Map) ((Map) entry.getValue()).entrySet().stream().collect(Collectors.toMap(d_2.z, d_2.A));
                // Key "3" becomes 3, and a non-numeric key throws NumberFormatException.
                target.put(Integer.valueOf((String) entry.getKey()), map);
                // A new HashMap, so later changes to one stored map do not show in the other.
                copy.put(Integer.valueOf((String) entry.getKey()), new HashMap(map));
                break;
        }
    }

    public EntryMapConsumer(Map target, Map copy, int mode) {
        this.mode = mode;
        this.target = target;
        this.copy = copy;
    }
}
