/*
 * Describes one content provider as an immutable value of twenty-two fields. Jackson fills it from
 * JSON through the annotated constructor, or code fills it through the nested builder, whose
 * build() passes every collected value to that same constructor. JSON keys come from the string
 * constants, which annotate both each field and its constructor parameter, so reading and writing
 * use one name per property. Two values are derived rather than stored: getUniqueId combines
 * providerId with qualifierId, and getPreviewDefaultMode tests the attribute list. equals,
 * hashCode and toString are written by hand, and each covers all twenty-two fields.
 */
package com.amazon.livetv.contentservice.sync.svc.model;

import com.amazon.livetv.contentservice.provider.ProviderAttribute;
import com.amazon.livetv.contentservice.provider.ProviderConstants;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

/**
 * Provider model POJO
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ProviderV1 {

    /**
     * These two keys carry the PROD_ prefix instead of PROP_ but are used the same way, as the
     * JSON names for mProviderName and mProviderBanner on both the fields and the constructor
     * parameters.
     */
    private static final String PROD_PROVIDER_NAME = "providerName";
    private static final String PROD_PROVIDER_BANNER = "providerBanner";

    /**
     * Each value here is the JSON key for one property, and a field shares its constant with its
     * constructor parameter. Editing a value therefore renames the property for both serialization
     * and deserialization, and JSON still using the old key would then be skipped silently, since
     * the class ignores unknown keys.
     */
    private static final String PROP_PROVIDER_ID = "providerId";
    private static final String PROP_QUALIFIER_ID = "qualifierId";
    private static final String PROP_DISPLAY_NAME = "displayName";
    private static final String PROP_LOGO_ID = "logoId";
    private static final String PROP_LOGO_URL = "logoUrl";
    private static final String PROP_ROW_ID = "rowId";
    private static final String PROP_CHANNEL_SORT_ORDER = "channelSortOrder";
    private static final String PROP_SUPPORTS_TV_INPUTS = "supportsTvInputs";
    private static final String PROP_SHOW_BROADCAST_RATING_FLAG = "showBroadcastRatingFlag";
    private static final String PROP_RANK = "rank";
    private static final String PROP_APP_ASIN = "appAsin";
    /**
     * The key is supportContent, without an s, even though the constant is named
     * PROP_SUPPORTS_CONTENT; only the string value matters to the JSON.
     */
    private static final String PROP_SUPPORTS_CONTENT = "supportContent";
    private static final String PROP_EVENT_ROW_ID = "eventRowId";
    /**
     * JSON names differ from the Java names for these two: featureBlacklist fills
     * mBlacklistedFeatures and groups fills mGroups.
     */
    private static final String PROP_FEATURE_BLACKLIST = "featureBlacklist";
    private static final String PROP_PROVIDER_GROUP_MEMBERSHIP = "groups";
    private static final String PROP_PREVIEW_SORT_ORDER = "previewSortOrder";
    private static final String PROP_STATION_LIST_UPLOAD_JITTER_MINUTES = "stationListUploadJitterMinutes";
    private static final String PROP_DEEPLINK_INTENT = "deeplinkIntent";
    private static final String PROP_ATTRIBUTES = "attributes";
    private static final String PROP_ROW_CONFIGS = "rowConfigs";

    /**
     * Only providerId is marked required, so Jackson rejects input that has no providerId key when
     * calling the creator. Every other property may be absent and then arrives as null, or as
     * false for the two primitive flags.
     */
    @JsonProperty(required = true, value = PROP_PROVIDER_ID)
    private final String mProviderId;
    @JsonProperty(PROP_QUALIFIER_ID)
    private final String mQualifierId;
    @JsonProperty(PROP_DISPLAY_NAME)
    private final String mDisplayName;
    @JsonProperty(PROP_LOGO_ID)
    private final String mLogoId;
    @JsonProperty(PROP_LOGO_URL)
    private final String mLogoUrl;
    @JsonProperty(PROP_ROW_ID)
    private final String mRowId;
    @JsonProperty(PROP_CHANNEL_SORT_ORDER)
    private final String mChannelSortOrder;
    /**
     * Primitive booleans cannot hold null, so a missing flag reads as false under Jackson's
     * default settings, and a builder that never sets it also yields false.
     */
    @JsonProperty(PROP_SUPPORTS_TV_INPUTS)
    private final boolean mSupportsTvInputs;
    @JsonProperty(PROP_SHOW_BROADCAST_RATING_FLAG)
    private final boolean mShowBroadcastRatingFlag;
    /**
     * Rank is a boxed Integer and stays null when absent, so callers that unbox it must check for
     * null first.
     */
    @JsonProperty(PROP_RANK)
    private final Integer mRank;
    @JsonProperty(PROP_APP_ASIN)
    private final String mAppAsin;
    @JsonProperty(PROP_SUPPORTS_CONTENT)
    private final List<String> mSupportContent;
    @JsonProperty(PROP_EVENT_ROW_ID)
    private final String mEventRowId;
    @JsonProperty(PROP_FEATURE_BLACKLIST)
    private final List<CxFeature> mBlacklistedFeatures;
    @JsonProperty(PROP_PROVIDER_GROUP_MEMBERSHIP)
    private final List<ProviderGroupMembershipV1> mGroups;
    @JsonProperty(PROP_PREVIEW_SORT_ORDER)
    private final String mPreviewSortOrder;
    @JsonProperty(PROP_DEEPLINK_INTENT)
    private final String mDeeplinkIntent;
    /**
     * The attribute list is stored as given and also backs getPreviewDefaultMode, which checks it
     * for one attribute only.
     */
    @JsonProperty(PROP_ATTRIBUTES)
    private final List<ProviderAttribute> mAttributes;
    /**
     * Boxed like mRank, so an absent value stays null rather than becoming zero.
     */
    @JsonProperty(PROP_STATION_LIST_UPLOAD_JITTER_MINUTES)
    private final Integer mStationListUploadJitterMinutes;
    @JsonProperty(PROD_PROVIDER_NAME)
    private final String mProviderName;
    @JsonProperty(PROD_PROVIDER_BANNER)
    private final String mProviderBanner;
    @JsonProperty(PROP_ROW_CONFIGS)
    private final List<RowConfigV1> mRowConfigs;

    /**
     * Provider model POJO for SyncService.
     */
    @JsonCreator
    public ProviderV1(@JsonProperty(required = true, value = PROP_PROVIDER_ID) final String providerId,
                      @JsonProperty(PROP_QUALIFIER_ID) final String qualifierId,
                      @JsonProperty(PROP_DISPLAY_NAME) final String displayName,
                      @JsonProperty(PROP_LOGO_ID) final String logoId,
                      @JsonProperty(PROP_LOGO_URL) final String logoUrl,
                      @JsonProperty(PROP_ROW_ID) final String rowId,
                      @JsonProperty(PROP_CHANNEL_SORT_ORDER) final String channelSortOrder,
                      @JsonProperty(PROP_SUPPORTS_TV_INPUTS) final boolean supportsTvInputs,
                      @JsonProperty(PROP_SHOW_BROADCAST_RATING_FLAG) final boolean showBroadcastRatingFlag,
                      @JsonProperty(PROP_RANK) final Integer rank,
                      @JsonProperty(PROP_APP_ASIN) final String appAsin,
                      @JsonProperty(PROP_SUPPORTS_CONTENT) final List<String> supportContent,
                      @JsonProperty(PROP_EVENT_ROW_ID) final String eventRowId,
                      @JsonProperty(PROP_FEATURE_BLACKLIST) final List<CxFeature> blacklistedFeatures,
                      @JsonProperty(PROP_PROVIDER_GROUP_MEMBERSHIP) final List<ProviderGroupMembershipV1> groups,
                      @JsonProperty(PROP_PREVIEW_SORT_ORDER) final String previewSortOrder,
                      @JsonProperty(PROP_DEEPLINK_INTENT) final String deeplinkIntent,
                      @JsonProperty(PROP_ATTRIBUTES) final List<ProviderAttribute> attributes,
                      @JsonProperty(PROP_STATION_LIST_UPLOAD_JITTER_MINUTES) final Integer stationListUploadJitterMinutes,
                      @JsonProperty(PROD_PROVIDER_NAME) final String providerName,
                      @JsonProperty(PROD_PROVIDER_BANNER) final String providerBanner,
                      @JsonProperty(PROP_ROW_CONFIGS) final List<RowConfigV1> rowConfigs) {
        super();
        // Each argument is stored as passed, with no null checks and no copying of the lists.
        // Later changes made through a caller's list reference show up in this object and in its
        // equals and hashCode results.
        this.mProviderId = providerId;
        this.mQualifierId = qualifierId;
        this.mDisplayName = displayName;
        this.mLogoId = logoId;
        this.mLogoUrl = logoUrl;
        this.mRowId = rowId;
        this.mChannelSortOrder = channelSortOrder;
        this.mSupportsTvInputs = supportsTvInputs;
        this.mShowBroadcastRatingFlag = showBroadcastRatingFlag;
        this.mRank = rank;
        this.mAppAsin = appAsin;
        this.mSupportContent = supportContent;
        this.mEventRowId = eventRowId;
        this.mBlacklistedFeatures = blacklistedFeatures;
        this.mGroups = groups;
        this.mPreviewSortOrder = previewSortOrder;
        this.mDeeplinkIntent = deeplinkIntent;
        this.mAttributes = attributes;
        this.mStationListUploadJitterMinutes = stationListUploadJitterMinutes;
        this.mProviderName = providerName;
        this.mProviderBanner = providerBanner;
        this.mRowConfigs = rowConfigs;
    }

    /**
     * The builder's constructor is package-private, so code outside this package gets a builder
     * only through this factory; each call returns a fresh builder with all fields null or false.
     */
    public static ProviderV1Builder builder() {
        return new ProviderV1Builder();
    }

    /**
     * generate the unique id for provider based on qualifiers defined in {@link ProviderConstants}
     * @return the unique id string
     */
    public String getUniqueId() {
        // Delegates to ProviderConstants.getUniqueId with the provider id and qualifier id. The
        // result depends only on these two fields, so providers that differ only in other fields
        // get the same id here even though equals treats them as different.
        return ProviderConstants.getUniqueId(getProviderId(), getQualifierId());
    }

    public String getProviderId() {
        return mProviderId;
    }

    public String getQualifierId() {
        return mQualifierId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getLogoId() {
        return mLogoId;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public String getRowId() {
        return mRowId;
    }

    public String getChannelSortOrder() {
        return mChannelSortOrder;
    }

    /**
     * The two flag accessors are named without a get prefix and return primitives, so they never
     * return null.
     */
    public boolean supportsTvInputs() {
        return mSupportsTvInputs;
    }

    public boolean showBroadcastRatingFlag() {
        return mShowBroadcastRatingFlag;
    }

    public Integer getRank() {
        return mRank;
    }

    public String getAppAsin() {
        return mAppAsin;
    }

    public List<String> getSupportContent() {
        return mSupportContent;
    }

    public String getEventRowId() {
        return mEventRowId;
    }

    public List<CxFeature> getBlacklistedFeatures() {
        return mBlacklistedFeatures;
    }

    public List<ProviderGroupMembershipV1> getGroups() {
        return mGroups;
    }

    /**
     * Derived rather than stored: returns true only when the attribute list is non-null and
     * contains PREVIEW_DEFAULT_MODE. A null list, an empty list, or a list lacking that attribute
     * all give false, while any list holding it gives true.
     */
    public Boolean getPreviewDefaultMode() {
        // The null check comes first, so a provider without attributes yields false instead of a
        // NullPointerException; the boolean result is boxed, so this Boolean is never null.
        return null != mAttributes && mAttributes.contains(ProviderAttribute.PREVIEW_DEFAULT_MODE);
    }

    public String getPreviewSortOrder() {
        return mPreviewSortOrder;
    }

    public Integer getStationListUploadJitterMinutes() {
        return mStationListUploadJitterMinutes;
    }

    public String getDeeplinkIntent() {
        return mDeeplinkIntent;
    }

    public String getProviderName() {
        return mProviderName;
    }

    public String getProviderBanner() {
        return mProviderBanner;
    }

    public List<RowConfigV1> getRowConfigs() {
        return mRowConfigs;
    }

    public List<ProviderAttribute> getAttributes() {
        return mAttributes;
    }

    /**
     * Two providers are equal only when all twenty-two fields match. List fields compare element
     * by element in order, so the same entries in another order make the objects unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The exact class test rejects null and any other type; because the class is final, it
        // gives the same result as an instanceof check.
        if (o == null || ProviderV1.class != o.getClass()) {
            return false;
        }
        final ProviderV1 other = (ProviderV1) o;
        // The primitive flags are compared with == first, so a mismatch there ends the chain
        // before any boxed comparison. Objects.equals treats two nulls as equal, so two providers
        // that both lack a rank match on that field.
        return mSupportsTvInputs == other.mSupportsTvInputs
                && mShowBroadcastRatingFlag == other.mShowBroadcastRatingFlag
                && Objects.equals(mProviderId, other.mProviderId)
                && Objects.equals(mQualifierId, other.mQualifierId)
                && Objects.equals(mDisplayName, other.mDisplayName)
                && Objects.equals(mLogoId, other.mLogoId)
                && Objects.equals(mLogoUrl, other.mLogoUrl)
                && Objects.equals(mRowId, other.mRowId)
                && Objects.equals(mChannelSortOrder, other.mChannelSortOrder)
                && Objects.equals(mRank, other.mRank)
                && Objects.equals(mAppAsin, other.mAppAsin)
                && Objects.equals(mSupportContent, other.mSupportContent)
                && Objects.equals(mEventRowId, other.mEventRowId)
                && Objects.equals(mBlacklistedFeatures, other.mBlacklistedFeatures)
                && Objects.equals(mGroups, other.mGroups)
                && Objects.equals(mPreviewSortOrder, other.mPreviewSortOrder)
                && Objects.equals(mDeeplinkIntent, other.mDeeplinkIntent)
                && Objects.equals(mAttributes, other.mAttributes)
                && Objects.equals(mStationListUploadJitterMinutes, other.mStationListUploadJitterMinutes)
                && Objects.equals(mProviderName, other.mProviderName)
                && Objects.equals(mProviderBanner, other.mProviderBanner)
                && Objects.equals(mRowConfigs, other.mRowConfigs);
    }

    @Override
    public int hashCode() {
        // Hashes the same twenty-two fields that equals compares, which keeps equal providers
        // hashing alike. A field added to the class has to be added to the constructor, builder,
        // equals, this method and toString together, or providers differing only in that field
        // would compare equal.
        return Objects.hash(mProviderId, mQualifierId, mDisplayName, mLogoId, mLogoUrl, mRowId, mChannelSortOrder,
                mSupportsTvInputs, mShowBroadcastRatingFlag, mRank, mAppAsin, mSupportContent, mEventRowId,
                mBlacklistedFeatures, mGroups, mPreviewSortOrder, mDeeplinkIntent, mAttributes,
                mStationListUploadJitterMinutes, mProviderName, mProviderBanner, mRowConfigs);
    }

    @Override
    public String toString() {
        // Prints every field, so a logged provider shows its full content. String fields mostly
        // appear in single quotes, lists, numbers and flags print unquoted, and a null field
        // prints as the word null.
        return "ProviderV1{mProviderId='" + mProviderId + "', mQualifierId='" + mQualifierId + "', mDisplayName='"
                + mDisplayName + "', mLogoId='" + mLogoId + "', mLogoUrl='" + mLogoUrl + "', mRowId='" + mRowId
                + "', mChannelSortOrder='" + mChannelSortOrder + "', mSupportsTvInputs=" + mSupportsTvInputs
                + ", mShowBroadcastRatingFlag=" + mShowBroadcastRatingFlag + ", mRank=" + mRank + ", mAppAsin='"
                + mAppAsin + "', mSupportContent=" + mSupportContent + ", mEventRowId='" + mEventRowId
                + "', mBlacklistedFeatures=" + mBlacklistedFeatures + ", mGroups=" + mGroups + ", mPreviewSortOrder='"
                + mPreviewSortOrder + "', mDeeplinkIntent='" + mDeeplinkIntent + "', mAttributes=" + mAttributes
                + ", mStationListUploadJitterMinutes=" + mStationListUploadJitterMinutes + ", mProviderName="
                + getProviderName() + ", mProviderBanner=" + getProviderBanner() + ", mRowConfigs=" + getRowConfigs()
                + ")";
    }

    /**
     * Collects values one at a time and hands all of them to the ProviderV1 constructor in
     * build(). It validates nothing, so unlike JSON input, a provider can be built with a null
     * providerId.
     */
    public static class ProviderV1Builder {
        /**
         * Fields start as null, and the two booleans as false, so anything not set before build()
         * reaches the provider with that default.
         */
        private String providerId;
        private String qualifierId;
        private String displayName;
        private String logoId;
        private String logoUrl;
        private String rowId;
        private String channelSortOrder;
        private boolean supportsTvInputs;
        private boolean showBroadcastRatingFlag;
        private Integer rank;
        private String appAsin;
        private List<String> supportContent;
        private String eventRowId;
        private List<CxFeature> blacklistedFeatures;
        private List<ProviderGroupMembershipV1> groups;
        private String previewSortOrder;
        private String deeplinkIntent;
        private List<ProviderAttribute> attributes;
        private Integer stationListUploadJitterMinutes;
        private String providerName;
        private String providerBanner;
        private List<RowConfigV1> rowConfigs;

        /**
         * Package-private so that, outside this package, builder() is the only way to obtain one.
         */
        ProviderV1Builder() {
        }

        /**
         * Each setter overwrites the previous value and returns this builder, so calls can be
         * chained in any order, and repeating one keeps only the last value.
         */
        public ProviderV1Builder providerId(final String providerId) {
            this.providerId = providerId;
            return this;
        }

        public ProviderV1Builder qualifierId(final String qualifierId) {
            this.qualifierId = qualifierId;
            return this;
        }

        public ProviderV1Builder displayName(final String displayName) {
            this.displayName = displayName;
            return this;
        }

        public ProviderV1Builder logoId(final String logoId) {
            this.logoId = logoId;
            return this;
        }

        public ProviderV1Builder logoUrl(final String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public ProviderV1Builder rowId(final String rowId) {
            this.rowId = rowId;
            return this;
        }

        public ProviderV1Builder channelSortOrder(final String channelSortOrder) {
            this.channelSortOrder = channelSortOrder;
            return this;
        }

        public ProviderV1Builder supportsTvInputs(final boolean supportsTvInputs) {
            this.supportsTvInputs = supportsTvInputs;
            return this;
        }

        public ProviderV1Builder showBroadcastRatingFlag(final boolean showBroadcastRatingFlag) {
            this.showBroadcastRatingFlag = showBroadcastRatingFlag;
            return this;
        }

        public ProviderV1Builder rank(final Integer rank) {
            this.rank = rank;
            return this;
        }

        public ProviderV1Builder appAsin(final String appAsin) {
            this.appAsin = appAsin;
            return this;
        }

        /**
         * List setters keep the caller's list reference, so every provider built from this builder
         * shares that same list instance.
         */
        public ProviderV1Builder supportContent(final List<String> supportContent) {
            this.supportContent = supportContent;
            return this;
        }

        public ProviderV1Builder eventRowId(final String eventRowId) {
            this.eventRowId = eventRowId;
            return this;
        }

        public ProviderV1Builder blacklistedFeatures(final List<CxFeature> blacklistedFeatures) {
            this.blacklistedFeatures = blacklistedFeatures;
            return this;
        }

        public ProviderV1Builder groups(final List<ProviderGroupMembershipV1> groups) {
            this.groups = groups;
            return this;
        }

        public ProviderV1Builder stationListUploadJitterMinutes(final Integer stationListUploadJitterMinutes) {
            this.stationListUploadJitterMinutes = stationListUploadJitterMinutes;
            return this;
        }

        public ProviderV1Builder previewSortOrder(final String previewSortOrder) {
            this.previewSortOrder = previewSortOrder;
            return this;
        }

        public ProviderV1Builder deeplinkIntent(final String deeplinkIntent) {
            this.deeplinkIntent = deeplinkIntent;
            return this;
        }

        public ProviderV1Builder attributes(final List<ProviderAttribute> attributes) {
            this.attributes = attributes;
            return this;
        }

        public ProviderV1Builder providerName(final String providerName) {
            this.providerName = providerName;
            return this;
        }

        public ProviderV1Builder providerBanner(final String providerBanner) {
            this.providerBanner = providerBanner;
            return this;
        }

        public ProviderV1Builder rowConfigs(final List<RowConfigV1> rowConfigs) {
            this.rowConfigs = rowConfigs;
            return this;
        }

        /**
         * Can be called more than once. Each call makes a new provider from the current values,
         * and providers built from the same builder share any list references it holds.
         */
        public ProviderV1 build() {
            // The arguments follow the constructor's parameter order, where previewSortOrder comes
            // before deeplinkIntent and attributes before stationListUploadJitterMinutes. Swapping
            // two same-typed arguments here would still compile yet put values in the wrong
            // fields.
            return new ProviderV1(providerId, qualifierId, displayName, logoId, logoUrl, rowId, channelSortOrder,
                    supportsTvInputs, showBroadcastRatingFlag, rank, appAsin, supportContent, eventRowId,
                    blacklistedFeatures, groups, previewSortOrder, deeplinkIntent, attributes,
                    stationListUploadJitterMinutes, providerName, providerBanner, rowConfigs);
        }

        @Override
        public String toString() {
            // Lists every value gathered so far under the builder's own field names, which lets a
            // partly filled builder be inspected before build().
            return "ProviderV1Builder{providerId='" + providerId + "', qualifierId='" + qualifierId + "', displayName='"
                    + displayName + "', logoId='" + logoId + "', logoUrl='" + logoUrl + "', rowId='" + rowId
                    + "', channelSortOrder='" + channelSortOrder + "', supportsTvInputs=" + supportsTvInputs
                    + ", showBroadcastRatingFlag=" + showBroadcastRatingFlag + ", rank=" + rank + ", appAsin='"
                    + appAsin + "', supportContent=" + supportContent + ", eventRowId='" + eventRowId
                    + "', blacklistedFeatures=" + blacklistedFeatures + ", groups=" + groups + ", previewSortOrder='"
                    + previewSortOrder + "', deeplinkIntent='" + deeplinkIntent + "', attributes=" + attributes
                    + ", stationListUploadJitterMinutes=" + stationListUploadJitterMinutes + ", providerName="
                    + providerName + ", providerBanner=" + providerBanner + ", rowConfigs=" + rowConfigs + "}";
        }
    }
}
