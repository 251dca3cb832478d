/*
 * Carries an array of StationGroup objects using the base class's array helpers; each group's own
 * writeFields decides its layout, so a change to StationGroup also changes this response's wire
 * form.
 */
package com.amazon.livedevicesdk.client.aidl.model.stationgroup;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;

/** Response with station groups. */
public class GetStationGroupsResponse extends AidlParcelable {
    public static final Creator<GetStationGroupsResponse> CREATOR = creator(GetStationGroupsResponse::new, GetStationGroupsResponse[]::new);

    public StationGroup[] stationGroups;

    @Override
    protected void writeFields(Parcel out, int flags) {
        writeArray(out, stationGroups, flags);
    }

    @Override
    protected void readFields(Parcel in) {
        stationGroups = readArray(in, StationGroup.CREATOR, StationGroup[]::new);
    }
}
