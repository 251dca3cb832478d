/*
 * Holds one content provider's configuration, which is built either field by field or from a
 * ProviderV1 server record through ProviderConfigurationBuilder.withProvider, and then frozen in a
 * ProviderConfiguration with a private constructor. The nested enums turn server and config
 * strings into typed values: SortOrder for channel ordering, ContentSupport for linear or event
 * content, and ChannelInclusion for group membership. The constructor copies blacklisted features,
 * group memberships and row configs into collections the instance owns, but keeps the
 * supported-content and attribute sets by reference. toBuilder rebuilds a builder from a finished
 * configuration, so a copy with a few changed fields is made by calling toBuilder, then setters,
 * then build.
 */
package com.amazon.livetv.contentservice.provider;

import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.amazon.livetv.contentservice.sync.svc.model.ProviderGroupMembershipV1;
import com.amazon.livetv.contentservice.sync.svc.model.ProviderV1;
import com.amazon.livetv.contentservice.sync.svc.model.RowConfigV1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All fields are final and set once by the private constructor, so the only way to get an instance
 * is builder() or toBuilder() followed by build().
 */
public class ProviderConfiguration {
    /**
     * Links a provider to a group by id, together with how that group includes the provider's
     * channels; it is a value object compared by both fields.
     */
    public static class ProviderGroupMembership {
        private final String mGroupId;

        private final ChannelInclusion mChannelInclusion;

        /**
         * Converts one server membership record; an inclusion string that is null or not exactly
         * "all" or "push" leaves mChannelInclusion null rather than failing.
         */
        public ProviderGroupMembership(ProviderGroupMembershipV1 serverConfig) {
            this.mGroupId = serverConfig.getGroupId();
            this.mChannelInclusion = ChannelInclusion.from(serverConfig.getChannelInclusion());
        }

        /**
         * Parses the inclusion string through ChannelInclusion.from, so an unknown string such as
         * "ALL" in upper case gives a null inclusion.
         */
        public ProviderGroupMembership(String groupId, String channelInclusion) {
            this(groupId, ChannelInclusion.from(channelInclusion));
        }

        public ProviderGroupMembership(String groupId, ChannelInclusion channelInclusion) {
            this.mGroupId = groupId;
            this.mChannelInclusion = channelInclusion;
        }

        public String getGroupId() {
            return mGroupId;
        }

        public ChannelInclusion getChannelInclusion() {
            return mChannelInclusion;
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) return true;
            if (other == null || getClass() != other.getClass()) return false;
            ProviderGroupMembership that = (ProviderGroupMembership) other;
            // Enum constants are singletons, so == on mChannelInclusion is enough, and it also
            // treats two null inclusions as equal.
            return Objects.equals(mGroupId, that.mGroupId) && mChannelInclusion == that.mChannelInclusion;
        }

