/*
 * Stores a time as a long count of seconds and an int nanosecond part, written and read in that
 * order.
 */
package com.amazon.livedevicesdk.client.aidl.model.time;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;

/** A time value in whole seconds and nanoseconds. */
public class RawTimeValue extends AidlParcelable {
    public static final Creator<RawTimeValue> CREATOR = creator(RawTimeValue::new, RawTimeValue[]::new);

    public long seconds;
    public int nanoseconds;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeLong(seconds);
        // Nothing is normalised here, so 1 second with 1,500,000,000 nanoseconds stays exactly as
        // given.
        out.writeInt(nanoseconds);
    }

    @Override
    protected void readFields(Parcel in) {
        seconds = in.readLong();
        nanoseconds = in.readInt();
    }
}
