/*
 * Resolves a provider-scoped request to a single Station. The provider and providerId query
 * parameters are required. For the p11cat provider every station in the registry is scanned for
 * enhanced stations whose id equals providerId, optionally narrowed to one TIF channel, and
 * last-tuned order then decides which one is returned. For local.tifid the station is looked up
 * directly by the TIF id in providerId; unknown providers and lookups that find nothing yield an
 * Invalid model.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.GordonUri;
import com.amazon.livetv.contentservice.model.Invalid;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.station.StationComparator;
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class StationProviderLookup implements UriResolver {
    private final IProviderRegistry mProviderRegistry;
    private final IStationRegistry mStationRegistry;

    public StationProviderLookup(IProviderRegistry providerRegistry, IStationRegistry stationManager) {
        mProviderRegistry = providerRegistry;
        mStationRegistry = stationManager;
    }

    @Override
    public BaseModel resolveModel(final GordonUri modelUri) {
        String providerId = modelUri.getQueryParameter("providerId");
        String provider = modelUri.getQueryParameter("provider");
        String dataSourceId = modelUri.getQueryParameter("dataSourceId");
        // Boolean.valueOf gives false when the parameter is absent, so hidden stations are not
        // skipped by default.
        boolean preferNonHidden = Boolean.valueOf(modelUri.getQueryParameter("preferNonHidden"));
        // Optional TIF channel id that narrows the matching stations.
        String legacyTifChannelId = modelUri.getQueryParameter("tifId");

        if (provider == null || providerId == null) {
            return new Invalid(modelUri, "Missing provider/providerId params");
        }

        if("p11cat".equals(provider)) {
            BaseModel result = null;

            // An empty tifId is treated the same as an absent one.
            boolean queryWithTifChannelId = (legacyTifChannelId != null && !legacyTifChannelId.isEmpty());
            Long tifChannelId = queryWithTifChannelId ? Long.parseLong(legacyTifChannelId) : null;

            // Touches all stations to construct a filter on the fly.
            List<Station> stations = new ArrayList<>();
            for(Station station : mStationRegistry.getStations()) {
                if(station.isAmazonEnhanced()
                        && providerId.equals(station.getAmazonId())) {
                    if(queryWithTifChannelId) {
                        if(tifChannelId.equals(station.getTifChannelId())) {
                            stations.add(station);
                        }
                    } else {
                        stations.add(station);
                    }
                }
            }

            // Ensures that the filtered stations are sorted when selecting a particular
            // station for an input/provider.
            stations.sort(StationComparator.LAST_TUNED_COMPARATOR);

            // Example: with preferNonHidden set and dataSourceId X, the first station in
            // last-tuned order that is visible and plays on input X wins; a station that fails
            // either check is passed over.
            for (Station station : stations) {
                if(preferNonHidden && station.isHiddenOrDeleted(mProviderRegistry)) {
                    continue;
                }
                if(StringUtils.isNotEmpty(dataSourceId)
                        && !dataSourceId.equals(station.getPlaybackInputId())) {
                    continue;
                }
                result = station;
                break;
            }
            // The fallback ignores both preferNonHidden and dataSourceId, so a hidden station or
            // one on another data source can still be returned.
            if(result == null && !stations.isEmpty()) {
                // No visible station for the provider.
                result = stations.get(0);
            }

            if(result == null) {
                result = new Invalid(modelUri, "station not found");
            }

            return result;
        } else if ("local.tifid".equals(provider)) {
            try {
                // A non-numeric providerId raises NumberFormatException, caught below and turned
                // into an Invalid result; a missing station also yields Invalid.
                Station station = mStationRegistry.getByTifId(Long.parseLong(providerId));
                return station != null ? station : new Invalid(modelUri, "station not found");
            } catch (NumberFormatException e) {
                return new Invalid(modelUri, "Invalid providerId");
            }
        } else {
            return new Invalid(modelUri, "unsupported provider");
        }
    }
}
