/*
 * Holds one channel's metadata: the TIF channel identity, display names and numbers, logo sources,
 * transport identifiers, EPG attributes, genres, ranking options and playback links, plus the uri
 * and expiration time kept by BaseModel. Instances are made through StationMetadataBuilder,
 * started empty by builder() or seeded from an existing instance by toBuilder(), and build()
 * passes every collected value to the single constructor. The constructor copies the attribute,
 * genre and ranking collections and swaps null ones for empty collections, so the query methods
 * can call contains() without null checks. The query methods derive flags from the stored fields,
 * mostly by attribute-set membership or exact string matches on the channel and service type.
 * equals compares every data field after BaseModel's own check, and hashCode computes the matching
 * hash once and caches it.
 */
package com.amazon.livetv.contentservice.station;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;
import com.amazon.livetv.contentservice.sync.svc.model.RankingOption;
import com.amazon.tv.livetv.metrics.model.BroadcastType;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Content provider data for a given TIF channel.
 */
public class StationMetadata extends BaseModel {

    /**
     * Model name handed to BaseModel together with the uri and expiration time; every instance of
     * this class passes the same value.
     */
    private static final String MODEL_NAME = "com.amazon.livetv.stationmetadata";

    /**
     * TV Input package name
     */
    private final String mPackageName;

    private final String mTifName;
    private final String mDisplayName;
    private final String mDisplayNumber;

    /**
     * Two logo sources; getAvailableLogoUrl prefers mEnhancedLogoUrl and falls back to
     * mLocalLogoPath.
     */
    private final String mEnhancedLogoUrl;
    private final String mLocalLogoPath;

    private final String mAmazonId;

    private final String mStationKey;

    /**
     * Local TIF channel id
     */
    private final long mTifChannelId;
    /**
     * Transport stream id
     */
    private final long mTsid;
    private final String mOriginalNetworkId;
    private final String mServiceId;
    private final String mAffiliateCallsign;
    private final String mAffiliateName;
    /**
     * Epoch milliseconds, since hasStationMetadataExpired compares it with
     * System.currentTimeMillis(). It is separate from the expiration time held by BaseModel, and
     * toBuilder copies both.
     */
    private final long mMetadataExpirationTime;

    /**
     * Station attributes retrieved from the EPG source like HDTV, UHDTV, etc.
     */
    private final Set<EpgStationAttribute> mAttributes;

    /**
     * Set contains the mapped genre ids of the station
     */
    private final Set<String> mGenres;

    /**
     * Set contains genreIds directly from the provider without any mapping
     */
    private final Set<String> mProviderGenres;

    /**
     * The constructor copies the map itself, but the copy is shallow: the List values are the same
     * list objects the caller passed in.
     */
    private final Map<String, List<RankingOption>> mRankingOptions;
    private final String mPlaybackInputId;
    private final String mPlaybackChannelUri;

    /**
     * Broadcast Type of the channel
     */
    private final String mChannelType;

    /**
     * Type of service represented by the channel
     */
    private final String mServiceType;

    /**
     * External Identifier for the channel given by third party
     */
    private final String mExternalIdType;
    private final String mExternalIdValue;

    /**
     * The playback deep link uri used to play the channel
     * This will be null for channels not supporting playback deep linking
     */
    private final String mPlaybackDeepLinkUri;

    /**
     * A flag indicating if this channel should be visible to the EPG
     */
    private final boolean mBrowsable;
    /**
     * A flag indicating if this channel is searchable
     */
    private final boolean mSearchable;

    /**
     * The channel short name
     */
    private final String mShortName;

    /**
     * The barker channel id
     */
    private final long mBarkerChannelId;

    /**
     * The cloud backend uid
     */
    private final Long mUid;

    /**
     * The internal_channel_number of the current station.
     * Double.MAX_VALUE means no internal channel number is set.
     */
    private final double mInternalChannelNumber;

    /**
     * An internal SVL identifier.
     */
    private final String mSvlId;

    /**
     * Swap in/out custom playback input id
     */
    private String mCustomPlaybackInputId;

    /**
     * Cached result of hashCode(), where 0 means not yet computed; it takes no part in equals,
     * toString or toBuilder.
     */
    private int hashCode;

    /**
     * Starts an empty builder; fields never set keep Java defaults (null, 0, false, 0.0), and null
     * collections become empty sets or maps in the constructor.
     */
    public static StationMetadata.StationMetadataBuilder builder() {
        return new StationMetadata.StationMetadataBuilder();
    }

