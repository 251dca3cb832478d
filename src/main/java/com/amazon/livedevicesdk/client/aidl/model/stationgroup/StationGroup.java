/*
 * Holds the fields the service sends for one station group and moves them through a parcel in a
 * fixed order of 15 fields. Most are nullable strings; attributes and blockedFeatures are string
 * arrays, count is an int and rank a long. Since the parcel has no field tags, writeFields and
 * readFields must list the fields in the same order with the same types.
 */
package com.amazon.livedevicesdk.client.aidl.model.stationgroup;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;

/** A station group as sent by the live device service. */
public class StationGroup extends AidlParcelable {
    public static final Creator<StationGroup> CREATOR = creator(StationGroup::new, StationGroup[]::new);

    public String groupId;
    public String displayName;
    public String logoUrl;
    public String[] attributes;
    public String[] blockedFeatures;
    public String category;
    public String sort;
    public String originalSort;
    public String subscriberUrl;
    public String packageId;
    public String qualifierId;
    public int count;
    public String bannerUrl;
    public long rank;
    public String logoId;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeString(groupId);
        out.writeString(displayName);
        out.writeString(logoUrl);
        out.writeStringArray(attributes);
        out.writeStringArray(blockedFeatures);
        out.writeString(category);
        out.writeString(sort);
        out.writeString(originalSort);
        out.writeString(subscriberUrl);
        out.writeString(packageId);
        out.writeString(qualifierId);
        out.writeInt(count);
        out.writeString(bannerUrl);
        // rank is written with writeLong, so the read side must use readLong; a readInt there
        // would leave the read position off and corrupt logoId.
        out.writeLong(rank);
        out.writeString(logoId);
    }

    @Override
    protected void readFields(Parcel in) {
        groupId = in.readString();
        displayName = in.readString();
        logoUrl = in.readString();
        attributes = in.createStringArray();
        blockedFeatures = in.createStringArray();
        category = in.readString();
        sort = in.readString();
        originalSort = in.readString();
        subscriberUrl = in.readString();
        packageId = in.readString();
        qualifierId = in.readString();
        count = in.readInt();
        bannerUrl = in.readString();
        rank = in.readLong();
        logoId = in.readString();
    }
}
