/*
 * Wraps one RawTimeValue as an instant, written as a presence marker then the value, so time may
 * be null; the layout matches RealTimeDuration, so readers must pick RealTimeInstant.CREATOR
 * themselves.
 */
package com.amazon.livedevicesdk.client.aidl.model.time;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;

/** An instant on the real-time clock. */
public class RealTimeInstant extends AidlParcelable {
    public static final Creator<RealTimeInstant> CREATOR = creator(RealTimeInstant::new, RealTimeInstant[]::new);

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
