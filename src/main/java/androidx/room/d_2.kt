/*
 * Runnable holding a database, a query and a program. Whatever its type, it reads database.c,
 * calls query.c(), reads program.a and then calls a() on the c object. Because query.c() comes
 * first, an exception from it prevents the callback's a() from running.
 */
package androidx.room

import androidx.sqlite.db.SupportSQLiteQuery

internal class d_2(
    @JvmField val database: QueryInterceptorDatabase,
    @JvmField val query: SupportSQLiteQuery,
    @JvmField val program: QueryInterceptorProgram,
    @JvmField val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val database = this.database
                val query = this.query
                val program = this.program
                val callback = database.c
                query.c()
                val list = program.a
                callback.a()
            }
            else -> {
                val database = this.database
                val query = this.query
                val program = this.program
                val callback = database.c
                query.c()
                val list = program.a
                callback.a()
            }
        }
    }
}
