package com.amazon.livetv.contentservice.station;

import com.amazon.livetv.contentservice.cache.GenreManager;
import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.ProviderConstants;
import com.amazon.livetv.contentservice.provider.ProviderTag;
import com.amazon.livetv.contentservice.resolver.DownloadRequest;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgGenres;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgStationAttribute;
import com.amazon.livetv.contentservice.sync.svc.model.RankingOption;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.tv.livetv.metrics.model.BroadcastType;
import com.amazon.tv.livetv.utils.FailFast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Internal Station object to be used through out the code.
 */
public class Station extends BaseModel {
    private final UserStationPreference mUserStationPreference;
    private final StationMetadata mStationMetadata;
    private static final String TAG = Station.class.getSimpleName();
    /**
     * Lazily cached hash. A value of 0 means not yet computed, so a real hash of 0 is recomputed
     * on every call. Caching holds only while the preference and metadata hashes stay unchanged.
     */
    private int hashCode;

    /**
     * Builds a Station with {@link UserStationPreference} and {@link StationMetadata}.
     *
     * @param userPreference The User Station Preference.
     * @param stationData    The Station metadata.
     */
    public Station(UserStationPreference userPreference, StationMetadata stationData) {
        // stationData must be non-null. Its uid builds this model's URI, which BaseModel equality
        // and hashing also take into account.
        super("com.amazon.livetv.station",
                UriContract.buildStationItemFromUid(stationData.getUid()), -1);
        this.mUserStationPreference = userPreference;
        this.mStationMetadata = stationData;
    }

    /**
     * Whether the Station has been set as a favorite.
     * @return True if the Station has {@link StationTag#FAVORITE}.
     */
    public boolean isFavorite() {
        return mUserStationPreference.getTags().contains(StationTag.FAVORITE);
    }


    /**
     * Whether the Station's provider has been set as hidden.
     * @param providerRegistry of which to look up the provider.
     * @return True if the Station's provider tuner has the {@link ProviderTag#HIDDEN} tag.
     * False if the {@param providerRegistry} is null.
     */
    private boolean isProviderHidden(final IProviderRegistry providerRegistry) {
        if (providerRegistry == null) {
            return false;
        }

        // The lookup uses the custom playback input id when one is set, not the tuner's original
        // id.
        final IInstalledProvider installedProvider =
                providerRegistry.getProvider(this.getPlaybackInputId());

        // An unknown provider is treated as not hidden
        if (installedProvider == null) {
            return false;
        }
        return installedProvider.getTags().contains(ProviderTag.HIDDEN);
    }

    /**
     * Whether a Station has been set as a hidden.
     *
     * @param deviceRegistry to query the providers of all stations.
     * @return True if the Station has {@link StationTag#HIDDEN}
     * or it's provider is hidden.
     */
    public boolean isHidden(final IProviderRegistry deviceRegistry) {
        // The station's own HIDDEN tag is always checked. A null registry only skips the provider
        // check.
        final boolean isHidden = mUserStationPreference.getTags().contains(StationTag.HIDDEN);
        final boolean isProviderHidden = isProviderHidden(deviceRegistry);
        return isProviderHidden || isHidden;
    }

    /**
     * Whether the Station is deleted or not.
     * @return True if the Station has {@link StationTag#HIDDEN}
     * and the tuner is a type of DVB tuner (cable, antenna, satellite)
     */
    public boolean isDeleted() {
        // don't pass in deviceRegistry since we want to check specifically if the station is hidden
        // rather then the providers tags
        return isHidden(null) && ProviderConstants.isDvbSource(getPlaybackInputId());
    }

    /**
     * True if the station or its provider is hidden, or if a DVB station carries its own HIDDEN
     * tag.
     */
    public boolean isHiddenOrDeleted(final IProviderRegistry deviceRegistry) {
        return isHidden(deviceRegistry) || isDeleted();
    }

    /**
     * Whether the Station has been set as a locked.
     *
     * @return True if the Station has {@link StationTag#LOCKED}.
     */
    public boolean isLocked() {
        return mUserStationPreference.getTags().contains(StationTag.LOCKED);
    }

