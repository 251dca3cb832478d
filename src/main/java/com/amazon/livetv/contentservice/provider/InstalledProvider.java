/*
 * Holds one installed live TV provider: its input id, display data, configuration, the user's
 * stored preference and its stations, and answers the IInstalledProvider queries from them. Most
 * getters pass straight through to ProviderConfiguration. Rank, station sort order, preview state
 * and tags come from the user preference, which overrides the configuration only under set
 * conditions. The constructor sorts a private copy of the stations by the resolved sort order and
 * keeps a URI view over that sorted list, so getStations and getStationUris return copies in the
 * same order. All fields are final and are set once in the constructor.
 */
package com.amazon.livetv.contentservice.provider;

import static com.amazon.livetv.contentservice.provider.ProviderConfiguration.SortOrder.NONE;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration.ChannelInclusion;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration.ProviderGroupMembership;
import com.amazon.livetv.contentservice.provider.ProviderConfiguration.SortOrder;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationComparator;
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature;
import com.amazon.livetv.contentservice.sync.svc.model.RowConfigV1;
import com.amazon.tv.livetv.utils.DeviceInfoUtils;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Model representation of a provider
 */
public class InstalledProvider extends BaseModel implements IInstalledProvider {
    /**
     * The TV input id. It is returned by both getProviderId and getSourceId and is used to build
     * the model URI.
     */
    private final String mInputId;
    private final String mDisplayName;
    private final int mBannerResourceId;
    private final int mIconResourceId;
    private final ProviderConfiguration mConfiguration;
    /**
     * Never null after construction, because the constructor substitutes a default preference when
     * none is given.
     */
    private final UserProviderPreference mUserProviderPreference;
    /**
     * A Guava Lists.transform view over mStations, so it follows the stations' sorted order. It is
     * only exposed through copies.
     */
    private final List<String> mStationUris;
    private final boolean mIsUserRankAllowedByAllProviders;
    private final ProviderUserSharedPreferences mProviderUserSharedPreferences;
    /**
     * Private copy of the stations passed in, sorted once. Callers only receive fresh ArrayList
     * copies, so they cannot reorder it.
     */
    private final List<Station> mStations;
    private final boolean mHasAudioChannels;
    private final String mProviderName;
    private  final String mProviderBannerUrl;

