/*
 * Keeps an in-memory copy of every card refresh record, grouped by provider id and sorted by end
 * time. The constructor registers on the DAO and loads the records once. After that, the cache is
 * rebuilt whenever the DAO notifies its listeners, and readers always receive copies.
 */
package com.amazon.livetv.contentservice.liveevent.sync;

import android.util.Log;

import com.amazon.livetv.contentservice.liveevent.model.CardRefreshRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class CardRefreshRecordRegistry {

    private static final String TAG = "CardRefreshRecordReg";

    private final CardRefreshRecordDao mRefreshConfigDao;

    private final CopyOnWriteArrayList<CardRecordChangedListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Sorts in ascending order of end time; Long.compare avoids the overflow that subtracting two
     * long values could cause.
     */
    private static final Comparator<CardRefreshRecord> CARD_REFRESH_RECORD_COMPARATOR_BY_END_TIME =
            new Comparator<CardRefreshRecord>() {
                @Override
                public int compare(CardRefreshRecord cardRefreshRecord, CardRefreshRecord t1) {
                    return Long.compare(cardRefreshRecord.getEndTimeMills(), t1.getEndTimeMills());
                }
            };

    private Map<Long, List<CardRefreshRecord>> mRefreshRecordToProviderMap;

    public CardRefreshRecordRegistry(CardRefreshRecordDao refreshRecordDao) {
        mRefreshConfigDao = refreshRecordDao;
        // The listener field is declared below, but field initializers run before the constructor
        // body, so it is already non-null here.
        mRefreshConfigDao.addListener(mRefreshRecordChangeListener);
        Log.i(TAG, "Initialization");
        // Loading here ensures the map is set before any getter runs; without it,
        // getCardRefreshRecord would throw a NullPointerException.
        sync();
    }

    private final CardRefreshRecordDao.OnRefreshRecordChangedListener mRefreshRecordChangeListener =
            new CardRefreshRecordDao.OnRefreshRecordChangedListener() {
                @Override
                public void onChanged() {
                    Log.i(TAG, "Receive refresh record db changes.");
                    // The cache is rebuilt before the registry's own listeners are told, so they
                    // read the new data.
                    sync();
                    for (CardRecordChangedListener listener : mListeners) {
                        listener.onChanged();
                    }
                }
            };

    /**
     * A copy is returned, so callers can change the list without touching the cached one.
     */
    public List<CardRefreshRecord> getCardRefreshRecord(long providerId) {
        // return an empty list if no record is found.
        return mRefreshRecordToProviderMap.get(providerId) == null
                ? new ArrayList<>() : new ArrayList<>(mRefreshRecordToProviderMap.get(providerId));
    }

    public Set<Long> getAllExistingProviders() {
        return new HashSet<>(mRefreshRecordToProviderMap.keySet());
    }

    public void sync() {
        Log.i(TAG, "Start memory cache syncing");
        Map<Long, List<CardRefreshRecord>> newRecordToProviderMap = new HashMap<>();
        // Example: records (p1, end 50), (p2, end 10) and (p1, end 20) group to {p1: [50, 20], p2:
        // [10]} and then sort to {p1: [20, 50], p2: [10]}.
        for (CardRefreshRecord refreshRecord : mRefreshConfigDao.getRefreshRecords()) {
            long providerId = refreshRecord.getProviderId();
            if (!newRecordToProviderMap.containsKey(providerId)) {
                newRecordToProviderMap.put(providerId, new LinkedList<>());
            }
            newRecordToProviderMap.get(providerId).add(refreshRecord);
        }

        for (List<CardRefreshRecord> records : newRecordToProviderMap.values()) {
            Collections.sort(records, CARD_REFRESH_RECORD_COMPARATOR_BY_END_TIME);
        }
        // The old map stays in place until the new one is fully built and sorted; if the DAO query
        // throws, the previous cache is kept.
        mRefreshRecordToProviderMap = newRecordToProviderMap;
        Log.i(TAG, "Memory cache is updated");
    }


    /**
     * The interface of refresh record changes listener.
     */
    public interface CardRecordChangedListener {
        void onChanged();
    }
}