    /**
     * Seeds a builder with every field of this instance, including the uri and expiration time
     * from BaseModel, so build() with no changes reproduces every field declared here. The builder
     * refers to this instance's collections until build() runs, and build() copies them again, so
     * the new instance does not share its sets or outer map with this one.
     */
    public StationMetadata.StationMetadataBuilder toBuilder() {
        return builder()
                .uri(getUri())
                .expirationTime(getExpirationTime())
                .packageName(mPackageName)
                .stationKey(mStationKey)
                .tifDisplayName(mTifName)
                .displayName(mDisplayName)
                .displayNumber(mDisplayNumber)
                .enhancedLogoUrl(mEnhancedLogoUrl)
                .localLogoPath(mLocalLogoPath)
                .amazonId(mAmazonId)
                .tifChannelId(mTifChannelId)
                .tifTsid(mTsid)
                .originalNetworkId(mOriginalNetworkId)
                .serviceId(mServiceId)
                .affiliateCallsign(mAffiliateCallsign)
                .affiliateName(mAffiliateName)
                .metadataExpirationTime(mMetadataExpirationTime)
                .attrs(mAttributes)
                .genres(mGenres)
                .providerGenres(mProviderGenres)
                .rankingOptions(mRankingOptions)
                .playbackInputId(mPlaybackInputId)
                .customPlaybackInputId(mCustomPlaybackInputId)
                .playbackChannelUri(mPlaybackChannelUri)
                .channelType(mChannelType)
                .serviceType(mServiceType)
                .externalIdType(mExternalIdType)
                .externalIdValue(mExternalIdValue)
                .playbackDeepLinkUri(mPlaybackDeepLinkUri)
                .browsable(mBrowsable)
                .searchable(mSearchable)
                .shortName(mShortName)
                .barkerChannelId(mBarkerChannelId)
                .uid(mUid)
                .svlId(mSvlId)
                .internalChannelNumber(mInternalChannelNumber);
    }

    /**
     * Stores each argument as given apart from the four collections handled below; string and
     * boxed values may stay null. Many neighbouring parameters share the type String or long, so
     * the order must match field meaning exactly, and build() passes them in that order.
     */
    public StationMetadata(final String uri, final long expirationTime, final String packageName,
            final String stationKey, final String tifDisplayName, final String displayName,
            final String displayNumber, final String enhancedLogoUrl, final String localLogoPath,
            final String amazonId, final long tifChannelId, final long tifTsid,
            final String originalNetworkId, final String serviceId, final String affiliateCallsign,
            final String affiliateName, final long metadataExpirationTime,
            final Set<EpgStationAttribute> attrs, final Set<String> genres,
            final Set<String> providerGenres, final Map<String, List<RankingOption>> rankingOptions,
            final String playbackInputId, String customPlaybackInputId,
            final String playbackChannelUri, final String channelType, final String serviceType,
            final String externalIdType, final String externalIdValue,
            final String playbackDeepLinkUri, final boolean browsable, final boolean searchable,
            final String shortName, final long barkerChannelId, final Long uid,
            final double internalChannelNumber, final String svlId) {
        // BaseModel receives the fixed model name with the uri and the base expiration time.
        super(MODEL_NAME, uri, expirationTime);
        this.mPackageName = packageName;
        this.mTifName = tifDisplayName;
        this.mDisplayName = displayName;
        this.mDisplayNumber = displayNumber;
        this.mEnhancedLogoUrl = enhancedLogoUrl;
        this.mLocalLogoPath = localLogoPath;
        this.mAmazonId = amazonId;
        this.mTifChannelId = tifChannelId;
        this.mStationKey = stationKey;
        this.mTsid = tifTsid;
        this.mOriginalNetworkId = originalNetworkId;
        this.mServiceId = serviceId;
        this.mAffiliateCallsign = affiliateCallsign;
        this.mAffiliateName = affiliateName;
        this.mMetadataExpirationTime = metadataExpirationTime;

        // Each collection is copied into a new HashSet or HashMap, so later changes to the
        // caller's collection do not reach this instance; null becomes an immutable empty
        // collection. These four fields are therefore never null afterward, which equals and the
        // attribute checks rely on when calling methods on them directly.
        this.mAttributes = attrs != null
                ? new HashSet<>(attrs)
                : Collections.emptySet();
        this.mGenres = genres != null
                ? new HashSet<>(genres)
                : Collections.emptySet();
        this.mProviderGenres = providerGenres != null
                ? new HashSet<>(providerGenres)
                : Collections.emptySet();
        this.mRankingOptions = rankingOptions != null
                ? new HashMap<>(rankingOptions)
                : Collections.emptyMap();
        this.mPlaybackInputId = playbackInputId;
        this.mPlaybackChannelUri = playbackChannelUri;
        this.mChannelType = channelType;
        this.mServiceType = serviceType;
        this.mExternalIdType = externalIdType;
        this.mExternalIdValue = externalIdValue;
        this.mPlaybackDeepLinkUri = playbackDeepLinkUri;
        this.mBrowsable = browsable;
        this.mSearchable = searchable;
        this.mShortName = shortName;
        this.mBarkerChannelId = barkerChannelId;
        this.mUid = uid;
        this.mInternalChannelNumber = internalChannelNumber;
        this.mSvlId = svlId;
        this.mCustomPlaybackInputId = customPlaybackInputId;
    }

