/*
 * Runnable that, whatever type holds, reads database.c when it runs and calls that object's a().
 */
package androidx.room

internal class e_2(@JvmField val database: QueryInterceptorDatabase, @JvmField val sql: String, @JvmField val type: Int) : Runnable {
    override fun run() {
        if (type == 0) {
            val database = this.database
            val sql = this.sql
            val callback = database.c
            emptyList<Any>()
            callback.a()
        } else {
            val database = this.database
            val sql = this.sql
            val callback = database.c
            emptyList<Any>()
            callback.a()
        }
    }
}