    /**
     * @param groupId The group to look up the user rank in.
     * @return The user rank in the group, or Integer.MAX_VALUE if there is none.
     */
    public int getUserRank(String groupId) {
        // Integer.MAX_VALUE is the "no rank" sentinel, so a stored MAX_VALUE reads as unranked. A
        // key mapped to null would throw on unboxing.
        final Map<String,Integer> rankMap = mUserStationPreference.getUserRankMap();
        return rankMap.containsKey(groupId) ?
                rankMap.get(groupId) : Integer.MAX_VALUE;
    }

    public double getInternalOriginalStationNumber() {
        return mStationMetadata.getInternalChannelNumber();
    }

    public Map<String,Integer> getUserRankMap() {
        return mUserStationPreference.getUserRankMap();
    }

    /**
     * Whether the Station is amazon enhanced or not.
     * @return True if the Station has is enhanced by Amazon.
     */
    public boolean isAmazonEnhanced() {
        return mStationMetadata.isAmazonEnhanced();
    }

    /**
     * @return The Channel number.
     */

    public String getOriginalStationNumber() {
        return mStationMetadata.getOriginalStationNumber();
    }

    /**
     * Get the URL to the logo of the station.
     * @return URL to the station logo.
     */
    public String getAvailableLogoUrl() {
        return mStationMetadata.getAvailableLogoUrl();
    }

    /**
     * Whether the Station has been promoted via extension or not.
     * @return True if the Station has is promoted via an extension.
     */
    public boolean isPromotedViaExtension() {
        return mStationMetadata.isPromotedViaExtension();
    }

    /**
     * Whether the Station has been promoted or not.
     * @return True if the Station has is promoted.
     */
    public boolean isPromoted() {
        return mStationMetadata.isPromoted();
    }

    /**
     * Whether the Station is Hd or not.
     * @return True if the Station has is HD.
     */
    public boolean isHd() {
        return mStationMetadata.isHd();
    }

    /**
     * Whether the Station is Uhd or not.
     * @return True if the Station has is Uhd.
     */
    public boolean isUhd() {
        return mStationMetadata.isUhd();
    }

    /**
     * Whether the Station is Sd or not.
     * @return True if the Station has is Sd.
     */
    public boolean isSd() {
        return mStationMetadata.isSd();
    }

    /**
     * Whether the Station is Free or not.
     * @return True if the Station has is Free.
     */
    public boolean isFree() {
        return mStationMetadata.isFree();
    }

    /**
     * Whether the Station is Encrypted or not.
     * @return True if the Station has is Encrypted.
     */
    public boolean isEncrypted() {
        return mStationMetadata.isEncrypted();
    }

    /**
     * Whether the Station is AudioOnly or not.
     * @return True if the Station has is AudioOnly.
     */
    public boolean isAudioOnly() {
        return mStationMetadata.isAudioOnly();
    }

    /**
     * Whether the Station is VideoAudio or not.
     * @return True if the Station has is VideoAudio.
     */
    public boolean isVideoAudio() {
        return mStationMetadata.isVideoAudio();
    }

    /**
     * Whether the Station is isNextGenTv or not.
     * @return True if the Station has is isNextGenTv.
     */
    public boolean isNextGenTv() {
        return mStationMetadata.isNextGenTv();
    }

    /**
     * Whether the Station can style subtitles or not.
     * @return True if the Station has is SubtitleStyleable.
     */
    public boolean isSubtitleStyleable(){
        return mStationMetadata.isSubtitleStyleable();
    }

    /**
     * Get the Type of broadcast.
     * @return The type of broadcast.
     */
    public BroadcastType getBroadcastType() {
        return mStationMetadata.getBroadcastType();
    }

    /**
     * Whether the Station can handle a deep link for playback or not.
     * @return True if the Station has is PlaybackDeepLinkEnabled.
     */
    public boolean isPlaybackDeepLinkEnabled() {
        return mStationMetadata.isPlaybackDeepLinkEnabled();
    }

