package com.amazon.kso.blackbird.service.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.kso.blackbird.service.BlackbirdCommonBase;
import com.amazon.kso.blackbird.service.ads.miniDetails.AdMiniDetails;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The EPG Ad with a title text, a subtitle text and a background color.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DynamicEpgAd extends EpgAd {

    /**
     * Known to JSON as "DynamicEpgAd" through the subtype list on BlackbirdAd.
     */
    private final String mTitleText;
    private final String mSubtitleText;
    private final String mBackgroundColor;

    /**
     * Constructor to be used by the deserializer.
     *
     * @param placementName the order placement name.
     * @param adRole ad role
     * @param ttlMinutes default TTL in minutes.
     * @param expirationTime ad expiration time.
     * @param accessibilityText Accessibility text for the background image.
     * @param imageUrl the URL of the image.
     * @param intentUrl the intent URL to be used upon the image click.
     * @param adId ad identifier
     * @param adVersion ad version
     * @param creativeId ad creative identifier
     * @param clickTrackingUrl click tracking URL
     * @param impressionUrl impression URL
     * @param additionalAviaryMetadataJsonString additional Aviary metadata might be passed to the Aviary service
     * @param additionalBlackbirdMetadataJsonString additional Blackbird Control System metadata that might be passed to the Blackbird Control System
     *            service
     * @param position the position of this ad.
     * @param epgEventTrackingUrl EPG event tracking URL
     * @param miniDetails details of the Ad
     * @param titleText ad title text
     * @param subtitleText ad subtitle text
     * @param backgroundColor background color
     */
    @JsonCreator
    public DynamicEpgAd(
            @JsonProperty("placementName") final String placementName,
            @JsonProperty("adRole") final AdRole adRole,
            @JsonProperty("ttlMinutes") final long ttlMinutes,
            @JsonProperty("expTime") final long expirationTime,
            @JsonProperty("accessibilityText") String accessibilityText,
            @JsonProperty("imageUrl") final String imageUrl,
            @JsonProperty("intentUrl") final String intentUrl,
            @JsonProperty("adId") final String adId,
            @JsonProperty("adVersion") final String adVersion,
            @JsonProperty("creativeId") final String creativeId,
            @JsonProperty("clickTrackingUrl") final String clickTrackingUrl,
            @JsonProperty("impressionUrl") final String impressionUrl,
            @JsonProperty("additionalAviaryMetadataJsonString") final String additionalAviaryMetadataJsonString,
            @JsonProperty("additionalBlackbirdMetadataJsonString") final String additionalBlackbirdMetadataJsonString,
            @JsonProperty("position") final int position,
            @JsonProperty("epgEventTrackingUrl") final String epgEventTrackingUrl,
            @JsonProperty("miniDetails") final AdMiniDetails miniDetails,
            @JsonProperty("titleText") String titleText,
            @JsonProperty("subtitleText") String subtitleText,
            @JsonProperty("backgroundColor") String backgroundColor) {
        // Every JSON name here must match the name its getter writes, or a parcel round trip loses
        // the value. titleText, subtitleText and backgroundColor pair with the getters below, and
        // the remaining values go up to EpgAd.
        super(placementName, adRole, ttlMinutes, expirationTime, accessibilityText, imageUrl,
                intentUrl, adId, adVersion, creativeId, clickTrackingUrl, impressionUrl, additionalAviaryMetadataJsonString,
                additionalBlackbirdMetadataJsonString, position, epgEventTrackingUrl, miniDetails);
        mTitleText = titleText;
        mSubtitleText = subtitleText;
        mBackgroundColor = backgroundColor;
    }

    /**
     * Annotated so the value is written under the same name the constructor reads.
     */
    @JsonProperty("titleText")
    public String getTitleText() {
        return mTitleText;
    }

    @JsonProperty("subtitleText")
    public String getSubtitleText() {
        return mSubtitleText;
    }

    @JsonProperty("backgroundColor")
    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    @Override
    public String toString() {
        return super.toString() +
                ", Title Text: " + mTitleText +
                ", Subtitle Text: " + mSubtitleText +
                ", Background color: " + mBackgroundColor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Requires the other object to be a DynamicEpgAd; super.equals then compares the inherited
        // fields.
        if (!(obj instanceof DynamicEpgAd)) {
            return false;
        }

        if (!super.equals(obj)) {
            return false;
        }

        final DynamicEpgAd ad = (DynamicEpgAd) obj;

        if (getTitleText() != null ? !getTitleText().equals(ad.getTitleText()) : ad.getTitleText() != null) {
            return false;
        }

        if (getSubtitleText() != null ? !getSubtitleText().equals(ad.getSubtitleText()) : ad.getSubtitleText() != null) {
            return false;
        }

        return getBackgroundColor() != null ? getBackgroundColor().equals(ad.getBackgroundColor()) : ad.getBackgroundColor() == null;
    }

    /**
     * Covers only the three fields declared here. Equal ads still share a hash because equals
     * checks these fields too, but ads that differ only in inherited fields collide.
     */
    @Override
    public int hashCode() {
        int result = getTitleText() != null ? getTitleText().hashCode() : 0;
        result = 31 * result + (getSubtitleText() != null ? getSubtitleText().hashCode() : 0);
        result = 31 * result + (getBackgroundColor() != null ? getBackgroundColor().hashCode() : 0);
        return result;
    }

    /**
     * Parcelable creator for DynamicEpgAd.
     */
    public static final Parcelable.Creator<DynamicEpgAd> CREATOR = new Parcelable.Creator<DynamicEpgAd>() {
        @Override
        public DynamicEpgAd createFromParcel(Parcel parcel) {
            // Reached through BlackbirdAd.CREATOR after readParcelable has already consumed the
            // class name. Reads the version, length and JSON, and returns null on a parse failure.
            return BlackbirdCommonBase.createFromParcelImpl(parcel, DynamicEpgAd.class);
        }

        @Override
        public DynamicEpgAd[] newArray(int i) {
            return new DynamicEpgAd[i];
        }
    };
}
