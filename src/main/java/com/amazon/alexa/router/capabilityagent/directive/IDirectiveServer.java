/*
 * Defines a binder interface with one call, acknowledgeDirective. Its Stub.asInterface chooses
 * between a local implementation and a Proxy. The Proxy writes the interface token and the request
 * into a Parcel. It sends them as a one-way transaction with code FIRST_CALL_TRANSACTION, so the
 * caller neither waits for nor receives a reply.
 */
package com.amazon.alexa.router.capabilityagent.directive;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.amazon.alexa.router.capabilityagent.directive.model.AcknowledgeDirectiveRequest;

/**
 * The interface through which a {@link DirectiveClient} reports to the Alexa client how it handled
 * a directive.
 */
public interface IDirectiveServer extends IInterface {
    abstract class Stub extends Binder implements IDirectiveServer {
        /**
         * The Proxy writes this token first in every call, and asInterface uses it as the key for
         * the local lookup. The receiving side has to check the same string.
         */
        private static final String DESCRIPTOR =
                "com.amazon.alexa.router.capabilityagent.directive.IDirectiveServer";

        public static IDirectiveServer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns an object only when the binder lives in this process,
            // which lets those calls skip marshalling entirely.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IDirectiveServer) {
                return (IDirectiveServer) iInterface;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements IDirectiveServer {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void acknowledgeDirective(AcknowledgeDirectiveRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedObject writes a presence marker before the object. A null request
                    // is therefore sent as absent instead of throwing.
                    data.writeTypedObject(request, 0);
                    // FLAG_ONEWAY makes transact return without waiting, which is why the reply
                    // Parcel is null. The finally block recycles data even when transact throws.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    void acknowledgeDirective(AcknowledgeDirectiveRequest request) throws RemoteException;
}
