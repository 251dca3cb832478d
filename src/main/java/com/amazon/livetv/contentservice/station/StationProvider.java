/*
 * Answers content queries with a cursor of one row and one column holding how many stations match.
 * It takes the active profile's stations from the injected station registry, keeps the browsable
 * ones ordered by last tune, and drops those tagged hidden. It then subtracts stations that fail
 * any of the optional sourceId, stationKey and channelType URI parameters. Write operations and
 * getType throw UnsupportedOperationException.
 */
package com.amazon.livetv.contentservice.station;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.utils.StationTagUtil;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;

import dagger.Lazy;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Provider for station related information, exposing the number of stations
 */
public class StationProvider extends ContentProvider {
    private static final String TAG = new Object() {}.getClass().getEnclosingClass().getSimpleName();

    /**
     * Set in onCreate. Wrapping it in Lazy means the registry is only obtained when the first
     * query calls get().
     */
    @Inject Lazy<IStationRegistry> mStationRegistryLazy;

    @Override
    public boolean onCreate() {
        // Injection has to happen here, before any query, because query dereferences
        // mStationRegistryLazy.
        ContentServiceComponent.INSTANCE.get().inject(this);
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String sourceIdQueryParam = uri.getQueryParameter("sourceId");
        String stationKeyQueryParameter = uri.getQueryParameter("stationKey");
        String channelTypeQueryParam = uri.getQueryParameter("channelType");

        String[] stationProjection = {"stationCount"};
        // Return a cursor with a single row holding the station count
        MatrixCursor cursor = new MatrixCursor(stationProjection);

        // Passing false keeps stations that were never tuned. allSortedLastTuned still drops
        // non-browsable stations on inputs that support browsing.
        List<Station> allPlayableStations = StationUtil.allSortedLastTuned(mStationRegistryLazy.get().getStations(), /* removeUntunedStations= */ false);
        Set<StationTag> excludedTags = new HashSet<>();
        excludedTags.add(StationTag.HIDDEN);
        // The return value is ignored, so the count below depends only on what this call does to
        // allPlayableStations itself.
        StationTagUtil.filterStationList(allPlayableStations, /* include= */ null, /* exclude= */ excludedTags);

        Integer recordCount = allPlayableStations.size();
        // Each station is subtracted at most once, because the else-if chain stops at the first
        // parameter it fails. The result is the number of stations matching every given parameter.
        // Example: 10 stations with sourceId and channelType given. 6 are from other sources and 1
        // of the remaining 4 has another channel type, so the count is 10 - 6 - 1 = 3.
        if (sourceIdQueryParam != null || stationKeyQueryParameter != null || channelTypeQueryParam != null) {
            for (Station station : allPlayableStations) {
                // sourceId is compared against the station's original playback input id.
                if (sourceIdQueryParam != null && !sourceIdQueryParam.equals(station.getOriginalPlaybackInputId())) {
                    recordCount--;
                } else if (stationKeyQueryParameter != null && !station.getStationKey().equals(stationKeyQueryParameter)) {
                    recordCount--;
                } else if (channelTypeQueryParam != null && !station.getChannelType().equals(channelTypeQueryParam)) {
                    recordCount--;
                }
            }
        }
        cursor.addRow(new Integer[]{recordCount});
        return cursor;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Does not support getType");
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Does not support insert");
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Does not support delete");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Does not support update");
    }
}
