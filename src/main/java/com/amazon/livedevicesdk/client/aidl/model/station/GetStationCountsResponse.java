/*
 * Carries one int array of counts across a parcel.
 */
package com.amazon.livedevicesdk.client.aidl.model.station;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;

/** Response with the station count of each filter. */
public class GetStationCountsResponse extends AidlParcelable {
    public static final Creator<GetStationCountsResponse> CREATOR = creator(GetStationCountsResponse::new, GetStationCountsResponse[]::new);

    public int[] stationCounts;

    @Override
    protected void writeFields(Parcel out, int flags) {
        // writeIntArray stores a length prefix, or -1 for null, so createIntArray gives back null
        // or an array of the same length.
        out.writeIntArray(stationCounts);
    }

    @Override
    protected void readFields(Parcel in) {
        stationCounts = in.createIntArray();
    }
}
