/*
 * Runnable whose type picks one of two actions on the client. For type 0, when client.mService is
 * non-null, it registers the callback and adds the observer to the invalidation tracker. Any
 * other type removes the observer.
 */
package androidx.room

import android.os.RemoteException
import android.util.Log

internal class b_2(
    @JvmField val client: MultiInstanceInvalidationClient,
    @JvmField val type: Int
) : Runnable {
    override fun run() {
        if (type == 0) {
            val client = this.client
            try {
                val service = client.mService
                if (service != null) {
                    client.mClientId = service.registerCallback(client.mCallback, client.mName)
                    client.mInvalidationTracker.addObserver(client.mObserver)
                }
            } catch (e: RemoteException) {
                Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
            }
        } else {
            val client = this.client
            client.mInvalidationTracker.removeObserver(client.mObserver)
        }
    }
}
