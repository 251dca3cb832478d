/*
 * Adds a guide position, an EPG event tracking URL and mini details to the static image ad,
 * passing all other constructor values to the parent. The class ignores unknown JSON properties,
 * names its three properties through the annotated getters, and keeps equals and hashCode over the
 * same three fields on top of the parent's result.
 */
package com.amazon.kso.blackbird.service.ads;

import com.amazon.kso.blackbird.service.ads.miniDetails.AdMiniDetails;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An ad shown in the EPG: an image ad with its position in the guide, the URL that guide events
 * are tracked to and its mini details.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class EpgAd extends StaticImageAd {
    /**
     * All three fields are final and set once in the constructor.
     */
    private final int mPosition;
    private final String mEpgEventTrackingUrl;
    private final AdMiniDetails mAdMiniDetails;

    public EpgAd(final String placementName, final AdRole adRole, final long ttlInMinutes,
                 final long expTimeInSeconds, final String text, final String imageUrl,
                 final String clickIntentUrl, final String adId, final String adVersion,
                 final String creativeId, final String clickTrackingUrl, final String impressionUrl,
                 final String additionalAviaryMetadataJsonString,
                 final String additionalBlackbirdMetadataJsonString, final int position,
                 final String epgEventTrackingUrl, final AdMiniDetails adMiniDetails) {
        super(placementName, adRole, ttlInMinutes, expTimeInSeconds, text, imageUrl, clickIntentUrl, adId, adVersion,
              creativeId, clickTrackingUrl, impressionUrl, additionalAviaryMetadataJsonString,
              additionalBlackbirdMetadataJsonString);
        mPosition = position;
        mEpgEventTrackingUrl = epgEventTrackingUrl;
        mAdMiniDetails = adMiniDetails;
    }

    @JsonProperty("position")
    public int getPosition() {
        return mPosition;
    }

    @JsonProperty("epgEventTrackingUrl")
    public String getEpgEventTrackingUrl() {
        return mEpgEventTrackingUrl;
    }

    /**
     * Serialized as miniDetails, not under the field name.
     */
    @JsonProperty("miniDetails")
    public AdMiniDetails getMiniDetails() {
        return mAdMiniDetails;
    }

    /**
     * Leaves the mini details out of the text.
     */
    @Override
    public String toString() {
        return super.toString() + ", Position: " + mPosition + ", EpgEventTrackingUrl: " + mEpgEventTrackingUrl;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EpgAd)) {
            return false;
        }
        // The parent comparison runs before the EPG fields, so two ads differing in any inherited
        // field are never equal.
        if (!super.equals(o)) {
            return false;
        }
        final EpgAd that = (EpgAd) o;
        if (getPosition() != that.getPosition()) {
            return false;
        }
        // Null-safe: two null URLs count as equal, a null and a non-null do not.
        if (getEpgEventTrackingUrl() != null ? !getEpgEventTrackingUrl().equals(that.getEpgEventTrackingUrl()) : that.getEpgEventTrackingUrl() != null) {
            return false;
        }
        return getMiniDetails() != null ? getMiniDetails().equals(that.getMiniDetails()) : that.getMiniDetails() == null;
    }

    /**
     * Uses the same fields as equals so equal ads hash alike; with parent hash h, position 2 and
     * both references null the result is 31 * 31 * (31h + 2).
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + getPosition();
        result = 31 * result + (getEpgEventTrackingUrl() != null ? getEpgEventTrackingUrl().hashCode() : 0);
        result = 31 * result + (getMiniDetails() != null ? getMiniDetails().hashCode() : 0);
        return result;
    }
}
