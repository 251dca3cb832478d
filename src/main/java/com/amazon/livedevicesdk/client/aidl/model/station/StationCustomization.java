/*
 * Ties a station list to five tri-state int flags and sends them through a parcel. The list is a
 * nullable typed object, while the flags are raw ints with no check, so any int a caller stores,
 * not only the three documented codes, is written and read back unchanged.
 */
package com.amazon.livedevicesdk.client.aidl.model.station;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;

/** User flags for the stations of a list; 0 unset, 1 true, 2 false. */
public class StationCustomization extends AidlParcelable {
    public static final Creator<StationCustomization> CREATOR = creator(StationCustomization::new, StationCustomization[]::new);

    public StationList stationList;
    public int isFavorite;
    public int isHidden;
    public int isDeleted;
    public int isLocked;
    public int isRecent;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeTypedObject(stationList, flags);
        // Flag order favorite, hidden, deleted, locked, recent must match the reads below, since
        // ints carry no names.
        out.writeInt(isFavorite);
        out.writeInt(isHidden);
        out.writeInt(isDeleted);
        out.writeInt(isLocked);
        out.writeInt(isRecent);
    }

    @Override
    protected void readFields(Parcel in) {
        stationList = in.readTypedObject(StationList.CREATOR);
        isFavorite = in.readInt();
        isHidden = in.readInt();
        isDeleted = in.readInt();
        isLocked = in.readInt();
        isRecent = in.readInt();
    }
}
