/*
 * Carries a group key, int flags, a new name, a list of station edits, a sort order and an
 * optional rank through a parcel; isHidden and isDeleted are raw ints passed on unchecked.
 */
package com.amazon.livedevicesdk.client.aidl.model.stationgroup;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;
import java.util.List;

/** User changes to a station group; flags 0 unset, 1 true, 2 false. */
public class StationGroupCustomization extends AidlParcelable {
    public static final Creator<StationGroupCustomization> CREATOR = creator(StationGroupCustomization::new, StationGroupCustomization[]::new);

    public StationGroupKey stationGroupKey;
    public int isHidden;
    public String displayName;
    public List<EditStation> editStations;
    public String sortOrder;
    public Long rank;
    public int isDeleted;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeTypedObject(stationGroupKey, flags);
        out.writeInt(isHidden);
        out.writeString(displayName);
        // writeTypedList writes a size, -1 for null, then each element with its own presence
        // marker, so createTypedArrayList below gives back null or an ArrayList.
        out.writeTypedList(editStations, flags);
        out.writeString(sortOrder);
        // rank is a boxed Long, so writeValue stores a type tag before the value and a null rank
        // survives the round trip.
        out.writeValue(rank);
        out.writeInt(isDeleted);
    }

    @Override
    protected void readFields(Parcel in) {
        stationGroupKey = in.readTypedObject(StationGroupKey.CREATOR);
        isHidden = in.readInt();
        displayName = in.readString();
        editStations = in.createTypedArrayList(EditStation.CREATOR);
        sortOrder = in.readString();
        // readValue returns null for a null tag; the cast assumes the writer stored a Long and
        // throws ClassCastException otherwise.
        rank = (Long) in.readValue(null);
        isDeleted = in.readInt();
    }
}
