/*
 * Holds the fields shared by every ad type and maps them to and from JSON, with the concrete
 * subclass picked by the "type" property from the listed subtype names. Subclass constructors set
 * the final fields once during deserialization, while the cache ID and default flag can still
 * change afterwards through their setters. This class's CREATOR decodes no bytes itself: it relies
 * on the class name that the base writeToParcel puts first and hands off to that subclass's own
 * creator. Equality and hashing take in every field declared here, including the cache ID and the
 * default flag.
 */
package com.amazon.kso.blackbird.service.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.kso.blackbird.service.BlackbirdCommonBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.concurrent.TimeUnit;

/**
 * The representation of an ad from the Blackbird Control System. This class implements Parcelable Android interface to be transferred via AIDL to
 * the clients.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({ @JsonSubTypes.Type(value = StaticImageAd.class, name = "LauncherAd"), @JsonSubTypes.Type(value = InlineAd.class, name = "InlineAd"),
        @JsonSubTypes.Type(value = StaticEpgAd.class, name = "StaticEpgAd"), @JsonSubTypes.Type(value = DynamicEpgAd.class, name = "DynamicEpgAd") })
public abstract class BlackbirdAd extends BlackbirdCommonBase {

    protected final String mPlacementName;
    protected final AdRole mAdRole;
    // Absolute time in epoch milliseconds, compared to System.currentTimeMillis; the constructor
    // derives it from the TTL when no positive value is given.
    protected final long mExpirationTime;
    // Time to live in minutes, not milliseconds; it is converted only when it is used to derive
    // the expiration time.
    protected final long mTtl;
    protected final String mAdId;
    protected final String mAdVersion;
    protected final String mCreativeId;

    protected final String mClickTrackingUrl;
    protected final String mImpressionUrl;

    // Kept as raw text and never parsed in this class, so two ads whose JSON differs only in
    // whitespace or key order compare unequal.
    protected final String mAdditionalAviaryMetadataJsonString;
    protected String mAdditionalBlackbirdMetadataJsonString;
    // Mutable after construction, so changing it on an ad already stored in a hash-based
    // collection changes its hash and can make it impossible to find there.
    protected long mCacheId;
    // Read directly by equals and hashCode, and written out through its getter.
    protected boolean mIsDefaultAd = false;

    public long getCacheId() {
        return mCacheId;
    }

    // Jackson calls setters after the creator constructor, so an adCacheID value in the JSON
    // replaces the -1 set by the constructor.
    @JsonProperty("adCacheID")
    public void setCacheId(long cacheId) {
        mCacheId = cacheId;
    }

    public String getPlacementName() {
        return mPlacementName;
    }

    public AdRole getAdRole() {
        return mAdRole;
    }

    // Written to JSON under the same ttlMinutes name the subclass creators read, so a round trip
    // keeps the value.
    @JsonProperty("ttlMinutes")
    public long getTtl() {
        return mTtl;
    }

    public String getAdId() {
        return mAdId;
    }

    @JsonProperty("adVersion")
    public String getAdVersion() {
        return mAdVersion;
    }

    public String getCreativeId() { return mCreativeId; }

    // Serialized as expTime, which the creators read back; because the stored value is always
    // positive after construction, a round trip keeps it instead of deriving it again.
    @JsonProperty("expTime")
    public long getExpirationTime() {
        return mExpirationTime;
    }

    public String getClickTrackingUrl() { return mClickTrackingUrl; }

    public String getImpressionUrl() {
        return mImpressionUrl;
    }

    public String getAdditionalAviaryMetadataJsonString() {
        return mAdditionalAviaryMetadataJsonString;
    }

    public String getAdditionalBlackbirdMetadataJsonString() {
        return mAdditionalBlackbirdMetadataJsonString;
    }

    @JsonProperty("isDefaultAd")
    public void setIsDefaultAd(boolean isDefault) {
        mIsDefaultAd = isDefault;
    }

    @JsonProperty("isDefaultAd")
    public boolean isDefaultAd() {
        return mIsDefaultAd;
    }

    /**
     * Constructor to be used by the subclasses deserializers.
     *
     * @param placementName order placement name of the ad.
     * @param adRole ad role
     * @param ttlMinutes default TTL in minutes
     * @param expirationTime ad expiration time.
     * @param adId ad identifier in ad management system
     * @param adVersion ad version in ad management system
     * @param creativeId ad creative identifier in ad management system
     * @param clickTrackingUrl ad click tracking URL
     * @param impressionUrl ad impression URL
     * @param additionalAviaryMetadataJsonString additional Aviary metadata that might be passed to the Aviary service
     * @param additionalBlackbirdMetadataJsonString additional Blackbird Control System metadata that might be passed to the Blackbird Control System
     *            service
     */
    public BlackbirdAd(String placementName, AdRole adRole, long ttlMinutes, long expirationTime, String adId, String adVersion, String creativeId,
            String clickTrackingUrl, String impressionUrl, String additionalAviaryMetadataJsonString, String additionalBlackbirdMetadataJsonString) {

        mPlacementName = placementName;
        mAdRole = adRole;
        mTtl = ttlMinutes;
        mAdId = adId;
        mAdVersion = adVersion;
        mCreativeId = creativeId;
        mClickTrackingUrl = clickTrackingUrl;
        mImpressionUrl = impressionUrl;
        mAdditionalAviaryMetadataJsonString = additionalAviaryMetadataJsonString;
        mAdditionalBlackbirdMetadataJsonString = additionalBlackbirdMetadataJsonString;
        // Zero or negative means no expiration was supplied. For example, with ttlMinutes 30 and
        // expirationTime 0 at time T, the result is T + 1,800,000 ms. Because this depends on when
        // the object is built, two ads built from the same input at different moments get
        // different expiration times and compare unequal.
        if (expirationTime <= 0) {
            // Without a given expiration time, expire at current time + time to live.
            mExpirationTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(ttlMinutes);
        } else {
            mExpirationTime = expirationTime;
        }
        // Stays -1 unless setCacheId is called later, for example by Jackson when adCacheID is
        // present.
        mCacheId = -1L;
    }

    /**
     * Parcelable creator for BlackbirdAd.
     */
    public static final Parcelable.Creator<BlackbirdAd> CREATOR = new Parcelable.Creator<BlackbirdAd>() {
        @Override
        public BlackbirdAd createFromParcel(Parcel parcel) {
            // Parcel.readParcelable reads the class name string first, loads that class with this
            // class loader, and calls that class's CREATOR, so the object returned is the concrete
            // subtype. A parcel written without the name, as StationContext writes it, cannot be
            // read here.
            return parcel.readParcelable(BlackbirdAd.class.getClassLoader());
        }

        @Override
        public BlackbirdAd[] newArray(int i) {
            return new BlackbirdAd[i];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof BlackbirdAd)) {
            return false;
        }

        final BlackbirdAd ad = (BlackbirdAd) obj;

        if (getExpirationTime() != ad.getExpirationTime()) {
            return false;
        }

        if (getTtl() != ad.getTtl()) {
            return false;
        }

        // Because the cache ID and the default flag count toward equality, the same ad compares
        // unequal to itself before and after setCacheId or setIsDefaultAd.
        if (getCacheId() != ad.getCacheId()) {
            return false;
        }

        if(mIsDefaultAd != ad.mIsDefaultAd) {
            return false;
        }

        if (getPlacementName() != null ? !getPlacementName().equals(ad.getPlacementName()) : ad.getPlacementName() != null) {
            return false;
        }

        // Enum constants are singletons, so comparing references is enough and also handles null
        // on either side.
        if (getAdRole() != ad.getAdRole()) {
            return false;
        }

        if (getAdId() != null ? !getAdId().equals(ad.getAdId()) : ad.getAdId() != null) {
            return false;
        }

        if (getAdVersion() != null ? !getAdVersion().equals(ad.getAdVersion()) : ad.getAdVersion() != null) {
            return false;
        }

        if (getCreativeId() != null ? !getCreativeId().equals(ad.getCreativeId()) : ad.getCreativeId() != null) {
            return false;
        }

        if (getClickTrackingUrl() != null ? !getClickTrackingUrl().equals(ad.getClickTrackingUrl()) : ad.getClickTrackingUrl() != null) {
            return false;
        }

        if (getImpressionUrl() != null ? !getImpressionUrl().equals(ad.getImpressionUrl()) : ad.getImpressionUrl() != null) {
            return false;
        }

        if (getAdditionalAviaryMetadataJsonString() != null
                ? !getAdditionalAviaryMetadataJsonString().equals(ad.getAdditionalAviaryMetadataJsonString())
                : ad.getAdditionalAviaryMetadataJsonString() != null) {
            return false;
        }

        return getAdditionalBlackbirdMetadataJsonString() != null ? getAdditionalBlackbirdMetadataJsonString().equals(ad
                .getAdditionalBlackbirdMetadataJsonString()) : ad.getAdditionalBlackbirdMetadataJsonString() == null;

    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 scheme over exactly the fields that equals compares, which
        // keeps equal ads at equal hashes.
        int result = getPlacementName() != null ? getPlacementName().hashCode() : 0;
        result = 31 * result + (getAdRole() != null ? getAdRole().hashCode() : 0);
        // Folds a long into an int by XORing its high and low halves. For example, 2^32 + 5 gives
        // 5 XOR 1 = 4.
        result = 31 * result + (int) (getExpirationTime() ^ (getExpirationTime() >>> 32));
        result = 31 * result + (int) (getTtl() ^ (getTtl() >>> 32));
        result = 31 * result + (getAdId() != null ? getAdId().hashCode() : 0);
        result = 31 * result + (getAdVersion() != null ? getAdVersion().hashCode() : 0);
        result = 31 * result + (getCreativeId() != null ? getCreativeId().hashCode() : 0);
        result = 31 * result + (getClickTrackingUrl() != null ? getClickTrackingUrl().hashCode() : 0);
        result = 31 * result + (getImpressionUrl() != null ? getImpressionUrl().hashCode() : 0);
        result = 31 * result + (getAdditionalAviaryMetadataJsonString() != null ? getAdditionalAviaryMetadataJsonString().hashCode() : 0);
        result = 31 * result + (getAdditionalBlackbirdMetadataJsonString() != null ? getAdditionalBlackbirdMetadataJsonString().hashCode() : 0);
        result = 31 * result + (int) (getCacheId() ^ (getCacheId() >>> 32));
        result = 31 * result + (mIsDefaultAd ? 1 : 0);
        return result;
    }

    // Leaves out the expiration time, TTL, click tracking URL and default flag, so two ads with
    // the same string here may still be unequal.
    public String toString() {
        return "cacheId=" + getCacheId() + ", " +
                "adId=" + getAdId() + ", " +
                "adVersion=" + getAdVersion() + ", " +
                "creativeId=" +  getCreativeId() + ", " +
                "placementName=" + getPlacementName() + ", " +
                "role=" + getAdRole() + ", " +
                "impressionTrackingUrl=" + getImpressionUrl() + ", " +
                "additionalAviaryMetadataJsonString=" + getAdditionalAviaryMetadataJsonString() + ", " +
                "additionalBlackbirdMetadataJsonString=" + getAdditionalBlackbirdMetadataJsonString();
    }
}
