/* Stand-in for the support library's SimpleArrayMap (see v7/widget/RecyclerView): AndroidX's under the old name. */
package android.support.v4.util;

public class SimpleArrayMap<K, V> extends androidx.collection.SimpleArrayMap<K, V> {
}
