package com.amazon.alexa.router.capabilityagent.discovery;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.amazon.alexa.router.capabilityagent.discovery.callback.IEndpointsChangeCallback;
import com.amazon.alexa.router.capabilityagent.discovery.model.AddOrUpdateEndpointRequest;

import java.util.List;

/**
 * The interface that allows a user of the {@link EndpointDiscoveryClient} to send a message to the Alexa
 * Client with information about the endpoints they'd like updated.
 */
public interface IEndpointDiscoveryServer extends IInterface {
    /**
     * Only the client side is defined here: the cast-or-proxy lookup and the proxy that sends the
     * transaction.
     */
    abstract class Stub extends Binder implements IEndpointDiscoveryServer {

        public static IEndpointDiscoveryServer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // This descriptor must match the one the server attaches, or a same-process lookup
            // falls through to the proxy.
            IInterface iInterface = binder.queryLocalInterface(
                    "com.amazon.alexa.router.capabilityagent.discovery.IEndpointDiscoveryServer");
            if (iInterface != null && iInterface instanceof IEndpointDiscoveryServer) {
                return (IEndpointDiscoveryServer) iInterface;
            } else {
                return new IEndpointDiscoveryServer.Stub.Proxy(binder);
            }
        }

        private static class Proxy implements IEndpointDiscoveryServer {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void addOrUpdateEndpoints(
                    final List<AddOrUpdateEndpointRequest> endpointRequests,
                    final IEndpointsChangeCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    // The token goes first so the receiving side can check it with
                    // enforceInterface before reading anything else.
                    data.writeInterfaceToken(
                            "com.amazon.alexa.router.capabilityagent.discovery.IEndpointDiscoveryServer");
                    // The receiver must read in this order: token, typed request list, then the
                    // callback binder, which may be null.
                    data.writeTypedList(endpointRequests);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Code 2 must match the server's code for this method. FLAG_ONEWAY with a null
                    // reply means server-side errors are not reported back here.
                    remote.transact(2, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Returns the parcel to the pool even when transact throws.
                    data.recycle();
                }
            }
        }
    }

    /**
     * Called to add or update the endpoints in the discovery system.
     *
     * @param endpointRequests the endpoints to add or update
     * @param callback the callback notified with the result, may be null
     * @throws RemoteException if the remote call fails
     */
    void addOrUpdateEndpoints(final List<AddOrUpdateEndpointRequest> endpointRequests,
                              final IEndpointsChangeCallback callback) throws RemoteException;

}
