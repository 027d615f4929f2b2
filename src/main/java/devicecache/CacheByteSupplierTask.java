/*
 * One object serves two kinds of caller. As an IOSupplier, get() gives an input stream over length
 * bytes of a byte array from offset (what UnsynchronizedByteArrayOutputStream.toInputStream builds). As a CacheOperation, run() calls clearRelations on a
 * SmartCacheRelationManager. What source holds decides which method may be called.
 */
package devicecache;

import com.calverex.sdk.device.cache.SmartCacheRelationManager;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.input.UnsynchronizedByteArrayInputStream;

public final class CacheByteSupplierTask implements SmartCacheRelationManager.CacheOperation, IOSupplier {
    /**
     * Must be a byte[] when get() is used and a SmartCacheRelationManager when run() is used.
     * Calling the other method throws ClassCastException.
     */
    public final Object source;
    public final int offset;
    public final int length;

    @Override // org.apache.commons.io.function.IOSupplier
    public final Object get() throws java.io.IOException {
        return UnsynchronizedByteArrayInputStream.builder().setByteArray((byte[]) this.source).setOffset(this.offset).setLength(this.length).get();
    }

    @Override // com.calverex.sdk.device.cache.SmartCacheRelationManager.CacheOperation
    public final Object run() {
        return SmartCacheRelationManager.clearRelations((SmartCacheRelationManager) this.source, this.offset, this.length);
    }

    /**
     * The two ints are stored as offset and length and passed unchanged as the two int arguments
     * of whichever call runs.
     */
    public CacheByteSupplierTask(Object obj, int i, int i2) {
        this.source = obj;
        this.offset = i;
        this.length = i2;
    }
}
