/*
 * Wraps one RawTimeValue in a parcel with a presence marker, so a null time survives; its wire
 * layout matches RealTimeInstant, and only the CREATOR used on the read side tells them apart.
 */
package com.amazon.livedevicesdk.client.aidl.model.time;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;

/** A duration on the real-time clock. */
public class RealTimeDuration extends AidlParcelable {
    public static final Creator<RealTimeDuration> CREATOR = creator(RealTimeDuration::new, RealTimeDuration[]::new);

    public RawTimeValue time;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeTypedObject(time, flags);
    }

    @Override
    protected void readFields(Parcel in) {
        time = in.readTypedObject(RawTimeValue.CREATOR);
    }
}
