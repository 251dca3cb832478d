/*
 * Models an inline ad: a static image ad extended with a header string and a CustomAdMiniDetails
 * block. Jackson builds it from JSON through the annotated constructor, and Android rebuilds it
 * from a Parcel through CREATOR. Every base field is passed up to StaticImageAd unchanged. equals,
 * hashCode and toString each run the parent's version first and then fold in the two added fields,
 * so both layers must agree for two ads to match.
 */
package com.amazon.kso.blackbird.service.ads;

import android.os.Parcel;

import com.amazon.kso.blackbird.service.ads.miniDetails.CustomAdMiniDetails;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Class to represent the content of an inline ad.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InlineAd extends StaticImageAd {

    /**
     * Both added fields are final and set only in the constructor, so an instance does not change
     * after creation; either is null when the JSON omits its key.
     */
    private final String mHeader;
    private final CustomAdMiniDetails mCustomAdMiniDetails;

    @JsonCreator
    public InlineAd(@JsonProperty("placementName") final String placementName,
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
                    @JsonProperty("miniDetails") final CustomAdMiniDetails customAdMiniDetails,
                    @JsonProperty("header") final String header) {
        // The first fourteen arguments go to StaticImageAd in the order its constructor declares
        // them; reordering them here would silently swap same-typed strings such as imageUrl and
        // intentUrl.
        super(placementName, adRole, ttlInMinutes, expTimeInSeconds, text, imageUrl, clickIntentUrl, adId, adVersion,
              creativeId, clickTrackingUrl, impressionUrl, additionalAviaryMetadataJsonString,
              additionalBlackbirdMetadataJsonString);

        mCustomAdMiniDetails = customAdMiniDetails;
        mHeader = header;
    }

    @JsonProperty("miniDetails")
    public CustomAdMiniDetails getMiniDetails() {
        return mCustomAdMiniDetails;
    }

    @JsonProperty("header")
    public String getHeader() {
        return mHeader;
    }
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Rejecting anything that is not an InlineAd before the cast keeps the cast below from
        // throwing; null also fails this instanceof test.
        if (!(o instanceof InlineAd))
            return false;
        if (!super.equals(o)) {
            return false;
        }

        final InlineAd that = (InlineAd) o;

        // Null-safe comparison: two null mini-details count as equal, while null against non-null
        // does not.
        if (mCustomAdMiniDetails != null ? !mCustomAdMiniDetails.equals(that.mCustomAdMiniDetails) : that.mCustomAdMiniDetails != null) {
            return false;
        }
        return getHeader() != null ? getHeader().equals(that.getHeader()) : that.getHeader() == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each field is folded in with the usual multiplier 31 and a null field adds 0, so with a
        // parent hash h, null details and a null header the result is 31*31*h.
        result = 31 * result + (mCustomAdMiniDetails != null ? mCustomAdMiniDetails.hashCode() : 0);
        result = 31 * result + (getHeader() != null ? getHeader().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString() + ", Mini-details: " + mCustomAdMiniDetails + ", Header: " + mHeader;
    }

    /**
     * Parcel rebuilds go through the shared createFromParcelImpl helper, handed InlineAd.class so
     * the result is typed as InlineAd; newArray only allocates an array of nulls of the requested
     * size.
     */
    public static final Creator<InlineAd> CREATOR = new Creator<InlineAd>() {
        @Override
        public InlineAd createFromParcel(Parcel in) {
            return createFromParcelImpl(in, InlineAd.class);
        }

        @Override
        public InlineAd[] newArray(int size) {
            return new InlineAd[size];
        }
    };
}
