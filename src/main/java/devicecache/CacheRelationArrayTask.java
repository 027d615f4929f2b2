/*
 * Holds the arguments for a bulk relation change and performs it on SmartCacheRelationManager when
 * run() is called, returning the manager's result. classId 0 adds the given relations, 1 removes
 * them, and any other value replaces them.
 */
package devicecache;

import com.calverex.sdk.device.cache.SmartCacheRelationManager;

import java.util.Set;

public final class CacheRelationArrayTask implements SmartCacheRelationManager.CacheOperation {
    public final int classId;
    public final SmartCacheRelationManager manager;
    public final int key;
    public final String label;
    public final int flags;
    /**
     * Must be a String array for classId 0 and 1, and a Set for any other classId. The wrong kind
     * throws ClassCastException in run.
     */
    public final Object values;

    @Override // com.calverex.sdk.device.cache.SmartCacheRelationManager.CacheOperation
    public final Object run() {
        switch (this.classId) {
            case 0:
                return SmartCacheRelationManager.addRelations(this.manager, this.key, this.label, this.flags, (String[]) this.values);
            case 1:
                return SmartCacheRelationManager.removeRelations(this.manager, this.key, this.label, this.flags, (String[]) this.values);
            default:
                return SmartCacheRelationManager.replaceRelations(this.manager, this.key, this.label, this.flags, (Set) this.values);
        }
    }

    /**
     * Example: new CacheRelationArrayTask(m, 5, "x", 0, names, 1) calls removeRelations on m with
     * key 5, label "x", flags 0 and the names array.
     */
    public CacheRelationArrayTask(SmartCacheRelationManager smartCacheRelationManager, int i, String str, int i2, Object obj, int i3) {
        this.classId = i3;
        this.manager = smartCacheRelationManager;
        this.key = i;
        this.label = str;
        this.flags = i2;
        this.values = obj;
    }
}
