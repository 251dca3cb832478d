/*
 * Holds the display content for a custom ad's mini-details: a headline, a description, an image
 * URL, video source and stream URLs, and a video fade-in delay in milliseconds. Jackson fills the
 * five strings through the annotated constructor and the delay through the annotated setter, so
 * the delay is the only field that can change after construction. Equality and hashing cover all
 * six fields, and CREATOR rebuilds instances from a Parcel.
 */
package com.amazon.kso.blackbird.service.ads.miniDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomAdMiniDetails extends AdMiniDetails {
    /**
     * The fields are not final, but only the fade-in delay has a setter.
     */
    private String mHeadline;
    private String mDescription;
    private String mImageUrl;
    private String mVideoSourceUrl;
    private String mVideoStreamUrl;
    private long mVideoFadeInDelayMilliSecond;

    public CustomAdMiniDetails(@JsonProperty("headline") final String headline,
                               @JsonProperty("description") final String description,
                               @JsonProperty("imageUrl") final String imageUrl,
                               @JsonProperty("videoSourceUrl") final String videoSourceUrl,
                               @JsonProperty("videoStreamUrl") final String videoStreamUrl) {
        // The default of 1000 ms holds whenever the JSON has no videoFadeInDelayMilliSecond key;
        // if the key is present, Jackson calls the setter after construction and replaces this
        // value.
        mVideoFadeInDelayMilliSecond = 1000;
        mHeadline = headline;
        mDescription = description;
        mImageUrl = imageUrl;
        mVideoSourceUrl = videoSourceUrl;
        mVideoStreamUrl = videoStreamUrl;
    }

    @JsonProperty("headline")
    public String getHeadline() {
        return mHeadline;
    }

    @JsonProperty("description")
    public String getDescription() {
        return mDescription;
    }

    @JsonProperty("imageUrl")
    public String getImageUrl() {
        return mImageUrl;
    }

    @JsonProperty("videoSourceUrl")
    public String getVideoSourceUrl() {
        return mVideoSourceUrl;
    }

    @JsonProperty("videoStreamUrl")
    public String getVideoStreamUrl() {
        return mVideoStreamUrl;
    }

    @JsonProperty("videoFadeInDelayMilliSecond")
    public long getVideoFadeInDelayMilliSecond() {
        return mVideoFadeInDelayMilliSecond;
    }

    /**
     * Accepts any long, including zero or negative values; no range check is made here.
     */
    @JsonProperty("videoFadeInDelayMilliSecond")
    public void setVideoFadeInDelayMilliSecond(final long videoFadeInDelay) {
        mVideoFadeInDelayMilliSecond = videoFadeInDelay;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final CustomAdMiniDetails details = (CustomAdMiniDetails) o;

        // The cheap primitive comparison runs first, before the null-safe string checks.
        if (mVideoFadeInDelayMilliSecond != details.mVideoFadeInDelayMilliSecond) {
            return false;
        }
        if (mHeadline != null ? !mHeadline.equals(details.mHeadline) : details.mHeadline != null) {
            return false;
        }
        if (mDescription != null ? !mDescription.equals(details.mDescription) : details.mDescription != null) {
            return false;
        }
        if (mImageUrl != null ? !mImageUrl.equals(details.mImageUrl) : details.mImageUrl != null) {
            return false;
        }
        if (mVideoSourceUrl != null ? !mVideoSourceUrl.equals(details.mVideoSourceUrl) : details.mVideoSourceUrl != null) {
            return false;
        }
        return mVideoStreamUrl != null ? mVideoStreamUrl.equals(details.mVideoStreamUrl) : details.mVideoStreamUrl == null;
    }

    @Override
    public int hashCode() {
        int result = mHeadline != null ? mHeadline.hashCode() : 0;
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        result = 31 * result + (mVideoSourceUrl != null ? mVideoSourceUrl.hashCode() : 0);
        result = 31 * result + (mVideoStreamUrl != null ? mVideoStreamUrl.hashCode() : 0);
        // Folds the 64-bit delay into an int by XORing its high and low halves; for the default
        // 1000 the high half is 0, so exactly 1000 is added.
        result = 31 * result + (int) (mVideoFadeInDelayMilliSecond ^ (mVideoFadeInDelayMilliSecond >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "CustomAdMiniDetails{" +
                "mHeadline='" + mHeadline + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mVideoSourceUrl='" + mVideoSourceUrl + '\'' +
                ", mVideoStreamUrl='" + mVideoStreamUrl + '\'' +
                ", mVideoFadeInDelayMilliSecond=" + mVideoFadeInDelayMilliSecond +
                '}';
    }

    /**
     * Rebuilds through the shared createFromParcelImpl helper, with the result typed to this
     * class.
     */
    public static final Parcelable.Creator<CustomAdMiniDetails> CREATOR = new Parcelable.Creator<CustomAdMiniDetails>() {
        @Override
        public CustomAdMiniDetails createFromParcel(Parcel in) {
            return createFromParcelImpl(in, CustomAdMiniDetails.class);
        }

        @Override
        public CustomAdMiniDetails[] newArray(int size) {
            return new CustomAdMiniDetails[size];
        }
    };

}
