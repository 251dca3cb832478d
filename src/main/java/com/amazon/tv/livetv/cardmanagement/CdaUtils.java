/*
 * Reads card rows from the card device agent content provider and turns them into maps keyed by
 * card id. One method filters by producer and target through a selection clause and keeps
 * non-station cards with their create time. The other encodes actor, producer and target in the
 * URI and keeps only cards from which a station id can be extracted. Both catch any exception and
 * return whatever was collected, so callers get an empty or partial map rather than an error.
 */
package com.amazon.tv.livetv.cardmanagement;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.livetv.contentservice.Utils;
import com.amazon.livetv.contentservice.station.StationId;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CdaUtils {
    private static final String TAG = CdaUtils.class.getSimpleName();

    public Map<String, Long> getAllRecentRecordedProgramCardIdsFromCda(final Context context, final String providerId, final String target) {
        final Uri uri = new Uri.Builder().scheme("content").authority("com.amazon.firecard.deviceagent.provider").build();
        final String[] projection = new String[]{"card_id", "create_time"};
        // Each %1s is a plain string specifier with a minimum width of 1, so the result is
        // "producer_id = ? and target = ? ", with the values bound from selectionArgs.
        final String where = String.format("%1s = ? and %2s = ? ", "producer_id", "target");
        final String[] selectionArgs = new String[]{providerId, target};

        final Map<String, Long> cardIdMap = new HashMap<>();
        // try-with-resources closes the cursor even when reading a row throws; a duplicate card id
        // keeps the create_time of the last row read.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, where, selectionArgs, null)) {
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    final String cardId = cursor.getString(cursor.getColumnIndex("card_id"));
                    final long createdTime = cursor.getLong(cursor.getColumnIndex("create_time"));
                    // Rows with an empty id or a station card id are skipped.
                    if (StringUtils.isNotEmpty(cardId) && !(Utils.isStationCdaCardId(cardId))) {
                        cardIdMap.put(cardId, createdTime);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to query CDA card status: " + e);
        }
        return cardIdMap;
    }

    public Map<String, LiveStationCardData> getStationCardDataFromCda(final Context context, final String providerId, final String target, final String actorId) {
        Uri uri = new UriHelper.UriBuilder().withActorId(actorId).withProducerId(providerId).withTarget(target).build();
        final String[] projection = new String[]{"card_id", "create_time"};

        Map<String, LiveStationCardData> stationCardDataMap = new HashMap<>();
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    String cardId = cursor.getString(cursor.getColumnIndex("card_id"));
                    long createdTime = cursor.getLong(cursor.getColumnIndex("create_time"));
                    // A row is kept only if its id is non-empty and a station id can be extracted
                    // from it; the stored tune time is the row's create_time.
                    StationId stationId = Utils.extractStationIdFromCdaCardId(cardId);
                    if (StringUtils.isNotEmpty(cardId) && stationId != null) {
                        stationCardDataMap.put(cardId, new LiveStationCardData(cardId, stationId.toString(), createdTime));
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to query CDA card status: " + e);
        }

        return stationCardDataMap;
    }

    public static class LiveStationCardData {
        private final String mCardId;
        private final String mStationId;
        private final long mTuneTime;

        public LiveStationCardData(String cardId, String stationId, long tuneTime) {
            mCardId = cardId;
            mStationId = stationId;
            mTuneTime = tuneTime;
        }

        public long getTuneTime() {
            return mTuneTime;
        }
    }
}
