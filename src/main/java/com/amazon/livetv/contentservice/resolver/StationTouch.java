/*
 * Records that a station was tuned. resolveModel parses last-tuned-time, finds the station by
 * stationUid or else by tifstation, and only when both succeed stores the new last tune time
 * through the DAO and flags the station as recent in the customization repository. Parse failures
 * are logged and mapped to markers, -1 for the time and null for the station. Bad input therefore
 * ends in a CommandResult wrapping Invalid rather than an exception.
 */
package com.amazon.livetv.contentservice.resolver;

import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.CommandResult;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.TifStationId;
import com.amazon.livetv.contentservice.station.UserStationPreference;
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.livetv.livedeviceservice.repositories.StationCustomizationRepository;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * Update a station's last tune time
 */
public class StationTouch implements UriResolver  {

    private static final String TAG = StationTouch.class.getSimpleName();
    /**
     * Marks an unparsable tune time; a URI that really carries -1 is treated the same way.
     */
    private static final Long INVALID_TUNE_TIME = -1L;

    private final IStationRegistry mStations;
    private final UserStationPreferenceDao mUserStationDao;
    private final StationCustomizationRepository mStationCustomizationRepository;


    @Inject
    public StationTouch(IStationRegistry stations,
                        UserStationPreferenceDao userStationPreferenceDao,
                        StationCustomizationRepository stationCustomizationRepository) {
        mStations = stations;
        mUserStationDao = userStationPreferenceDao;
        mStationCustomizationRepository = stationCustomizationRepository;
    }

    /**
     * Stores the tune time from the URI as the station's last tune time and records the
     * station as a recent station. The station is looked up by its uid, or by its TIF id
     * when no uid is given.
     *
     * @return the station, or an invalid result if no station was found or the tune time
     * could not be parsed
     */
    @Override
    public BaseModel resolveModel(final GordonUri modelUri) {

        final long tuneTime = getTuneTimeFromGordonUri(modelUri);

        Station station = getStationFromGordonUri(modelUri);
        // INVALID_TUNE_TIME is a boxed Long and is unboxed for this comparison, so the check is by
        // value.
        if (station != null && tuneTime != INVALID_TUNE_TIME) {
            final UserStationPreference updatedStationPreference = station.toPreferenceBuilder()
                    .lastTuneTime(tuneTime)
                    .build();
            mUserStationDao.updatePreferences(updatedStationPreference);
            // The recent flag is true for any nonzero tune time; for example, last-tuned-time=0
            // still stores 0 as the last tune time but writes false here.
            mStationCustomizationRepository.writeRecentStation(new TifStationId(station.getTifChannelId()), tuneTime != 0L);
            return new CommandResult(modelUri, station);
        }
        return new CommandResult(modelUri, new Invalid(modelUri, "No station found or invalid tune time"));
    }

    private long getTuneTimeFromGordonUri(GordonUri modelUri) {
        long tuneTime = INVALID_TUNE_TIME;
        try {
            // A missing parameter reaches parseLong as null, which also throws
            // NumberFormatException and so yields the -1 marker.
            tuneTime = Long.parseLong(modelUri.getQueryParameter("last-tuned-time"));
        } catch (NumberFormatException nfe) {
            Log.w(TAG, "Unable to parse tune time");
        }
        return tuneTime;
    }

    private Station getStationFromGordonUri(GordonUri uri) {
        String stationUidString = uri.getQueryParameter("stationUid");
        String tifIdString = uri.getQueryParameter("tifstation");
        Station station = null;


        try {
            // stationUid wins when present; a nonempty but malformed uid is caught below without
            // trying tifstation, leaving the result null.
            if (StringUtils.isNotEmpty(stationUidString)) {
                station = mStations.getByUid(Long.valueOf(stationUidString));
            } else if (StringUtils.isNotEmpty(tifIdString)) {
                station = mStations.getByTifId(Long.valueOf(tifIdString));
            }

        } catch (NumberFormatException nfe) {
            Log.w(TAG, "Unable to parse station id");
        }
        return station;
    }
}
