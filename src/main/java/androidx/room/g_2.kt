/*
 * Runnable that, for every type value, calls a() on the statement's d field. The statement may be
 * null when constructed, but each branch asserts it with !!, so a null statement makes run throw
 * NullPointerException.
 */
package androidx.room

internal class g_2(@JvmField val statement: QueryInterceptorStatement?, @JvmField val type: Int) :
    Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val statement = this.statement!!
                statement.d.a()
            }
            1 -> {
                val statement = this.statement!!
                statement.d.a()
            }
            2 -> {
                val statement = this.statement!!
                statement.d.a()
            }
            3 -> {
                val statement = this.statement!!
                statement.d.a()
            }
            else -> {
                val statement = this.statement!!
                statement.d.a()
            }
        }
    }
}