        @Override
        public int hashCode() {
            return Objects.hash(mGroupId, mChannelInclusion);
        }
    }

    /**
     * Channel sort orders supported by providers
     *
     */
    public enum SortOrder {
        /**
         * The int in parentheses is the value held in INT_MAP and returned by getValue; from(int)
         * looks it up again, so -1 maps back to NONE and 1 to CHANNEL_NUMBER.
         */
        NONE (-1),
        ALPHABETIC (0),
        CHANNEL_NUMBER (1),
        TIF_ID (2),
        UNENTITLED (3);

        /**
         * Filled from values() in the static block, so every constant has exactly one int key and
         * from(int) covers them all.
         */
        private static Map<Integer,SortOrder> INT_MAP;
        /**
         * Maps config strings to constants; lookups are case-sensitive and only the five keys
         * below are known.
         */
        private static Map<String, SortOrder> CONFIG_MAP;
        /**
         * Reverse map used by getStringValue; unlike CONFIG_MAP it has only four entries, because
         * NONE is never added.
         */
        private static Map<SortOrder, String> VALUE_MAP;
        static {
            Map<Integer,SortOrder> map = new ConcurrentHashMap<Integer,SortOrder>();
            for (SortOrder value : values()) {
                map.put(value.getValue(), value);
            }
            INT_MAP = Collections.unmodifiableMap(map);

            Map<String, SortOrder> configMap = new ConcurrentHashMap<String, SortOrder>();
            // from(String) reads this entry for a null input, so a missing config value resolves
            // to NONE.
            configMap.put("default", NONE);
            configMap.put("channelNum", CHANNEL_NUMBER);
            configMap.put("tifId", TIF_ID);
            configMap.put("unentitled", UNENTITLED);
            configMap.put("alphabetic", ALPHABETIC);
            CONFIG_MAP = Collections.unmodifiableMap(configMap);

            Map<SortOrder, String> valueMap = new ConcurrentHashMap<SortOrder, String>();
            // ALPHABETIC is the constant stored under "default" here, while CONFIG_MAP stores NONE
            // under that key.
            valueMap.put(ALPHABETIC, "default");
            valueMap.put(CHANNEL_NUMBER, "channelNum");
            valueMap.put(TIF_ID, "tifId");
            valueMap.put(UNENTITLED, "unentitled");
            VALUE_MAP = Collections.unmodifiableMap(valueMap);
        }

        private int mValue;

        SortOrder(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Returns null for any int other than -1 to 3, for example from(7).
         */
        public static SortOrder from(final int value) {
            return INT_MAP.get(value);
        }

        /**
         * A null input takes the "default" entry and returns NONE; the explicit check is needed
         * because ConcurrentHashMap.get throws NullPointerException on a null key. Any other
         * unknown string, such as "channelNumber", returns null.
         */
        public static SortOrder from(final String value) {
            if(value != null) {
                return CONFIG_MAP.get(value);
            }
            return CONFIG_MAP.get("default");
        }

        /**
         * Reads VALUE_MAP, so NONE.getStringValue() returns null and CHANNEL_NUMBER gives
         * "channelNum".
         */
        public String getStringValue() {
            return VALUE_MAP.get(this);
        }

        /**
         * Gives a second string form for each constant; TIF_ID and UNENTITLED both map to "rank",
         * so this mapping cannot be reversed to a single constant.
         */
        public String getLdsStringValue() {
            switch (this) {
                case ALPHABETIC:
                    return "alphabetical";
                case UNENTITLED:
                    return "rank";
                case CHANNEL_NUMBER:
                    return "number";
                case TIF_ID:
                    return "rank";
                case NONE:
                    return "None";
            }
            // Every constant has a case above, but Java does not treat a switch over an enum as
            // exhaustive, so the method still needs this return to compile.
            return null;
        }
    }

    /**
     * Kinds of content a provider can offer, parsed from server strings "linear" and "event".
     */
    public enum ContentSupport {
        LINEAR("linear"),
        EVENT("event");

        /**
         * Built from values(), so each constant's string maps back to that constant; keys are
         * case-sensitive.
         */
        private static Map<String,ContentSupport> VALUE_MAP;
        static {
            Map<String,ContentSupport> map = new ConcurrentHashMap<String,ContentSupport>();
            for (ContentSupport value : values()) {
                map.put(value.getValue(), value);
            }
            VALUE_MAP = Collections.unmodifiableMap(map);
        }
        private String mValue;

        ContentSupport(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

        /**
         * A null collection gives an empty immutable set. Unknown strings are dropped and
         * duplicates collapse, so ["linear", "LINEAR", "linear"] gives {LINEAR}. The result is
         * never null, so callers can test membership directly. A null element inside the
         * collection reaches VALUE_MAP.get and throws NullPointerException.
         */
        public static Set<ContentSupport> from(final Collection<String> values) {
            if(values == null) {
                return Collections.emptySet();
            }

            Set<ContentSupport> returnValue = new HashSet<ContentSupport>(values.size());

            for(String value : values) {
                // The lookup runs twice for each element, once to filter out unknown strings and
                // once to add the match.
                if(from(value) != null) {
                    returnValue.add(from(value));
                }
            }
            return returnValue;
        }

        /**
         * Inverse of from(Collection) for known values; a null collection gives an empty immutable
         * set, and a null element would throw on value.getValue().
         */
        public static Set<String> toStrings(final Collection<ContentSupport> values) {
            if(values == null) {
                return Collections.emptySet();
            }

            Set<String> returnValue = new HashSet<String>(values.size());

            for(ContentSupport value : values) {
                returnValue.add(value.getValue());
            }
            return returnValue;
        }
        /**
         * There is no null guard here, so a null value throws NullPointerException from
         * ConcurrentHashMap rather than returning null.
         */
        public static ContentSupport from(final String value) {
            return VALUE_MAP.get(value);
        }
    }

    /**
     * How a provider's channels are included in a group; parsed from "all" or "push".
     */
    public enum ChannelInclusion {
        ALL ("all"),
        PUSH ("push");

        private static Map<String, ChannelInclusion> VALUE_MAP;
        static {
            Map<String,ChannelInclusion> map = new ConcurrentHashMap<String,ChannelInclusion>();
            for (ChannelInclusion value : values()) {
                map.put(value.getValue(), value);
            }
            VALUE_MAP = Collections.unmodifiableMap(map);
        }
        private String mValue;

        ChannelInclusion(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

        public static ChannelInclusion from(final String value) {
            // The null check turns a null input into a null result instead of the
            // NullPointerException that ConcurrentHashMap.get would throw.
            if(value == null) {
                return null;
            }
            return VALUE_MAP.get(value);
        }
    }

    private final String mPackageName;
    private final String mLogoId;
    private final String mRowId;
    private final SortOrder mDefaultSortOrder;
    private final boolean mShowBroadcastRatingsFlag;
    private final int mDefaultRank;
    private final boolean mTvInputsSupported;
    private final String mQualifierId;
    /**
     * Kept by reference and may be null when the builder never set it; withProvider always
     * supplies a non-null set.
     */
    private final Set<ContentSupport> mSupportedContent;
    private final String mEventRowId;
    /**
     * Owned set filled in the constructor; it is empty rather than null when no features were
     * given, which isLinearContentSupported does not rely on but isFeatureEnabled and equals do.
     */
    private final Set<CxFeature> mBlacklistedFeatures = new HashSet<CxFeature>();
    private final String mMetricName;
    /**
     * Owned list filled in the constructor; it is empty when no memberships were given, and its
     * order counts in equals.
     */
    private final List<ProviderGroupMembership> mGroupMembershipList = new ArrayList<>();
    private final String mLogoUrl;
    private final String mAppAsin;
    private final ProviderDisplayMode mDisplayMode;
    private final Date mDisplayModeSyncTime;
    private final boolean mPreviewDefaultMode;
    private final SortOrder mPreviewSortOrder;
    private final String mDeeplinkIntent;
    /**
     * Never null after construction, because a null argument is replaced by an empty immutable
     * set.
     */
    private final Set<ProviderAttribute> mAttributes;
    /**
     * Boxed so it can be null when the server sends no value; equals and hashCode compare it with
     * null-tolerant Objects methods.
     */
    private final Integer mStationListUploadJitterMinutes;
    private final String mProviderName;
    private final String mProviderBanner;
    private final ProviderConstants.Icon mProviderIcon;
    /**
     * Owned set filled in the constructor; withProvider never sets row configs, so they come only
     * from the rowConfigs setter or toBuilder.
     */
    private final Set<RowConfigV1> mRowConfigs = new HashSet<>();

    public String getPackageName() {
        return mPackageName;
    }

    public String getLogoId() {
        return mLogoId;
    }

    public String getRowId() {
        return mRowId;
    }

    public int getDefaultRank() {
        return mDefaultRank;
    }

    public SortOrder getDefaultSortOrder() {
        return mDefaultSortOrder;
    }

    public boolean isShowBroadcastRatingsFlag() {
        return mShowBroadcastRatingsFlag;
    }

    public boolean isTvInputsSupported() {
        return mTvInputsSupported;
    }

    public String getQualifierId() {
        return mQualifierId;
    }

    /**
     * Returns the stored reference, which is the same set passed to the builder and may be null.
     */
    public Set<ContentSupport> getSupportedContent() {
        return mSupportedContent;
    }

    public String getEventRowId() {
        return mEventRowId;
    }

    public String getMetricName() {
        return mMetricName;
    }

    public String getAppAsin() {
        return mAppAsin;
    }

    /**
     * Returns the internal set itself, not a copy, so a caller that adds a feature changes
     * isFeatureEnabled, equals and hashCode for this instance.
     */
    public Set<CxFeature> getBlacklistedFeatures() {
        return mBlacklistedFeatures;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public ProviderDisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    public Date getDisplayModeSyncTime() {
        return mDisplayModeSyncTime;
    }

    public boolean getPreviewDefaultMode() {
        return mPreviewDefaultMode;
    }

    public SortOrder getPreviewSortOrder() {
        return mPreviewSortOrder;
    }

    public String getDeeplinkIntent() {
        return mDeeplinkIntent;
    }

    public Set<ProviderAttribute> getAttributes() {
        return mAttributes;
    }

    public Integer getStationListUploadJitterMinutes() {
        return mStationListUploadJitterMinutes;
    }

    public String getProviderName() {
        return mProviderName;
    }

    public String getProviderBanner() {
        return mProviderBanner;
    }

    public ProviderConstants.Icon getProviderIcon() {
        return mProviderIcon;
    }

    public Set<RowConfigV1> getRowConfigs() {
        return mRowConfigs;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<ProviderGroupMembership> getGroupMembershipList() {
        return mGroupMembershipList;
    }

    /**
     * A feature counts as enabled unless it is in the blacklist, so with an empty blacklist every
     * feature is enabled.
     */
    public boolean isFeatureEnabled(final CxFeature feature) {
        return !getBlacklistedFeatures().contains(feature);
    }

    /**
     * Needs mSupportedContent to be non-null, which holds for configurations built through
     * withProvider and for any builder given a non-null set.
     */
    public boolean isLinearContentSupported() {
        return mSupportedContent.contains(ContentSupport.LINEAR);
    }

    /**
     * Private so that instances come only from build(). Three collections are copied into fields
     * the instance owns, while supportedContent and attributes are stored as given.
     */
    private ProviderConfiguration(
            String packageName, String logoId, String rowId, SortOrder defaultSortOrder, boolean showBroadcastRatingsFlag, int defaultRank,
            boolean supportsTvInputs, String qualifierId, Set<ContentSupport> supportedContent, String eventRowId, Set<CxFeature> blacklistedFeatures,
            List<ProviderGroupMembership> providerGroupMemberships, String metricName, String logoUrl, String appAsin, ProviderDisplayMode displayMode,
            Date displayModeSyncTime, boolean previewDefaultMode, SortOrder previewSortOrder, String deeplinkIntent, Set<ProviderAttribute> attributes,
            Integer stationListUploadJitterMinutes, String providerName, String providerBanner, Set<RowConfigV1> rowConfigs, ProviderConstants.Icon providerIcon) {
        mPackageName = packageName;
        mLogoId = logoId;
        mRowId = rowId;
        mDefaultSortOrder = defaultSortOrder;
        mShowBroadcastRatingsFlag = showBroadcastRatingsFlag;
        mDefaultRank = defaultRank;
        mTvInputsSupported = supportsTvInputs;
        mQualifierId = qualifierId ;
        mSupportedContent = supportedContent;
        mEventRowId = eventRowId;

        // A null blacklist leaves the owned set empty, so isFeatureEnabled returns true for every
        // feature.
        if (blacklistedFeatures != null) {
            mBlacklistedFeatures.addAll(blacklistedFeatures);
        }
        mMetricName = metricName;
        mLogoUrl = logoUrl;
        mAppAsin = appAsin;
        mDisplayMode = displayMode;
        mDisplayModeSyncTime = displayModeSyncTime;
        if (providerGroupMemberships != null) {
            mGroupMembershipList.addAll(providerGroupMemberships);
        }
        mPreviewDefaultMode = previewDefaultMode;
        mPreviewSortOrder = previewSortOrder;
        mDeeplinkIntent = deeplinkIntent;
        // Substituting an empty set keeps mAttributes non-null, which equals relies on when it
        // calls mAttributes.equals directly.
        mAttributes = attributes != null ? attributes : Collections.<ProviderAttribute>emptySet();
        mStationListUploadJitterMinutes = stationListUploadJitterMinutes;
        mProviderName = providerName;
        mProviderBanner = providerBanner;

        // A null rowConfigs leaves the owned set empty rather than null.
        if (rowConfigs != null) {
            mRowConfigs.addAll(rowConfigs);
        }
        mProviderIcon = providerIcon;
    }

    /**
     * Combines the package name with the qualifier id through ProviderConstants.getUniqueId; with
     * the builder's non-null qualifier default, a configuration built without a qualifier still
     * passes a non-null value.
     */
    public String getUniqueId() {
        return ProviderConstants.getUniqueId(getPackageName(), getQualifierId());
    }

    /**
     * Returns a new builder with every field of this configuration, so setters on it can produce a
     * changed copy without touching this instance.
     */
    public ProviderConfigurationBuilder toBuilder() {
        return this.toProviderBuilder();
    }

    /**
     * Passes the live internal collections; build() copies the blacklist, groups and row configs
     * again, but the supported-content and attribute sets end up shared between this instance and
     * the new one.
     */
    private ProviderConfigurationBuilder toProviderBuilder() {
        return ProviderConfiguration.builder()
                .packageName(this.getPackageName())
                .logoId(this.getLogoId())
                .rowId(this.getRowId())
                .defaultSortOrder(this.getDefaultSortOrder())
                .showBroadcastRatingsFlag(this.isShowBroadcastRatingsFlag())
                .defaultRank(this.getDefaultRank())
                .supportsTvInputs(this.isTvInputsSupported())
                .qualifierId(this.getQualifierId())
                .supportedContent(this.getSupportedContent())
                .eventRowId(this.getEventRowId())
                .blacklistedFeatures(this.getBlacklistedFeatures())
                .metricName(this.getMetricName())
                .logoUrl(this.getLogoUrl())
                .appAsin(this.getAppAsin())
                .displayMode(this.getDisplayMode())
                .displayModeSyncTime(this.getDisplayModeSyncTime())
                .groups(this.getGroupMembershipList())
                .previewDefaultMode(this.getPreviewDefaultMode())
                .previewSortOrder(this.getPreviewSortOrder())
                .deeplinkIntent(this.getDeeplinkIntent())
                .attributes(this.getAttributes())
                .stationListUploadJitterMinutes(this.getStationListUploadJitterMinutes())
                .providerName(this.getProviderName())
                .providerBanner(this.getProviderBanner())
                .rowConfigs(this.getRowConfigs())
                .providerIcon(this.getProviderIcon());
    }

    /**
     * Each call returns a fresh builder with the field defaults declared below.
     */
    public static ProviderConfiguration.ProviderConfigurationBuilder builder() {
        return new ProviderConfigurationBuilder();
    }

    /**
     * Mutable and not synchronized; setters return this for chaining, and later calls overwrite
     * earlier ones, including values set by withProvider.
     */
    public static class ProviderConfigurationBuilder {
        private String packageName;
        private String logoId;
        private String rowId;
        private ProviderConfiguration.SortOrder defaultSortOrder;
        private boolean showBroadcastRatingsFlag;
        /**
         * Stays 0 unless set; only withProvider falls back to Integer.MAX_VALUE when the server
         * rank is missing.
         */
        private int defaultRank;
        private boolean tvInputsSupported;
        /**
         * Starts non-null because equals calls mQualifierId.equals directly; calling
         * qualifierId(null) would make that call throw.
         */
        private String qualifierId = "";
        private Set<ContentSupport> supportedContent;
        private String eventRowId;
        private Set<CxFeature> blacklistedFeatures;
        private String metricName;
        private List<ProviderGroupMembership> groups;
        private String logoUrl;
        private String appAsin;
        /**
         * Defaults keep displayMode and displayModeSyncTime non-null, which equals relies on for
         * mDisplayModeSyncTime.equals; withProvider does not change either field.
         */
        private ProviderDisplayMode displayMode = ProviderDisplayMode.UNKNOWN;
        /**
         * Epoch zero stands in until displayModeSyncTime is called, so equals can compare sync
         * times without a null check.
         */
        private Date displayModeSyncTime = new Date(0L);
        private boolean previewDefaultMode;
        private ProviderConfiguration.SortOrder previewSortOrder;
        private String deeplinkIntent;
        private Set<ProviderAttribute> attributes;
        private Integer stationListUploadJitterMinutes;
        private String providerName;
        private String providerBanner;
        private Set<RowConfigV1> rowConfigs;
        private ProviderConstants.Icon providerIcon;

        public ProviderConfiguration.ProviderConfigurationBuilder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder logoId(String logoId) {
            this.logoId = logoId;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder rowId(String rowId) {
            this.rowId = rowId;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder defaultSortOrder(ProviderConfiguration.SortOrder defaultSortOrder) {
            this.defaultSortOrder = defaultSortOrder;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder showBroadcastRatingsFlag(boolean showBroadcastRatingsFlag) {
            this.showBroadcastRatingsFlag = showBroadcastRatingsFlag;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder defaultRank(int defaultRank) {
            this.defaultRank = defaultRank;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder supportsTvInputs(boolean tvInputsSupported) {
            this.tvInputsSupported = tvInputsSupported;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder qualifierId(String qualifierId) {
            this.qualifierId = qualifierId;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder supportedContent(Set<ContentSupport> supportedContent) {
            this.supportedContent = supportedContent;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder eventRowId(String eventRowId) {
            this.eventRowId = eventRowId;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder blacklistedFeatures(Set<CxFeature> blacklistedFeatures) {
            this.blacklistedFeatures = blacklistedFeatures;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder groups(List<ProviderGroupMembership> groups) {
            this.groups = groups;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder metricName(String metricName) {
            this.metricName = metricName;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder logoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder appAsin(String appAsin) {
            this.appAsin = appAsin;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder displayMode(ProviderDisplayMode displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder displayModeSyncTime(Date displayModeSyncTime) {
            this.displayModeSyncTime = displayModeSyncTime;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder previewDefaultMode(boolean previewDefaultMode) {
            this.previewDefaultMode = previewDefaultMode;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder previewSortOrder(ProviderConfiguration.SortOrder previewSortOrder) {
            this.previewSortOrder = previewSortOrder;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder deeplinkIntent(String deeplinkIntent) {
            this.deeplinkIntent = deeplinkIntent;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder attributes(Set<ProviderAttribute> attributes) {
            this.attributes = attributes;
            return this;
        }

        /**
         * Copies the server record over this builder's fields. Fields the server record does not
         * cover, namely displayMode, displayModeSyncTime, rowConfigs and providerIcon, keep their
         * earlier values. Blacklist, groups and attributes are replaced only when the server value
         * is non-null; otherwise any earlier value survives. Call it before setters that should
         * take precedence.
         */
        public ProviderConfiguration.ProviderConfigurationBuilder withProvider(ProviderV1 serverProvider) {
            this.packageName = serverProvider.getProviderId();
            this.logoId = serverProvider.getLogoId();
            this.rowId = serverProvider.getRowId();
            // A null server sort order becomes NONE, while an unknown string becomes null.
            this.defaultSortOrder = ProviderConfiguration.SortOrder.from(serverProvider.getChannelSortOrder());
            this.showBroadcastRatingsFlag = serverProvider.showBroadcastRatingFlag();
            // A missing rank becomes Integer.MAX_VALUE instead of the builder's default of 0, so 5
            // stays 5 and null becomes 2147483647.
            this.defaultRank = serverProvider.getRank() != null ? serverProvider.getRank() : Integer.MAX_VALUE;
            this.tvInputsSupported = serverProvider.supportsTvInputs();
            // Keeps the qualifier non-null even when the server omits it, matching the builder's
            // field default.
            this.qualifierId =  serverProvider.getQualifierId() != null ? serverProvider.getQualifierId() : "";
            // Always a non-null set: a null server list gives an empty set and unknown strings are
            // dropped.
            this.supportedContent = ContentSupport.from(serverProvider.getSupportContent());
            this.eventRowId = serverProvider.getEventRowId();
            this.metricName = serverProvider.getDisplayName();

            // Copies into a new set so later changes to the server record's collection do not
            // reach this builder.
            if (serverProvider.getBlacklistedFeatures() != null) {
                this.blacklistedFeatures = new HashSet<>();
                this.blacklistedFeatures.addAll(serverProvider.getBlacklistedFeatures());
            }
            this.logoUrl = serverProvider.getLogoUrl();
            this.appAsin = serverProvider.getAppAsin();
            // Each server membership is converted on its own, so an unknown inclusion string gives
            // a membership with a null inclusion instead of failing the whole list.
            if (serverProvider.getGroups() != null) {
                this.groups = new ArrayList<>();
                for (ProviderGroupMembershipV1 membership : serverProvider.getGroups()) {
                    groups.add(new ProviderGroupMembership(membership));
                }
            }

            // A null Boolean from the server is mapped to false before it is unboxed, which would
            // otherwise throw NullPointerException.
            this.previewDefaultMode = serverProvider.getPreviewDefaultMode() != null ?
                    serverProvider.getPreviewDefaultMode() : false;
            // Parsed the same way as the default sort order: null gives NONE and unknown strings
            // give null.
            this.previewSortOrder = ProviderConfiguration.SortOrder.from(serverProvider.getPreviewSortOrder());
            this.deeplinkIntent = serverProvider.getDeeplinkIntent();

            if (serverProvider.getAttributes() != null) {
                this.attributes =  new HashSet<ProviderAttribute>();
                this.attributes.addAll(serverProvider.getAttributes());
            }

            // May be null; the value passes through unchanged as a boxed Integer.
            this.stationListUploadJitterMinutes = serverProvider.getStationListUploadJitterMinutes();
            this.providerBanner = serverProvider.getProviderBanner();
            this.providerName = serverProvider.getProviderName();

            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder stationListUploadJitterMinutes(Integer stationListUploadJitterMinutes) {
            this.stationListUploadJitterMinutes = stationListUploadJitterMinutes;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder providerName(String providerName) {
            this.providerName = providerName;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder providerBanner(String providerBanner) {
            this.providerBanner = providerBanner;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder rowConfigs(Set<RowConfigV1> rowConfigs) {
            this.rowConfigs = rowConfigs;
            return this;
        }

        public ProviderConfiguration.ProviderConfigurationBuilder providerIcon(ProviderConstants.Icon providerIcon) {
            this.providerIcon = providerIcon;
            return this;
        }

        /**
         * Creates a new instance on each call, so one builder can produce several configurations;
         * collections still shared with the builder are supportedContent and attributes.
         */
        public ProviderConfiguration build() {
            return new ProviderConfiguration(
                    this.packageName, this.logoId, this.rowId, this.defaultSortOrder, this.showBroadcastRatingsFlag,
                    this.defaultRank, this.tvInputsSupported, this.qualifierId, this.supportedContent,
                    this.eventRowId, this.blacklistedFeatures, this.groups, this.metricName, this.logoUrl,
                    this.appAsin, this.displayMode, this.displayModeSyncTime, this.previewDefaultMode,
                    this.previewSortOrder, this.deeplinkIntent, this.attributes, this.stationListUploadJitterMinutes, this.providerName,
                    this.providerBanner, this.rowConfigs, this.providerIcon);
        }

        /**
         * Lists every builder field, including providerIcon, which the configuration's own
         * toString leaves out.
         */
        @Override
        public String toString() {
            return "ProviderConfigurationBuilder{packageName='" + this.packageName + "', logoId='" + this.logoId + "', rowId='" + this.rowId + "', defaultSortOrder=" + this.defaultSortOrder + ", showBroadcastRatingsFlag=" + this.showBroadcastRatingsFlag + ", defaultRank=" + this.defaultRank + ", tvInputsSupported=" + this.tvInputsSupported + ", qualifierId='" + this.qualifierId + "', supportedContent=" + this.supportedContent + ", eventRowId='" + this.eventRowId + "', blacklistedFeatures=" + this.blacklistedFeatures + ", metricName='" + this.metricName + "', groups=" + this.groups + ", logoUrl='" + this.logoUrl + "', appAsin='" + this.appAsin + "', displayMode=" + this.displayMode + ", displayModeSyncTime=" + this.displayModeSyncTime + ", previewDefaultMode=" + this.previewDefaultMode + ", previewSortOrder=" + this.previewSortOrder + ", deeplinkIntent='" + this.deeplinkIntent + "', attributes=" + this.attributes + ", stationListUploadJitterMinutes=" + this.stationListUploadJitterMinutes + ", providerName=" + this.providerName + ", providerBanner=" + this.providerBanner + ", rowConfigs=" + this.rowConfigs + ", providerIcon=" + this.providerIcon + ")";
        }
    }
    /**
     * Compares all configuration fields.
     *
     * @param other The other {@link ProviderConfiguration} to compare to
     * @return Whether this {@link ProviderConfiguration} is equal to the provided {@link ProviderConfiguration}
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        ProviderConfiguration that = (ProviderConfiguration) other;

        // Compares every field except mProviderIcon, so two configurations that differ only in
        // icon are equal. mQualifierId, mBlacklistedFeatures, mDisplayModeSyncTime,
        // mGroupMembershipList and mAttributes are compared with direct equals calls and must be
        // non-null on this side; builder defaults and the constructor guarantee this for all
        // except a qualifier or sync time explicitly set to null. Group lists must match in order
        // as well as in content.
        return mDefaultRank == that.mDefaultRank &&
                mShowBroadcastRatingsFlag == that.mShowBroadcastRatingsFlag &&
                mTvInputsSupported == that.mTvInputsSupported &&
                mPreviewDefaultMode == that.mPreviewDefaultMode &&
                Objects.equals(this.mPackageName, that.mPackageName) &&
                Objects.equals(this.mLogoId, that.mLogoId) &&
                Objects.equals(this.mLogoUrl, that.mLogoUrl) &&
                Objects.equals(this.mRowId, that.mRowId) &&
                mDefaultSortOrder == that.mDefaultSortOrder &&
                this.mQualifierId.equals(that.mQualifierId) &&
                Objects.equals(this.mSupportedContent, that.mSupportedContent) &&
                Objects.equals(this.mEventRowId, that.mEventRowId) &&
                this.mBlacklistedFeatures.equals(that.mBlacklistedFeatures) &&
                Objects.equals(this.mMetricName, that.mMetricName) &&
                Objects.equals(this.mAppAsin, that.mAppAsin) &&
                mDisplayMode == that.mDisplayMode &&
                this.mDisplayModeSyncTime.equals(that.mDisplayModeSyncTime) &&
                this.mGroupMembershipList.equals(that.mGroupMembershipList) &&
                mPreviewSortOrder == that.mPreviewSortOrder &&
                Objects.equals(this.mDeeplinkIntent, that.mDeeplinkIntent) &&
                this.mAttributes.equals(that.mAttributes) &&
                Objects.equals(this.mStationListUploadJitterMinutes, that.mStationListUploadJitterMinutes) &&
                Objects.equals(this.mProviderName, that.mProviderName) &&
        Objects.equals(this.mProviderBanner, that.mProviderBanner) && Objects.equals(this.mRowConfigs, that.mRowConfigs);
    }

    /**
     * Hashes all configuration fields.
     *
     * @return The hash code for this {@link ProviderConfiguration}.
     */
    @Override
    public int hashCode() {
        // Uses the same fields as equals and also leaves out mProviderIcon, so equal
        // configurations hash alike; changing a returned internal collection changes the hash of
        // an instance already stored in a hash-based set.
        return Objects.hash(mPackageName, mLogoId, mLogoUrl, mRowId, mDefaultRank, mDefaultSortOrder, mShowBroadcastRatingsFlag,
                mTvInputsSupported, mQualifierId, mSupportedContent, mEventRowId, mBlacklistedFeatures, mMetricName, mAppAsin, mDisplayMode,
                mDisplayModeSyncTime, mGroupMembershipList, mPreviewDefaultMode, mPreviewSortOrder, mDeeplinkIntent, mAttributes,
                mStationListUploadJitterMinutes, mProviderName, mProviderBanner, mRowConfigs);
    }

    /**
     * Describes all configuration fields.
     *
     * @return The string representation of this {@link ProviderConfiguration}.
     */
    @Override
    public String toString() {
        // Describes every field except mProviderIcon.
        return "ProviderConfiguration{" +
                "mPackageName='" + mPackageName + '\'' +
                ", mLogoId='" + mLogoId + '\'' +
                ", mLogoUrl='" + mLogoUrl + '\'' +
                ", mRowId='" + mRowId + '\'' +
                ", mDefaultRank=" + mDefaultRank +
                ", mDefaultSortOrder=" + mDefaultSortOrder +
                ", mShowBroadcastRatingsFlag=" + mShowBroadcastRatingsFlag +
                ", mTvInputsSupported=" + mTvInputsSupported +
                ", mQualifierId='" + mQualifierId + '\'' +
                ", mSupportedContent=" + mSupportedContent +
                ", mEventRowId='" + mEventRowId + '\'' +
                ", mBlacklistedFeatures=" + mBlacklistedFeatures +
                ", mMetricName='" + mMetricName + '\'' +
                ", mAppAsin='" + mAppAsin + '\'' +
                ", mDisplayMode=" + mDisplayMode +
                ", mDisplayModeSyncTime=" + mDisplayModeSyncTime +
                ", mGroupMembershipList=" + mGroupMembershipList +
                ", mPreviewDefaultMode=" + mPreviewDefaultMode +
                ", mPreviewSortOrder=" + mPreviewSortOrder +
                ", mDeeplinkIntent='" + mDeeplinkIntent + '\'' +
                ", mAttributes=" + mAttributes +
                ", mStationListUploadJitterMinutes=" + mStationListUploadJitterMinutes +
                ", mProviderName=" + mProviderName +
                ", mProviderBanner=" + mProviderBanner +
                ", mRowConfigs=" + mRowConfigs +
                ")";
    }
}
