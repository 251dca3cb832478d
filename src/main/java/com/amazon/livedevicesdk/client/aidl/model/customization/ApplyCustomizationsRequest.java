/*
 * Pairs a profile ID with a catalog customization for the applyCustomization call, writing and
 * reading both in the same order.
 */
package com.amazon.livedevicesdk.client.aidl.model.customization;

import android.os.Parcel;
import com.amazon.livedevicesdk.client.aidl.model.AidlParcelable;

/** Request to apply a customization to a profile catalog. */
public class ApplyCustomizationsRequest extends AidlParcelable {
    public static final Creator<ApplyCustomizationsRequest> CREATOR = creator(ApplyCustomizationsRequest::new, ApplyCustomizationsRequest[]::new);

    public String profileId;
    public CatalogCustomization customization;

    @Override
    protected void writeFields(Parcel out, int flags) {
        out.writeString(profileId);
        // Nested parcelable with a presence marker, so a null customization is written and read
        // back as null.
        out.writeTypedObject(customization, flags);
    }

    @Override
    protected void readFields(Parcel in) {
        profileId = in.readString();
        customization = in.readTypedObject(CatalogCustomization.CREATOR);
    }
}
