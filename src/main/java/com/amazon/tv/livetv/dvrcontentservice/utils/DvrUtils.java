/*
 * Helpers for DVR code. They check whether an input can record, test whether a time falls within
 * an airing, and query the scheduled-recording and recorded-program providers for row ids and rule
 * ids. They also decide whether a program is being recorded right now. The provider queries and
 * isRecording call Preconditions2.checkNotMainThread before doing any work. Lookups that find
 * nothing return -1 or null instead of throwing.
 */
package com.amazon.tv.livetv.dvrcontentservice.utils;

import amazon.media.tv.AmazonTvContract;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.utils.Preconditions2;

public class DvrUtils {

    private static final String TAG = "DvrUtils";

    /**
     * Columns fetched for scheduled-recording queries. The two lookups below read only _id and
     * recording_rule_id, resolving each by name with getColumnIndex.
     */
    public static final String[] SCHEDULED_PROGRAM_RECORDING_PROJECTION = {
            "_id",
            "input_id",
            "channel_id",
            "program_id",
            "scheduled_recording_id",
            "start_time_utc_millis",
            "end_time_utc_millis",
            "recording_rule_id"
    };

    /**
     * internal_provider_id is the column matched in the selection. Only _id is read from the
     * result.
     */
    private static final String[] RECORDED_PROGRAM_INTERNAL_PROVIDER_ID_PROJECTION = {
            "internal_provider_id", "_id"};


    /**
     * Check whether the DVR capability is enabled for the original input of the given tvInputId.
     *
     * @param tvInputId the id of the input
     * @return true if the DVR capability is enabled, otherwise false
     */
    public static boolean canRecord(String tvInputId, Context context) {
        // Capability is checked for the original input id that ProviderManager maps tvInputId to,
        // not for tvInputId itself. The context argument is not read.
        String originalInputId = ProviderManager.getOriginalInputId(tvInputId);
        ContentServiceComponent component = ContentServiceComponent.INSTANCE.get();
        return component.amazonTvInputRecordingCapabilityManager()
                .hasDvrCapabilityEnabled(originalInputId);
    }

    /**
     * The start bound is inclusive and the end bound exclusive. With an airing from 1000 to 2000,
     * a catchupTime of 1000 or 1500 returns true and 2000 returns false.
     */
    public static boolean isAiring(ProgramAiring airingDetails, long catchupTime) {
        return (catchupTime >= airingDetails.getStartTime() && catchupTime < airingDetails.getEndTime());
    }

    public static long getScheduledRecordingRowId(final Context context, final String tvInputId,
                                                  final String channelId, final long startTime,
                                                  final long endTime) {
        Preconditions2.checkNotMainThread();
        // A row matches only when all four values are equal. The longs are bound as selection
        // arguments, so each is passed as its decimal string, e.g. 1000 becomes "1000".
        String query =
                "channel_id = ? AND "
                        + "input_id = ? AND "
                        + "start_time_utc_millis = ? AND "
                        + "end_time_utc_millis = ?";
        String[] queryArgs = {
                channelId, tvInputId, Long.toString(startTime), Long.toString(endTime),};
        try (Cursor cursor =
                     context.getContentResolver().query(AmazonTvContract.ScheduledRecording.CONTENT_URI,
                             SCHEDULED_PROGRAM_RECORDING_PROJECTION, query, queryArgs, null)) {
            // A null cursor also yields -1, the same value as no matching row, so callers cannot
            // tell the two cases apart.
            if (cursor == null) {
                Log.e(TAG, "Error: Get null for querying schedule recording row id");
                return -1L;
            }
            // If several rows share the same channel, input and times, only the first one returned
            // is used.
            if (cursor.moveToFirst()) {
                return cursor.getLong(cursor
                        .getColumnIndex("_id"));
            }
        }
        // Reached when the cursor holds no rows.
        return -1L;
    }

    public static String getRecordingRuleIdForScheduledRecording(final Context context,
                                                                 final String tvInputId, final String channelId, final long startTime,
                                                                 final long endTime) {
        Preconditions2.checkNotMainThread();
        String query =
                "channel_id = ? AND "
                        + "input_id = ? AND "
                        + "start_time_utc_millis = ? AND "
                        + "end_time_utc_millis = ?";
        String[] queryArgs = {
                channelId, tvInputId, Long.toString(startTime), Long.toString(endTime),};
        try (Cursor cursor =
                     context.getContentResolver().query(AmazonTvContract.ScheduledRecording.CONTENT_URI,
                             SCHEDULED_PROGRAM_RECORDING_PROJECTION, query, queryArgs, null)) {
            // Unlike getScheduledRecordingRowId, an empty result is caught here by getCount. This
            // guarantees that the moveToFirst below lands on a row.
            if (cursor == null || cursor.getCount() == 0) {
                Log.e(TAG, "Error: Got null for querying recording rule from schedule_recording table");
                return null;
            }
            cursor.moveToFirst();
            // The result can still be null if that row's recording_rule_id column is null.
            return cursor
                    .getString(cursor.getColumnIndex("recording_rule_id"));
        }
    }


    public static long getTifRecordedProgramId(final Context context,
                                               final String internalProviderId) {
        Preconditions2.checkNotMainThread();
        String query = "internal_provider_id = ?";
        String[] queryArgs = {internalProviderId};
        // Returns the _id of the first recorded program with this internal_provider_id, or -1 if
        // there is none.
        try (Cursor cursor = context.getContentResolver().query(AmazonTvContract.RecordedPrograms.CONTENT_URI,
                RECORDED_PROGRAM_INTERNAL_PROVIDER_ID_PROJECTION, query, queryArgs, null)) {
            if (cursor == null) {
                Log.e(TAG, "Error: didn't find the tif recorded program id");
                return -1L;
            }
            if (cursor.moveToFirst()) {
                return cursor.getLong(cursor.getColumnIndex("_id"));
            }
        }
        return -1L;
    }

    /*
    * Returns recording status of the program.
    * */
    public static boolean isRecording(ProgramAiring programAiring, long tifChannelId) {
        Preconditions2.checkNotMainThread();
        // Uses the current wall-clock time, so the result changes as the airing starts and ends.
        boolean isAiring = isAiring(programAiring, System.currentTimeMillis());
        Log.d(TAG, "program: " + programAiring.getTitle() +
                " id: " + programAiring.getProgramId() +
                " is airing: " + isAiring);
        // Only the most recent recorded program for this program id on this station is considered.
        RecordedProgram recordedProgram  = ContentServiceComponent.INSTANCE.get().recordedProgramManager().getMostRecentRecordedProgramForProgramIdWithStationId(programAiring.getProgramId(), programAiring.getStationId(), false);

        // Recording is reported only when all of these hold: the airing is on now, a recorded
        // program exists, its recording end time is still 0, its TIF channel id parses to
        // tifChannelId, and it started at the airing's start time. Example: an airing from 1000 to
        // 2000, checked at 1500, with a record on channel "7" that started at 1000 and has end
        // time 0, called with 7, returns true. The same record with end time 1900 returns false.
        if (isAiring && recordedProgram != null && recordedProgram.getRecordingEndTime() == 0
                && recordedProgram.getTifChannelId() != null
                && (Long.valueOf(recordedProgram.getTifChannelId()) == tifChannelId)
                && (recordedProgram.getStartTime() == programAiring.getStartTime())) {
            Log.d(TAG, "recorded program is created. Hence program is recording. programId : " + recordedProgram.getProgramId());
            return true;
        }
        Log.d(TAG, "recorded program is not created. Hence program is not recording. programId : " + programAiring.getProgramId());
        return false;
    }
}
