/*
 * Callers subclass Stub and implement onSuccess and onFailure, and the service calls the object
 * across processes through Binder. onTransact picks the method by transaction code, checks the
 * interface token, and calls that method on this object. It then writes an empty no-exception
 * reply and returns true to mark the call as handled.
 */
package com.amazon.alexa.datastore.service.client;

import android.os.IBinder;

/** Callback that the service invokes to report the result of put and createKey. */
public interface IPCPutResultCallback extends android.os.IInterface {
  void onSuccess() throws android.os.RemoteException;
  void onFailure(IPCDataStoreError error) throws android.os.RemoteException;
  public static abstract class Stub extends android.os.Binder implements com.amazon.alexa.datastore.service.client.IPCPutResultCallback {
    public Stub() {
      // Registers this object under DESCRIPTOR, so queryLocalInterface can return it within the
      // same process.
      this.attachInterface(this,DESCRIPTOR);
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code) {
        case INTERFACE_TRANSACTION: {
          // An INTERFACE_TRANSACTION only asks for the descriptor, so the reply carries it and no
          // callback runs.
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onSuccess: {
          // enforceInterface throws SecurityException when the caller's interface token differs
          // from DESCRIPTOR, so a call meant for another interface never reaches onSuccess.
          data.enforceInterface(descriptor);
          this.onSuccess();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onFailure: {
          data.enforceInterface(descriptor);
          IPCDataStoreError _arg0 = null;
          // The sender writes 0 for a null error, or a nonzero marker followed by the parceled
          // error. A 0 leaves the argument null, so onFailure can receive null.
          if ((0 != data.readInt())) {
            _arg0 = IPCDataStoreError.CREATOR.createFromParcel(data);
          }
          this.onFailure(_arg0);
          reply.writeNoException();
          return true;
        }
        default: {
          // Binder handles codes this class does not define, and returns false for ones it does
          // not know.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    private static final java.lang.String DESCRIPTOR = "com.amazon.alexa.datastore.service.client.IPCPutResultCallback";
    /**
     * Codes 1 and 2 must match the codes the service sends.
     */
    static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onFailure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
}