    public boolean isAmazonEnhanced() {
        // Only a null id returns false; an empty string still counts as enhanced.
        return mAmazonId != null;
    }

    /**
     * Original channel number of the station
     *
     * @return Original channel number example: 2.1
     */
    public String getOriginalStationNumber() {
        // Returns mDisplayNumber unchanged, so the result may be null or empty;
        // hasOriginalChannelNumbers separates those cases from a real number.
        return mDisplayNumber;
    }

    /**
     * Depending on the result, Amazon or Local logo will be used in the application
     *
     * @return Amazon hosted or Local device hosted URL
     */
    public String getAvailableLogoUrl() {
        // The enhanced URL wins whenever it is non-null, even if empty; otherwise the local path
        // is returned, and when both are null the result is null. Example: enhanced null and local
        // "/logos/7.png" gives "/logos/7.png"; enhanced "" and the same local path gives "".
        return mEnhancedLogoUrl != null ? mEnhancedLogoUrl : mLocalLogoPath != null ? mLocalLogoPath : null;
    }

    /**
     * Check if the station metadata in the local DB has expired
     *
     * @return Check if the station metadata has expired
     */
    public boolean hasStationMetadataExpired() {
        // Strict comparison: an expiry equal to the current millisecond still counts as valid, and
        // one a millisecond earlier counts as expired.
        return mMetadataExpirationTime < System.currentTimeMillis();
    }

    /**
     * Checks if Channel was promoted using a content extension
     *
     * @return Returns true if the channel was promoted on-demand
     */
    public boolean isPromotedViaExtension() {
        // Every attribute check reads mAttributes, which is never null, so an instance built
        // without attributes answers false to each of them without throwing.
        return mAttributes.contains(EpgStationAttribute.PROMOTED_EXTENSION);
    }

    /**
     * Indicates if a channel needs to be promoted within SVL results
     *
     * @return Returns true if the channel has the promote attribute
     */
    public boolean isPromoted() {
        return mAttributes.contains(EpgStationAttribute.PROMOTE);
    }

    /**
     * Station supports stream in HD
     *
     * @return true if the station supports stream in HD
     */
    public boolean isHd() {
        // HD, UHD and SD are independent set members, so a station can report several of them at
        // once or none.
        return mAttributes.contains(EpgStationAttribute.HDTV);
    }

    /**
     * Station supports stream in UHD
     *
     * @return true if the station supports stream in UHD
     */
    public boolean isUhd() {
        return mAttributes.contains(EpgStationAttribute.UHDTV);
    }

    /**
     * Station supports stream in SD
     *
     * @return true if the station supports stream in SD
     */
    public boolean isSd() {
        return mAttributes.contains(EpgStationAttribute.SDTV);
    }

    /**
     * Station is free
     *
     * @return true if the station is free
     */
    public boolean isFree() {
        // Free and encrypted are separate attributes, neither derived from the other, so both or
        // neither may be present.
        return mAttributes.contains(EpgStationAttribute.FREE);
    }

    /**
     * Station is encrypted
     *
     * @return true if the station is encrypted
     */
    public boolean isEncrypted() {
        return mAttributes.contains(EpgStationAttribute.ENCRYPTED);
    }

    /**
     * Checks if the channel is audio-only
     *
     * @return Returns true if the channel is audio-only
     */
    public boolean isAudioOnly() {
        // The constant is on the left, so a null service type returns false instead of throwing.
        // Audio-only and audio-video need exact matches to different strings, so at most one is
        // true, and any other service type makes both false.
        return "SERVICE_TYPE_AUDIO".equals(mServiceType);
    }

    /**
     * Checks if the channel is audio-video
     *
     * @return Returns true if the channel is audio-video
     */
    public boolean isVideoAudio() {
        return "SERVICE_TYPE_AUDIO_VIDEO".equals(mServiceType);
    }

