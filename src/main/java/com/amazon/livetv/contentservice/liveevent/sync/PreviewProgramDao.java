/*
 * Reads and writes the live event rows of the preview_program table through a
 * SupportSQLiteDatabase, and passes change notifications on to listeners. Reads filter rows by
 * type and map each one to a GcsPreviewProgram keyed by its item uri. Writes run each batch in one
 * transaction: deletes by id, and upserts that replace on conflict. Listeners are told of changes
 * only through notifyDbChanged, which no method in this DAO calls itself.
 */
package com.amazon.livetv.contentservice.liveevent.sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.amazon.livetv.contentservice.db.extensions.GordonSupportSQLiteDatabaseExtensionKt;
import com.amazon.livetv.contentservice.liveevent.model.GcsPreviewProgram;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating;
import com.amazon.livetv.contentservice.utils.WtfWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang.StringUtils;

public class PreviewProgramDao {
    /**
     * The order of these columns matters, because createPreviewProgramFromCursor reads by index
     * (13 is rating, 17 is weight); inserting a column shifts every later index.
     */
    private static final String[] LIVE_EVENT_PROJECTION = {
        "_id",
        "channel_id",
        "type",
        "isLive",
        "title",
        "description",
        "start_time_utc_millis",
        "end_time_utc_millis",
        "poster_url",
        "logo",
        "deeplink_uri",
        "preview_video_inputId",
        "preview_video_uri",
        "rating",
        "up_next",
        "interaction_count",
        "original_air_date",
        "weight"
    };
    /**
     * Bound to the placeholders in the query's type filter, so the number of entries must equal
     * the number of question marks there.
     */
    private static final String[] LIVE_EVENT_CONTENT_TYPES = {
        "5",
        "4",
        "6"
    };

    private final SupportSQLiteDatabase mDb;
    private final CopyOnWriteArrayList<OnGcsPreviewProgramsChangedListener> mListeners;
    private WtfWrapper mWtfWrapper;

    public PreviewProgramDao (final SupportSQLiteDatabase db, WtfWrapper wtfWrapper) {
        mDb = db;
        mListeners = new CopyOnWriteArrayList<>();
        mWtfWrapper = wtfWrapper;
    }

    /**
     * Deletes every given program in one statement with one placeholder per id; three programs
     * give "_id IN (?,?,?)" bound to their ids as strings. If the statement throws, the method
     * returns false and the transaction ends without being marked successful.
     */
    public boolean removePreviewPrograms(Collection<GcsPreviewProgram> programs) {
        String.format("remove live event program Remove: %d",programs.size());

        mDb.beginTransaction();
        try {
            String selection = String.format("%s IN (%s)",
                "_id",
                StringUtils.join(Collections.nCopies(programs.size(), "?"), ','));

            final List<String > ids = new ArrayList<>();
            for(GcsPreviewProgram program : programs) {
                ids.add("" + program.getId());
            }

            mDb.delete(
                "preview_program",
                selection,
                ids.toArray(new String[0])
            );

            // Reached only after the delete returns, so endTransaction in the finally block
            // commits; any exception skips this line and the work is rolled back.
            mDb.setTransactionSuccessful();

        } catch(Exception exc) {
            Log.e("PreviewProgramDao", "Failed to remove from provider table " + exc);
            return false;
        } finally {
            mDb.endTransaction();
        }

        return true;
    }

