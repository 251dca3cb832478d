/*
 * Reads and writes rows of the card_refresh_record table through a SupportSQLiteDatabase and keeps
 * a list of change listeners. Each write runs in its own transaction and does not notify anyone
 * itself. Callers must call notifyListeners after writing so that subscribers, such as the
 * registry that caches these rows, reload. Reads map each row onto a CardRefreshRecord by column
 * position.
 */
package com.amazon.livetv.contentservice.liveevent.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.liveevent.model.CardRefreshRecord;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dao class for card sync.
 */
public class CardRefreshRecordDao {

    /**
     * Column order matters because createProviderRefreshRecordFromCursor reads by index 0 to 6;
     * reordering or inserting a column here shifts every field it builds.
     */
    private static final String[] REFRESH_RECORD_PROJECTION = new String[] {
            "provider_id", "card_content_id", "start_time_utc_millis",
            "end_time_utc_millis", "last_update_time_utc_millis", "is_data_dirty", "row_id"
    };

    /**
     * Copy-on-write lets listeners be added while notifyListeners is iterating: the loop walks a
     * snapshot and never throws ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<OnRefreshRecordChangedListener> mListeners = new CopyOnWriteArrayList<>();

    private final SupportSQLiteDatabase mDb;

    public CardRefreshRecordDao(SupportSQLiteDatabase db) {
        mDb = db;
    }

    public void addListener(OnRefreshRecordChangedListener listener) {
        mListeners.add(listener);
    }

    /**
     * Retrieve all card refresh records stored in db.
     * @return a list of {@link CardRefreshRecord}
     */
    public List<CardRefreshRecord> getRefreshRecords() {
        List<CardRefreshRecord> providerRefreshRecordList = new LinkedList<>();
        // No selection or ordering is given, so every row comes back in whatever order the
        // database returns, and an empty table yields an empty list; try-with-resources closes the
        // cursor even if mapping a row throws.
        try (Cursor cursor = GordonSupportSQLiteDatabaseExtensionKt.query(mDb, "card_refresh_record",
                REFRESH_RECORD_PROJECTION, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                providerRefreshRecordList.add(createProviderRefreshRecordFromCursor(cursor));
            }
        }

        String.format("getLiveEventProviders. Size: %d", providerRefreshRecordList.size());
        return providerRefreshRecordList;
    }

    /**
     * Insert or update card refresh records.
     * @param cardRefreshRecords {@link Collection<CardRefreshRecord>}
     */
    public void insertOrUpdateRefreshRecords(Collection<CardRefreshRecord> cardRefreshRecords) {
        String.format("add/update live event program Add: %d", cardRefreshRecords.size());
        // One transaction makes the batch all-or-nothing: if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the earlier inserts.
        // An empty collection commits nothing.
        mDb.beginTransaction();
        try {
            for (CardRefreshRecord cardRefreshRecord : cardRefreshRecords) {
                // CONFLICT_REPLACE removes any existing row that clashes on a unique constraint of
                // the table and then inserts, so a repeated record overwrites the old row instead
                // of failing.
                GordonSupportSQLiteDatabaseExtensionKt.insertWithOnConflict(mDb, "card_refresh_record", null,
                        cardRefreshRecord.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
            }

            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * Remove all card refresh records of a provider.
     * @param providerId provider id.
     */
    public void removeAllRecordsForProvider(long providerId) {
        String.format("remove all card records for provider id %d", providerId);
        mDb.beginTransaction();
        try {
            final String[] whereArgs = new String[]{ "" +providerId};
            final int deleted = mDb.delete("card_refresh_record",
                    "provider_id= ?", whereArgs);
            String.format("Successfully deleted %d card for providerId %d", deleted, providerId);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * Mark a provider's cards as dirty.
     * @param providerId provider id.
     */
    public void markDirtyForProvider(long providerId) {
        String.format("remove all card records for provider id %d", providerId);
        mDb.beginTransaction();
        try {
            final String[] whereArgs = new String[]{ "" +providerId};
            ContentValues cv = new ContentValues();
            // ContentValues writes a Boolean true as 1, which is exactly the value the reader's
            // getInt(5) == 1 test treats as dirty.
            cv.put("is_data_dirty", true);
            final int updated = GordonSupportSQLiteDatabaseExtensionKt.update(mDb, "card_refresh_record", cv,
                    "provider_id= ?", whereArgs);
            String.format("Successfully update %d card for providerId %d as dirty", updated, providerId);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * Mark all providers' cards as dirty.
     */
    public void markDirtyForAll() {
        String.format("mark all card records for all providers as dirty");
        mDb.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("is_data_dirty", true);
            // A null where clause matches every row, so records of all providers are flagged.
            final int updated = GordonSupportSQLiteDatabaseExtensionKt.update(mDb, "card_refresh_record", cv,
                    null, null);
            String.format("Successfully update %d card for all as dirty", updated);
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * Listeners run synchronously on the caller's thread in registration order; an exception from
     * one stops the remaining listeners from being called.
     */
    public void notifyListeners() {
        for (OnRefreshRecordChangedListener listener : mListeners) {
            listener.onChanged();
        }
    }

    /**
     * isDirty is true only when the stored value is exactly 1, and any other integer reads as
     * clean; the row id is read as a string, unlike the six numeric columns before it.
     */
    private CardRefreshRecord createProviderRefreshRecordFromCursor (Cursor c) {
        return CardRefreshRecord.builder()
                .providerId(c.getLong(0))
                .cardContentId(c.getLong(1))
                .startTimeMills(c.getLong(2))
                .endTimeMills(c.getLong(3))
                .lastUpdateTimeMills(c.getLong(4))
                .isDirty(c.getInt(5) == 1)
                .cardRowId(c.getString(6))
                .build();
    }


    /**
     * The interface of refresh record changes listener.
     */
    public interface OnRefreshRecordChangedListener {
        void onChanged();
    }
}
