/*
 * Reads scheduled recordings from the TV provider's scheduled-recording table and turns rows into
 * ScheduleRecordingData records or ScheduledRecording models. For the full list,
 * getAllScheduleRecordingData drops rows whose end time plus end padding has passed and resolves
 * each TIF channel id to a station id through the station registry.
 * getAllScheduledRecordingsInBatch then hands those rows to a batch manager that publishes models
 * as events. The single-row lookups (by row id, by URI for the rule id, or by channel, input and
 * exact time window) return null when no row matches. Every query closes its cursor before
 * returning.
 */
package com.amazon.tv.livetv.dvrcontentservice.cardschedule;

import amazon.media.tv.AmazonTvContract;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.sync.ProgramManager;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.dvrcontentservice.model.ScheduledRecording;
import com.amazon.tv.livetv.utils.FailFast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

import lombok.Getter;
import lombok.ToString;

import org.apache.commons.lang.StringUtils;

public class ScheduleRecordingManager {
    private final List<ScheduledRecording> mScheduledRecordings;
    private final Object mLock;
    private Context mContext;
    private final IStationRegistry mStationRegistry;
    private final ProgramManager mProgramManager;
    /**
     * Order matters because readers fetch by index: 0 is _id, 6 is scheduled_recording_id, 7 is
     * recording_rule_id and 8 is end padding. Adding or reordering entries shifts those reads.
     */
    private static final String[] SCHEDULED_PROGRAM_RECORDING_PROJECTION = {
            "_id",
            "input_id",
            "channel_id",
            "program_id",
            "start_time_utc_millis",
            "end_time_utc_millis",
            "scheduled_recording_id",
            "recording_rule_id",
            "end_padding_time_millis",
    };

    /**
     * Single-column projection, so getRecordingRuleId reads index 0.
     */
    private static final String[] SCHEDULED_PROGRAM_RECORDING_RULE_ID_PROJECTION = {
            "recording_rule_id",
    };

    public ScheduleRecordingManager(Context context, IStationRegistry stationRegistry, ProgramManager programManager) {
        mScheduledRecordings = new CopyOnWriteArrayList<>();
        mLock = new Object();
        mContext = context;
        mStationRegistry = stationRegistry;
        mProgramManager = programManager;
    }