    /**
     * Checks if the channel is an ATSC 3.0 terrestrial channel
     *
     * @return Returns true if the channel is ATSC 3.0 terrestrial
     */
    public boolean isNextGenTv() {
        // Exact, case-sensitive match; null or any other value returns false.
        return "TYPE_ATSC3_T".equals(mChannelType);
    }

    /**
     * Checks if the channel's subtitles can be styled
     * @return Returns false for DVB channels
     */
    public boolean isSubtitleStyleable() {
        // Any channel type starting with "TYPE_DVB" is reported as not styleable; every other
        // value, including "TYPE_ATSC3_T" and "TYPE_OTHER", is styleable.
        return !mChannelType.startsWith("TYPE_DVB");

    }

    /**
     * Gets broadcast type for the channel to be used in the metrics event
     * @return Broadcast Type
     */
    public BroadcastType getBroadcastType() {
        // Only the exact value "TYPE_OTHER" maps to OTT; every other channel type, DVB and ATSC
        // alike, maps to OTA.
        if (mChannelType.equals("TYPE_OTHER")) {
            return BroadcastType.OTT;
        }
        return BroadcastType.OTA;
    }

    /**
     * Checks if the channel supports playback via deep link
     *
     * @return true if channel supports deep linking to playback
     */
    public boolean isPlaybackDeepLinkEnabled() {
        // Null and the empty string both mean deep-link playback is off; any other value, even a
        // single space, turns it on.
        return mPlaybackDeepLinkUri != null && !mPlaybackDeepLinkUri.isEmpty();
    }

    public boolean hasOriginalChannelNumbers() {
        // Example: "2.1" gives true; null or an empty string gives false.
        return !Strings.isNullOrEmpty(mDisplayNumber);
    }

    public boolean hasHiddenChannelNumber() {
        // True only when there is no display number but an internal number is set, with
        // Double.MAX_VALUE as the unset marker. Example: display number null and internal number
        // 5.0 gives true; display number "2.1" gives false whatever the internal number is.
        return Strings.isNullOrEmpty(mDisplayNumber) && mInternalChannelNumber != Double.MAX_VALUE;
    }
    /**
     * The plain getters from here on return stored values as given, nulls included; only the
     * collection getters carry extra ownership rules.
     */
    public String getPackageName() {
        return mPackageName;
    }

    public String getStationKey() {
        return mStationKey;
    }

