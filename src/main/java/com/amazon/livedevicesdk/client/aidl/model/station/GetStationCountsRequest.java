/*
 * Bundles an array of station filters, an int cap and a profile id into one parcel. Fields are
 * written filters, maxCount, profileId and read back in that order; the filter array goes through
 * the base class's writeArray and readArray helpers, and profileId may be null because writeString
 * and readString carry null.
 */
package com.amazon.livedevicesdk.client.aidl.model.station;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;

/** Request for the station count of each filter. */
public class GetStationCountsRequest extends AidlParcelable {
    public static final Creator<GetStationCountsRequest> CREATOR = creator(GetStationCountsRequest::new, GetStationCountsRequest[]::new);

    public StationFilter[] filters;
    public int maxCount;
    public String profileId;

    @Override
    protected void writeFields(Parcel out, int flags) {
        writeArray(out, filters, flags);
        out.writeInt(maxCount);
        out.writeString(profileId);
    }

    @Override
    protected void readFields(Parcel in) {
        filters = readArray(in, StationFilter.CREATOR, StationFilter[]::new);
        maxCount = in.readInt();
        profileId = in.readString();
    }
}