    /**
     * Whether the Station has been assigned a channel number or not.
     * @return True if the Station has is OriginalChannelNumbers.
     */
    public boolean hasOriginalChannelNumbers() {
        return mStationMetadata.hasOriginalChannelNumbers();
    }

    public boolean hasChannelNumber() {
        return hasOriginalChannelNumbers() || hasUserProviderRank();
    }

    public boolean hasUserRank(String groupId) {
        return Integer.MAX_VALUE != getUserRank(groupId);
    }

    public boolean hasUserProviderRank() {
        // Provider rank is keyed by the tuner's original playback input id from metadata, not the
        // custom id that getPlaybackInputId prefers.
        return Integer.MAX_VALUE != getUserRank(mStationMetadata.getPlaybackInputId());
    }

    /**
     * @return The user rank within the provider (1-based) if set, else the original station number.
     */
    public String getDisplayNumber() {
        // Stored ranks are 0-based and shown 1-based. A rank of 4 displays as "5".
        return hasUserRank(mStationMetadata.getPlaybackInputId()) ? String.valueOf(
                getUserRank(mStationMetadata.getPlaybackInputId()) + 1) :
                mStationMetadata.getOriginalStationNumber();
    }

    public Double getInternalDisplayNumber() {
        // Same 0-to-1-based shift as getDisplayNumber, returned as a Double. Otherwise falls back
        // to the internal channel number.
        return hasUserRank(mStationMetadata.getPlaybackInputId()) ?
                (double)(getUserRank(mStationMetadata.getPlaybackInputId()) + 1) :
                mStationMetadata.getInternalChannelNumber();
    }

    /**
     * Returns last time a station was tuned.
     * @return milliseconds of last time a station was tuned since epoch.
     */
    public long getLastTuneTime() {
        return mUserStationPreference.getLastTuneTime();
    }

    /**
     * Returns the application id of the station tuner.
     *
     * @return The application id of the station tuner.
     */

    public String getPackageName() {
        return mStationMetadata.getPackageName();
    }

    /**
     * Returns the station key.
     *
     * @return The value set by this station's provider for station key.
     */
    public String getStationKey() {
        return mStationMetadata.getStationKey();
    }

    /**
     * Returns the hashed key of the Station's user preference.
     *
     * @return The Station hashed key.
     */
    public String getHashedKey() {
        return mUserStationPreference.getHashedKey();
    }

    public Set<StationTag> getTags() {
        return mUserStationPreference.getTags();
    }

    public String getTifName() {
        return mStationMetadata.getTifName();
    }

    /**
     * The Name of the Station.
     *
     * @return The Station DisplayName.
     */
    public String getDisplayName() {
        return mStationMetadata.getDisplayName();
    }

    /**
     * Returns the enhanced logo URL for the station.
     *
     * @return a URL String of the enhanced logo.
     */
    public String getEnhancedLogoUrl() {
        return mStationMetadata.getEnhancedLogoUrl();
    }

    public String getLocalLogoPath() {
        return mStationMetadata.getLocalLogoPath();
    }

    public String getAmazonId() {
        return mStationMetadata.getAmazonId();
    }

    /**
     * The TIF channel identifier.
     *
     * @return The TIF channel identifier.
     */
    public long getTifChannelId() {
        return mStationMetadata.getTifChannelId();
    }

    /**
     * The TIF supplied Transport stream identifier.
     * @return The TIF supplied Transport stream identifier.
     */
    public long getTsid() {
        return mStationMetadata.getTsid();
    }

    public String getOriginalNetworkId() {
        return mStationMetadata.getOriginalNetworkId();
    }

    public String getServiceId() {
        return mStationMetadata.getServiceId();
    }

    /**
     * The Station affiliate callsign.
     * 
     * @return The Station affiliate callsign.
     */
    public String getAffiliateCallsign() {
        return mStationMetadata.getAffiliateCallsign();
    }

    /**
     * The Station affiliate name.
     * @return The Station affiliate name.
     */
    public String getAffiliateName() {
        return mStationMetadata.getAffiliateName();
    }

