/*
 * Carries one station's identifier between processes and to and from JSON. Its parcel form is the
 * base class's version int, length and JSON bytes with no leading class name, so this class's own
 * CREATOR can decode it directly, as when a list of contexts is sent with writeTypedList and read
 * back with the same creator. Equality and hashing depend only on the identifier, not on the
 * inherited sender and receiver versions.
 */
package com.amazon.kso.blackbird.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The context of a station.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StationContext extends BlackbirdCommonBase {
    private String mEnhancedAmazonId;

    /**
     * Constructor to be used by the deserializer.
     *
     * @param enhancedAmazonId the Enhanced Amazon ID of the station
     */
    @JsonCreator
    public StationContext(@JsonProperty("enhancedAmazonId") final String enhancedAmazonId) {
        mEnhancedAmazonId = enhancedAmazonId;
    }

    /**
     * @return Enhanced Amazon ID of the station.
     */
    @JsonProperty("enhancedAmazonId")
    public String getEnhancedAmazonId() {
        return mEnhancedAmazonId;
    }

    /**
     * Parcelable creator for StationContext.
     */
    public static final Parcelable.Creator<StationContext> CREATOR = new Parcelable.Creator<StationContext>() {
        @Override
        public StationContext createFromParcel(Parcel parcel) {
            // Returns null instead of throwing when the bytes cannot be read or parsed, because
            // the base helper logs and swallows the failure.
            return BlackbirdCommonBase.createFromParcelImpl(parcel, StationContext.class);
        }

        @Override
        public StationContext[] newArray(int i) {
            return new StationContext[i];
        }
    };

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // Skips the base writeToParcel, which would write the class name first; the creator above
        // starts by reading the version int, so an extra leading string would misalign every later
        // read.
        writeToParcelImpl(parcel, flags);
    }

    @Override
    public String toString() {
        return "EnhancedAmazonId: " + mEnhancedAmazonId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (obj instanceof StationContext) {
            final StationContext stationContext = (StationContext) obj;

            final String otherId = stationContext.getEnhancedAmazonId();
            // Two contexts whose identifiers are both null count as equal, which matches hashCode
            // returning 0 for a null identifier.
            return getEnhancedAmazonId() == null ? otherId == null
                    : getEnhancedAmazonId().equals(otherId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return mEnhancedAmazonId == null ? 0 : mEnhancedAmazonId.hashCode();
    }
}