    /**
     * Upserts each program with CONFLICT_REPLACE, so a row with a conflicting key is replaced. A
     * constraint failure on one program is reported through mWtfWrapper and skipped, and the rest
     * of the batch still commits. Any other exception skips setTransactionSuccessful, ends the
     * transaction uncommitted and returns false.
     */
    public boolean updatePreviewPrograms(Collection<GcsPreviewProgram> programs) {
        String.format("update live event program Update: %d", programs.size());

        mDb.beginTransaction();
        try {
            for(GcsPreviewProgram program :  programs) {
                try {
                    // Insert, or replace the program if it already exists.
                    GordonSupportSQLiteDatabaseExtensionKt.insertWithOnConflict(
                        mDb,
                        "preview_program",
                        null,
                        program.toContentValues(),
                        SQLiteDatabase.CONFLICT_REPLACE);
                } catch (SQLiteConstraintException exc) {
                    // The live event program has malformed information.
                    mWtfWrapper.wtf(exc, String.format("Malformed live event data on preview program with deeplink %s",program.getPlaybackDeeplinkUri()));
                }
            }

            mDb.setTransactionSuccessful();

        } catch(Exception exc) {
            Log.e("PreviewProgramDao", "Failed to insert into preview program table " + exc);
            return false;
        } finally {
            mDb.endTransaction();
        }
        return true;
    }

    /**
     * Builds a ConcurrentHashMap because LiveEventRegistry adopts the returned map directly as its
     * live map.
     */
    public Map<String, GcsPreviewProgram> getAllLiveEvents() {
        Map<String, GcsPreviewProgram> liveEvents = new ConcurrentHashMap<>();

        // The try-with-resources closes the cursor even if building a program from a row throws.
        try (Cursor pc = GordonSupportSQLiteDatabaseExtensionKt.query(mDb,
            "preview_program",
            LIVE_EVENT_PROJECTION,
            "type IN (?, ?, ?)",
            LIVE_EVENT_CONTENT_TYPES,
            null,
            null,
            null)) {
            while (
                pc.moveToNext()) {
                final GcsPreviewProgram gcsPreviewProgram = createPreviewProgramFromCursor(pc);

                // The key is the item uri built from _id, so each row gets its own entry.
                liveEvents.put(gcsPreviewProgram.getUri(), gcsPreviewProgram);
            }
        }
        String.format("getLiveEvent. Size: %d", liveEvents.size());

        return liveEvents;
    }


    /**
     * Duplicate adds are ignored, so each listener is called at most once per notification.
     */
    public void addListener(final OnGcsPreviewProgramsChangedListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    /**
     * Runs the listeners on the calling thread. LiveEventRegistry's listener rereads the table and
     * may set off a provider resync before this method returns.
     */
    public void notifyDbChanged() {
        for(OnGcsPreviewProgramsChangedListener l : mListeners) {
            l.onChanged();
        }
    }

    private GcsPreviewProgram createPreviewProgramFromCursor(Cursor cursor) {
        final GcsPreviewProgram.GcsPreviewProgramBuilder builder = GcsPreviewProgram.builder();

        // Reads columns by their position in LIVE_EVENT_PROJECTION. isLive is true only when the
        // stored value is 1, and weight is the only column checked for null, so it can stay null.
        builder
            .uri(UriContract.buildPreviewProgramItem(cursor.getLong(0)))
            .id(cursor.getLong(0))
            .channelId(cursor.getLong(1))
            .tifType(cursor.getInt(2))
            .isLive(cursor.getInt(3) == 1)
            .title(cursor.getString(4))
            .description(cursor.getString(5))
            .startTimeInMill(cursor.getLong(6))
            .endTimeInMill(cursor.getLong(7))
            .posterImgUrl(cursor.getString(8))
            .logoUrl(cursor.getString(9))
            .playbackDeeplinkUri(cursor.getString(10))
            .previewInputId(cursor.getString(11))
            .previewUri(cursor.getString(12))
            .upNext(cursor.getString(14))
            .interactionCount(cursor.getInt(15))
            .originalAirDate(cursor.getString(16))
            .weight(cursor.isNull(17) ? null : cursor.getInt(17));

        // The rating is resolved apart from the other fields; an UNKNOWN rating leaves
        // contentRating unset rather than storing UNKNOWN.
        final EpgTvRating rating = EpgTvRating.fromValue(cursor.getString(13));
        if(EpgTvRating.UNKNOWN != rating ) {
            builder.contentRating(rating);
        }
        return builder.build();
    }

    public interface OnGcsPreviewProgramsChangedListener {
        /**
         * Called when preview programs has changed.
          */
        void onChanged();
    }
}