    /**
     * The Station attributes.
     * @return The Station's attributes.
     */
    public Set<EpgStationAttribute> getAttributes() {
        return mStationMetadata.getAttributes();
    }

    public Set<String> getGenres() {
        return mStationMetadata.getGenres();
    }

    public Set<String> getProviderGenres() {
        return mStationMetadata.getProviderGenres();
    }

    /**
     * The Station's ranking options.
     * @return Returns a mapping of ranking scenario to the ranking options that may be applied.
     */
    public Map<String, List<RankingOption>> getRankingOptions() {
        return mStationMetadata.getRankingOptions();
    }

    /**
     * The playback input id, preferring a custom playback input id when one is set.
     * @return The playback input id for this station.
     */
    public String getPlaybackInputId() {
        // An empty custom id counts as unset, the same as null.
        if (mStationMetadata.getCustomPlaybackInputId() != null
                && !mStationMetadata.getCustomPlaybackInputId().isEmpty()) {
            return mStationMetadata.getCustomPlaybackInputId();
        }
        return mStationMetadata.getPlaybackInputId();
    }

    /**
     * @return The real playback input id of the tuner that supplied this station data.
     */
    public String getOriginalPlaybackInputId() {
        return mStationMetadata.getPlaybackInputId();
    }

    /**
     * The Station playback channel URI for the TIF sessions.
     * @return The Station's TIF uri.
     */
    public String getPlaybackChannelUri() {
        return mStationMetadata.getPlaybackChannelUri();
    }

    public String getChannelType() {
        return mStationMetadata.getChannelType();
    }

    public String getServiceType() {
        return mStationMetadata.getServiceType();
    }

    public String getExternalIdType() {
        return mStationMetadata.getExternalIdType();
    }

    public String getExternalIdValue() {
        return mStationMetadata.getExternalIdValue();
    }

    /**
     * A deep link to the playback source.
     *
     * @return null or a deep link to the source of content.
     */
    public String getPlaybackDeepLinkUri() {
        return mStationMetadata.getPlaybackDeepLinkUri();
    }

    /**
     * Whether the station is available for streamer browsing or not.
     * @return True if the Station is available for streamer browsing.
     */
    public boolean isBrowsable() {
        return mStationMetadata.isBrowsable();
    }

    /**
     * Whether the station is available for searching or not.
     * @return True if the Station is available for searching.
     */
    public boolean isSearchable() {
        return mStationMetadata.isSearchable();
    }

    public String getShortName() {
        return mStationMetadata.getShortName();
    }


    /**
     * Returns the Barker Id for this channel.
     *
     * @return The Barker Id for this channel.
     */
    public long getBarkerChannelId() {
        return mStationMetadata.getBarkerChannelId();
    }

    /**
     * The player profileId.
     * @return The player profileId.
     */
    public String getProfileId() {
        return mUserStationPreference.getId().getProfileId();
    }

    /**
     * Returns whether the station is unentitled or not.
     * @return Returns whether the station is unentitled or not.
     */
    public boolean isUnentitled() {
        return mStationMetadata.isUnentitled();
    }

    public boolean isEntitled() { return mStationMetadata.isEntitled(); }

    /**
     * Station primary key across all profiles.
     *
     * @return primary key.
     */
    public long getUid() {
        // The metadata uid can be null. The return unboxes it into a long, which throws
        // NullPointerException on null.
        FailFast.assertElseFailFastWithWTF(
                TAG,
                mStationMetadata.getUid() != null,
                "Station has no valid UID!");
        return mStationMetadata.getUid();
    }

    public String getSvlId() {
        return mStationMetadata.getSvlId();
    }

    /**
     * @return The "uid-888" formatted String.
     */
    public String getUidWithPrefix() {
        return "uid-" + getUid();
    }
    /**
     * Station app deep link.
     *
     * @return An applications deep link for a specific station.
     */
    public String getAppDeeplink() {
        // The package name is appended as-is, without URL encoding.
        return "amzns://apps/android?p=" + getPackageName();
    }

