/*
 * Turns a tag-edit command URI into a CommandResult for the affected station, or into Invalid when
 * the TIF id matches nothing in the registry. resolveModel reads the station's hidden and favorite
 * flags, writes the new tag set to the customization repository, rebuilds a Station carrying the
 * new preference, and then checks both flags again. The hidden and favorite branches run
 * independently. Each one persists through the DAO, passes the station to the update handler,
 * schedules a preference sync and invalidates its own cached URIs. A ContentResolver notification
 * follows for every station that was found.
 */
package com.amazon.livetv.contentservice.resolver;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.CommandResult;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentservice.model.StationGroup;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationRank;
import com.amazon.livetv.contentservice.station.TifStationId;
import com.amazon.livetv.contentservice.station.UserStationPreference;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.contentservice.sync.Invalidator;
import com.amazon.livetv.contentservice.sync.StationListSyncScheduler;
import com.amazon.livetv.contentservice.sync.StationPreferenceScheduler;
import com.amazon.livetv.contentservice.sync.UserRankGenerator;
import com.amazon.livetv.contentservice.tifextension.TifExtensionContract$Channels;
import com.amazon.livetv.contentservice.utils.StationTagUtil;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.repositories.StationCustomizationRepository;
import com.amazon.livetv.livedeviceservice.utility.StationUpdateHandler;
import com.amazon.tv.livetv.metrics.Metrics;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * Applies the tags given in the URI to a station and stores the resulting preference.
 * Changes to the hidden or favorite state schedule a preference sync and invalidate the
 * affected station groups; favorite changes also update the local user ranking.
 */
public class StationTagAddRemove implements UriResolver {

    private static final String TAG = StationTagAddRemove.class.getSimpleName();

    /**
     * Used to look the station up by TIF id, and also handed to the rank generator when a station
     * becomes a favorite.
     */
    private final IStationRegistry mStationRegistry;
    private final UserStationPreferenceDao mUserStationDao;
    private final UserRankGenerator mUserRankGenerator;
    private final StationPreferenceScheduler mStationPreferenceScheduler;
    private final StationListSyncScheduler mStationListSyncScheduler;
    private final StationUpdateHandler stationUpdateHandler;
    private final Invalidator mInvalidator;
    private final ContentResolver mContentResolver;
    private final StationCustomizationRepository mStationCustomizationRepository;

    @Inject
    public StationTagAddRemove(IStationRegistry stationRegistry,
                               UserStationPreferenceDao userStationPreferenceDao,
                               UserRankGenerator userRankGenerator,
                               StationPreferenceScheduler stationPreferenceScheduler,
                               StationListSyncScheduler stationListSyncScheduler,
                               Invalidator invalidator,
                               ContentResolver contentResolver,
                               StationUpdateHandler stationUpdateHandler,
                               StationCustomizationRepository stationCustomizationRepository) {
        mStationRegistry = stationRegistry;
        mInvalidator = invalidator;
        mContentResolver = contentResolver;
        mUserStationDao = userStationPreferenceDao;
        mUserRankGenerator = userRankGenerator;
        mStationPreferenceScheduler = stationPreferenceScheduler;
        mStationListSyncScheduler = stationListSyncScheduler;
        this.stationUpdateHandler = stationUpdateHandler;
        this.mStationCustomizationRepository = stationCustomizationRepository;
    }

