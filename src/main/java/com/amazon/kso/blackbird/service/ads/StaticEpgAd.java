/*
 * Models an EPG ad shown as a static image, adding an unfocused image URL to what EpgAd already
 * holds. Jackson builds it from JSON through the annotated constructor and ignores unknown keys,
 * and Android rebuilds it from a Parcel through CREATOR. equals, hashCode and toString each defer
 * to EpgAd first and then account for the one extra field.
 */
package com.amazon.kso.blackbird.service.ads;

import android.os.Parcel;

import com.amazon.kso.blackbird.service.ads.miniDetails.AdMiniDetails;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Class to represent the content of an epg ad that is a static image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StaticEpgAd extends EpgAd {
    /**
     * Final and assigned once in the constructor; it is null when the JSON has no
     * unfocusedImageUrl key.
     */
    private final String mUnfocusedImageUrl;

    @JsonCreator
    public StaticEpgAd(@JsonProperty("placementName") final String placementName,
                       @JsonProperty("adRole") final AdRole adRole,
                       @JsonProperty("ttlMinutes") final long ttlInMinutes,
                       @JsonProperty("expTime") final long expTimeInSeconds,
                       @JsonProperty("accessibilityText") final String text,
                       @JsonProperty("imageUrl") final String imageUrl,
                       @JsonProperty("intentUrl") final String clickIntentUrl,
                       @JsonProperty("adId") final String adId,
                       @JsonProperty("adVersion") final String adVersion,
                       @JsonProperty("creativeId") final String creativeId,
                       @JsonProperty("clickTrackingUrl") final String clickTrackingUrl,
                       @JsonProperty("impressionUrl") final String impressionUrl,
                       @JsonProperty("additionalAviaryMetadataJsonString") final String additionalAviaryMetadataJsonString,
                       @JsonProperty("additionalBlackbirdMetadataJsonString") final String additionalBlackbirdMetadataJsonString,
                       @JsonProperty("position") final int position,
                       @JsonProperty("epgEventTrackingUrl") final String epgEventTrackingUrl,
                       @JsonProperty("miniDetails") final AdMiniDetails adMiniDetails,
                       @JsonProperty("unfocusedImageUrl") final String unFocusedImageUrl) {
        // Seventeen arguments go to EpgAd: the fourteen shared ad fields in their fixed order,
        // then position, the EPG event tracking URL and the mini-details object. The mini-details
        // may be any AdMiniDetails subtype, chosen by its JSON type property.
        super(placementName, adRole, ttlInMinutes, expTimeInSeconds, text, imageUrl, clickIntentUrl, adId, adVersion,
              creativeId, clickTrackingUrl, impressionUrl, additionalAviaryMetadataJsonString,
              additionalBlackbirdMetadataJsonString, position, epgEventTrackingUrl, adMiniDetails);
        mUnfocusedImageUrl = unFocusedImageUrl;
    }

    @JsonProperty("unfocusedImageUrl")
    public String getUnfocusedImageUrl() {
        return mUnfocusedImageUrl;
    }

    @Override
    public String toString() {
        return super.toString() + ", UnfocusedImageUrl: " + mUnfocusedImageUrl;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also turns away null, and it must come before the cast below.
        if (!(o instanceof StaticEpgAd)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final StaticEpgAd staticEpgAd = (StaticEpgAd) o;

        // The objects are equal only if both URLs are null or both are equal strings.
        return getUnfocusedImageUrl() != null ? getUnfocusedImageUrl().equals(staticEpgAd.getUnfocusedImageUrl()) : staticEpgAd.getUnfocusedImageUrl() == null;

    }

    @Override
    public int hashCode() {
        // Example: with a parent hash of 5 and a null URL the result is 155; a non-null URL adds
        // that string's hash instead, and int overflow simply wraps.
        return super.hashCode() * 31 + (getUnfocusedImageUrl() != null ? getUnfocusedImageUrl().hashCode() : 0);
    }

    /**
     * Passing StaticEpgAd.class to the shared helper ties the rebuilt object to this concrete
     * type; newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<StaticEpgAd> CREATOR = new Creator<StaticEpgAd>() {
        @Override
        public StaticEpgAd createFromParcel(Parcel in) {
            return createFromParcelImpl(in, StaticEpgAd.class);
        }

        @Override
        public StaticEpgAd[] newArray(int size) {
            return new StaticEpgAd[size];
        }
    };
}
