/*
 * Sends three optional strings, attribute, feature and category, through a parcel. writeString
 * marks null, so any of them may be absent; the read order must match the write order, since all
 * three share one type and a swap would not fail, only mix them up.
 */
package com.amazon.livedevicesdk.client.aidl.model.stationgroup;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;

/** Filters station groups by attribute, feature or category. */
public class StationGroupFilter extends AidlParcelable {
    public static final Creator<StationGroupFilter> CREATOR = creator(StationGroupFilter::new, StationGroupFilter[]::new);

    public String attribute;
    public String feature;
    public String category;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeString(attribute);
        out.writeString(feature);
        out.writeString(category);
    }

    @Override
    protected void readFields(Parcel in) {
        attribute = in.readString();
        feature = in.readString();
        category = in.readString();
    }
}
