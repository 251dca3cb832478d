/*
 * Looks up display details for each recording session in a playback conflict and posts each result
 * on the default EventBus. execute turns the sessions into RecordingConflictItem objects, then
 * submits one lookup per item to a fixed pool of five threads through a completion service, so
 * results are handled in the order they finish rather than the order they were submitted. Each
 * lookup queries the content provider for the program id and show id of a scheduled recording or a
 * recorded program, then resolves the title, poster and season text through ConflictManagementUtil
 * and ConflictUtils. The pool is shut down after the first round of submissions, so an instance
 * serves a single execute call.
 */
package com.amazon.tv.conflictmanagement.manager;

import amazon.media.tv.AmazonTvContract;
import amazon.media.tv.playbackconflict.RecordingSession;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.tv.conflictmanagement.event.ConflictDetailsAvailableEvent;
import com.amazon.tv.conflictmanagement.model.RecordingConflictItem;
import com.amazon.tv.conflictmanagement.utils.ConflictUtils;
import com.amazon.tv.conflictmanagement.view.ConflictingItemWithDetails;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.dvrcontentservice.utils.ConflictManagementUtil;
import com.amazon.tv.livetv.utils.FutureExtensionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ConflictDetailsFetcher {

    private static final String TAG = "ConfDtlsFetcher";
    private final int THREAD_POOL_SIZE = 5;
    private final Context mContext;
    private final List<RecordingSession> mRecordingSessions;
    /**
     * Filled by execute; its size also sets how many finished lookups the collection loop takes.
     */
    private List<RecordingConflictItem> mRecordingConflictItems = new ArrayList<>();
    private final ExecutorService mExecutorService;
    /**
     * Both projections are read by position in getDataFromCursor: index 0 is the program id and
     * index 1 is the show id, so the column order must stay as written.
     */
    private static final String[] SCHEDULED_RECORDING_PROJECTION =
            {"program_id", "show_id"};
    private static final String[] RECORDED_PROGRAMS_PROJECTION =
            {"program_id", "show_id"};

    public ConflictDetailsFetcher(Context context, List<RecordingSession> recordingSessions) {
        mContext = context;
        mRecordingSessions = recordingSessions;
        // The pool is created here, but Executors only starts its threads as tasks are submitted.
        mExecutorService = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

    }

    /**
     * Blocks the calling thread until a result has been taken for every submitted lookup, and
     * posts the events from that thread.
     */
    public void execute() throws InterruptedException, ExecutionException {
        if (mRecordingSessions == null || mRecordingSessions.isEmpty()) {
            Log.e(TAG, "recording sessions list empty or null. returning from ConflictDetailsFetcher.");
            return;
        }

        for (RecordingSession recordingSession : mRecordingSessions) {
            mRecordingConflictItems.add(new RecordingConflictItem(recordingSession.getRecordingUri(),
                    recordingSession.isFutureRecording()));
        }

        if (mRecordingConflictItems.isEmpty()) {
            Log.e(TAG, "mRecordingConflictItems list is empty");
            return;
        }

        // Checked before any task is submitted, so no query runs without a ContentResolver.
        if (mContext == null) {
            Log.e(TAG, "Context or adapter cannot be null");
            return;
        }

        CompletionService<ConflictingItemWithDetails> completionService =
                new ExecutorCompletionService<>(mExecutorService);

        for (RecordingConflictItem recordingConflictItem : mRecordingConflictItems) {
            // Copied into final locals so the anonymous Callable can capture the values for this
            // item.
            final Uri uri = recordingConflictItem.getRecordingUri();
            Log.i(TAG, "RecordingConflictItem uri : " + uri);
            final boolean isFutureRecording= recordingConflictItem.isFutureRecording();
            completionService.submit(new Callable<ConflictingItemWithDetails>() {

                @Override
                public ConflictingItemWithDetails call() throws Exception {
                    return processData(mContext, uri, isFutureRecording);
                }
            });
        }
        // Already submitted lookups still run; the pool's threads end once they are done.
        mExecutorService.shutdown();

        // Wait for Futures
        for (int i = 0; i < mRecordingConflictItems.size(); i++) {
            // Each take blocks until the next lookup finishes, so looping once per item consumes
            // every submitted task exactly once. A null result, such as when no row was found, is
            // skipped, so fewer events than sessions may be posted.
            ConflictingItemWithDetails result = FutureExtensionsKt.getNotInfinite(completionService.take());
            if (result != null) {
                Log.i(TAG, "ConflictDetailsAvailableEvent posted with result : " + result);
                EventBus.getDefault().post(new ConflictDetailsAvailableEvent(result));
            }
        }
    }

    /**
     * Processes the data from {@link Uri} and return the conflict details.
     *
     * @param context The application context
     * @param uri The uri of Scheduled Recording item or Recorded program.
     * @param isFutureRecording True if the uri is of scheduled recording.
     * @return {@Link ConflictingItemWithDetails} with details related to conflict item.
     */
    private ConflictingItemWithDetails processData(Context context, Uri uri, boolean isFutureRecording) {
        // True routes to the scheduled recording table, and false routes to the recorded programs
        // table, which covers items being recorded now.
        if (isFutureRecording) {
            return fetchConflictItemDetailsForScheduledRecording(context, uri);
        } else {
            return fetchConflictItemDetailsForRecordedProgram(context, uri);
        }
    }

    private ConflictingItemWithDetails fetchConflictItemDetailsForScheduledRecording(Context context,
                                                                                     Uri scheduledRecordingUri) {
        // Only the numeric id at the end of the session uri is kept and rebuilt into a provider
        // uri; for example, a uri ending in /42 gives id 42. ContentUris.parseId throws
        // NumberFormatException if the last segment is not numeric.
        Uri recordingUri = AmazonTvContract.buildScheduledRecordingUri(ContentUris.parseId(scheduledRecordingUri));
        ContentResolver contentResolver = context.getContentResolver();
        // Try-with-resources closes the cursor even when getDataFromCursor returns early. A null
        // cursor from query is allowed here, because Java skips close on a null resource.
        try (Cursor cursor = contentResolver.query(recordingUri, SCHEDULED_RECORDING_PROJECTION, null, null, null)) {
            return getDataFromCursor(cursor, context, true);
        }
    }

    private ConflictingItemWithDetails fetchConflictItemDetailsForRecordedProgram(Context context,
                                                                                              Uri recordingUri) {
        // Same id extraction as the scheduled case, but aimed at the recorded program uri.
        Uri recordedProgramUri = AmazonTvContract.buildFireTvRecordedProgramUri(ContentUris.parseId(recordingUri));
        ContentResolver contentResolver = context.getContentResolver();
        try (Cursor cursor =
                     contentResolver.query(recordedProgramUri, RECORDED_PROGRAMS_PROJECTION, null, null, null)) {
            return getDataFromCursor(cursor, context, false);
        }
    }

    // Extract data from cursor
    ConflictingItemWithDetails getDataFromCursor(Cursor cursor, Context context,
                                                 boolean isScheduledRecording) {
        // A null return here and below is dropped by the collection loop in execute instead of
        // being posted.
        if (context == null) {
            Log.e(TAG, "Cannot fetch details from Cursor. Cursor is null.");
            return null;
        }

        if (cursor == null || cursor.getCount() == 0) {
            Log.e(TAG, "Cannot fetch details from Cursor. Cursor is null or empty.");
            return null;
        }
        // Only the first row is read; any further rows are ignored.
        cursor.moveToFirst();
        String conflictEpisodeImageUri = null;
        String conflictSeasonEpisodeInfo = null;
        String conflictItemName = null;

        String programId = cursor.getString(0);
        String amazonShowId = cursor.getString(1);

        BaseProgram program = null;
        // To fetch program information. Program can be of a single show/movie or episode of a show.
        if (StringUtils.isEmpty(programId)) {
            Log.e(TAG, "Amazon program id is null or empty.");
        } else {
            program = ConflictManagementUtil.getBaseProgramForConflictAmazonId(programId);
        }

        // The program supplies the poster and the season text, and also an initial name that the
        // show title may replace.
        if (program != null) {
            conflictItemName = program.getTitle();
            Log.i(TAG, String.format("Found valid program : %s", conflictItemName));
            conflictEpisodeImageUri = program.getPosterImageUrl();
            conflictSeasonEpisodeInfo = ConflictUtils.getProgramSeasonEpisodeInfo(context, program);
        } else {
            Log.e(TAG, "Program object null. Cannot retrieve data.");
        }

        // To fetch details related to the show. Show can be a movie/tv series.
        String showTitle;
        // A non-empty show title overrides the program title. For example, program title "Pilot"
        // with show title "Series" gives the name "Series", so an episode is shown under its
        // series name.
        if (StringUtils.isEmpty(amazonShowId)) {
            Log.e(TAG, "Amazon show id is null or empty.");
        } else {
            showTitle = ConflictManagementUtil.getConflictItemNameFromAmazonId(amazonShowId);
            if (StringUtils.isEmpty(showTitle)) {
                Log.e(TAG, "Show Title is null or empty.");
            } else {
                Log.i(TAG, "Show title " + showTitle);
                conflictItemName = showTitle;
            }
        }

        // Show the item name along with now recording for currently recording program in conflict.
        if (!isScheduledRecording && conflictItemName != null) {
            // Applies only to recorded programs and only when some name was found, so a null name
            // is never formatted into the string.
            conflictItemName = context.getString(R.string.conflicting_item_now_recording, conflictItemName);
        }

        Log.i(TAG, "Conflict Item name :  " + conflictItemName);
        Log.i(TAG, "Conflict Season and Episode info : " + conflictSeasonEpisodeInfo);
        Log.i(TAG, "Conflict Item image uri : " + conflictEpisodeImageUri);
        // Any of the three fields may be null. For example, when both ids are empty, the result
        // holds three nulls and is still posted.
        return new ConflictingItemWithDetails(conflictItemName, conflictSeasonEpisodeInfo, conflictEpisodeImageUri);
    }

}
