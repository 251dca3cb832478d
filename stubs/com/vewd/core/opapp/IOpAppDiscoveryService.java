// Stand-in for the Vewd OpApp discovery service's binder interface.
package com.vewd.core.opapp;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.ResultReceiver;

public interface IOpAppDiscoveryService extends IInterface {

    void getInstalledOpApps(ResultReceiver resultReceiver) throws RemoteException;

    void uninstall(Bundle request, ResultReceiver resultReceiver) throws RemoteException;

    abstract class Stub extends Binder implements IOpAppDiscoveryService {
        private static final String DESCRIPTOR = "com.vewd.core.opapp.IOpAppDiscoveryService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives null for a remote binder, unlike AIDL-generated code, which wraps such a binder in
         * a proxy.
         */
        public static IOpAppDiscoveryService asInterface(IBinder binder) {
            return binder == null ? null : (IOpAppDiscoveryService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
