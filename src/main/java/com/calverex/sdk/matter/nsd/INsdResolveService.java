/*
 * Binder interface of NsdResolveService: resolve a discovered service, and destroy the service's
 * process. Clients in the same process get the object itself back from asInterface.
 */
package com.calverex.sdk.matter.nsd;

import android.net.nsd.NsdServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface INsdResolveService extends IInterface {
    void resolve(NsdServiceInfo info, IResolveListener listener) throws RemoteException;

    void destroy() throws RemoteException;

    abstract class Stub extends Binder implements INsdResolveService {
        public static final String DESCRIPTOR = "com.calverex.sdk.matter.nsd.INsdResolveService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INsdResolveService asInterface(IBinder binder) {
            return binder == null ? null : (INsdResolveService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
