/*
 * Models an ad whose creative is a single image, adding accessibility text, an image URL and a
 * click intent URL on top of the common BlackbirdAd fields. Jackson creates it from JSON through
 * the annotated constructor and ignores unknown keys, and Android recreates it from a Parcel
 * through CREATOR. InlineAd extends it, so the equals and hashCode here run inside the subclass
 * versions.
 */
package com.amazon.kso.blackbird.service.ads;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Class to represent the content of an ad that is a static image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StaticImageAd extends BlackbirdAd {

    /**
     * The three image fields are final and set only by the constructor; any of them can be null if
     * the JSON lacks the key.
     */
    private final String mText;
    private final String mImageUrl;
    private final String mClickIntentUrl;

    @JsonCreator
    public StaticImageAd(@JsonProperty("placementName") final String placementName,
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
                         @JsonProperty("additionalBlackbirdMetadataJsonString") final String additionalBlackbirdMetadataJsonString) {
        // The eleven non-image arguments are passed to BlackbirdAd, leaving text, imageUrl and
        // intentUrl to be stored here.
        super(placementName, adRole, ttlInMinutes, expTimeInSeconds, adId, adVersion, creativeId, clickTrackingUrl,
              impressionUrl, additionalAviaryMetadataJsonString, additionalBlackbirdMetadataJsonString);
        mText = text;
        mImageUrl = imageUrl;
        mClickIntentUrl = clickIntentUrl;
    }

    @JsonProperty("accessibilityText")
    public String getText() {
        return mText;
    }

    /**
     * Unlike its neighbours this getter has no JsonProperty annotation, but Jackson's default
     * getter naming still maps it to the imageUrl key.
     */
    public String getImageUrl() {
        return mImageUrl;
    }

    @JsonProperty("intentUrl")
    public String getClickIntentUrl() {
        return mClickIntentUrl;
    }

    @Override
    public String toString() {
        // This class's own URLs come first and the parent's string is appended last; the
        // accessibility text is not printed.
        return "IntentUrl: " + mClickIntentUrl + ", ImageUrl: " + mImageUrl + ", " + super.toString();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StaticImageAd)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final StaticImageAd that = (StaticImageAd) o;

        // Fields are checked in the order text, image URL, intent URL, each null-safe, and the
        // method returns false at the first mismatch.
        if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null) {
            return false;
        }
        if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null) {
            return false;
        }
        return getClickIntentUrl() != null ? getClickIntentUrl().equals(that.getClickIntentUrl()) : that.getClickIntentUrl() == null;

    }

    @Override
    public int hashCode() {
        // Starts from BlackbirdAd's hash and folds in the three fields with multiplier 31, so
        // objects that are equal under the method above share a hash.
        int result = super.hashCode();
        result = 31 * result + (getText() != null ? getText().hashCode() : 0);
        result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
        result = 31 * result + (getClickIntentUrl() != null ? getClickIntentUrl().hashCode() : 0);
        return result;
    }

    /**
     * createFromParcelImpl is given StaticImageAd.class so Parcel reads produce this type; each
     * subclass declares its own CREATOR because Android looks the field up on the concrete class.
     */
    public static final Creator<StaticImageAd> CREATOR = new Creator<StaticImageAd>() {
        @Override
        public StaticImageAd createFromParcel(Parcel in) {
            return createFromParcelImpl(in, StaticImageAd.class);
        }

        @Override
        public StaticImageAd[] newArray(int size) {
            return new StaticImageAd[size];
        }
    };
}
