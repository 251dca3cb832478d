/*
 * Holds one TV input framework channel row as an immutable value: each field is set once in the
 * constructor and read back through plain getters. TifStationAdapter copies these values into
 * StationMetadata builders, and TifStationFilter reads the TIF id, channel type and input to
 * decide which stations to keep. Equality and hashing cover every field except mSvlId, so stations
 * can be compared across syncs or used as set and map keys.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;

import java.util.Objects;
import java.util.Set;

public class TifStation {
    private final boolean mBrowsable;
    private final long mBarkerChannelId;
    private final String mChannelType;
    private final boolean mSearchable;
    private final String mExternalIdType;
    private final String mExternalIdValue;
    private final String mLogoPath;
    private final long mTsid;
    private final String mShortServiceName;
    private final String mName;
    private final String mOriginalNetworkId;
    private final String mNumber;
    private final String mPlaybackDeepLinkUri;
    private final String mServiceId;
    private final long mTifId;
    private final String mServiceType;
    private final String mTifInput;
    /**
     * Holds the caller's set instance, not a copy. equals and hashCode call into it, so changing
     * its contents after the station is put in a hash set changes the station's hash.
     */
    private final Set<EpgStationAttribute> mProviderAttributes;
    private final Set<String> mProviderGenres;
    private final boolean mShouldDisplayChannelNumber;
    private final String mSvlId;

    /**
     * The argument order differs from the field order: id becomes mTifId, ons the original network
     * id, sid the service id, type the channel type and barkerId the barker channel id. Check
     * positional calls against this mapping rather than the getters. No argument is checked, and
     * both sets are stored by reference.
     */
    public TifStation(String name, String number, long id, String tifInput,
                      long tsid, String ons, String sid, String type, String serviceType,
                      String externalType, String externalValue, String deepLink, boolean browsable,
                      boolean searchable, String shortServiceName, long barkerId,
                      Set<String> genres, Set<EpgStationAttribute> attributes, String logoPath,
                      boolean shouldDisplayChannelNumber, String svlId) {
        this.mName = name;
        this.mNumber = number;
        this.mTsid = tsid;
        this.mTifId = id;
        this.mOriginalNetworkId = ons;
        this.mServiceId = sid;
        this.mChannelType = type;
        this.mServiceType = serviceType;
        this.mExternalIdType = externalType;
        this.mExternalIdValue = externalValue;
        this.mPlaybackDeepLinkUri = deepLink;
        this.mBrowsable = browsable;
        this.mSearchable = searchable;
        this.mShortServiceName = shortServiceName;
        this.mBarkerChannelId = barkerId;
        this.mProviderGenres = genres;
        this.mProviderAttributes = attributes;
        this.mLogoPath = logoPath;
        this.mShouldDisplayChannelNumber = shouldDisplayChannelNumber;
        this.mTifInput = tifInput;
        this.mSvlId = svlId;
    }

    public String getName() {
        return this.mName;
    }

    public String getNumber() {
        return this.mNumber;
    }

    public long getTsid() {
        return this.mTsid;
    }

    public long getTifId() {
        return this.mTifId;
    }

    public String getOriginalNetworkId() {
        return this.mOriginalNetworkId;
    }

    public String getServiceId() {
        return this.mServiceId;
    }

    public String getChannelType() {
        return this.mChannelType;
    }

    public String getServiceType() {
        return this.mServiceType;
    }

    public String getExternalIdType() {
        return this.mExternalIdType;
    }

    public String getExternalIdValue() {
        return this.mExternalIdValue;
    }

    public String getPlaybackDeepLinkUri() {
        return this.mPlaybackDeepLinkUri;
    }

    public boolean isBrowsable() {
        return this.mBrowsable;
    }

    public boolean isSearchable() {
        return this.mSearchable;
    }

    public String getShortServiceName() {
        return this.mShortServiceName;
    }

    public long getBarkerChannelId() {
        return this.mBarkerChannelId;
    }

    public String getLogoPath() {
        return this.mLogoPath;
    }

    public boolean shouldDisplayChannelNumber() {
        return this.mShouldDisplayChannelNumber;
    }

    public String getTifInput() {
        return this.mTifInput;
    }

    public String getSvlId() {
        return this.mSvlId;
    }

    /**
     * Returns the same set that was passed to the constructor, so changes made through it also
     * change the results of equals and hashCode.
     */
    public Set<String> getProviderGenres() {
        return this.mProviderGenres;
    }

    public Set<EpgStationAttribute> getProviderAttributes() {
        return this.mProviderAttributes;
    }

    /**
     * Compares every field except mSvlId, so two stations that differ only in svlId are equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TifStation that = (TifStation) o;
        // Primitives are compared first, so a differing id returns before any string is read.
        // mName, mNumber, mTifInput and both sets are compared with their own equals, so they must
        // be non-null on this side. The other strings go through Objects.equals, which treats two
        // nulls as equal.
        if (this.mTsid != that.mTsid || this.mTifId != that.mTifId || this.mBrowsable != that.mBrowsable || this.mSearchable != that.mSearchable || this.mBarkerChannelId != that.mBarkerChannelId || this.mShouldDisplayChannelNumber != that.mShouldDisplayChannelNumber || !this.mName.equals(that.mName) || !this.mNumber.equals(that.mNumber) || !Objects.equals(this.mOriginalNetworkId, that.mOriginalNetworkId) || !Objects.equals(this.mServiceId, that.mServiceId) || !Objects.equals(this.mChannelType, that.mChannelType) || !Objects.equals(this.mServiceType, that.mServiceType) || !Objects.equals(this.mExternalIdType, that.mExternalIdType) || !Objects.equals(this.mExternalIdValue, that.mExternalIdValue) || !Objects.equals(this.mPlaybackDeepLinkUri, that.mPlaybackDeepLinkUri) || !Objects.equals(this.mShortServiceName, that.mShortServiceName) || !Objects.equals(this.mLogoPath, that.mLogoPath) || !this.mTifInput.equals(that.mTifInput) || !this.mProviderGenres.equals(that.mProviderGenres) || !this.mProviderAttributes.equals(that.mProviderAttributes)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same fields that equals compares and leaves out mSvlId, so equal stations hash
     * alike. Objects.hash accepts null entries.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.mName, this.mNumber, Long.valueOf(this.mTsid), Long.valueOf(this.mTifId), this.mOriginalNetworkId, this.mServiceId, this.mChannelType, this.mServiceType, this.mExternalIdType, this.mExternalIdValue, this.mPlaybackDeepLinkUri, Boolean.valueOf(this.mBrowsable), Boolean.valueOf(this.mSearchable), this.mShortServiceName, Long.valueOf(this.mBarkerChannelId), this.mLogoPath, Boolean.valueOf(this.mShouldDisplayChannelNumber), this.mTifInput, this.mProviderGenres, this.mProviderAttributes});
    }

    /**
     * Lists every field except mSvlId and quotes string values; a null prints as null.
     */
    public String toString() {
        return "TifStation{mName='" + this.mName + '\'' + ", mNumber='" + this.mNumber + '\'' + ", mTsid=" + this.mTsid + ", mTifId=" + this.mTifId + ", mOriginalNetworkId='" + this.mOriginalNetworkId + '\'' + ", mServiceId='" + this.mServiceId + '\'' + ", mChannelType='" + this.mChannelType + '\'' + ", mServiceType='" + this.mServiceType + '\'' + ", mExternalIdType='" + this.mExternalIdType + '\'' + ", mExternalIdValue='" + this.mExternalIdValue + '\'' + ", mPlaybackDeepLinkUri='" + this.mPlaybackDeepLinkUri + '\'' + ", mBrowsable=" + this.mBrowsable + ", mSearchable=" + this.mSearchable + ", mShortServiceName='" + this.mShortServiceName + '\'' + ", mBarkerChannelId=" + this.mBarkerChannelId + ", mLogoPath='" + this.mLogoPath + '\'' + ", mShouldDisplayChannelNumber=" + this.mShouldDisplayChannelNumber + ", mTifInput='" + this.mTifInput + '\'' + ", mProviderGenres=" + this.mProviderGenres + ", mProviderAttributes=" + this.mProviderAttributes + '}';
    }
}