    @Override
    public BaseModel resolveModel(GordonUri modelUri) {
        // A missing or empty tags parameter yields an empty set, so the station's tags are
        // replaced by nothing rather than left as they were.
        String tagString = modelUri.getQueryParameter("tags");
        Set<StationTag> tags = !StringUtils.isEmpty(tagString)
                ? StationTagUtil.getTagSet(tagString)
                : ImmutableSet.of();
        // tifstation must parse as a long; if it is missing or not numeric, Long.parseLong throws
        // NumberFormatException, which is not caught here and reaches the caller.
        long tifStationId = Long.parseLong(modelUri.getQueryParameter("tifstation"));
        String sourceName = modelUri.getQueryParameter("sourceName");
        Station station = mStationRegistry.getByTifId(tifStationId);
        if (station != null) {
            // Both flags are read before any write or rebuild, so the comparisons below see the
            // state from before the new tags.
            boolean wasHidden = station.isHidden(null);
            boolean wasFavorite = station.isFavorite();
            // The tag set is written on every call for a found station, even when neither the
            // hidden nor the favorite state changes.
            mStationCustomizationRepository.writeStationTag(new TifStationId(station.getTifChannelId()), tags);

            UserStationPreference userPreferences =
                    station.toPreferenceBuilder().tags(tags).build();
            Station updatedStation =
                    station.toBuilder().stationPreference(userPreferences).build();
            boolean isHidden = updatedStation.isHidden(null);
            // Prefers the Amazon id for the metrics key; for example, a station with a null Amazon
            // id and station key K reports STATION_KEY_PREFIX + K.
            String metricsKey = station.getAmazonId() != null ?
                    Metrics.AMZ_ID_PREFIX + station.getAmazonId() :
                    Metrics.STATION_KEY_PREFIX + station.getStationKey();
            if (isHidden != wasHidden) {
                if (isHidden) {
                    Metrics.getAddChannelToHiddenEvent(sourceName, metricsKey).report();
                } else {
                    Metrics.getRemoveChannelFromHiddenEvent(sourceName, metricsKey).report();
                }
                // Runs only when hidden state flipped. It persists the preference, updates the
                // station, schedules a preference sync, then invalidates the profile-update
                // station list and the STATION_SOURCE group for the station's playback input.
                mUserStationDao.updatePreferences(updatedStation.getUserStationPreference());
                stationUpdateHandler.handleStationUpdate(updatedStation);
                mStationPreferenceScheduler.updateStationPreferences();
                mInvalidator.invalidate("livetv://station/list/profile/update");
                mInvalidator.invalidate(UriContract.buildStationGroup(StationGroup.GroupType.STATION_SOURCE, updatedStation.getPlaybackInputId()));
            }
            // Compared on updatedStation, which already carries the new tags; if hidden also
            // flipped, the preference is written and handleStationUpdate is called a second time
            // below.
            if (updatedStation.isFavorite() != wasFavorite) {
                if (updatedStation.isFavorite()) {
                    // Adding a favorite replaces updatedStation with the one the rank generator
                    // returns, and that ranked station is what gets stored and returned.
                    updatedStation = mUserRankGenerator.generateFavoriteUserRank(updatedStation, mStationRegistry);
                    Metrics.getAddChannelToFavoriteEvent(sourceName, metricsKey).report();
                } else {
                    // Removing a favorite builds a rank removal for the FAVORITE tag into the
                    // preference before it is stored.
                    userPreferences = updatedStation
                            .toPreferenceBuilder()
                            .userRankRemove(new StationRank(StationTag.FAVORITE.getValue(), -1))
                            .build();
                    updatedStation = updatedStation.toBuilder().stationPreference(userPreferences).build();
                    Metrics.getRemoveChannelFromFavoriteEvent(sourceName, metricsKey).report();
                }
                // Unlike the hidden branch, this one also schedules a station list sync and
                // invalidates the on-now URI and the FAVORITE tag group.
                mUserStationDao.updatePreferences(updatedStation.getUserStationPreference());
                stationUpdateHandler.handleStationUpdate(updatedStation);
                mStationPreferenceScheduler.updateStationPreferences();
                mStationListSyncScheduler.updateStationList();
                mInvalidator.invalidate("livetv://station/on-now");
                mInvalidator.invalidate(UriContract.buildStationGroup(StationGroup.GroupType.TAG, StationTag.FAVORITE.getValue()));
            }

            // Reached for every found station whether or not anything flipped, so observers of the
            // channel URI are notified on each call.
            final Uri notificationUri = getNotificationUri(station);
            Log.i(TAG, "Notifying ContentResolver of preference change with URI "  + notificationUri);
            mContentResolver.notifyChange(notificationUri, /*observer=*/ null);


            // Returns updatedStation, which includes any favorite rank change, not the station as
            // first looked up.
            return new CommandResult(modelUri, updatedStation);
        }
        Log.e(TAG, "No station exists for given station id " + tifStationId);
        return new Invalid(modelUri);
    }

    /*
       Favorite and hide changes are published on the station's channel URI.
     */
    @VisibleForTesting
    Uri getNotificationUri(Station station) {
        // Built from the same TIF channel id that the tag write above uses.
        return TifExtensionContract$Channels.buildFavoriteHideNotificationUri(station.getTifChannelId());
    }

}
