/*
 * Wraps one station filter and a profile id for a parcel. The filter is written with a presence
 * marker so null survives, then profileId as a nullable string; readFields reads them back in that
 * order and rebuilds the filter through StationFilter.CREATOR.
 */
package com.amazon.livedevicesdk.client.aidl.model.stationgroup;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;
import com.amazon.livedevicesdk.client.aidl.model.station.StationFilter;

/** Request for the station groups of the stations a filter selects. */
public class GetStationGroupsRequest extends AidlParcelable {
    public static final Creator<GetStationGroupsRequest> CREATOR = creator(GetStationGroupsRequest::new, GetStationGroupsRequest[]::new);

    public StationFilter filter;
    public String profileId;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeTypedObject(filter, flags);
        out.writeString(profileId);
    }

    @Override
    protected void readFields(Parcel in) {
        filter = in.readTypedObject(StationFilter.CREATOR);
        profileId = in.readString();
    }
}
