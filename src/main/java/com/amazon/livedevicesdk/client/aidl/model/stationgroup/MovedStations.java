/*
 * Pairs an int index with a station list in a parcel. The index goes first as a raw int and the
 * list follows with a presence marker, so readFields must read the int before the typed object or
 * the list would start at the wrong position.
 */
package com.amazon.livedevicesdk.client.aidl.model.stationgroup;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;
import com.amazon.livedevicesdk.client.aidl.model.station.StationList;

/** Stations moved to an index of a group. */
public class MovedStations extends AidlParcelable {
    public static final Creator<MovedStations> CREATOR = creator(MovedStations::new, MovedStations[]::new);

    public int index;
    public StationList stations;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeInt(index);
        out.writeTypedObject(stations, flags);
    }

    @Override
    protected void readFields(Parcel in) {
        index = in.readInt();
        stations = in.readTypedObject(StationList.CREATOR);
    }
}
