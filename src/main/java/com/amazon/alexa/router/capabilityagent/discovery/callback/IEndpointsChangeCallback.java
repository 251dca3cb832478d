package com.amazon.alexa.router.capabilityagent.discovery.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.amazon.alexa.router.capabilityagent.discovery.model.EndpointChangedResponse;

import java.util.List;

/**
 * Callback class for acknowledging request to update endpoints
 * Returns the status of the operation
 */
public interface IEndpointsChangeCallback extends IInterface {
    abstract class Stub extends Binder implements IEndpointsChangeCallback {

        public Stub() {
            super();
            // Lets queryLocalInterface return this object directly when caller and callback share
            // a process.
            attachInterface(this,
                    "com.amazon.alexa.router.capabilityagent.discovery.callback.IEndpointsChangeCallback");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.amazon.alexa.router.capabilityagent.discovery.callback" +
                            ".IEndpointsChangeCallback");
                    return true;
                // Code 1 is onEndpointsChanged. Nothing is written to the reply.
                case 1:
                    // Throws SecurityException if the sender wrote a different interface token.
                    data.enforceInterface(
                            "com.amazon.alexa.router.capabilityagent.discovery.callback" +
                                    ".IEndpointsChangeCallback");
                    onEndpointsChanged(data.createTypedArrayList(EndpointChangedResponse.CREATOR));
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * Notifies the caller that the endpoints they have sent have been updated.
     *
     * @param responses the responses for each of the endpoints added or updated
     */
    void onEndpointsChanged(List<EndpointChangedResponse> responses) throws RemoteException;
}