    /**
     * <p>Compares Station to this Station.</p>
     * Compares the user preferences ignoring the profile id, and the station metadata.
     *
     * @param other A Station.
     * @return True if Station is equal to to this Station.
     */
    public boolean equalsExceptProfileId(final Station other) {

        // other must be non-null.
        return mUserStationPreference.equalsExceptProfileId(other.mUserStationPreference) &&
                mStationMetadata.equals(other.mStationMetadata);


    }

    /**
     * Helper method to check whether the station has the given genre.
     * Checks the station genres, the provider genres and the station's genre rankings.
     * @param genre The genre to look for.
     * @return True if the station has the genre.
     */
    public boolean hasGenre(final String genre) {
        // Provider genres must match exactly, including case. Station genres and ranking options
        // use the looser rules below.
        return hasStationGenre(genre)
                || getProviderGenres().stream().anyMatch(s1 -> s1.equals(genre))
                || hasStationRankingGenre(genre);
    }

    private boolean hasStationGenre(final String genre) {
        return getGenres().stream()
                .anyMatch(s1 -> s1.equals(GenreManager.normalizeToCatalogGenre(genre))
                        || s1.equalsIgnoreCase(genre));
    }

    // Checks the "genre" ranking options for the genre or one of its aliases
    private boolean hasStationRankingGenre(final String genre) {
        // If there is no "genre" entry, the empty default list yields false. The genre "Sports"
        // matches the option id "com.amazon.live.genre.sports", and each alias is lowercased the
        // same way.
        return getRankingOptions().getOrDefault("genre", new ArrayList<>()).stream().anyMatch(
                option -> option.getId().equals("com.amazon.live.genre." + genre.toLowerCase())
                        || EpgGenres.getAliases(genre).stream().anyMatch(s1 -> option.getId().equals("com.amazon.live.genre." + s1.toLowerCase())));
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // BaseModel equality covers the uid-based URI. The preference is compared null-safely, but
        // the metadata must be non-null.
        if (!super.equals(o)) {
            return false;
        }
        final Station station = (Station) o;
        return Objects.equals(mUserStationPreference, station.mUserStationPreference)
                && mStationMetadata.equals(station.mStationMetadata);
    }

    @Override
    public int hashCode() {

        if (hashCode == 0) {
            hashCode = Objects.hash(
                    super.hashCode(),
                    mUserStationPreference,
                    mStationMetadata
            );
        }
        return hashCode;
    }

    @Override
    public String toString() {
        return "Station{" +
                "mUserStationPreference=" + mUserStationPreference +
                ", mStationMetadata=" + mStationMetadata +
                '}';
    }

    /**
     * The builder reuses the same preference and metadata objects; nothing is copied.
     */
    public StationBuilder toBuilder() {
        return Station.builder()
                .stationData(mStationMetadata)
                .stationPreference(mUserStationPreference);
    }

    public UserStationPreference.Builder toPreferenceBuilder() {
        return mUserStationPreference.toBuilder();
    }

    public UserStationPreference getUserStationPreference() {
        return mUserStationPreference;
    }

    public StationMetadata getStationMetadata() {
        return mStationMetadata;
    }

    /**
     * Returns a StationBuilder to build a Station.
     *
     * @return A StationBuilder to build a Station.
     */
    public static StationBuilder builder() {
        return new StationBuilder();
    }

    public static class StationBuilder {
        private UserStationPreference mUserStationPreference;
        private StationMetadata mStationData;

        private StationBuilder() {
        }

        public StationBuilder stationPreference(UserStationPreference pref) {
            this.mUserStationPreference = pref;
            return this;
        }

        public StationBuilder stationData(StationMetadata station) {
            this.mStationData = station;
            return this;
        }

