/*
 * Packages a query or removal of a single relation as a SmartCacheRelationManager CacheOperation,
 * so it can run later. run() returns the manager's result. classId 0 queries, and any other value
 * removes.
 */
package devicecache;

import com.calverex.sdk.device.cache.SmartCacheRelationManager;

public final class CacheRelationTask implements SmartCacheRelationManager.CacheOperation {
    public final int classId;
    public final SmartCacheRelationManager manager;
    public final int key;
    public final String label;
    public final int flags;

    @Override // com.calverex.sdk.device.cache.SmartCacheRelationManager.CacheOperation
    public final Object run() {
        switch (this.classId) {
            case 0:
                return SmartCacheRelationManager.queryRelation(this.manager, this.key, this.label, this.flags);
            default:
                return SmartCacheRelationManager.removeRelation(this.manager, this.key, this.label, this.flags);
        }
    }

    /**
     * The fourth argument becomes flags and the last becomes classId. Swapping them silently
     * changes both the flags and the operation chosen.
     */
    public CacheRelationTask(SmartCacheRelationManager smartCacheRelationManager, int i, String str, int i2, int i3) {
        this.classId = i3;
        this.manager = smartCacheRelationManager;
        this.key = i;
        this.label = str;
        this.flags = i2;
    }
}
