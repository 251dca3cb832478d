/*
 * Carries a start instant, a duration and an int limit across a parcel. The two time objects are
 * written as nullable typed objects, so either may be null, while limit is a plain int that reads
 * back as 0 when never set.
 */
package com.amazon.livedevicesdk.client.aidl.model.program;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;
import com.amazon.livedevicesdk.client.aidl.model.time.RealTimeDuration;
import com.amazon.livedevicesdk.client.aidl.model.time.RealTimeInstant;

/** The time window and program count to fetch per station. */
public class ProgramWindow extends AidlParcelable {
    public static final Creator<ProgramWindow> CREATOR = creator(ProgramWindow::new, ProgramWindow[]::new);

    public RealTimeInstant start;
    public RealTimeDuration duration;
    public int limit;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeTypedObject(start, flags);
        out.writeTypedObject(duration, flags);
        out.writeInt(limit);
    }

    @Override
    protected void readFields(Parcel in) {
        // Reads mirror the write order start, duration, limit; reordering either side alone shifts
        // every later field.
        start = in.readTypedObject(RealTimeInstant.CREATOR);
        duration = in.readTypedObject(RealTimeDuration.CREATOR);
        limit = in.readInt();
    }
}
