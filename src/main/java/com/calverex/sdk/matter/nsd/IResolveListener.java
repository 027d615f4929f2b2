/*
 * Binder interface through which NsdResolveService hands a resolve result back to its client.
 * Clients in the same process get the object itself back from asInterface.
 */
package com.calverex.sdk.matter.nsd;

import android.net.nsd.NsdServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IResolveListener extends IInterface {
    void onServiceResolved(NsdServiceInfo serviceInfo) throws RemoteException;

    void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) throws RemoteException;

    abstract class Stub extends Binder implements IResolveListener {
        public static final String DESCRIPTOR = "com.calverex.sdk.matter.nsd.IResolveListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IResolveListener asInterface(IBinder binder) {
            return binder == null ? null : (IResolveListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
