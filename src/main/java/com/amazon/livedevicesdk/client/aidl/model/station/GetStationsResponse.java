/*
 * Carries an array of Station objects through the base class's writeArray and readArray helpers,
 * with each station's own field order deciding the wire layout.
 */
package com.amazon.livedevicesdk.client.aidl.model.station;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;

/** Response with a page of stations. */
public class GetStationsResponse extends AidlParcelable {
    public static final Creator<GetStationsResponse> CREATOR = creator(GetStationsResponse::new, GetStationsResponse[]::new);

    public Station[] stations;

    @Override
    protected void writeFields(Parcel out, int flags) {
        writeArray(out, stations, flags);
    }

    @Override
    protected void readFields(Parcel in) {
        stations = readArray(in, Station.CREATOR, Station[]::new);
    }
}