    /**
     * Returns an immutable empty list when the query yields nothing; otherwise returns a new list
     * holding only the unexpired rows.
     */
    List<ScheduleRecordingData> getAllScheduleRecordingData() {
        Cursor cursor = mContext.getContentResolver().query(
                AmazonTvContract.ScheduledRecording.CONTENT_URI,
                SCHEDULED_PROGRAM_RECORDING_PROJECTION,
                null, null, null);
        try {
            if (cursor == null || cursor.getCount() == 0) {
                return Collections.emptyList();
            }
            List<ScheduleRecordingManager.ScheduleRecordingData> scheduleRecordingList = new ArrayList<>();
            while (cursor.moveToNext()) {
                final String scheduleRecordingId = cursor.getString(0);
                final String inputId = cursor.getString(1);
                final Long tifChannelId = cursor.getLong(2);
                final String programId = cursor.getString(3);
                final long startTime = cursor.getLong(4);
                final long endTime = cursor.getLong(5);
                final String columnScheduleRecordingId = cursor.getString(6);
                final String recordingRuleId = cursor.getString(7);
                final Long endPaddingTimeMillis = cursor.getLong(8);

                // Example: end 1,000 ms plus padding 500 ms keeps the row while now is 1,400, but
                // drops it once now is 1,600, since 1,500 is then past.
                if (endTime + endPaddingTimeMillis < System.currentTimeMillis()) {
                    // Ignore expired recording.
                    continue;
                }
                // The registry is asked twice. A channel with no station leaves the station id
                // null rather than skipping the row.
                String amazonChannelId = mStationRegistry.getByTifId(tifChannelId) == null ? null : mStationRegistry.getByTifId(tifChannelId).getAmazonId();
                // Keeps both the _id value and the scheduled_recording_id column as separate
                // fields.
                scheduleRecordingList.add(new ScheduleRecordingManager.ScheduleRecordingData(scheduleRecordingId, inputId, tifChannelId, programId, startTime, endTime, amazonChannelId, columnScheduleRecordingId, recordingRuleId));
            }
            return scheduleRecordingList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Blocks until every batch is done. Results reach callers only as EventBus events, not as a
     * return value.
     */
    public void getAllScheduledRecordingsInBatch() throws InterruptedException, ExecutionException {
        List<ScheduleRecordingData> scheduleRecordingDataList = getAllScheduleRecordingData();
        new BatchFetchScheduleRecordingsManager(scheduleRecordingDataList, mProgramManager).execute();
    }

    /**
     * Matches the _id column with a bound argument and returns null when no row has that id.
     * try-with-resources skips close when the cursor is null.
     */
    public ScheduledRecording getById(final String id) {
        String[] selectionArgs = { id };

        try (Cursor cursor = mContext.getContentResolver().query(
                AmazonTvContract.ScheduledRecording.CONTENT_URI,
                SCHEDULED_PROGRAM_RECORDING_PROJECTION,
                "_id = ? ",
                selectionArgs, null)) {

            return processScheduleRecordingCursor(cursor);
        }
    }

    /**
     * Builds a model from the first row only, with no expiry check, unlike the list query.
     */
    ScheduledRecording processScheduleRecordingCursor(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            Log.e("ScheduleRecordingMgr","cursor is null while getting schedule recording from db");
            return null;
        }
        cursor.moveToFirst();

        final String scheduledRecordingId = cursor.getString(0);
        final String inputId = cursor.getString(1);
        final Long tifChannelId = cursor.getLong(2);
        final String programId = cursor.getString(3);
        final long startTime = cursor.getLong(4);
        final long endTime = cursor.getLong(5);
        final String recordingRuleId = cursor.getString(7);
        // A channel missing from the registry leaves the station id null.
        String amazonChannelId = mStationRegistry.getByTifId(tifChannelId) == null ? null : mStationRegistry.getByTifId(tifChannelId).getAmazonId();

        BaseProgram program = null;
        // An empty or null program id is reported through FailFast instead of being looked up, so
        // program stays null on that path.
        if(StringUtils.isEmpty(programId)) {
            FailFast.failFastWithWTF("ScheduleRecordingMgr", "Got a null program id from schedule recording table.");
        } else {
            // Looks up by program id alone, without the time window the batch path uses, and
            // yields a base program rather than an airing.
            program = mProgramManager.getBaseProgramFromAmzId(programId);
        }

        ScheduledRecording.ScheduledRecordingBuilder scheduledRecordingBuilder;
        if (program != null) {
            scheduledRecordingBuilder = ScheduledRecording.createScheduledRecordingBuilderFromBaseProgram(program);
        } else {
            scheduledRecordingBuilder = ScheduledRecording.scheduledRecordingBuilder();
        }

        // The row supplies the ids, input, channel and station, and its start and end fill both
        // the scheduled and the actual time fields.
        scheduledRecordingBuilder.scheduleRecordingId(scheduledRecordingId)
                .inputId(inputId)
                .tifChannelId(tifChannelId)
                .scheduledStartTime(startTime)
                .scheduledEndTime(endTime)
                .stationId(amazonChannelId)
                .startTime(startTime)
                .endTime(endTime)
                .recordingRuleId(recordingRuleId);

        return scheduledRecordingBuilder.build();
    }

    /**
     * Queries the given URI and returns the rule id from the first row, or null when the cursor is
     * null or empty.
     */
    public String getRecordingRuleId(Uri scheduleRecordingUri) {
        Cursor cursor =
                mContext
                    .getContentResolver()
                    .query(
                            scheduleRecordingUri,
                            SCHEDULED_PROGRAM_RECORDING_RULE_ID_PROJECTION,
                            null,
                            null,
                            null);
        try {
            if (cursor == null || cursor.getCount() == 0) {
                Log.e("ScheduleRecordingMgr","Cannot fetch details from Cursor. Cursor is null or is empty.");
                return null;
            }
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Finds the row whose channel, input, start and end match exactly, and returns it as
     * ScheduleRecordingData, or null when none matches. Expired rows are not filtered here.
     */
    public static ScheduleRecordingData getScheduleRecordingData(
            final Context context,
            final String tvInputId,
            final String channelId,
            final long startTime,
            final long endTime) {

        // Order must match the placeholders in the selection below: channel, input, start, end.
        String[] selectionArgs = {
                channelId,
                tvInputId,
                Long.toString(startTime),
                Long.toString(endTime)
        };

        Cursor cursor = context.getContentResolver().query(
                AmazonTvContract.ScheduledRecording.CONTENT_URI,
                SCHEDULED_PROGRAM_RECORDING_PROJECTION,
                "channel_id = ? AND "
                        + "input_id = ? AND "
                        + "start_time_utc_millis = ? AND "
                        + "end_time_utc_millis = ?",
                selectionArgs, null);
        try {

            if (cursor == null || cursor.getCount() == 0) {
                Log.e("ScheduleRecordingMgr", "cursor is null or cursor count is 0 while getting ScheduleRecordingData for "
                        + channelId + " " + startTime + " " + endTime);
                return null;
            }
            cursor.moveToFirst();

            final String scheduleRecordingId = cursor.getString(0);
            final String inputId = cursor.getString(1);
            final Long tifChannelId = cursor.getLong(2);
            final String programId = cursor.getString(3);
            final String columnScheduleRecordingId = cursor.getString(6);
            final String recordingRuleId = cursor.getString(7);

            // A static method has no injected registry, so the station registry comes from the
            // shared component.
            IStationRegistry stationRegistry = ContentServiceComponent.INSTANCE.get().stationRegistry();
            String amazonChannelId = stationRegistry.getByTifId(tifChannelId) == null ? null : stationRegistry.getByTifId(tifChannelId).getAmazonId();

            // startTime and endTime come from the arguments, which equal the row's columns because
            // the selection matched on them.
            return new ScheduleRecordingManager.ScheduleRecordingData(scheduleRecordingId, inputId, tifChannelId, programId, startTime, endTime, amazonChannelId, columnScheduleRecordingId, recordingRuleId);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @ToString
    public static class ScheduleRecordingData {
        @Getter
        private final String mScheduleRecordingId;
        @Getter
        private final String mInputId;
        @Getter
        private final Long mTifChannelId;
        @Getter
        private final String mProgramId;
        @Getter
        private final long mStartTime;
        @Getter
        private final long mEndTime;
        @Getter
        private final String mAmazonChannelId;
        @Getter
        private final String mColumnScheduleRecordingId;
        @Getter
        private final String mRecordingRuleId;
        public ScheduleRecordingData(String scheduleRecordingId,
                                     String inputId,
                                     Long tifChannelId,
                                     String programId,
                                     long startTime,
                                     long endTime,
                                     String amazonChannelId,
                                     String columnScheduleRecordingId,
                                     String recordingRuleId) {
            this.mScheduleRecordingId = scheduleRecordingId;
            this.mInputId = inputId;
            this.mTifChannelId = tifChannelId;
            this.mProgramId = programId;
            this.mStartTime = startTime;
            this.mEndTime = endTime;
            this.mAmazonChannelId = amazonChannelId;
            this.mColumnScheduleRecordingId = columnScheduleRecordingId;
            this.mRecordingRuleId = recordingRuleId;
        }
    }
}