    public String getTifName() {
        return mTifName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getEnhancedLogoUrl() {
        return mEnhancedLogoUrl;
    }

    public String getLocalLogoPath() {
        return mLocalLogoPath;
    }

    public String getAmazonId() {
        return mAmazonId;
    }

    public long getTifChannelId() {
        return mTifChannelId;
    }

    public long getTsid() {
        return mTsid;
    }

    public String getOriginalNetworkId() {
        return mOriginalNetworkId;
    }

    public String getServiceId() {
        return mServiceId;
    }

    public String getAffiliateCallsign() {
        return mAffiliateCallsign;
    }

    public String getAffiliateName() {
        return mAffiliateName;
    }

    public long getMetadataExpirationTime() {
        return mMetadataExpirationTime;
    }

    /**
     * This getter and the genre, provider-genre and ranking getters return the internal collection
     * itself, not a copy. When none was supplied it is an immutable empty one on which add throws
     * UnsupportedOperationException. Changes made through a returned collection alter this
     * instance, and a hash already cached by hashCode is not recomputed afterward.
     */
    public Set<EpgStationAttribute> getAttributes() {
        return mAttributes;
    }

    public Set<String> getGenres() {
        return mGenres;
    }

    public Set<String> getProviderGenres() {
        return mProviderGenres;
    }

    public Map<String, List<RankingOption>> getRankingOptions() {
        return mRankingOptions;
    }

    public double getInternalChannelNumber() {
        return mInternalChannelNumber;
    }

    public String getPlaybackInputId() {
        return mPlaybackInputId;
    }

    public String getCustomPlaybackInputId() {
        return mCustomPlaybackInputId;
    }

    public String getPlaybackChannelUri() {
        return mPlaybackChannelUri;
    }

    public String getChannelType() {
        return mChannelType;
    }

    public String getServiceType() {
        return mServiceType;
    }

    public String getExternalIdType() {
        return mExternalIdType;
    }

    public String getExternalIdValue() {
        return mExternalIdValue;
    }

    public String getPlaybackDeepLinkUri() {
        return mPlaybackDeepLinkUri;
    }

    public boolean isBrowsable() {
        return mBrowsable;
    }

    public boolean isSearchable() {
        return mSearchable;
    }

    public String getShortName() {
        return mShortName;
    }

    public long getBarkerChannelId() {
        return mBarkerChannelId;
    }

    /**
     * Boxed, so null is a possible value distinct from 0; Objects.equals and Objects.hash accept
     * it.
     */
    public Long getUid() {
        return mUid;
    }

    public String getSvlId() {
        return mSvlId;
    }

    /**
     * Unentitled and entitled are tested as separate attributes, so both are false when the source
     * set neither, and nothing here stops both being true.
     */
    public boolean isUnentitled() {
        return mAttributes.contains(EpgStationAttribute.UNENTITLED);
    }

    public boolean isEntitled() {
        return mAttributes.contains(EpgStationAttribute.ENTITLED);
    }

    /**
     * Uses getClass(), so an instance of a subclass never equals a StationMetadata even with
     * identical fields. BaseModel.equals runs first, then the primitive fields, then the object
     * fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final StationMetadata that = (StationMetadata) o;
        // The four collection fields are compared with equals() directly because the constructor
        // never leaves them null; every other object field goes through Objects.equals, which
        // accepts null on either side. Set equality ignores order, so {HDTV, FREE} equals {FREE,
        // HDTV}.
        return mTifChannelId == that.mTifChannelId
                && mTsid == that.mTsid
                && mMetadataExpirationTime == that.mMetadataExpirationTime
               && mBrowsable == that.mBrowsable
                && mSearchable == that.mSearchable
                && mBarkerChannelId == that.mBarkerChannelId
                && mInternalChannelNumber == that.mInternalChannelNumber
                && Objects.equals(mPackageName, that.mPackageName)
                && Objects.equals(mStationKey, that.mStationKey)
                && Objects.equals(mTifName, that.mTifName)
                && Objects.equals(mDisplayName, that.mDisplayName)
                && Objects.equals(mDisplayNumber, that.mDisplayNumber)
                && Objects.equals(mEnhancedLogoUrl, that.mEnhancedLogoUrl)
                && Objects.equals(mLocalLogoPath, that.mLocalLogoPath)
                && Objects.equals(mAmazonId, that.mAmazonId)
                && Objects.equals(mOriginalNetworkId, that.mOriginalNetworkId)
                && Objects.equals(mServiceId, that.mServiceId)
                && Objects.equals(mAffiliateCallsign, that.mAffiliateCallsign)
                && Objects.equals(mAffiliateName, that.mAffiliateName)
                && mAttributes.equals(that.mAttributes)
                && mGenres.equals(that.mGenres)
                && mProviderGenres.equals(that.mProviderGenres)
                && Objects.equals(mRankingOptions, that.mRankingOptions)
                && Objects.equals(mPlaybackInputId, that.mPlaybackInputId)
                && Objects.equals(mCustomPlaybackInputId, that.mCustomPlaybackInputId)
                && Objects.equals(mPlaybackChannelUri, that.mPlaybackChannelUri)
                && Objects.equals(mChannelType, that.mChannelType)
                && Objects.equals(mServiceType, that.mServiceType)
                && Objects.equals(mExternalIdType, that.mExternalIdType)
                && Objects.equals(mExternalIdValue, that.mExternalIdValue)
                && Objects.equals(mPlaybackDeepLinkUri, that.mPlaybackDeepLinkUri)
                && Objects.equals(mShortName, that.mShortName)
                && Objects.equals(mUid, that.mUid)
                && Objects.equals(mSvlId, that.mSvlId);
    }

    @Override
    public int hashCode() {
        // Zero doubles as the not-computed marker, so a field set whose hash happens to be 0 is
        // recomputed on every call. Concurrent first calls may each compute the hash, but they
        // store the same int.
        if (hashCode == 0) {
            // Hashes the same fields equals compares, plus super.hashCode(), so equal instances
            // get equal hashes; primitive fields are boxed by Objects.hash.
            hashCode = Objects.hash(super.hashCode(), mPackageName, mStationKey, mTifName, mDisplayName, mDisplayNumber,
                    mEnhancedLogoUrl,
                    mLocalLogoPath, mAmazonId, mTifChannelId, mTsid, mOriginalNetworkId, mServiceId, mAffiliateCallsign,
                    mAffiliateName,
                    mMetadataExpirationTime, mAttributes, mGenres, mProviderGenres, mRankingOptions, mPlaybackInputId,
                    mCustomPlaybackInputId, mPlaybackChannelUri,
                    mChannelType, mServiceType, mExternalIdType, mExternalIdValue, mPlaybackDeepLinkUri, mBrowsable,
                    mSearchable, mShortName, mBarkerChannelId, mUid, mInternalChannelNumber, mSvlId);
        }
        return hashCode;
    }

    @Override
    public String toString() {
        // Prints only fields declared in this class, with collection contents expanded; the uri
        // and expiration time held by BaseModel do not appear. Most string fields are wrapped in
        // single quotes, but mSvlId, the numbers and the flags are printed bare.
        return "StationMetadata{"
                + "mPackageName='" + mPackageName + '\''
                + ", mStationKey='" + mStationKey + '\''
                + ", mTifName='" + mTifName + '\''
                + ", mDisplayName='" + mDisplayName + '\''
                + ", mDisplayNumber='" + mDisplayNumber + '\''
                + ", mEnhancedLogoUrl='" + mEnhancedLogoUrl + '\''
                + ", mLocalLogoPath='" + mLocalLogoPath + '\''
                + ", mAmazonId='" + mAmazonId + '\''
                + ", mTifChannelId=" + mTifChannelId
                + ", mTsid=" + mTsid
                + ", mOriginalNetworkId='" + mOriginalNetworkId + '\''
                + ", mServiceId='" + mServiceId + '\''
                + ", mAffiliateCallsign='" + mAffiliateCallsign + '\''
                + ", mAffiliateName='" + mAffiliateName + '\''
                + ", mMetadataExpirationTime=" + mMetadataExpirationTime
                + ", mAttributes=" + mAttributes
                + ", mGenres=" + mGenres
                + ", mProviderGenres=" + mProviderGenres
                + ", mRankingOptions=" + mRankingOptions
                + ", mPlaybackInputId='" + mPlaybackInputId + '\''
                + ", mCustomPlaybackInputId='" + mCustomPlaybackInputId + '\''
                + ", mPlaybackChannelUri='" + mPlaybackChannelUri + '\''
                + ", mChannelType='" + mChannelType + '\''
                + ", mServiceType='" + mServiceType + '\''
                + ", mExternalIdType='" + mExternalIdType + '\''
                + ", mExternalIdValue='" + mExternalIdValue + '\''
                + ", mPlaybackDeepLinkUri='" + mPlaybackDeepLinkUri + '\''
                + ", mBrowsable=" + mBrowsable
                + ", mSearchable=" + mSearchable
                + ", mShortName='" + mShortName + '\''
                + ", mBarkerChannelId=" + mBarkerChannelId
                + ", mUid=" + mUid
                + ", mInternalChannelNumber=" + mInternalChannelNumber
                + ", mSvlId=" + mSvlId
                + '}';
    }

    /**
     * Mutable collector for the constructor arguments; each setter stores its argument by
     * reference and returns the same builder so calls can be chained. Nothing is validated or
     * copied until build().
     */
    public static class StationMetadataBuilder {
        private String uri;
        private long expirationTime;
        private String packageName;
        private String stationKey;
        private String tifDisplayName;
        private String displayName;
        private String displayNumber;
        private String enhancedLogoUrl;
        private String localLogoPath;
        private String amazonId;
        private long tifChannelId;
        private long tifTsid;
        private String originalNetworkId;
        private String serviceId;
        private String affiliateCallsign;
        private String affiliateName;
        private long metadataExpirationTime;
        private Set<EpgStationAttribute> attrs;
        private Set<String> genres;
        private Set<String> providerGenres;
        private Map<String, List<RankingOption>> rankingOptions;
        private String playbackInputId;
        private String customPlaybackInputId;
        private String playbackChannelUri;
        private String channelType;
        private String serviceType;
        private String externalIdType;
        private String externalIdValue;
        private String playbackDeepLinkUri;
        private boolean browsable;
        private boolean searchable;
        private String shortName;
        private long barkerChannelId;
        private Long uid;
        private double internalChannelNumber;
        private String svlId;

        /**
         * Package-private, so code outside this package gets a builder only from builder() or
         * toBuilder().
         */
        StationMetadataBuilder() {
        }

        /**
         * The uri and expirationTime go to BaseModel rather than to fields of this class.
         */
        public StationMetadata.StationMetadataBuilder uri(final String uri) {
            this.uri = uri;
            return this;
        }

        public StationMetadata.StationMetadataBuilder expirationTime(final long expirationTime) {
            this.expirationTime = expirationTime;
            return this;
        }

        public StationMetadata.StationMetadataBuilder packageName(final String packageName) {
            this.packageName = packageName;
            return this;
        }

        public StationMetadata.StationMetadataBuilder stationKey(final String stationKey) {
            this.stationKey = stationKey;
            return this;
        }

        public StationMetadata.StationMetadataBuilder tifDisplayName(final String tifDisplayName) {
            this.tifDisplayName = tifDisplayName;
            return this;
        }

        public StationMetadata.StationMetadataBuilder displayName(final String displayName) {
            this.displayName = displayName;
            return this;
        }

        /**
         * Left null or empty, the built station has no original channel number, and
         * hasHiddenChannelNumber then depends on internalChannelNumber.
         */
        public StationMetadata.StationMetadataBuilder displayNumber(final String displayNumber) {
            this.displayNumber = displayNumber;
            return this;
        }

        public StationMetadata.StationMetadataBuilder enhancedLogoUrl(final String enhancedLogoUrl) {
            this.enhancedLogoUrl = enhancedLogoUrl;
            return this;
        }

        public StationMetadata.StationMetadataBuilder localLogoPath(final String localLogoPath) {
            this.localLogoPath = localLogoPath;
            return this;
        }

        public StationMetadata.StationMetadataBuilder amazonId(final String amazonId) {
            this.amazonId = amazonId;
            return this;
        }

        public StationMetadata.StationMetadataBuilder tifChannelId(final long tifChannelId) {
            this.tifChannelId = tifChannelId;
            return this;
        }

        public StationMetadata.StationMetadataBuilder tifTsid(final long tifTsid) {
            this.tifTsid = tifTsid;
            return this;
        }

        public StationMetadata.StationMetadataBuilder originalNetworkId(final String originalNetworkId) {
            this.originalNetworkId = originalNetworkId;
            return this;
        }

        public StationMetadata.StationMetadataBuilder serviceId(final String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public StationMetadata.StationMetadataBuilder affiliateCallsign(
                final String affiliateCallsign) {
            this.affiliateCallsign = affiliateCallsign;
            return this;
        }

        public StationMetadata.StationMetadataBuilder affiliateName(final String affiliateName) {
            this.affiliateName = affiliateName;
            return this;
        }

        /**
         * Separate from expirationTime above; this value drives hasStationMetadataExpired. Left
         * unset it stays 0, which is always before the current time, so the built station reports
         * expired.
         */
        public StationMetadata.StationMetadataBuilder metadataExpirationTime(
                final long metadataExpirationTime) {
            this.metadataExpirationTime = metadataExpirationTime;
            return this;
        }

        /**
         * Stored by reference; the set is copied only when build() runs, so changes made to it
         * before build() show up in the result and later ones do not.
         */
        public StationMetadata.StationMetadataBuilder attrs(final Set<EpgStationAttribute> attrs) {
            this.attrs = attrs;
            return this;
        }

        public StationMetadata.StationMetadataBuilder genres(final Set<String> genres) {
            this.genres = genres;
            return this;
        }


        public StationMetadata.StationMetadataBuilder providerGenres(final Set<String> providerGenres) {
            this.providerGenres = providerGenres;
            return this;
        }

        public StationMetadata.StationMetadataBuilder rankingOptions(
                final Map<String, List<RankingOption>> rankingOptions) {
            this.rankingOptions = rankingOptions;
            return this;
        }

        public StationMetadata.StationMetadataBuilder playbackInputId(final String playbackInputId) {
            this.playbackInputId = playbackInputId;
            return this;
        }
        public StationMetadata.StationMetadataBuilder customPlaybackInputId(final String customPlaybackInputId) {
            this.customPlaybackInputId = customPlaybackInputId;
            return this;
        }

        public StationMetadata.StationMetadataBuilder playbackChannelUri(
                final String playbackChannelUri) {
            this.playbackChannelUri = playbackChannelUri;
            return this;
        }

        /**
         * Left null, the built instance throws NullPointerException from isSubtitleStyleable and
         * getBroadcastType, which dereference the channel type, while isNextGenTv just returns
         * false.
         */
        public StationMetadata.StationMetadataBuilder channelType(final String channelType) {
            this.channelType = channelType;
            return this;
        }

        public StationMetadata.StationMetadataBuilder serviceType(final String serviceType) {
            this.serviceType = serviceType;
            return this;
        }

        public StationMetadata.StationMetadataBuilder externalIdType(final String externalIdType) {
            this.externalIdType = externalIdType;
            return this;
        }

        public StationMetadata.StationMetadataBuilder externalIdValue(final String externalIdValue) {
            this.externalIdValue = externalIdValue;
            return this;
        }

        public StationMetadata.StationMetadataBuilder playbackDeepLinkUri(
                final String playbackDeepLinkUri) {
            this.playbackDeepLinkUri = playbackDeepLinkUri;
            return this;
        }

        public StationMetadata.StationMetadataBuilder browsable(final boolean browsable) {
            this.browsable = browsable;
            return this;
        }

        public StationMetadata.StationMetadataBuilder searchable(final boolean searchable) {
            this.searchable = searchable;
            return this;
        }

        public StationMetadata.StationMetadataBuilder shortName(final String shortName) {
            this.shortName = shortName;
            return this;
        }

        public StationMetadata.StationMetadataBuilder barkerChannelId(final long barkerChannelId) {
            this.barkerChannelId = barkerChannelId;
            return this;
        }

        /**
         * Left unset this stays 0.0, not the Double.MAX_VALUE marker, so a station built without
         * it and without a display number reports a hidden channel number of 0.0.
         */
        public StationMetadata.StationMetadataBuilder internalChannelNumber(double internalChannelNumber) {
            this.internalChannelNumber = internalChannelNumber;
            return this;
        }

        public StationMetadata.StationMetadataBuilder uid(Long uid) {
            this.uid = uid;
            return this;
        }

        public StationMetadata.StationMetadataBuilder svlId(final String svlId) {
            this.svlId = svlId;
            return this;
        }

        /**
         * Can be called more than once; each call creates a new instance with fresh collection
         * copies, so instances built from the same builder do not share their sets or outer map.
         */
        public StationMetadata build() {
            return new StationMetadata(uri, expirationTime, packageName, stationKey, tifDisplayName,
                    displayName, displayNumber, enhancedLogoUrl, localLogoPath, amazonId,
                    tifChannelId, tifTsid, originalNetworkId, serviceId, affiliateCallsign,
                    affiliateName, metadataExpirationTime, attrs, genres, providerGenres,
                    rankingOptions, playbackInputId, customPlaybackInputId, playbackChannelUri, channelType,
                    serviceType, externalIdType, externalIdValue, playbackDeepLinkUri, browsable,
                    searchable, shortName, barkerChannelId, uid, internalChannelNumber, svlId);
        }

        @Override
        public String toString() {
            // Prints every builder field, including the uri and expiration time that the instance
            // toString leaves out; as there, svlId is the one string printed without quotes.
            return "StationMetadataBuilder{"
                    + "uri='" + uri + '\''
                    + ", expirationTime=" + expirationTime
                    + ", packageName='" + packageName + '\''
                    + ", stationKey='" + stationKey + '\''
                    + ", tifDisplayName='" + tifDisplayName + '\''
                    + ", displayName='" + displayName + '\''
                    + ", displayNumber='" + displayNumber + '\''
                    + ", enhancedLogoUrl='" + enhancedLogoUrl + '\''
                    + ", localLogoPath='" + localLogoPath + '\''
                    + ", amazonId='" + amazonId + '\''
                    + ", tifChannelId=" + tifChannelId
                    + ", tifTsid=" + tifTsid
                    + ", originalNetworkId='" + originalNetworkId + '\''
                    + ", serviceId='" + serviceId + '\''
                    + ", affiliateCallsign='" + affiliateCallsign + '\''
                    + ", affiliateName='" + affiliateName + '\''
                    + ", metadataExpirationTime=" + metadataExpirationTime
                    + ", attrs=" + attrs
                    + ", genres=" + genres
                    + ", providerGenres=" + providerGenres
                    + ", rankingOptions=" + rankingOptions
                    + ", playbackInputId='" + playbackInputId + '\''
                    + ", customPlaybackInputId='" + customPlaybackInputId + '\''
                    + ", playbackChannelUri='" + playbackChannelUri + '\''
                    + ", channelType='" + channelType + '\''
                    + ", serviceType='" + serviceType + '\''
                    + ", externalIdType='" + externalIdType + '\''
                    + ", externalIdValue='" + externalIdValue + '\''
                    + ", playbackDeepLinkUri='" + playbackDeepLinkUri + '\''
                    + ", browsable=" + browsable
                    + ", searchable=" + searchable
                    + ", shortName='" + shortName + '\''
                    + ", barkerChannelId=" + barkerChannelId
                    + ", uid=" + uid
                    + ", internalChannelNumber=" + internalChannelNumber
                    + ", svlId=" + svlId
                    + '}';
        }
    }
}
