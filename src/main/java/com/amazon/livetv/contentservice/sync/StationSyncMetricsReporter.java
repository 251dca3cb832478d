/*
 * Recomputes channel metrics from the current station registry after a sync. The HD, SD, matched
 * and unmatched counters are reset, incremented per station, and then reported along with the
 * total station count. A database size report is also started asynchronously.
 */
package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.contentservice.db.DatabaseSizeMetricRepository;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import java.util.List;

public class StationSyncMetricsReporter {

    private final IStationRegistry mStationRegistry;
    private final DatabaseSizeMetricRepository mDatabaseSizeMetricRepository;

    public StationSyncMetricsReporter(
            IStationRegistry stationRegistry,
            DatabaseSizeMetricRepository databaseSizeMetricRepository) {
        mStationRegistry = stationRegistry;
        mDatabaseSizeMetricRepository = databaseSizeMetricRepository;
    }

    public void report() {
        // Resetting first keeps counts from an earlier run from adding to this one.
        GcsMetrics.getHDChannelCountMetrics().reset();
        GcsMetrics.getSDChannelCountMetrics().reset();
        GcsMetrics.getChannelMatchedCountMetrics().reset();
        GcsMetrics.getChannelUnmatchedCountMetrics().reset();

        List<Station> stations = mStationRegistry.getStations();

        for (Station station : stations) {
            // HD and SD are checked independently, so a station can count toward both or neither.
            if (station.isHd()) {
                GcsMetrics.getHDChannelCountMetrics().increment();
            }
            if (station.isSd()) {
                GcsMetrics.getSDChannelCountMetrics().increment();
            }
            // Every station counts as either matched or unmatched, so the two counters always add
            // up to the total.
            if (station.isAmazonEnhanced()){
                GcsMetrics.getChannelMatchedCountMetrics().increment();
            } else {
                GcsMetrics.getChannelUnmatchedCountMetrics().increment();
            }
        }

        GcsMetrics.getChannelCountMetrics().report(stations.size());
        GcsMetrics.getChannelMatchedCountMetrics().report();
        GcsMetrics.getChannelUnmatchedCountMetrics().report();
        GcsMetrics.getHDChannelCountMetrics().report();
        GcsMetrics.getSDChannelCountMetrics().report();

        mDatabaseSizeMetricRepository.reportAsync();
    }
}
