/*
 * Picks the station to tune to and returns it in a CommandResult, or a CommandResult holding an
 * Invalid when none fits. All stations are sorted by last tune time. If the first of them has a
 * last tune time of 0, the stations of the first provider, or of the providers named by
 * dataSourceId, are searched for a visible, browsable one. Otherwise, or when that search finds
 * nothing, the most recent visible station is returned. With data sources given, the choice is
 * limited to their stations and ordered by provider rank before tune time unless every requested
 * data source is in the ignore list.
 */
package com.amazon.livetv.contentservice.resolver;

import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.CommandResult;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentservice.provider.IInstalledProvider;
import com.amazon.livetv.contentservice.provider.ProviderConstants;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationComparator;
import com.amazon.livetv.contentservice.station.StationUtil;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class StationRecentTuned implements UriResolver
{
    private static final String TAG = StationRecentTuned.class.getSimpleName();
    /**
     * Providers whose rank is not used when choosing between stations; the rank is skipped only if
     * every requested data source appears here.
     */
    private static final List<String> IGNORE_RANK_FOR_PROVIDER_LIST = Arrays.asList(
            ProviderConstants.MEDIATEK_HW0_DIGITAL_ANTENNA_PROVIDER_CONFIGURATION.getUniqueId(),
            ProviderConstants.MEDIATEK_ANALOG_PROVIDER_CONFIGURATION.getUniqueId(),
            // MediaTek DVB tuner input
            "com.mediatek.dtv.tvinput.dvbtuner/.DvbTvInputService/HW0",
            ProviderConstants.IWEDIA_ATSC3_ANTENNA_PROVIDER_CONFIGURATION.getUniqueId());
    private final IStationRegistry mStationRegistry;
    private final IProviderRegistry mProviderRegistry;

    public StationRecentTuned(IStationRegistry stationRegistry, IProviderRegistry providerRegistry)
    {
        mStationRegistry = stationRegistry;
        mProviderRegistry = providerRegistry;
    }

    @Override
    public BaseModel resolveModel(GordonUri modelUri)
    {
        // Empty when no dataSourceId parameter is present; several values may be given.
        List<String> dataSourceIds = modelUri.getQueryParameters("dataSourceId");
        Log.i(TAG, "dataSourceIds: " + dataSourceIds);
        List<Station> allStations = StationUtil.allSortedLastTuned(mStationRegistry.getStations(), false);
        if(allStations.isEmpty())
        {
            return new CommandResult(modelUri, new Invalid(modelUri, "No stations"));
        }
        else if(allStations.get(0).getLastTuneTime() == 0)
        {
            // A zero last tune time on the first sorted station sends the search through the
            // providers' own station lists instead of tune history.
            List<IInstalledProvider> providers = mProviderRegistry.getAllProviders();
            if(providers.size() > 0)
            {
                // Without data sources only the registry's first provider is searched; with them,
                // every returned provider is searched in the order getProviders gives.
                List<IInstalledProvider> providersToCheck = dataSourceIds.isEmpty() ?
                        Collections.singletonList(providers.get(0)) :
                        mProviderRegistry.getProviders(dataSourceIds);
                for(IInstalledProvider provider : providersToCheck)
                {
                    List<String> stationUris = provider.getStationUris();
                    for(Station station : mStationRegistry.getByUris(stationUris))
                    {
                        // A station is excluded as non-browsable only when its input supports the
                        // browsable flag and the flag is off; inputs without that support are
                        // never excluded by this check.
                        boolean isInvalidBrowsable =
                                ProviderManager.isBrowsableSupported(station.getPlaybackInputId())
                                && !station.isBrowsable();
                        if (!station.isHiddenOrDeleted(mProviderRegistry) && !isInvalidBrowsable)
                        {
                            // Hidden, deleted or non-browsable stations are not returned as tuning input.
                            Log.i(TAG, "First station : " + station.getStationKey() + " from first provider: " + provider.getProviderId());
                            return new CommandResult(modelUri, station);
                        }
                    }
                }
            }
        }

        // Also reached when the search above finds no usable station.
        if (dataSourceIds.isEmpty())
        {
            for (Station station : allStations)
            {
                if (!station.isHiddenOrDeleted(mProviderRegistry))
                {
                    Log.i(TAG, "Most recent station: " + station.getStationKey());
                    return new CommandResult(modelUri, station);
                }
            }
        }
        else
        {
            List<IInstalledProvider> providers = mProviderRegistry.getProviders(dataSourceIds);
            // Keyed by provider id because stations are matched on their playback input id, which
            // must equal a requested provider's id to be considered.
            Map<String, IInstalledProvider> providerIdToProviderMap = new HashMap<>();
            for (IInstalledProvider provider : providers)
            {
                providerIdToProviderMap.put(provider.getProviderId(), provider);
            }

            // Example: data sources A (rank 1) and B (rank 2), with a station on B tuned after one
            // on A: the A station is returned, because min keeps the lower rank before tune time
            // is looked at. Stations on the same provider, or all stations when ranking is
            // ignored, are ordered only by LAST_TUNED_COMPARATOR.
            Optional<Station> mostRecentStationForSpecifiedProviders = allStations.stream()
                    .filter(station -> providerIdToProviderMap.containsKey(station.getPlaybackInputId()) &&
                            !station.isHiddenOrDeleted(mProviderRegistry))
                    .min((station1, station2) -> {
                        // Provider rank decides first, unless all requested data sources are in the
                        // ignore list; otherwise the most recently tuned station wins.
                        if(!shouldIgnoreProviderRanking(dataSourceIds)) {
                            IInstalledProvider provider1 = providerIdToProviderMap.get(station1.getPlaybackInputId());
                            IInstalledProvider provider2 = providerIdToProviderMap.get(station2.getPlaybackInputId());
                            int dataSourceRankComparisonResult = Integer.compare(provider1.getRank(), provider2.getRank());
                            if (dataSourceRankComparisonResult != 0) {
                                return dataSourceRankComparisonResult;
                            }
                        }
                        return StationComparator.LAST_TUNED_COMPARATOR.compare(station1, station2);
                    });
            if(mostRecentStationForSpecifiedProviders.isPresent())
            {
                Log.i(TAG, "Most recent station: " + mostRecentStationForSpecifiedProviders.get().getStationKey());
                return new CommandResult(modelUri, mostRecentStationForSpecifiedProviders.get());
            }
        }

        // Every path that finds no station ends here, including the case where no dataSourceId was
        // given and all stations are hidden or deleted.
        Log.w(TAG, "No station for specified data source(s)");
        return new CommandResult(modelUri, new Invalid(modelUri, "No station for specified data source(s)"));
    }

    private boolean shouldIgnoreProviderRanking(List<String> dataSourceIds) {
        // containsAll is true for an empty list, but this is only called when dataSourceIds is
        // non-empty.
        return IGNORE_RANK_FOR_PROVIDER_LIST.containsAll(dataSourceIds);
    }
}
