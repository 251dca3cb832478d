/*
 * Repushes program lineups for stations so that their on-now cards refresh.
 * invalidateAllOnNowCards snapshots the registry's stations and uses the device info to pick the
 * Proton or the Vewd pass. That pass reports one refresh metric tagged with its name, then
 * repushes each station whose playback input id belongs to that provider.
 * invalidateWithPlaybackUri can also be called for a single station.
 */
package com.amazon.tv.livetv.cardmanagement;

import android.util.Log;

import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.metrics.model.MDSRefreshMetric;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Invalidator for on now tiles to refresh on the fly, owing to a change in the playback uri.
 */
public class OnNowItemInvalidator {
    static private String TAG = OnNowItemInvalidator.class.getName();

    private final ProgramLineupPusher mPusher;
    private final IStationRegistry mStationRegistry;
    private final SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository;
    private final MetricRepository mMetricRepository;

    public OnNowItemInvalidator(ProgramLineupPusher pusher, IStationRegistry stationRegistry, SmartTvDeviceInfoRepository smartTvDeviceInfoRepository, MetricRepository metricRepository) {
        mPusher = pusher;
        mStationRegistry = stationRegistry;
        mSmartTvDeviceInfoRepository = smartTvDeviceInfoRepository;
        mMetricRepository = metricRepository;
    }

    public void invalidateWithPlaybackUri(Station station) {
        Log.i(TAG, "Inavlidating station " + station.getUri());

        // Changes are announced only when the push succeeds; a failed push is not retried or
        // reported here, and the loops move on to the next station.
        ProgramLineupPusher.ProgramLineupOperationResult result = mPusher.pushProgramsForStation(station);
        if (result.isSuccessful()) {
            result.notifyChanges();
        }
    }

    public void invalidateAllOnNowCards() {
        Log.i(TAG, "Invalidating on now row cards");

        // Copies the registry's stations into a new list, so the passes below iterate over this
        // copy rather than the registry's own collection.
        List<Station> allStations = new ArrayList<>(mStationRegistry.getStations());

        if(mSmartTvDeviceInfoRepository.isProtonDevice()) {
            invalidateAllProtonOnNowCards(allStations);
        } else {
            invalidateAllVewdOnNowCards(allStations);
        }
    }

    public void invalidateAllProtonOnNowCards(List<Station> allStations) {
        // The metric is reported before filtering, so it is sent even when no station matches.
        mMetricRepository.report(new MDSRefreshMetric("PROTON"));

        for (Station station : allStations) {
            if (ProviderManager.isProtonInputId(station.getPlaybackInputId())) {
                invalidateWithPlaybackUri(station);
            }
        }
    }

    public void invalidateAllVewdOnNowCards(List<Station> allStations) {
        mMetricRepository.report(new MDSRefreshMetric("VEWD"));

        for (Station station : allStations) {
            if (ProviderManager.isVewdInputId(station.getPlaybackInputId())) {
                invalidateWithPlaybackUri(station);
            }
        }
    }
}