    public InstalledProvider(
            final String inputId,
            final String displayName,
            final int bannerResourceId,
            final int iconResourceId,
            final ProviderConfiguration providerConfiguration,
            final UserProviderPreference userProviderPreference,
            final Collection<Station> stations,
            final ProviderUserSharedPreferences providerUserSharedPreferences,
            final String providerName,
            final String providerBannerUrl,
            final boolean isUserRankAllowedByAllProviders,
            final boolean hasAudioChannels) {
        // The BaseModel type is a fixed string and the URI is derived from the input id.
        super("com.amazon.livetv.installedprovider", UriContract.buildProviderItem(inputId), -1);

        mInputId = inputId;
        mDisplayName = displayName;
        mBannerResourceId = bannerResourceId;
        mIconResourceId = iconResourceId;
        mConfiguration = providerConfiguration;
        // A missing preference becomes one with rank Integer.MAX_VALUE and sort order NONE.
        // getHasUserRank and getHasUserDefinedSortOrder read these values as "no user rank" and
        // "no user sort order".
        mUserProviderPreference = userProviderPreference != null ? userProviderPreference : UserProviderPreference.builder()
                .rank(Integer.MAX_VALUE)
                // default sortOrder to NONE explicitly
                .sortOrder(NONE).build();

        // sort the stations
        mStations = new ArrayList<>(stations);
        // mConfiguration and mUserProviderPreference must already be assigned here, because
        // getSortOrder reads both; sorting before those assignments would throw a
        // NullPointerException. Copying into a new list first leaves the caller's collection in
        // its original order.
        mStations.sort(StationComparator.getSortOrderComparator(getSortOrder()));
        mHasAudioChannels = hasAudioChannels;

        // store the uris of the sorted stations
        mStationUris = Lists.transform(mStations, new Function<Station, String>() {
            @Override
            public String apply(Station input) {
                return input.getUri();
            }
        });
        mProviderUserSharedPreferences = providerUserSharedPreferences;
        mProviderName = providerName;
        mProviderBannerUrl = providerBannerUrl;
        mIsUserRankAllowedByAllProviders = isUserRankAllowedByAllProviders;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * @return the provider name used to sort providers by rank
     */
    @Override
    public String getRankSortName() {
        return mProviderName;
    }

    @Override
    public String getLogoId() {
        return mConfiguration.getLogoId();
    }

    @Override
    public String getLogoUrl() {
        return mConfiguration.getLogoUrl();
    }

    @Override
    public Integer getStationListUploadJitterMinutes() {
        return mConfiguration.getStationListUploadJitterMinutes();
    }

    @Override
    public String getProviderId() {
        return mInputId;
    }

    @Override
    public String getPackageId() {
        return mConfiguration.getPackageName();
    }

    @Override
    public String getQualifierId() {
        return mConfiguration.getQualifierId();
    }

    @Override
    public String getUniqueId() {
        return mConfiguration.getUniqueId();
    }

    /**
     * @return the TV Input SourceId for this provider
     */
    @Override
    public String getSourceId() {
        // Returns the same value as getProviderId.
        return mInputId;
    }

    @Override
    public String getPackageName() {
        return mConfiguration.getPackageName();
    }

    @Override
    public String getRowId() {
        return mConfiguration.getRowId();
    }

    /**
     * @return the sort order for this provider's stations
     */
    @Override
    public SortOrder getSortOrder() {
        // For example, a PREVIEW provider with no preview sort order gets NONE even if the user
        // chose an order. Any other display mode goes to getDefaultSortOrder, where the user's
        // choice can win.
        if (ProviderDisplayMode.PREVIEW.equals(getDisplayMode())) {
            return getPreviewSortOrder();
        }

        return getDefaultSortOrder();
    }

    /**
     * @return the uris of the stations that belong to this provider
     */
    @Override
    public List<String> getStationUris() {
        // Copies the lazy URI view into an independent list, so callers may modify the result.
        return new ArrayList<>(mStationUris);
    }

    /**
     * @return a set of stations that belong to this provider
     */
    @Override
    public List<Station> getStations() {
        return new ArrayList<>(mStations);
    }

    /**
     * @return the user rank if it is allowed, enabled and set, otherwise the configured default rank
     */
    @Override
    public int getRank() {
        // All three checks must pass for the user rank to apply. The shared-preference flag, read
        // for this preference's profile id, is consulted only when the first flag is true.
        // Example: allowed, enabled and user rank 3 gives 3. With the default rank
        // Integer.MAX_VALUE, getHasUserRank fails and the configured default rank is returned.
        if (mIsUserRankAllowedByAllProviders && mProviderUserSharedPreferences.isProviderUserRankEnabled(mUserProviderPreference.getProfileId()) && getHasUserRank()) {
            return mUserProviderPreference.getRank();
        } else {
            return mConfiguration.getDefaultRank();
        }
    }

    @Override
    public boolean isUserRankAllowedByAllProviders() {
        return mIsUserRankAllowedByAllProviders;
    }

    @Override
    public SortOrder getUserDefinedSortOrder() {
        return mUserProviderPreference.getSortOrder();
    }

    @Override
    public String getProviderName() {
        return mProviderName;
    }

    @Override
    public String getProviderBannerUrl() {
        return mProviderBannerUrl;
    }

    @Override
    public boolean getHasUserDefinedSortOrder() {
        // NONE is the unset value, the same one the constructor fills in when no preference is
        // supplied.
        return mUserProviderPreference.getSortOrder() != NONE;
    }

    public boolean getHasUserRank() {
        // Integer.MAX_VALUE marks an unset rank, so a real user rank must be below it to count.
        return mUserProviderPreference.getRank() != Integer.MAX_VALUE;
    }

    @Override
    public boolean isTvInputsSupported() {
        return mConfiguration.isTvInputsSupported();
    }

    @Override
    public List<ProviderGroupMembership> getGroups() {
        return mConfiguration.getGroupMembershipList();
    }

    @Override
    public boolean getAllChannelsInProviderGroup() {
        List<ProviderGroupMembership> groupMemberships = mConfiguration.getGroupMembershipList();
        // True only for exactly one membership whose inclusion is ALL. An empty list, or several
        // memberships that are all ALL, give false.
        return groupMemberships.size() == 1 && groupMemberships.get(0).getChannelInclusion() == ChannelInclusion.ALL;
    }

    /**
     * Get the set of row configurations for this provider.
     */
    public Set<RowConfigV1> getRowConfigs() {
        return mConfiguration.getRowConfigs();
    }

    @Override
    public int getCardLimitForRowType(String rowType) {
        // The starting value 100 is returned when no row config matches the type, or when every
        // match has a null limit.
        int cardLimit = 100;

        // The loop never stops early, so if several configs share the type, the last non-null
        // limit in the set's iteration order wins. Example: configs of type X (limit 20) and Y
        // (limit 5) queried with X give 20. rowType must be non-null because equals is called on
        // it.
        for (RowConfigV1 rowConfig : getRowConfigs()) {
            if (rowType.equals(rowConfig.getType()) && rowConfig.getCardLimit() != null) {
                cardLimit = rowConfig.getCardLimit();
            }
        }

        return cardLimit;
    }

    @Override
    public UserProviderPreference.Builder toPreferenceBuilder() {
        // Starts from the stored or default preference, so a caller can change one field and keep
        // the rest.
        return mUserProviderPreference.toBuilder();
    }

    @Override
    public UserProviderPreference getUserProviderPreference() {
        return mUserProviderPreference;
    }

    @Override
    public ProviderDisplayMode getDisplayMode() {
        return mConfiguration.getDisplayMode();
    }

    @Override
    public Date getDisplayModeSyncTime() {
        return mConfiguration.getDisplayModeSyncTime();
    }

    @Override
    public boolean getPreviewState() {
        // A non-null preview state in the user preference overrides the configuration's preview
        // default.
        if (mUserProviderPreference.getPreviewState() != null) {
            return mUserProviderPreference.getPreviewState();
        }
        return mConfiguration.getPreviewDefaultMode();
    }

    private SortOrder getPreviewSortOrder() {
        // Used only in PREVIEW display mode. A missing preview sort order falls back to NONE, not
        // to the default sort order.
        if (mConfiguration.getPreviewSortOrder() != null) {
            return mConfiguration.getPreviewSortOrder();
        }

        return NONE;
    }

    private SortOrder getDefaultSortOrder() {
        // The user's order wins only when it is not NONE and DeviceInfoUtils reports that
        // isGBFTVEBuildType is false; otherwise the configuration's default order applies.
        if (mUserProviderPreference.getSortOrder() != NONE && !DeviceInfoUtils.INSTANCE.isGBFTVEBuildType()) {
            return mUserProviderPreference.getSortOrder();
        }

        return mConfiguration.getDefaultSortOrder();
    }

    @Override
    public String getDeeplinkIntent() {
        return mConfiguration.getDeeplinkIntent();
    }

    @Override
    public Set<ProviderAttribute> getAttributes() {
        return mConfiguration.getAttributes();
    }

    @Override
    public Set<ProviderTag> getTags() {
        // Tags come from the user preference, not the configuration. isHidden checks this same set
        // for HIDDEN.
        return mUserProviderPreference.getTags();
    }

    @Override
    public boolean getHasAudioChannels() {
        return mHasAudioChannels;
    }

    @Override
    public boolean isFeatureEnabled(final com.amazon.livetv.contentservice.sync.svc.model.CxFeature feature) {
        return mConfiguration.isFeatureEnabled(feature);
    }

    @Override
    public Set<CxFeature> getBlockListedFeatures() {
        return mConfiguration.getBlacklistedFeatures();
    }

    @Override
    public boolean isHidden() {
        return mUserProviderPreference.getTags().contains(ProviderTag.HIDDEN);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // BaseModel state is compared first, then the fields below.
        if (!super.equals(o)) return false;

        InstalledProvider provider = (InstalledProvider) o;

        // Stations are compared only through mStationUris, so the same URIs in the same sorted
        // order make providers equal. mStations, mHasAudioChannels and
        // mIsUserRankAllowedByAllProviders are not compared.
        if (mBannerResourceId != provider.mBannerResourceId) return false;
        if (mIconResourceId != provider.mIconResourceId) return false;
        if (!Objects.equals(mInputId, provider.mInputId)) return false;
        if (!Objects.equals(mDisplayName, provider.mDisplayName))
            return false;
        if (!Objects.equals(mConfiguration, provider.mConfiguration))
            return false;
        if (!Objects.equals(mUserProviderPreference, provider.mUserProviderPreference))
            return false;
        if (!Objects.equals(mStationUris, provider.mStationUris))
            return false;
        if (!Objects.equals(mProviderUserSharedPreferences, provider.mProviderUserSharedPreferences))
            return false;
        if (!Objects.equals(mProviderName, provider.mProviderName))
            return false;
        return Objects.equals(mProviderBannerUrl, provider.mProviderBannerUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal providers get equal hash codes.
        return Objects.hash(super.hashCode(), mInputId, mDisplayName, mBannerResourceId, mIconResourceId, mConfiguration,
                mUserProviderPreference, mStationUris, mProviderUserSharedPreferences, mProviderName, mProviderBannerUrl);
    }

    @Override
    public String toString() {
        return "InstalledProvider{" +
                "mInputId='" + mInputId + '\'' +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mBannerResourceId=" + mBannerResourceId +
                ", mIconResourceId=" + mIconResourceId +
                ", mConfiguration=" + mConfiguration +
                ", mUserProviderPreference=" + mUserProviderPreference +
                ", mStationUris=" + mStationUris +
                ", mProviderUserSharedPreferences=" + mProviderUserSharedPreferences +
                ", mProviderName=" + mProviderName +
                ", mProviderBannerUrl=" + mProviderBannerUrl +
                '}';
    }
}
