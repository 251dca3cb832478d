package com.amazon.livetv.contentservice.liveevent.card;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.producer.CardProducerClientException;
import com.amazon.livetv.contentservice.liveevent.model.CardRefreshRecord;
import com.amazon.livetv.contentservice.liveevent.model.GcsPreviewProgram;
import com.amazon.livetv.contentservice.liveevent.model.LiveEventProvider;
import com.amazon.livetv.contentservice.liveevent.sync.CardRefreshRecordDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All public methods are synchronized on the instance, so row updates, row removals and cache
 * invalidation never overlap.
 */
public class UiEventRowUpdater {
    private static final String TAG = "UiEventRowUpdater";
    private final CardProducerClient mProducerClient;
    private final CardFactory mCardFactory;
    private final Context mContext;
    private final CardRefreshRecordDao mCardRefreshRecordDao;

    public UiEventRowUpdater(CardProducerClient producerClient,
                             CardFactory cardFactory,
                             CardRefreshRecordDao cardRefreshRecordDao,
                             Context context) {
        this.mProducerClient = producerClient;
        this.mCardFactory = cardFactory;
        this.mCardRefreshRecordDao = cardRefreshRecordDao;
        this.mContext = context;
    }

    /**
     * Update events for a provider
     */
    public synchronized boolean updateEventProviderRow(List<GcsPreviewProgram> toShowEvents, LiveEventProvider liveEventProvider) {
        List<Card> cards = new ArrayList(toShowEvents.size());
        List<CardRefreshRecord> refreshRecords = new ArrayList(toShowEvents.size());
        boolean updateResult =  true;

        try {
            // The row is cleared first. If any later step throws, the row stays empty and the
            // provider is marked dirty for the next refresh.
            mProducerClient.deleteAllFromTarget(liveEventProvider.getEventRowId());

            // Sorts the caller's list in place. The caller sees the new order.
            sortLiveEvents(toShowEvents);
            int max_allowed = 15;
            // At most 15 cards. 20 events give 15 cards, 3 events give none: the row stays cleared
            // and the provider's records are removed.
            int show_count = Math.min(toShowEvents.size(), max_allowed);
            // no cards are pushed if fewer than 4 can be displayed.
            if (show_count >= 4) {
                // Rank is the position after sorting, from 0 to show_count - 1.
                for (int i = 0; i < show_count; i++) {
                    GcsPreviewProgram previewProgram = toShowEvents.get(i);
                    cards.add(mCardFactory.createLiveEventCard(previewProgram, liveEventProvider, i));
                    refreshRecords.add(createCardRefreshRecord(previewProgram, liveEventProvider));
                }
            }

            if (!cards.isEmpty()) {
                pushCardsToLauncher(cards);
            }

            // Sent even when no cards were pushed, so the launcher also learns of a cleared row.
            // Only holders of the permission receive it.
            mContext.sendBroadcast(
                    createNotifyCardsChangesIntent(liveEventProvider.getEventRowId()),
                    "com.amazon.tv.launcher.permission.RECEIVE_CARDS_INTENT");

            // Records are replaced, not merged. Old records for the provider go before the new
            // ones are written.
            mCardRefreshRecordDao.removeAllRecordsForProvider(liveEventProvider.getId());
            mCardRefreshRecordDao.insertOrUpdateRefreshRecords(refreshRecords);

            Log.i(TAG, String.format("Completed update. insertOrUpdate %d cards for provider %s", cards.size(), liveEventProvider.getId()));
        } catch (Exception e) {
            // mark the provider dirty so its cards get a fresh push on the next refresh
            Log.e(TAG, "Exception when pushing cards. Marked dirty for all cards for this provider.");
            // If deleteAllFromTarget succeeded before the failure, the row is left empty until the
            // retry.
            mCardRefreshRecordDao.markDirtyForProvider(liveEventProvider.getId());
            updateResult = false;
        } finally {
            // even when update failed, dao data for card refresh records could have changed because we marked it as dirty.
            Log.i(TAG, "Notify listeners for RefreshRecordChange");
            // Runs on success and failure alike.
            mCardRefreshRecordDao.notifyListeners();
        }

        return updateResult;
    }

