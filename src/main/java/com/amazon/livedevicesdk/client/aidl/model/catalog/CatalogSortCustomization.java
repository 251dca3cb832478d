/*
 * Carries a category and its group IDs in order, written and read in the same field order inside
 * the size-prefixed frame of AidlParcelable.
 */
package com.amazon.livedevicesdk.client.aidl.model.catalog;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;

/** The order of the groups of a category. */
public class CatalogSortCustomization extends AidlParcelable {
    public static final Creator<CatalogSortCustomization> CREATOR = creator(CatalogSortCustomization::new, CatalogSortCustomization[]::new);

    public String category;
    public String[] groupIds;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeString(category);
        // A null array is written as -1 and comes back as null from createStringArray.
        out.writeStringArray(groupIds);
    }

    @Override
    protected void readFields(Parcel in) {
        category = in.readString();
        groupIds = in.createStringArray();
    }
}
