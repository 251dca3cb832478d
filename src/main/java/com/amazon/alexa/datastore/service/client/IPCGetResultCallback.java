/*
 * Binder callback the data store service uses to deliver the result of a get-type request.
 * Subclasses of Stub implement onSuccess and onFailure. onTransact checks the interface token for
 * each call code, rebuilds any argument from the parcel and dispatches to them; the descriptor and
 * code numbers must match what the sender writes.
 */
package com.amazon.alexa.datastore.service.client;

import android.os.IBinder;

public interface IPCGetResultCallback extends android.os.IInterface {
  void onSuccess(IPCParcelableObject result) throws android.os.RemoteException;
  void onFailure(IPCDataStoreError error) throws android.os.RemoteException;
  public static abstract class Stub extends android.os.Binder implements com.amazon.alexa.datastore.service.client.IPCGetResultCallback {
    /**
     * attachInterface lets queryLocalInterface find this object, so a caller in the same process
     * bypasses parceling.
     */
    public Stub() {
      this.attachInterface(this,DESCRIPTOR);
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onSuccess: {
          data.enforceInterface(descriptor);
          IPCParcelableObject _arg0 = null;
          // A leading 0 means no result followed, so onSuccess can be called with null; otherwise
          // IPCParcelableObject reads the rest.
          if ((0 != data.readInt())) {
            _arg0 = IPCParcelableObject.CREATOR.createFromParcel(data);
          }
          this.onSuccess(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onFailure: {
          data.enforceInterface(descriptor);
          IPCDataStoreError _arg0 = null;
          // The same null marker applies here: 0 gives onFailure a null error, and any other value
          // means code and message follow.
          if ((0 != data.readInt())) {
            _arg0 = IPCDataStoreError.CREATOR.createFromParcel(data);
          }
          this.onFailure(_arg0);
          reply.writeNoException();
          return true;
        }
        // Codes not listed here go to Binder's default handling.
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    private static final java.lang.String DESCRIPTOR = "com.amazon.alexa.datastore.service.client.IPCGetResultCallback";
    /**
     * onSuccess and onFailure sit at offsets 0 and 1 from FIRST_CALL_TRANSACTION; changing either
     * breaks callers that still send the old numbers.
     */
    static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onFailure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
}
