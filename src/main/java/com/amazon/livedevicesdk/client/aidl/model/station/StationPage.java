/*
 * Sends a paging reference plus an int offset and count through a parcel. ref may be null through
 * its presence marker; offset and count are raw ints, so offset 40 and count 20 arrive as exactly
 * 40 and 20, with no range check here.
 */
package com.amazon.livedevicesdk.client.aidl.model.station;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;

/** A page of a station list, from a paging reference. */
public class StationPage extends AidlParcelable {
    public static final Creator<StationPage> CREATOR = creator(StationPage::new, StationPage[]::new);

    public StationPagingRef ref;
    public int offset;
    public int count;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeTypedObject(ref, flags);
        out.writeInt(offset);
        out.writeInt(count);
    }

    @Override
    protected void readFields(Parcel in) {
        ref = in.readTypedObject(StationPagingRef.CREATOR);
        offset = in.readInt();
        count = in.readInt();
    }
}
