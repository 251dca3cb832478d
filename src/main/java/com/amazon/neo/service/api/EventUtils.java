/*
 * Sends a named event, metadata and an optional Parcelable to the coordinator service as a one-way
 * binder call, and returns whether the call was handed off.
 */
package com.amazon.neo.service.api;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.fireos.sdk.annotations.FireOsSdk;

public class EventUtils {
    private final Context mContext;

    @FireOsSdk
    public EventUtils(Context context) {
        this.mContext = context;
    }

    @FireOsSdk
    public boolean sendNeoEvent(String namespaceAndVerb, String metadata,
                                Parcelable customData) {
        String.format("Sending Neo Event(%s)", namespaceAndVerb);
        // Each event builds a new BinderUtils with the default BinderInternal, so every send looks
        // up the coordinator again.
        BinderUtils build = new BinderUtils.Builder().build();
        Parcel data = Parcel.obtain();
        data.writeString(namespaceAndVerb);
        data.writeString(metadata);
        data.writeParcelable(customData, 0 /* parcelableFlags */);
        IBinder coordinatorBinder = build.getServiceCoordinator();
        try {
            // With FLAG_ONEWAY no reply parcel is passed and the call does not wait, so true means
            // the transaction was dispatched, not that the event was handled. A null coordinator
            // throws here, and the catch returns false.
            if (!coordinatorBinder.transact(13, data, null, IBinder.FLAG_ONEWAY)) {
                Log.e("EventUtils", String.format("Sending Neo Event (%s) failed", namespaceAndVerb));
                return false;
            }
        } catch (Exception e) {
            Log.e("EventUtils", String.format("Sending Neo Event (%s) failed", namespaceAndVerb));
            return false;
        } finally {
            data.recycle();
        }
        return true;
    }
}
