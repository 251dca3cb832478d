package com.amazon.tv.livetv.details.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.model.Actions;
import com.amazon.tv.livetv.details.strategy.DetailsPageActionButtonStrategy;
import com.amazon.tv.livetv.details.strategyUtil.DetailsPageStrategyPicker;

import org.apache.commons.lang.StringUtils;

/**
 * Utility class that wraps details screen specific logic used across the details pages
 */
public class LiveTvDetailsUtil {

    private static final String TAG = LiveTvDetailsUtil.class.getSimpleName();

    /**
     * Creates details page actions and returns them
     *
     * @param program The program object for which the actions needs to be created.
     * @return the Actions instance, or null if no strategy applies
     */
    public static Actions createLiveDetailsPageActions(final Context context, final BaseProgram program, Station station) {
        Actions actions = null;
        // pickStrategy may return null, and then this method returns null instead of an empty
        // Actions.
        final DetailsPageActionButtonStrategy detailsPageActionButtonStrategy = DetailsPageStrategyPicker.getInstance().pickStrategy(context, program, station);
        if (detailsPageActionButtonStrategy != null) {
            actions = detailsPageActionButtonStrategy.getActions();
        }
        return actions;
    }

    /**
     * Retrieves the Station object from the stationId in the program object
     * @param programAiring program airing from which station needs to be retrieved
     * @param context activity instance
     * @return station object
     */
    public static Station getStationForProgram(final ProgramAiring programAiring, final Context context) {
        Station station = null;
        // A null or empty station id skips the lookup, so no service is bound and the result is
        // null.
        if (StringUtils.isNotEmpty(programAiring.getStationId())) {
            // The context must be an Activity, or this cast throws ClassCastException.
            final Activity activity = (Activity) context;
            LiveTvContentServiceClient liveTvContentServiceClient = ContentServiceComponent.INSTANCE.get().contentServiceClient();
            // The content service is bound only for this single getModel lookup and is
            // disconnected right after it.
            LiveTvContentServiceClient.ServiceClientConnection serviceClientConnection = liveTvContentServiceClient.bindLiveTvContentService();
            String stationUri = UriContract.buildStationProviderLookup(programAiring.getStationId(), "p11cat");
            station = liveTvContentServiceClient.getModel(stationUri, Station.class);
            serviceClientConnection.disconnect();
            // A failed lookup is only logged, so callers must handle a null station.
            if (station == null) {
                Log.e(TAG, "Station object null for station uri : "+stationUri+" for program id : "+programAiring.getProgramId());
            }
        }
        return station;
    }

    /**
     * Gets episode title containing episode info and its season and episode number
     * @param program instance of BaseProgram
     * @param context context
     * @return returns episode title containing episode info in case season and episode number
     * are not present this function will only return appended string with subtitle
     */
    public static String getEpisodeTitleWithSeasonAndEpisodeNumber(final BaseProgram program,
                                                                    final Context context) {
        // A null program yields an empty string, not null.
        String episodeTitle = "";
        if (program != null) {
            // An empty subtitle stays "" and is still passed as the last format argument below.
            if (StringUtils.isNotEmpty(program.getSubtitle())) {
                episodeTitle = program.getSubtitle();
            }
            Integer seasonNumber = program.getSeasonNumber();
            Integer episodeNumber = program.getEpisodeNumber();
            // The season must be positive for any numbering to appear. With a null or non-positive
            // season, only the subtitle is returned, even if an episode number is set. For
            // example, season 2 with episode 0 uses the season-only format with "2" and the
            // subtitle. The numbers are passed as strings.
            if (seasonNumber != null && seasonNumber > 0) {
                if (episodeNumber != null && episodeNumber > 0) {
                    episodeTitle = context.getString(R.string.episode_title_with_season_and_episode,
                            String.valueOf(seasonNumber), String.valueOf(episodeNumber), episodeTitle);
                } else {
                    episodeTitle = context.getString(R.string.episode_title_with_season_only, String.valueOf(seasonNumber),
                            episodeTitle);
                }
            }
        }
        return episodeTitle;
    }
}
