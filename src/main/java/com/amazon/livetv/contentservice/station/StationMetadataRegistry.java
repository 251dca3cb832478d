/*
 * Caches the station table in memory on top of StationMetadataDao, keeping the full list plus two
 * lookup maps, one by TIF channel id and one by station key. The first call to getAll or size
 * loads everything. Until then, point lookups query the database directly; afterwards they are
 * served from the maps. The registry subscribes to the DAO, so every notifying write reloads the
 * whole table and then calls each StationMetadataChangeListener.
 */
package com.amazon.livetv.contentservice.station;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory storage of StationMetadata loaded from the {@link StationMetadataDao}.
 */
public class StationMetadataRegistry {
    private static final String TAG = StationMetadataRegistry.class.getSimpleName();
    private final StationMetadataDao mStationMetadataDao;
    /**
     * Once set, this switches getByTifId and getByKey from database queries to map lookups;
     * nothing here clears it.
     */
    private volatile boolean loadedAllAtLeastOnce = false;

    private volatile Map<Long, StationMetadata> mStationMetadataByTifId;
    private volatile Map<String, StationMetadata> mStationMetadataByKey;
    private volatile List<StationMetadata> mStationMetadata;
    private List<StationMetadataChangeListener> mListeners = new ArrayList<>();

    public StationMetadataRegistry(StationMetadataDao stationMetadataDao) {
        mStationMetadataDao = stationMetadataDao;
        // Reload the in-memory metadata any time the DAO reports that it has been updated
        stationMetadataDao.registerListener(this::reloadAllStations);
        // Empty placeholders keep readers from seeing null before the first load.
        mStationMetadata = Collections.emptyList();
        mStationMetadataByTifId = Collections.emptyMap();
        mStationMetadataByKey = Collections.emptyMap();
    }

    private void loadAllAtLeastOnce() {
        if (loadedAllAtLeastOnce) {
            return;
        }
        reloadAllStations();
    }

    /**
     * The new maps are built locally and then assigned to the volatile fields, so a concurrent
     * reader sees either the old complete map or the new one. If two rows share a TIF id or a key,
     * the later row in query order wins in that map.
     */
    private void reloadAllStations() {
        mStationMetadata = mStationMetadataDao.getAllStationMetadata();
        Log.i(TAG, "Metadata is " + mStationMetadata.size());
        Map<Long, StationMetadata> byTifId = new HashMap<>();
        Map<String, StationMetadata> byKey = new HashMap<>();
        for (StationMetadata stationMetadata : mStationMetadata) {
            byTifId.put(stationMetadata.getTifChannelId(), stationMetadata);
            byKey.put(stationMetadata.getStationKey(), stationMetadata);
        }
        mStationMetadataByTifId = byTifId;
        mStationMetadataByKey = byKey;
        loadedAllAtLeastOnce = true;
        for (StationMetadataChangeListener listener : mListeners) {
            listener.onChange();
        }
    }

    public List<StationMetadata> getAll() {
        loadAllAtLeastOnce();
        return mStationMetadata;
    }

    /** Point lookup of station metadata by TIF ID
     * If we have loaded *the entire in memory database* once this will **not** go to the database.
     */
    public StationMetadata getByTifId(long tifId) {
        if (loadedAllAtLeastOnce) {
            return mStationMetadataByTifId.get(tifId);
        }
        return mStationMetadataDao.getStationByTifId(tifId);
    }

    public StationMetadata getByKey(String key) {
        if (loadedAllAtLeastOnce) {
            return mStationMetadataByKey.get(key);
        }
        return mStationMetadataDao.getStationByKey(key);
    }

    /**
     * Always goes to the database, even after the full load, because no map is kept by number.
     */
    public List<StationMetadata> getByNumber(String number) {
        return mStationMetadataDao.getStationByChannelNumber(number);
    }

    public int size() {
        loadAllAtLeastOnce();
        return mStationMetadata.size();
    }

    /**
     * Basic model for listeners of station metadata changes
     */
    public static interface StationMetadataChangeListener {

        void onChange();
    }

    public void addListener(StationMetadataChangeListener listener) {
        mListeners.add(listener);
    }
}
