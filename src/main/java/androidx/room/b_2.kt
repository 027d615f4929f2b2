/*
 * Runnable whose type picks one of two actions on the client. For type 0, when client.g is
 * non-null, it sets client.e from g's E3 and then calls client.b.a. Any other type calls
 * client.b.c.
 */
package androidx.room

import android.os.RemoteException
import android.util.Log

class b_2(
    @JvmField val client: MultiInstanceInvalidationClient,
    @JvmField val type: Int
) : Runnable {
    override fun run() {
        if (type == 0) {
            val client = this.client
            try {
                val service = client.g
                if (service != null) {
                    client.e = service.E3(client.h, client.a)
                    client.b.a(client.a())
                }
            } catch (e: RemoteException) {
                Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
            }
        } else {
            val client = this.client
            client.b.c(client.a())
        }
    }
}