        /**
         * A builder with no stationData throws NullPointerException in the constructor, which
         * reads the uid.
         */
        public Station build() {
            return new Station(mUserStationPreference, mStationData);
        }
    }
    /**
     * Builds and returns a URI used to add/remove a station to/from Favorites.
     *
     * @param add True if adding it to favorites. Else, remove the favorite.
     * @param packageName Package name associated with the request
     * @return The URI to add/remove station to Favorites.
     */
    public String buildFavoriteAddRemoveUri(final boolean add, final String packageName) {
        // Works on a copy, so this Station's preference tags are left untouched.
        final List<StationTag> tags = new ArrayList<>(mUserStationPreference.getTags());
        if (add) {
            // A list allows duplicates, so the guard keeps FAVORITE from appearing twice.
            if (!this.isFavorite()) {
                tags.add(StationTag.FAVORITE);
            }
            // isHidden(null) checks only the station's own tag. Adding a favorite unhides the
            // station but leaves provider-level hiding as it is.
            if (this.isHidden(null)) {
                tags.remove(StationTag.HIDDEN);
            }
        } else {
            if (this.isFavorite()) {
                tags.remove(StationTag.FAVORITE);
            }
        }

        // The tag update is addressed by the TIF channel id, not the uid.
        return UriContract.buildTagUpdateUri(tags, mStationMetadata.getTifChannelId(), packageName);
    }

    /**
     * Builds and returns a URI used to get the Program Lineup for this Station in given the time window.
     *
     * @param startMillis The start time of the window for getting the program lineup, in
     *                             milliseconds since EPOCH.
     * @param endMillis The end time of the window for getting the program lineup, in milliseconds
     *                             since EPOCH.
     * @return The program lineup URI for this station, within the given time window.
     */
    public String buildProgramLineupUri(final long startMillis, final long endMillis) {
        return buildProgramLineupUri(startMillis, endMillis, DownloadRequest.DEFAULT);
    }

    /**
     * Builds and returns a URI used to get the Program Lineup for this Station in given the time window.
     *
     * @param startMillis The start time of the window for getting the program lineup, in
     *                    milliseconds since EPOCH.
     * @param endMillis The end time of the window for getting the program lineup, in milliseconds
     *                  since EPOCH.
     * @param downloadRequest The download request mode for the lineup.
     * @return The program lineup URI for this station, within the given time window.
     */
    public String buildProgramLineupUri(final long startMillis, final long endMillis, final DownloadRequest downloadRequest) {
        // An end time is given and no program count limit is set.
        return UriContract.buildStationProgramLineup(
                mStationMetadata.getUid(), startMillis, endMillis, null, downloadRequest);
    }

    /**
     * Builds and returns a URI used to get the Program Lineup for this Station, limited by number of programs.
     *
     * @param baseMillis The start time used as a baseline for getting the program lineup, in milliseconds since EPOCH.
     * @param limitNum The max number of program to return.
     * @return The program lineup URI for this station, limited by max number.
     */
    public String buildStationLimitNumProgramsUri(final long baseMillis, final int limitNum) {
        // No end time is given; the lineup is bounded only by limitNum from baseMillis.
        return UriContract.buildStationProgramLineup(
                mStationMetadata.getUid(), baseMillis, null, limitNum);
    }

    /**
     * @param timeMillis The time the station was tuned.
     * @return The URI to reset the tuned station.
     */
    public String buildUriResetTunedUid(final long timeMillis) {
        return UriContract.buildUriResetTunedUid(mStationMetadata.getUid(), timeMillis);
    }

    /**
     * Build a URI to update UserStationPreference tags.
     * @param hide true to set HIDDEN, false to remove HIDDEN
     * @return The tag update URI.
     */
    public String buildHideShowUri(final boolean hide, String packageName) {
        // Copy of the tags. Hiding drops FAVORITE, the mirror of buildFavoriteAddRemoveUri, so the
        // resulting tags never hold both.
        final List<StationTag> tags = new ArrayList<>(mUserStationPreference.getTags());
        if (hide) {
            if (!this.isHidden(null)) {
                tags.add(StationTag.HIDDEN);
            }
            if (this.isFavorite()) {
                tags.remove(StationTag.FAVORITE);
            }
        } else {
            if (this.isHidden(null)) {
                tags.remove(StationTag.HIDDEN);
            }
        }
        return UriContract.buildTagUpdateUri(tags, mStationMetadata.getTifChannelId(), packageName);
    }
}