    void sortLiveEvents(List<GcsPreviewProgram> events) {
        // DESC order by weight, events without weight go last.
        // Collections.sort is stable, so events with the same weight keep the order they were passed in.
        Collections.sort(events, (o1, o2) -> {
            final Integer w1 = o1.getWeight();
            final Integer w2 = o2.getWeight();
            if (w1 == null && w2 == null) {
                return 0;
            } else if (w1 == null) {
                return 1;
            } else if (w2 == null) {
                return -1;
            } else {
                // Negation gives descending order. Weights 5, null, 9 sort to 9, 5, null.
                // Integer.compareTo returns -1, 0 or 1, so negating cannot overflow.
                return w1.compareTo(w2) * -1;
            }
        });
    }

    /**
     * Remove an entire row by providerId.
     */
    public synchronized boolean removeEventProviderRow(String rowId, long providerId) {
        // Same flow as updateEventProviderRow, minus card creation. On failure the records stay
        // and are marked dirty.
        boolean updateResult =  true;

        try {
            mProducerClient.deleteAllFromTarget(rowId);

            mContext.sendBroadcast(
                    createNotifyCardsChangesIntent(rowId),
                    "com.amazon.tv.launcher.permission.RECEIVE_CARDS_INTENT");

            mCardRefreshRecordDao.removeAllRecordsForProvider(providerId);
            Log.i(TAG, String.format("Complete deleting providerId %d rowId %s", providerId, rowId));
        } catch (Exception e) {
            // mark dirty so the provider gets handled again on the next refresh
            Log.e(TAG, "Exception when deleting provider. Skip update for local cache. Should re-schedule for retry");
            mCardRefreshRecordDao.markDirtyForProvider(providerId);
            updateResult = false;
        } finally {
            // even when update failed, dao data for card refresh records could have changed because we marked it as dirty.
            Log.i(TAG, "Notify listeners for RefreshRecordChange");
            mCardRefreshRecordDao.notifyListeners();
        }

        return updateResult;
    }

    /**
     * Pushes nothing itself. Listeners are expected to react to the dirty flags.
     */
    public synchronized void invalidateAllCardCache() {
        // invalidate every card cache for us to do a fresh push for all available providers during the next refresh.
        mCardRefreshRecordDao.markDirtyForAll();
        // mark everything as dirty and notify listener to trigger a refresh for all the cards
        mCardRefreshRecordDao.notifyListeners();
        Log.i(TAG, String.format("Mark dirty for all existing cache"));
    }

    private void pushCardsToLauncher(List<Card> cards) throws CardProducerClientException {
        // push cards out in batches of at most 400 cards.
        int start;
        // Example: 401 cards give 2 batches, [0,400) and [400,401). A failure mid-way leaves
        // earlier batches pushed.
        int batchSize = 400;
        int size = cards.size();
        // Ceiling division: full batches, plus one for any remainder.
        int nbrOfBatch = size / batchSize;
        if (size % batchSize > 0) {
            nbrOfBatch++;
        }
        for (int nbr = 0; nbr < nbrOfBatch; nbr++) {
            start = nbr * batchSize;
            int end = start + batchSize;
            if (end > size) {
                end = size;
            }
            mProducerClient.push(cards.subList(start, end));
        }
    }

    /**
     * The row id travels as the CDA_TARGET extra under the livetv category.
     */
    Intent createNotifyCardsChangesIntent(String rowId) {
        return new Intent("com.amazon.tv.launcher.intent.action.CARDS_UPDATED")
                .addCategory("com.amazon.tv.livetv")
                .putExtra("com.amazon.tv.cardflow.intent.extra.CDA_TARGET", rowId);
    }

    /**
     * providerId is taken from the event's tif channel id. New records start not dirty, stamped
     * with the current time floored to the minute.
     */
    private CardRefreshRecord createCardRefreshRecord(GcsPreviewProgram previewProgram, LiveEventProvider liveEventProvider)  {
        return CardRefreshRecord.builder()
                .providerId(previewProgram.getTifChannelId())
                .cardContentId(previewProgram.getId())
                .startTimeMills(previewProgram.getStartTimeInMill())
                .endTimeMills(previewProgram.getEndTimeInMill())
                .lastUpdateTimeMills(getCurrentTimeRoundToMinute())
                .isDirty(false)
                .cardRowId(liveEventProvider.getEventRowId())
                .build();
    }

    private long getCurrentTimeRoundToMinute() {
        long currentTime = System.currentTimeMillis();
        // Floors to the whole minute, e.g. 125,432 ms becomes 120,000 ms.
        currentTime = currentTime / 60000L * 60000L;
        return  currentTime;
    }

}
