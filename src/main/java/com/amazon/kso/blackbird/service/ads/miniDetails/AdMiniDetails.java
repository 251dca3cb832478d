/*
 * Abstract base for the mini-details attached to ads. Jackson picks the concrete subclass from the
 * JSON type property, and Android can read any subclass back from a Parcel through the base
 * CREATOR.
 */
package com.amazon.kso.blackbird.service.ads.miniDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.kso.blackbird.service.BlackbirdCommonBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSubTypes({
        // The type value must be exactly one of these names; for example, type
        // IdBasedAdMiniDetails yields an IdBasedAdMiniDetails.
        @JsonSubTypes.Type(value = IdBasedAdMiniDetails.class, name = "IdBasedAdMiniDetails"),
        @JsonSubTypes.Type(value = CustomAdMiniDetails.class, name = "CustomAdMiniDetails")
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
public abstract class AdMiniDetails extends BlackbirdCommonBase {
    @Override
    public int describeContents() {
        // Zero means no special objects such as file descriptors are written.
        return 0;
    }

    public static final Parcelable.Creator<AdMiniDetails> CREATOR = new Parcelable.Creator<AdMiniDetails>() {
        @Override
        public AdMiniDetails createFromParcel(Parcel in) {
            // readParcelable reads the class name stored with the object and calls that class's
            // own CREATOR, so the result is the subtype that was written.
            return in.readParcelable(AdMiniDetails.class.getClassLoader());
        }

        @Override
        public AdMiniDetails[] newArray(int size) {
            return new AdMiniDetails[size];
        }
    };
}
