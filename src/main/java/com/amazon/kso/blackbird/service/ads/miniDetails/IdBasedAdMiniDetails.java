/*
 * Identifies mini-details by an id type and an id string, with null-safe equality and hashing over
 * those two fields and a CREATOR for Parcel rebuilds.
 */
package com.amazon.kso.blackbird.service.ads.miniDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IdBasedAdMiniDetails extends AdMiniDetails {
    /**
     * Either field may be null; both are set only by the constructor, since no setters exist.
     */
    private String mIdType;
    private String mId;

    public IdBasedAdMiniDetails(@JsonProperty("idType") final String idType,
                                @JsonProperty("id") final String id) {
        mIdType = idType;
        mId = id;
    }

    @JsonProperty("idType")
    public String getIdType() {
        return mIdType;
    }

    @JsonProperty("id")
    public String getId() {
        return mId;
    }

    @Override
    public String toString() {
        return "IdType: " + mIdType + ", Id: " + mId;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // instanceof lets subclass instances pass this check, unlike CustomAdMiniDetails, which
        // uses getClass; null is rejected here as well.
        if (!(o instanceof IdBasedAdMiniDetails)) {
            return false;
        }
        final IdBasedAdMiniDetails details = (IdBasedAdMiniDetails) o;

        if (getIdType() != null ? !getIdType().equals(details.getIdType()) : details.getIdType() != null) {
            return false;
        }
        return getId() != null ? getId().equals(details.getId()) : details.getId() == null;

    }

    @Override
    public int hashCode() {
        // With both fields null the hash is 0; with only the id set it equals the id's hash, since
        // 31*0 adds nothing.
        int result = getIdType() != null ? getIdType().hashCode() : 0;
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        return result;
    }

    /**
     * Passes IdBasedAdMiniDetails.class so the helper's result is typed to this class; newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<IdBasedAdMiniDetails> CREATOR = new Parcelable.Creator<IdBasedAdMiniDetails>() {
        @Override
        public IdBasedAdMiniDetails createFromParcel(Parcel in) {
            return createFromParcelImpl(in, IdBasedAdMiniDetails.class);
        }

        @Override
        public IdBasedAdMiniDetails[] newArray(int size) {
            return new IdBasedAdMiniDetails[size];
        }
    };
}
