/*
 * Runnable that reads database.c when it runs, not when it is built, and calls that object's a().
 * The type field only chooses a branch, and every branch, including any unlisted value, performs
 * the same steps.
 */
package androidx.room

internal class c_2(@JvmField val database: QueryInterceptorDatabase, @JvmField val type: Int) :
    Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val database = this.database
                val callback = database.c
                emptyList<Any>()
                callback.a()
            }

            1 -> {
                val database = this.database
                val callback = database.c
                emptyList<Any>()
                callback.a()
            }

            2 -> {
                val database = this.database
                val callback = database.c
                emptyList<Any>()
                callback.a()
            }

            else -> {
                val database = this.database
                val callback = database.c
                emptyList<Any>()
                callback.a()
            }
        }
    }
}
