package com.amazon.tv.livetv.dvrcontentservice.cardsrecorded;

import amazon.media.tv.AmazonTvContract;
import amazon.media.tv.dvr.parser.TvRecordedProgramDataParser;
import amazon.media.tv.dvr.recorded.TvRecordedProgramData;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.sync.ProgramManager;
import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentservice.utils.ProgramType;
import com.amazon.livetv.contentservice.utils.UriUtils;
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramGroupModel.ProgramGroupType;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram.RecordingStatus;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;
import com.amazon.tv.livetv.utils.LoggingUtils.CountLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang.StringUtils;

import static com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramGroupModel.ProgramGroupType.INDIVIDUAL;
import static com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramGroupModel.ProgramGroupType.SHOW;
import static com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramGroupModel.ProgramGroupType.UNKNOWN;
import static com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram.RecordingStatus.ACTIVE_RECORDING;
import static com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram.RecordingStatus.DEFAULT;
import static com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram.RecordingStatus.NEW_RECORDING;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;
import static org.apache.commons.lang.StringUtils.isEmpty;
import static org.apache.commons.lang.StringUtils.isNotEmpty;

/**
 * Reads the recorded program metadata stored in the Amazon recorded programs table (see AmazonRecordedProgramData)
 * and combines it with the TIF recorded program data, referenced by the tif id, to build the user-facing RecordedProgram.
 *
 * The ShowId and ProgramId are used to look up program metadata from GCS through the {@link ProgramManager}.
 */
@TargetApi(Build.VERSION_CODES.N)
public class RecordedProgramManager {
    /**
     * Amazon and TIF rows are joined by id: the Amazon table's _id column holds the TIF recorded
     * program id.
     */
    private static final String TAG = RecordedProgramManager.class.getSimpleName();

    /** Projection for getting the recorded program information from the respective com.amazon.tv database. */
    private static final String[] RECORDED_PROGRAM_PROJECTION = {
            "program_id",
            "recording_start_time_utc_millis",
            "recording_end_time_utc_millis",
            "watch_progress_millis",
            "show_id",
            "soft_removed",
            "automatic_delete",
            "input_id",
            "_id",
            "start_padding_time_millis",
            "end_padding_time_millis",
            "epg_start_time_utc_millis",
            "epg_end_time_utc_millis",
            "recording_status"};

    /** Projection to get only the end time for a Recorded Program. */
    private static final String[] RECORDED_PROGRAM_END_TIME_PROJECTION = {
            "recording_end_time_utc_millis"
    };

    /** Projection for getting only the TIF Id, Program Id and Show Id for Recorded Program */
    private static final String[] RECORDED_PROGRAM_ID_PROJECTION = {
            "_id",
            "program_id",
            "show_id"
    };

    private final Context mContext;
    private final TvRecordedProgramDataParser mTvRecordedProgramDataParser;
    private final ProgramManager mProgramManager;
    private final IStationRegistry mStationRegistry;

    /**
     * Counters filled in by the query methods so that a failed lookup can be logged on one line;
     * toString feeds the Log.wtf message in getRecordedProgramGroupModel. The overloads without
     * this parameter create a fresh instance that is then dropped.
     */
    public static class ExtraDebugInfo {
        public String cardId;
        public boolean queryShows;
        public boolean queryProgs;
        public int queryCount;
        public int tifMissCount;
        public int programCount;
        public int nullInputIdCount;

        @Override
        public String toString() {
            return "ExtraDebugInfo{" +
                    "cardId='" + cardId + '\'' +
                    ", queryShows=" + queryShows +
                    ", queryProgs=" + queryProgs +
                    ", queryCount=" + queryCount +
                    ", tifMissCount=" + tifMissCount +
                    ", programCount=" + programCount +
                    ", nullInputIdCount=" + nullInputIdCount +
                    '}';
        }
    }

    /**
     * Constructs an instance of {@link RecordedProgramManager}.
     *
     * @param context The current context.
     * @param tvRecordedProgramDataParser The parser for Recorded Program provider data.
     * @param programManager Program Manager to fetch data from Amazon GCS Cache.
     * @param stationRegistry station registry.
     */
    public RecordedProgramManager(Context context,
                                  TvRecordedProgramDataParser tvRecordedProgramDataParser,
                                  ProgramManager programManager, IStationRegistry stationRegistry) {
        mContext = context;
        mTvRecordedProgramDataParser = tvRecordedProgramDataParser;
        mProgramManager = programManager;
        mStationRegistry = stationRegistry;
    }


    /**
     * Get All Recorded Programs(including active recording) ordered by only start time and return the required information in Recorded Programs Row model
     *
     */
    List<RecordedProgramRow> getAllRecordedProgramRowsOrderedByStartTime() {
        List<RecordedProgramRow> allOrderedRecordedProgramsList = new ArrayList<>();

        // soft_removed = 0 keeps rows not removed. The disk clause keeps rows with no external
        // disk id, or whose external disk is available, and browsable = 1 drops non-browsable
        // rows.
        final String selection = "soft_removed = ? AND  ( external_disk_uuid IS NULL OR external_disk_available = 1 )  AND  ( browsable = 1 ) ";
        final String[] selectionArgs = { String.valueOf(0)};  // soft removed false

        final String sortOrder = "recording_start_time_utc_millis DESC";

        try (Cursor cursor = mContext.getContentResolver().query(AmazonTvContract.RecordedPrograms.CONTENT_URI, RECORDED_PROGRAM_PROJECTION, selection, selectionArgs, sortOrder)) {
            if (cursor == null) {
                return Collections.emptyList();
            }

            long recordingEndTime;
            int logIndex;
            String amazonId;
            ProgramGroupType programGroupType;
            String modelId;
            RecordingStatus recordingStatus = RecordingStatus.DEFAULT;
            CountLogger countLogger = new CountLogger();

            while (cursor.moveToNext()) {

                logIndex = 0;
                // Columns are read by position, so these reads must follow
                // RECORDED_PROGRAM_PROJECTION exactly: program_id, start, end, watch progress,
                // show_id, soft_removed, automatic_delete, input_id, _id, both paddings, both EPG
                // times, then status. Inserting or reordering a projection entry shifts every
                // value read after it.
                amazonId = cursor.getString(logIndex++);
                final long recordingStartTime = cursor.getLong(logIndex++);
                recordingEndTime = cursor.getLong(logIndex++);
                long watchProgress = cursor.getLong(logIndex++);
                String showId = cursor.getString(logIndex++);

                // Show id wins over program id, so all episodes of a show share one model id and
                // later collapse into one group. Rows with neither id get a null model id and the
                // UNKNOWN type.
                if (isNotEmpty(showId)) {
                    programGroupType = SHOW;
                    modelId = showId;
                } else if (isNotEmpty(amazonId)) {
                    programGroupType = INDIVIDUAL;
                    modelId = amazonId;
                } else {
                    // log information if ShowId and ProgramId are Null.
                    countLogger.increment();
                    programGroupType = UNKNOWN;
                    modelId = null;
                }

                // soft_removed is already filtered by the selection
                logIndex++;
                // The bare increment just before this read steps over soft_removed at index 5.
                // Without it, soft_removed would be read as automatic_delete and every later
                // column would be one place off.
                int automaticDelete = cursor.getInt(logIndex++);
                String inputId = cursor.getString(logIndex++);
                int tifId  = cursor.getInt(logIndex++);
                long startPaddingTimeMillis = cursor.getLong(logIndex++);
                long endPaddingTimeMillis = cursor.getLong(logIndex++);
                long epgStartTimeUtcMillis = cursor.getLong(logIndex++);
                long epgEndTimeUtcMillis = cursor.getLong(logIndex++);
                String status = cursor.getString(logIndex);
                // The status is reset for every row so that one row's status never carries into
                // the next.
                recordingStatus = RecordingStatus.DEFAULT;
                final long currentTime = System.currentTimeMillis();

                // calculate recording status. If recording end time is default value (0)--- Active recording
                if (recordingEndTime == 0) {
                    // Recording end time is not known yet. Recording is still active or the integrator failed to stop the recording.
                    // Use the EPG times and the padding to tell an active recording from a stale one.
                    if(epgStartTimeUtcMillis == Long.MIN_VALUE || epgEndTimeUtcMillis == Long.MIN_VALUE) {
                        // Long.MIN_VALUE marks an EPG time that is not set. Without both times no
                        // window can be built, so the row is treated as active.
                        recordingStatus = ACTIVE_RECORDING;
                        Log.d(TAG, "program start and end times are invalid in Recorded Program table. Recording Status is Active Recording. Amazon Id : " + modelId);
                    } else if (currentTime > epgStartTimeUtcMillis - startPaddingTimeMillis && currentTime < epgEndTimeUtcMillis + endPaddingTimeMillis) {
                        // Both bounds are strict. For example, with EPG start 10,000 ms, start
                        // padding 1,000, EPG end 20,000 and end padding 2,000, the row is active
                        // when 9,000 < now < 22,000.
                        recordingStatus = ACTIVE_RECORDING;
                        Log.d(TAG, "currentTime falls within the program start and end time range. Recording Status is Active Recording. Amazon Id : " + modelId);
                    } else {
                        // Outside the padded window, the row counts as active only when the status
                        // column is exactly "started"; a null status stays DEFAULT. The stale
                        // metric is reported in both cases.
                        if("started".equals(status)) {
                            recordingStatus = ACTIVE_RECORDING;
                        }
                        Log.w(TAG, "currentTime does not fall within the program start and end time range. Stale recording status. Amazon Id : " + modelId);
                        GcsMetrics.getStaleRecordingDataMetric().report();
                    }

                } else if (watchProgress == 0) {
                    // NEW applies only to finished recordings, meaning the end time is set and
                    // there is no watch progress. A row with end time 0 that is not active stays
                    // DEFAULT here, unlike getRecordingStatus.
                    recordingStatus = NEW_RECORDING;
                    Log.d(TAG, "New recording status for Amazon Id : " + modelId + " TIF Id : " + tifId);
                }

                allOrderedRecordedProgramsList.add(new RecordedProgramRow(modelId, tifId, showId, amazonId, recordingStartTime, recordingEndTime, recordingStatus, programGroupType, automaticDelete, inputId));
            }

            countLogger.log(TAG, "Found null ShowId and programId for recorded programs", Log.INFO);
        }
        return allOrderedRecordedProgramsList;
    }

    /**
     * Groups the recorded programs ordered by start time and handles the cases where a show has multiple recorded programs.
     * In this case, this class will group the recorded programs per ShowId. For example, if one show has six recorded episodes, the
     * whole show will be treated as a single unit.
     * In other cases, where neither ShowId nor AmazonId is present, recorded program Tif ID will be used.
     * It transforms the recorded Program Row information to recorded Program Row Group information, with active recordings first.
     *
     */
    List<RecordedProgramRowGroup> groupRecordedPrograms(List<RecordedProgramRow> orderedRecordedProgramsList) {

        if(orderedRecordedProgramsList == null || orderedRecordedProgramsList.isEmpty()) {
            return Collections.emptyList();
        }

        final Map<String, RecordedProgramRowGroup> recordedProgramRowMap = new LinkedHashMap<>(); // LinkedHashMap is used to maintain the order of the entries on iteration.

        // Store the Active Recordings in the activeRecordings variable and then use it while constructing the RecordedProgramRow model.
        final List<RecordedProgramRowGroup> activeRecordings = new ArrayList<>();

        int numberOfNewRecordings;

        for (RecordedProgramRow recordedProgramRow : orderedRecordedProgramsList) {
            numberOfNewRecordings = recordedProgramRow.getRecordingStatus() == NEW_RECORDING ? 1 : 0;
            String modelId = recordedProgramRow.getAmzId();
            // Rows without a model id are keyed by their TIF id. Because containsKey is asked with
            // the empty model id, such rows never match an existing entry, and each one forms its
            // own group.
            String groupKey = isEmpty(modelId) ? String.valueOf(recordedProgramRow.getTifId()) : modelId;

            // The first row seen for a key becomes the group's representative. The input is sorted
            // by start time descending, so this is the show's newest recording, and its title,
            // lock state and input id are what the card shows.
            if(!recordedProgramRowMap.containsKey(modelId)) {
                // A new group starts with hasUnprotected FALSE and a new-recording count of 1 or
                // 0, taken from this row alone.
                recordedProgramRowMap.put(groupKey, new RecordedProgramRowGroup(recordedProgramRow, numberOfNewRecordings, FALSE));
            } else {
                final RecordedProgramRowGroup groupedRecordedProgramRow = recordedProgramRowMap.get(modelId);
                final RecordedProgramRow groupedRow = groupedRecordedProgramRow.getRecordedProgramRow();
                final RecordingStatus groupedRecordedProgramRowStatus = groupedRow.getRecordingStatus();
                final RecordingStatus currentRecordedProgramRowStatus = recordedProgramRow.getRecordingStatus();
                // Status merges by precedence, ACTIVE over NEW over DEFAULT. An active row
                // upgrades any group, a new row upgrades only a DEFAULT group, and nothing
                // downgrades. For example, rows DEFAULT, NEW, ACTIVE give the group ACTIVE.
                if (currentRecordedProgramRowStatus == ACTIVE_RECORDING && groupedRecordedProgramRowStatus != ACTIVE_RECORDING) {
                    groupedRow.setRecordingStatus(ACTIVE_RECORDING);
                } else if(recordedProgramRow.getRecordingStatus() == NEW_RECORDING && groupedRecordedProgramRowStatus == DEFAULT) {
                    groupedRow.setRecordingStatus(NEW_RECORDING);
                }

                // If the current recording is locked, mark the grouped row as locked. Otherwise flag that
                // the group contains unprotected recordings.
                if(isLocked(recordedProgramRow.getAutomaticDelete())) {
                    // Writing 0 makes isLocked true for the representative row, so one locked
                    // recording marks the whole group as locked. This changes the representative
                    // row object itself.
                    groupedRow.setAutomaticDelete(0);
                } else {
                    groupedRecordedProgramRow.setHasUnprotected(TRUE);
                }
                // If the current recording status is New increment the number of new recordings in the group.
                if (recordedProgramRow.getRecordingStatus() == NEW_RECORDING) {
                    // The count is the number of NEW rows in the group, including the
                    // representative. For example, three unwatched finished episodes give 3.
                    groupedRecordedProgramRow.setNumberOfNewRecordings(groupedRecordedProgramRow.getNumberOfNewRecordings() + 1);
                }

                // Overwrite the RecordedProgramRowGroup in the HashMap with the NumberOfNewRecordings and other details including the model
                recordedProgramRowMap.put(groupedRow.getAmzId(), groupedRecordedProgramRow);
            }
        }

        // Iterate the map and add the active recordings in the activeRecordings list and remove it from the recordedProgramRowMap map
        Iterator iterator = recordedProgramRowMap.entrySet().iterator();
        // Active groups move to the front in first-seen order. Putting an existing key again in a
        // LinkedHashMap keeps its position, so the other groups stay in the order their newest
        // recording was first seen.
        while (iterator.hasNext()) {
            RecordedProgramRowGroup groupedRecordedProgramRow = (RecordedProgramRowGroup)(((Map.Entry) iterator.next()).getValue());
            if (groupedRecordedProgramRow.getRecordedProgramRow().getRecordingStatus() == ACTIVE_RECORDING) {
                activeRecordings.add(groupedRecordedProgramRow);
                // Removal must go through the iterator; removing through the map during iteration
                // would throw ConcurrentModificationException.
                iterator.remove();
            }
        }
        // Add the remaining values to the activeRecordings list. This ordered list of Active recordings followed by remaining values can now be used to construct the RecordedProgramGroupModel list.
        activeRecordings.addAll(recordedProgramRowMap.values());
        // The active list is reused as the result, holding active groups first and then the rest.
        return activeRecordings;
    }

    /**
     * Groups all recorded programs by show and fetches their RecordedProgramGroup models in batch.
     */
    public void getOrderedRecordedProgramsGroupedByShowsInBatch() throws InterruptedException, ExecutionException {
        // Rows are read and grouped before the batch manager starts, and an empty table gives it
        // an empty list.
        List<RecordedProgramRowGroup> recordedProgramsGroupedByShow = groupRecordedPrograms(getAllRecordedProgramRowsOrderedByStartTime());
        new BatchFetchMyRecordingsManager(mContext, this, recordedProgramsGroupedByShow).execute();
    }

    /**
     * Returns a list ordered by time of all recorded programs, where the recorded programs are grouped if they belong to the same show.
     * Every item is an instance of RecordedProgramGroupModel.class
     */
    public List<RecordedProgramGroupModel> getOrderedRecordedProgramsGroupedByShows(int numberOfRecordedProgramsGroupedByShows) {
        List<RecordedProgramRow> allOrderedRecordedProgramsList = getAllRecordedProgramRowsOrderedByStartTime();
        if (allOrderedRecordedProgramsList == null || allOrderedRecordedProgramsList.isEmpty()) {
            Log.i(TAG, "No recorded programs to process");
            return Collections.emptyList();
        }
        return getRecordedProgramGroupModels(groupRecordedPrograms(allOrderedRecordedProgramsList), numberOfRecordedProgramsGroupedByShows);
    }


    /**
     * Constructs a RecordedProgramsGroupModel instance using RecordedProgramsGroup model and the metadata from GCS for every recorded program
     * Every item is an instance of RecordedProgramGroupModel.class
     *
     * @param recordedProgramsGroupedByShow the grouped recorded program rows
     */
    List<RecordedProgramGroupModel> getRecordedProgramGroupModels(final List<RecordedProgramRowGroup> recordedProgramsGroupedByShow) {
        // Integer.MAX_VALUE acts as no limit.
        return getRecordedProgramGroupModels(recordedProgramsGroupedByShow, Integer.MAX_VALUE);
    }

    List<RecordedProgramGroupModel> getRecordedProgramGroupModels(final List<RecordedProgramRowGroup> recordedProgramsGroupedByShow, int numberOfRecordedProgramsGroupedByShows) {

        List<RecordedProgramGroupModel> recordedProgramsGroupedByShowsList = new ArrayList<>();

        for (RecordedProgramRowGroup recordedProgramRowGroup : recordedProgramsGroupedByShow) {
            final RecordedProgramRow recordedProgramRow = recordedProgramRowGroup.getRecordedProgramRow();
            final String amzId = recordedProgramRow.getAmzId();

            // GCS metadata is looked up only when the group has an id; groups without one go
            // straight to the provider fallback.
            BaseProgram baseProgram = isEmpty(amzId) ? null : mProgramManager.getBaseProgramFromAmzId(amzId);
            // A series recording rule is looked up only for SHOW groups. Individual and unknown
            // groups get a null rule id.
            String recordingRuleId = recordedProgramRow.getProgramGroupType() == SHOW ? RecordingRuleUtils.getSeriesRecordingRuleIdForShowId(mContext, amzId) : null;

            RecordedProgramGroupModel recordedProgramGroupModel;
            if (baseProgram == null) {
                Log.d(TAG, String.format("Unable to fetch BaseProgram from GCS for amzId = %s and programGroupType = %s. Hence fetching recorded program metadata from DB", amzId, recordedProgramRow.getProgramGroupType()));
                final String tifId = String.valueOf(recordedProgramRow.getTifId());

                // The fallback reads title and artwork through the representative's TIF id.
                // getByTifId builds from TIF data alone when no Amazon row matches.
                final BaseProgram recordedProgram = this.getByTifId(tifId);
                if(Objects.isNull(recordedProgram)) {
                    Log.e(TAG, "Recorded program found in FireTvProvider and missing in AndroidTvProvider. tifId = "  + tifId);
                    GcsMetrics.getNoMatchedRecordingsMetric().increment();
                    // A group whose TIF row is missing is dropped and counted, and it does not
                    // count toward the limit.
                    continue;
                }

                // Groups without an id use the TIF id as their card id, which is the same key
                // groupRecordedPrograms used for them.
                final String showId = isEmpty(amzId) ? tifId : amzId;
                recordedProgramGroupModel = new RecordedProgramGroupModel(showId,
                        recordedProgram.getTitle(),
                        recordedProgram.getSubtitle(),
                        recordedProgram.getDescription(),
                        recordedProgram.getPosterImageUrl(),
                        recordedProgram.getBackgroundImageUrl(),
                        recordedProgramRow.getProgramGroupType(),
                        recordedProgramRow.getRecordingStatus(),
                        isLocked(recordedProgramRow.getAutomaticDelete()),
                        recordedProgramRowGroup.getHasUnprotected(),
                        recordedProgramRow.getInputId(),
                        recordedProgramRowGroup.getNumberOfNewRecordings(),
                        recordingRuleId);
            } else {

                recordedProgramGroupModel = new RecordedProgramGroupModel(recordedProgramRow.getAmzId(),
                        baseProgram.getTitle(),
                        baseProgram.getSubtitle(),
                        baseProgram.getDescription(),
                        baseProgram.getPosterImageUrl(),
                        baseProgram.getBackgroundImageUrl(),
                        recordedProgramRow.getProgramGroupType(),
                        recordedProgramRow.getRecordingStatus(),
                        isLocked(recordedProgramRow.getAutomaticDelete()),
                        recordedProgramRowGroup.getHasUnprotected(), // has unprotected
                        recordedProgramRow.getInputId(),
                        recordedProgramRowGroup.getNumberOfNewRecordings(), // number of new recordings
                        recordingRuleId);
            }
            recordedProgramsGroupedByShowsList.add(recordedProgramGroupModel);

            // This is an equality check, so a limit of 0 or below never matches after the first
            // add and behaves as no limit. A limit of 5 stops once five models are built, even if
            // more groups remain.
            if (recordedProgramsGroupedByShowsList.size() == numberOfRecordedProgramsGroupedByShows) {
                break;
            }
        }

        // The metric is reported once per call, after the loop, including when the limit ended the
        // loop early.
        GcsMetrics.getNoMatchedRecordingsMetric().report();
        return recordedProgramsGroupedByShowsList;
    }


    /**
     * Get information for a single recorded program group. Doesn't need a start time and thus can work for programs currently on.
     *
     * @param showId    the show id
     * @param programId the program id
     * @param amzId     the amazon id
     * @return a recorded program group model
     */
    public RecordedProgramGroupModel getRecordedProgramGroupModel(String showId, String programId, String amzId) {
        return this.getRecordedProgramGroupModel(showId, programId, amzId, new ExtraDebugInfo());
    }

    public RecordedProgramGroupModel getRecordedProgramGroupModel(String showId, String programId, String amzId, RecordedProgramManager.ExtraDebugInfo extraDebugInfo) {
        List<RecordedProgram> recordedPrograms;
        String modelId = null;
        String recordingRuleId = null;
        ProgramGroupType programGroupType = null;

        // Ids are tried in the order showId, programId, amzId, and only the first non-empty one is
        // used.
        if (StringUtils.isNotEmpty(showId)) {
            modelId = showId;
            recordedPrograms = getAllRecordedProgramsForShowId(showId, false, true);
            recordingRuleId = RecordingRuleUtils.getSeriesRecordingRuleIdForShowId(mContext, modelId);
            programGroupType = SHOW;

        } else if (StringUtils.isNotEmpty(programId)) {
            modelId = programId;
            recordedPrograms = getAllRecordedProgramsForProgramId(programId, false, true);
            programGroupType = INDIVIDUAL;

        } else if (StringUtils.isNotEmpty(amzId)) {
            // An amzId of unknown kind is tried as a show id first, and as a program id only when
            // that returns nothing. queryShows and queryProgs record which path produced the
            // result.
            modelId = amzId;
            recordedPrograms = getAllRecordedProgramsForShowId(amzId, false, true, extraDebugInfo);

            if(recordedPrograms != null && !recordedPrograms.isEmpty()) {
                extraDebugInfo.queryShows = true;
                recordingRuleId = RecordingRuleUtils.getSeriesRecordingRuleIdForShowId(mContext, modelId);
                programGroupType = SHOW;

            } else {
                extraDebugInfo.queryProgs = true;
                recordedPrograms = getAllRecordedProgramsForProgramId(amzId, false, true, extraDebugInfo);
                programGroupType = INDIVIDUAL;
            }
        } else {
            return null;  // Unable to query with nothing
        }


        int numberOfNewRecordings = 0;
        boolean containsUnprotected = false;
        boolean containsProtected = false;
        RecordingStatus recordingStatus = RecordingStatus.DEFAULT;
        String inputId = null;

        extraDebugInfo.programCount = recordedPrograms.size();

        for (RecordedProgram recordedProgram : recordedPrograms) {
            // Precedence matches the grouping: ACTIVE wins and NEW only replaces DEFAULT. An
            // active recording is not counted in numberOfNewRecordings even if it is unwatched.
            if (recordedProgram.getRecordingStatus() == RecordingStatus.ACTIVE_RECORDING) {
                recordingStatus = RecordingStatus.ACTIVE_RECORDING;
            } else if (recordedProgram.getRecordingStatus() == RecordingStatus.NEW_RECORDING) {
                numberOfNewRecordings++;
                if (recordingStatus == RecordingStatus.DEFAULT) {
                    recordingStatus = RecordingStatus.NEW_RECORDING;
                }
            }

            if (recordedProgram.isLocked()) {
                containsProtected = true;
            } else {
                containsUnprotected = true;
            }

            // This is overwritten on every pass, so the input id comes from the last program in
            // the list, which is the oldest by start time.
            inputId = recordedProgram.getInputId();
            if (inputId == null) {
                extraDebugInfo.nullInputIdCount++;
            }

        }

        // This is also reached when the query returned no programs, so an id with no visible
        // recordings yields null rather than an empty group.
        if (inputId == null) {
            Log.wtf(TAG, "Unexpected null inputId: " + extraDebugInfo);
            return null;
        }

        // This path has no TIF fallback, so a GCS miss returns null.
        BaseProgram baseProgram = mProgramManager.getBaseProgramFromAmzId(modelId);

        if (baseProgram == null) {
            Log.e(TAG, String.format("Base Program is null for AmznId: %s", modelId));
            return null;
        }

        return new RecordedProgramGroupModel(
                modelId,
                baseProgram.getTitle(),
                baseProgram.getSubtitle(),
                baseProgram.getDescription(),
                baseProgram.getPosterImageUrl(),
                baseProgram.getBackgroundImageUrl(),
                programGroupType,
                recordingStatus,
                containsProtected,
                containsUnprotected,
                inputId,
                numberOfNewRecordings,
                recordingRuleId);
    }

    /**
     * Returns the total number of all recorded programs
     *
     * @return Returns the total number of dvr recordings.
     */
    public int getNumberOfRecordedPrograms() {
        // Soft-removed and non-browsable rows are counted too, since neither column is in this
        // selection. Only rows on an unavailable external disk are left out.
        final String selection = " ( external_disk_uuid IS NULL OR external_disk_available = 1 ) ";

        int numberOfRecordings = 0;
        try (Cursor cursor = mContext.getContentResolver().query(AmazonTvContract.RecordedPrograms.CONTENT_URI, AmazonRecordedProgramData.getDbProjection(), selection, null, null)) {
            if (cursor != null) {
                numberOfRecordings = cursor.getCount();
            }
        }
        return numberOfRecordings;
    }

    /**
     * Will get all dvr recordings associated with the specified amazon ID, newest recording first, pulling from the amazon,
     * tif, and the full pipeline (for image urls)
     *
     * @param programType              whether .SHOW or .INDIVIDUAL
     * @param amzId                    the ID
     * @param includeDeleted           whether to include those marked soft deleted
     * @param includeCurrentlyRecording whether to include a program that is being recorded right now
     * @return a list of all recorded programs for the associated amazon ID
     */
    public List<RecordedProgram> getAllRecordedProgramsForAmzId(ProgramType programType, String amzId, boolean includeDeleted, boolean includeCurrentlyRecording) {

        List<RecordedProgram> recordedPrograms;

        // A null programType throws NullPointerException from the switch. Any type other than SHOW
        // is queried as a program id.
        switch (programType) {
            case SHOW:
                recordedPrograms = getAllRecordedProgramsForShowId(amzId, includeDeleted, includeCurrentlyRecording);
                break;
            default:
                recordedPrograms = getAllRecordedProgramsForProgramId(amzId, includeDeleted, includeCurrentlyRecording);
                break;
        }
        return recordedPrograms;
    }

    /**
     * Will get all dvr recordings associated with the specified amazon ID, newest recording first, pulling from the amazon,
     * tif, and the full pipeline (for image urls).Simplified version of {@link #getAllRecordedProgramsForAmzId(ProgramType, String, boolean, boolean)} and returns result in batch
     *  @param programType              whether .SHOW or .INDIVIDUAL
     * @param amzId                    the ID
     * @param includeDeleted           whether to include those marked soft deleted
     * @param includeCurrentlyRecording whether to include a program that is being recorded right now
     */
    public void getAllRecordedProgramsForAmzIdInBatch(ProgramType programType, String amzId, boolean includeDeleted, boolean includeCurrentlyRecording) throws InterruptedException, ExecutionException {
        switch (programType) {
            case SHOW:
                getAllRecordedProgramsForShowIdInBatch(amzId, includeDeleted, includeCurrentlyRecording);
                break;
            default:
                getAllRecordedProgramsForProgramIdInBatch(amzId, includeDeleted, includeCurrentlyRecording);
                break;
        }
    }

    /**
     * Will get all dvr recordings associated with the specified show ID, newest recording first, pulling
     * from the amazon, tif, and the full pipeline (for image urls)
     *
     * @param showId                   the show id
     * @param includeDeleted           whether to include those marked soft deleted
     * @param includeCurrentlyRecording whether to include a program that is being recorded right now
     * @return a list of all recorded programs for the associated show ID
     */
    public List<RecordedProgram> getAllRecordedProgramsForShowId(String showId, boolean includeDeleted, boolean includeCurrentlyRecording) {
        return this.getAllRecordedProgramsForShowId(showId, includeDeleted, includeCurrentlyRecording, new ExtraDebugInfo());
    }

    public List<RecordedProgram> getAllRecordedProgramsForShowId(String showId, boolean includeDeleted, boolean includeCurrentlyRecording, ExtraDebugInfo extraDebugInfo) {
        final String selection = "show_id = ? AND  ( external_disk_uuid IS NULL OR external_disk_available = 1 )  AND  ( browsable = 1 ) ";

        final String[] selectionArgs = { showId };

        final String sortOrder = "recording_start_time_utc_millis DESC";

        try (Cursor cursor = mContext.getContentResolver().query(AmazonTvContract.RecordedPrograms.CONTENT_URI, AmazonRecordedProgramData.getDbProjection(), selection, selectionArgs, sortOrder)) {
            if (cursor != null && cursor.getCount() != 0) {
                // queryCount is the raw row count, taken before soft-removed, active and
                // TIF-missing rows are filtered out, so it can exceed the returned size. The limit
                // of -1 returns all matching rows.
                extraDebugInfo.queryCount = cursor.getCount();
                // Now go through and filter out those that were deleted if we're not to show them, and get the TIF info from the TIF data
                return getRecordedProgramsFromCursor(cursor, includeDeleted, includeCurrentlyRecording, -1, extraDebugInfo);
            } else {
                extraDebugInfo.queryCount = 0;
                return Collections.emptyList();
            }
        }
    }

    /**
     * Will get all dvr recordings associated with the specified program ID, newest recording first,
     * pulling from the amazon, tif, and the full pipeline (for image urls)
     *
     * @param programId                the program id
     * @param includeDeleted           whether to include those marked soft deleted
     * @param includeCurrentlyRecording whether to include a program that is being recorded right now
     * @return a list of all recorded programs for the associated program ID
     */
    public List<RecordedProgram> getAllRecordedProgramsForProgramId(String programId, boolean includeDeleted, boolean includeCurrentlyRecording) {
        return this.getAllRecordedProgramsForProgramId(programId, includeDeleted, includeCurrentlyRecording, new ExtraDebugInfo());
    }

    public List<RecordedProgram> getAllRecordedProgramsForProgramId(String programId, boolean includeDeleted, boolean includeCurrentlyRecording, ExtraDebugInfo extraDebugInfo) {
        final String selection = "program_id = ? AND  ( external_disk_uuid IS NULL OR external_disk_available = 1 )  AND  ( browsable = 1 ) ";

        final String[] selectionArgs = { programId };

        final String sortOrder = "recording_start_time_utc_millis DESC";

        try (Cursor cursor = mContext.getContentResolver().query(AmazonTvContract.RecordedPrograms.CONTENT_URI, AmazonRecordedProgramData.getDbProjection(), selection, selectionArgs, sortOrder)) {
            if (cursor != null && cursor.getCount() != 0) {
                // queryCount is the raw row count, taken before filtering, and the limit of -1
                // returns all matching rows.
                extraDebugInfo.queryCount = cursor.getCount();
                // Now go through and filter out those that were deleted if we're not to show them, and get the TIF info from the TIF data
                return getRecordedProgramsFromCursor(cursor, includeDeleted, includeCurrentlyRecording, -1, extraDebugInfo);
            } else {
                extraDebugInfo.queryCount = 0;
                return Collections.emptyList();
            }
        }
    }

    /**
     * Fetches metadata for all recorded programs belonging to a ShowId in batch. This method is a simplified
     * version of {@link #getAllRecordedProgramsForShowId(String, boolean, boolean)}
     * @param showId the show id
     * @param includeDeleted whether to include those marked soft deleted
     * @param includeCurrentlyRecording whether to include a program that is being recorded right now
     * @throws InterruptedException
     * @throws ExecutionException
     */
    void getAllRecordedProgramsForShowIdInBatch(String showId, boolean includeDeleted, boolean includeCurrentlyRecording) throws InterruptedException, ExecutionException {
        final String selection = "show_id = ? AND  ( external_disk_uuid IS NULL OR external_disk_available = 1 )  AND  ( browsable = 1 ) ";

        final String[] selectionArgs = { showId };
        final String sortOrder = "recording_start_time_utc_millis DESC";

        try (Cursor cursor = mContext.getContentResolver().query(AmazonTvContract.RecordedPrograms.CONTENT_URI, AmazonRecordedProgramData.getDbProjection(), selection, selectionArgs, sortOrder)) {
            // The cursor is read into a list before execute is called, and try-with-resources
            // closes it when this method returns, so the batch manager never holds the cursor.
            getRecordedProgramsFromCursorInBatch(showId, cursor, includeDeleted, includeCurrentlyRecording, -1);
        }
    }

    /**
     * Fetches metadata for all recorded programs belonging to a ProgramId in batch. This method is a simplified
     * version of {@link #getAllRecordedProgramsForProgramId(String, boolean, boolean)}
     * @param programId the program id
     * @param includeDeleted whether to include those marked soft deleted
     * @param includeCurrentlyRecording whether to include a program that is being recorded right now
     * @throws InterruptedException
     * @throws ExecutionException
     */
    void getAllRecordedProgramsForProgramIdInBatch(String programId, boolean includeDeleted, boolean includeCurrentlyRecording) throws InterruptedException, ExecutionException {
        final String selection = "program_id = ? AND  ( external_disk_uuid IS NULL OR external_disk_available = 1 )  AND  ( browsable = 1 ) ";

        final String[] selectionArgs = { programId };
        final String sortOrder = "recording_start_time_utc_millis DESC";

        try (Cursor cursor = mContext.getContentResolver().query(AmazonTvContract.RecordedPrograms.CONTENT_URI, AmazonRecordedProgramData.getDbProjection(), selection, selectionArgs, sortOrder)) {
            getRecordedProgramsFromCursorInBatch(programId, cursor, includeDeleted, includeCurrentlyRecording, -1);
        }
    }

    /**
     * Gets the tifIds of all recordings for the given amzId, skipping soft removed recordings and, depending on the flags,
     * active and protected recordings.
     *
     * @param amzId          the amazon ID
     * @param programType        whether a .SHOW or .INDIVIDUAL
     * @param includeActiveRecording     whether a program that is still being recorded counts
     * @param includeProtectedRecordings whether a program that is marked "protected"/"locked"/"not automatically deleted" counts
     * @return a list of all recordings.
     */
    public List<Long> getAllRecordedProgramTifIdsForAmzId(String amzId, boolean includeActiveRecording, boolean includeProtectedRecordings, ProgramType programType) {

        // This selection has no browsable or soft_removed clause; soft-removed rows are dropped in
        // the loop instead.
        final String selection = (programType == ProgramType.SHOW) ?
                "show_id = ? AND  ( external_disk_uuid IS NULL OR external_disk_available = 1 ) "
                :
                "program_id = ? AND  ( external_disk_uuid IS NULL OR external_disk_available = 1 ) ";

        final String[] selectionArgs = { amzId };

        // No sort order is given, so the ids come back in whatever order the provider returns.
        final String sortOrder = null;
        List<Long> recordingTifIdList = new ArrayList<>();

        try (Cursor cursor = mContext.getContentResolver().query(AmazonTvContract.RecordedPrograms.CONTENT_URI, AmazonRecordedProgramData.getDbProjection(), selection, selectionArgs, sortOrder)) {
            if (cursor == null || cursor.getCount() == 0) {
                return Collections.emptyList();
            }

            final int softRemovedColumnIndex = cursor.getColumnIndex("soft_removed");
            final int automaticallyDeleteableColumnIndex = cursor.getColumnIndex("automatic_delete");
            final int recordingEndTimeColumnIndex = cursor.getColumnIndex("recording_end_time_utc_millis");
            final int tifIdColumnIndex = cursor.getColumnIndex("_id");

            while (cursor.moveToNext()) {
                // This flag also covers locked rows: a row is skipped when soft_removed is 1, or
                // when automatic_delete is not 1 and includeProtectedRecordings is false.
                boolean isSoftRemoved = isSoftRemoved(cursor.getInt(softRemovedColumnIndex)) || (!includeProtectedRecordings && isLocked(cursor.getInt(automaticallyDeleteableColumnIndex)));
                // An end time of 0 marks a recording in progress, and such rows are skipped only
                // when includeActiveRecording is false.
                boolean isActiveRecording = !includeActiveRecording && cursor.getLong(recordingEndTimeColumnIndex) == 0;
                if (!isSoftRemoved && !isActiveRecording) {
                    recordingTifIdList.add(cursor.getLong(tifIdColumnIndex));
                }
            }
        }
        return recordingTifIdList;
    }

    /**
     * This method queries the com.amazon.tv.database and creates a set of all the Amazon Ids.
     *
     * @return a set of Amazon Ids which are present in the recorded program table.
     */
    public Set<String> getAllRecordedProgramAmzIds() {
        final String selection = "soft_removed = ? AND  ( external_disk_uuid IS NULL OR external_disk_available = 1 )  AND  ( browsable = 1 ) ";
        final String[] selectionArgs = { String.valueOf(0)};

        Set<String> allRecordedProgramIds = new HashSet<>();

        try (Cursor cursor = mContext.getContentResolver().query(AmazonTvContract.RecordedPrograms.CONTENT_URI,
                RECORDED_PROGRAM_ID_PROJECTION, selection, selectionArgs, null)) {
            if (cursor != null && cursor.getCount() != 0) {
                CountLogger countLogger = new CountLogger();
                while (cursor.moveToNext()) {
                    // Indices follow RECORDED_PROGRAM_ID_PROJECTION: 0 is _id, which is not read
                    // here, 1 is program_id and 2 is show_id.
                    final String programId = cursor.getString(1);
                    final String showId = cursor.getString(2);
                    // Show id is preferred, matching the grouping rule, and the set removes
                    // duplicates, so a show with six recorded episodes contributes one id.
                    if (isNotEmpty(showId)) {
                        allRecordedProgramIds.add(showId);
                    } else if (isNotEmpty(programId)) {
                        allRecordedProgramIds.add(programId);
                    } else {
                        // log information if ShowId and ProgramId are Null.
                        countLogger.increment();
                    }
                }
                countLogger.log(TAG, "ShowId and programId both are null for recorded program. Skipping program in getAllRecordedProgramAmzIds()", Log.INFO);
            }
        }

        return allRecordedProgramIds;
    }

    /**
     * This is a helper function to get a list of {@link RecordedProgram} from database {@link Cursor}.
     */
    private List<RecordedProgram> getRecordedProgramsFromCursor(Cursor cursor, boolean includeDeleted, boolean includeCurrentlyRecording, int numberOfDesiredRecordedPrograms) {
        return getRecordedProgramsFromCursor(cursor, includeDeleted, includeCurrentlyRecording, numberOfDesiredRecordedPrograms, new ExtraDebugInfo());
    }
    private List<RecordedProgram> getRecordedProgramsFromCursor(Cursor cursor, boolean includeDeleted, boolean includeCurrentlyRecording, int numberOfDesiredRecordedPrograms, ExtraDebugInfo extraDebugInfo) {
        List<RecordedProgram> recordedProgramList = new ArrayList<>();
        int count = 0;
        // The caller owns and closes the cursor. Reading continues from the cursor's current
        // position and stops wherever the limit is reached.
        while (cursor.moveToNext()) {

            final AmazonRecordedProgramData amazonRecordedProgramData = AmazonRecordedProgramData.buildFromDbCursor(cursor);

            // Soft-removed rows are kept only when includeDeleted is true.
            if (isSoftRemoved(amazonRecordedProgramData.getSoftRemoved()) && !includeDeleted) {
                // we've a preference not to include soft deleted ones
                continue;
            }

            if (!includeCurrentlyRecording && amazonRecordedProgramData.getRecordingEndTime() == 0) {
                // skip recordings that are still in progress
                continue;
            }

            // Each row costs one more query, this time against the TIF table by its tif id.
            TifRecordedProgramData tifRecordedProgramData = getSingleTifRecordingData(mContext, amazonRecordedProgramData.getTifId());
            if (tifRecordedProgramData != null) {
                final RecordedProgram recordedProgram = buildRecordedProgramFromTifAndAmazonData(
                        tifRecordedProgramData,
                        amazonRecordedProgramData,
                        mProgramManager);
                recordedProgramList.add(recordedProgram);

                // Only rows with a TIF match count toward the limit, and -1 never equals the
                // count, so it returns every row. For example, with a limit of 1 and a first row
                // that has no TIF entry, the second row is returned.
                count++;
                if (numberOfDesiredRecordedPrograms == count) {
                    return recordedProgramList;
                }
            } else {
                extraDebugInfo.tifMissCount++;
                Log.e(TAG, "No matching TIF row for Amazon recorded program with tif id: " + amazonRecordedProgramData.getTifId());
            }
        }
        return recordedProgramList;
    }

    /**
     * This method will add the Amazon Recorded program data in a list and then run the batch fetch recorded programs manager on it.
     * @throws InterruptedException
     * @throws ExecutionException
     */
    void getRecordedProgramsFromCursorInBatch(String amzId, Cursor cursor, boolean includeDeleted, boolean includeCurrentlyRecording, int numberOfDesiredRecordedPrograms) throws InterruptedException, ExecutionException {
        List<AmazonRecordedProgramData> amazonRecordedProgramDataList = new ArrayList<>();
        // A null or empty cursor still runs the batch manager, with an empty list. The deleted and
        // active flags are passed on to the manager, not applied here.
        if (cursor == null ||  cursor.getCount() == 0) {
            Log.i(TAG, "Cursor is null or empty while fetching RecordedProgramsFromCursor In Batch");
        } else {
            while (cursor.moveToNext()) {
                final AmazonRecordedProgramData amazonRecordedProgramData = AmazonRecordedProgramData.buildFromDbCursor(cursor);
                amazonRecordedProgramDataList.add(amazonRecordedProgramData);
            }
        }
        getBatchFetchRecordedProgramsManager(amzId, includeDeleted, includeCurrentlyRecording, numberOfDesiredRecordedPrograms, amazonRecordedProgramDataList).execute();
    }

    /**
     * Returns an instance of {@link BatchFetchRecordedProgramsManager}
     * @param amzId AmazonId of an Episode or Show
     * @param includeDeleted whether to include those marked soft deleted
     * @param includeCurrentlyRecording whether to include a program that is being recorded right now
     * @param numberOfDesiredRecordedPrograms Number of Recorded programs to fetch pertaining to certain AmazonId.
     * @param amazonRecordedProgramDataList List of Amazon Recorded Program Data
     * @return instance of {@link BatchFetchRecordedProgramsManager}
     */
    BatchFetchRecordedProgramsManager getBatchFetchRecordedProgramsManager(String amzId, boolean includeDeleted, boolean includeCurrentlyRecording,
                                                                                   int numberOfDesiredRecordedPrograms,
                                                                                   List<AmazonRecordedProgramData> amazonRecordedProgramDataList) {
        return new BatchFetchRecordedProgramsManager(mContext, mProgramManager, amzId, amazonRecordedProgramDataList, includeDeleted, includeCurrentlyRecording, numberOfDesiredRecordedPrograms);
    }

    public static RecordedProgram buildRecordedProgramFromTifAndAmazonData(TifRecordedProgramData tifRecordedProgramData, AmazonRecordedProgramData amazonRecordedProgramData, ProgramManager programManager) {
        final String amzId = amazonRecordedProgramData.getProgramId();
        final ProgramAiring programAiring;
        // The GCS airing is matched by program id and the TIF start and end times. With no program
        // id, the lookup is skipped.
        if (!StringUtils.isEmpty(amzId)) {
            programAiring  = programManager.getProgramAiringFromAmzId(
                    amazonRecordedProgramData.getProgramId(),
                    tifRecordedProgramData.getStartTime(),
                    tifRecordedProgramData.getEndTime());
        } else {
            programAiring = null;
        }

        final ProgramAiring programAiringCollatedWithTif;

        if (programAiring == null) {
            // No airing is known for this program id, so build one from the TIF data.
            Uri uri = UriUtils.createUri(amazonRecordedProgramData.getProgramId());
            // In this fallback the poster comes from the TIF thumbnail and the background from the
            // TIF poster art. Station, program and show ids come from the Amazon row.
            ProgramAiring.ProgramAiringBuilder builder = ProgramAiring.builder()
                    .uri(uri.toString())
                    .startTime(tifRecordedProgramData.getStartTime())
                    .endTime(tifRecordedProgramData.getEndTime())
                    .stationId(amazonRecordedProgramData.getStationId())
                    .programId(amazonRecordedProgramData.getProgramId())
                    .showId(amazonRecordedProgramData.getShowId())
                    .title(tifRecordedProgramData.getTitle())
                    .subtitle(tifRecordedProgramData.getEpisodeTitle())
                    .longDescription(tifRecordedProgramData.getLongDescription())
                    .shortDescription(tifRecordedProgramData.getShortDescription())
                    .posterImageUrl(tifRecordedProgramData.getThumbnailUri())
                    .backgroundImageUrl(tifRecordedProgramData.getPosterArtUri())
                    .episodeNumber(tifRecordedProgramData.getEpisodeNumber())
                    .seasonNumber(tifRecordedProgramData.getSeasonNumber());
            // The rating is set only when the TIF row has one; otherwise the builder's default
            // applies.
            if (tifRecordedProgramData.getContentRating() != null) {
                builder.tvRating(EpgTvRating.fromValue(tifRecordedProgramData.getContentRating().getMainRating()));
            }
            programAiringCollatedWithTif  = builder.build();
        } else {
            programAiringCollatedWithTif = programAiring;
        }

        final boolean isSoftRemoved = isSoftRemoved(amazonRecordedProgramData.getSoftRemoved());
        final boolean isLocked = isLocked(amazonRecordedProgramData.getAutomaticDelete());

        // Status is computed from the TIF start and end times plus the Amazon paddings, not from
        // the EPG times used by getAllRecordedProgramRowsOrderedByStartTime. The two can therefore
        // disagree for the same recording.
        return
        RecordedProgram.createRecordedProgramBuilderFromProgram(programAiringCollatedWithTif) // Model for the Program's Data from GCS
                .tifId ( tifRecordedProgramData.getTifId () ) //Don't use AmazonRecordedProgramData.getTifId . Here, TIF ID is the RecordedProgram PK of TIF DB.
                .inputId ( tifRecordedProgramData.getInputId () )
                .tifChannelId ( tifRecordedProgramData.getTifChannelId () )
                .recordingStartTime ( amazonRecordedProgramData.getRecordingStartTime () )
                .recordingEndTime ( amazonRecordedProgramData.getRecordingEndTime() )
                .duration ( tifRecordedProgramData.getDuration() )
                .watchProgress ( amazonRecordedProgramData.getWatchProgress() )
                .softRemoved ( isSoftRemoved )
                .isLocked ( isLocked )
                .recordingStatus(getRecordingStatus(amazonRecordedProgramData.getRecordingEndTime(), amazonRecordedProgramData.getWatchProgress(), tifRecordedProgramData,
                        amazonRecordedProgramData.getStartPaddingTime(), amazonRecordedProgramData.getEndPaddingTime()))
                .version(amazonRecordedProgramData.getVersion())
                .startPaddingTime (amazonRecordedProgramData.getStartPaddingTime())
                .endPaddingTime(amazonRecordedProgramData.getEndPaddingTime())
                .videoQuality(amazonRecordedProgramData.getVideoQuality())
                .stationId(amazonRecordedProgramData.getStationId())
                .closedCaptionAvailable(amazonRecordedProgramData.isClosedCaptionAvailable())
                .poorRecordingQuality(amazonRecordedProgramData.isPoorRecordingQuality())
                .playbackDeepLinkUri(amazonRecordedProgramData.getPlaybackDeepLinkUri())
                .build();
    }

    /**
     * Uses tif data to try to build the RecordedProgram instance
     */
    private RecordedProgram buildRecordedProgramFromTifDataOnly(TifRecordedProgramData tifRecordedProgramData) {
        // send providerData to be parsed
        String serializedProviderData = new String (tifRecordedProgramData.getProviderData());
        // Program and show ids are parsed from the TIF provider data, since this path is taken
        // only when no Amazon row exists for the recording.
        TvRecordedProgramData parsedTvRecordedProgramData = mTvRecordedProgramDataParser.from(serializedProviderData);


        final String programId = parsedTvRecordedProgramData.getProgramId();
        final String showId = parsedTvRecordedProgramData.getShowId();

        // If ProgramId is not available then skip GCS call
        final BaseProgram baseProgramFromAmzId;
        if (programId != null && !programId.isEmpty()) {
             baseProgramFromAmzId = mProgramManager.getBaseProgramFromAmzId(programId);
        } else {
            baseProgramFromAmzId = null;
            Log.i(TAG, "Got a null program id from recorded program table.");
        }

        String tifChannelId = tifRecordedProgramData.getTifChannelId();
        String stationId = null;
        if(StringUtils.isNotEmpty(tifChannelId)) {
            // Long.valueOf throws NumberFormatException for a non-numeric channel id. An empty id
            // skips the lookup and leaves stationId null.
            Station station = mStationRegistry.getByTifId(Long.valueOf(tifChannelId));
            if(station != null) {
                stationId = station.getAmazonId();
            } else {
                Log.e(TAG, "station null, cannot get stationId");
            }
        }

        final ProgramAiring programAiringCollatedWithTif;

        if (baseProgramFromAmzId == null) {
            // No program metadata is known for this program id, so build the airing from the TIF data.

            Uri uri = UriUtils.createUri(programId);
            ProgramAiring.ProgramAiringBuilder builder = ProgramAiring.builder()
                    .uri(uri.toString())
                    .programId(programId)
                    .title(tifRecordedProgramData.getTitle())
                    .subtitle(tifRecordedProgramData.getEpisodeTitle())
                    .longDescription(tifRecordedProgramData.getLongDescription())
                    .shortDescription(tifRecordedProgramData.getShortDescription())
                    .posterImageUrl(tifRecordedProgramData.getPosterArtUri())
                    .backgroundImageUrl(tifRecordedProgramData.getPosterArtUri())
                    .episodeNumber(tifRecordedProgramData.getEpisodeNumber())
                    .seasonNumber(tifRecordedProgramData.getSeasonNumber())
                    .showId(showId)
                    .startTime(tifRecordedProgramData.getStartTime())
                    .endTime(tifRecordedProgramData.getEndTime())
                    .stationId(stationId);
            if (tifRecordedProgramData.getContentRating() != null) {
                builder.tvRating(EpgTvRating.fromValue(tifRecordedProgramData.getContentRating().getMainRating()));
            }
            programAiringCollatedWithTif  = builder.build();
        } else {
            // With GCS metadata present, only the times and the station come from TIF.
            programAiringCollatedWithTif = ProgramAiring.createProgramAiringBuilderFromBaseProgram(baseProgramFromAmzId)
                    .startTime ( tifRecordedProgramData.getStartTime() )
                    .endTime( tifRecordedProgramData.getEndTime() )
                    .stationId(stationId).build ();
        }

        // Soft removal is read here from the TIF provider flags, where exactly 1 means removed.
        final boolean isSoftRemoved = isSoftRemoved(tifRecordedProgramData.getProviderFlags());

        // No Amazon row exists, so the lock state is fixed to false, and watch progress and
        // recording status are left to the builder.
        return
        RecordedProgram.createRecordedProgramBuilderFromProgram(programAiringCollatedWithTif)
                .tifId (tifRecordedProgramData.getTifId ())
                .inputId ( tifRecordedProgramData.getInputId () )
                .recordingStartTime ( tifRecordedProgramData.getStartTime () )
                .recordingEndTime ( tifRecordedProgramData.getEndTime () )
                .duration ( tifRecordedProgramData.getDuration () )
                .softRemoved ( isSoftRemoved )
                .isLocked ( false )
                .version ( "" )
                .build();
    }

    /**
     * Checks to see if a show endTime has been written to the database yet.
     */
    public Long getRecordedProgramEndTime(Uri recordedProgramUri) {
        try (Cursor cursor = mContext.getContentResolver().query(recordedProgramUri, RECORDED_PROGRAM_END_TIME_PROJECTION , null, null, null)) {
            // Returns null when no row matches. A returned 0 is the end time value that other
            // methods treat as still recording.
            if (cursor == null || cursor.getCount() == 0) {
                Log.e(TAG, "Cannot fetch details from Cursor. Cursor is null or is empty.");
                return null;
            } else {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(cursor.getColumnIndex("recording_end_time_utc_millis"));
                }
            }
        }
        return null;
    }

    /**
     * Checks to see if a show endTime has been written to the database yet.
     */
    public Long getRecordedProgramEndTime(String recordingRuleId) {
        final String selectionClause = "rule_id = ? ";
        // A null rule id becomes the text "null" in the selection argument.
        final String[] selectionArgs = { String.valueOf(recordingRuleId) };

        // No sort order is given, so when one rule has several rows, the value comes from
        // whichever row the provider returns first.
        try (Cursor cursor = mContext.getContentResolver().query(AmazonTvContract.RecordedPrograms.CONTENT_URI, RECORDED_PROGRAM_END_TIME_PROJECTION , selectionClause, selectionArgs, null)) {
            if (cursor == null || cursor.getCount() == 0) {
                Log.e(TAG, "Cannot fetch details from Cursor. Cursor is null or is empty.");
                return null;
            } else {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(cursor.getColumnIndex("recording_end_time_utc_millis"));
                }
            }
        }
        return null;
    }

    /**
     * Gets the next (by recording start time) recorded program on the specified show.
     *
     * @param showId               The show id
     * @param currentProgramTifId  The current program TIF ID
     * @param startTimeUtcMillis         The recording start time of the current program
     * @return the next episode on the show
     */
    public RecordedProgram getNextRecordedProgramForShow(String showId, String currentProgramTifId, long startTimeUtcMillis) {
        // The >= bound keeps the current program itself in the result so the scan can find it. The
        // candidate is the first row after it in ascending start order that is not soft-removed;
        // this selection has no soft_removed or browsable clause.
        final String selection = "show_id = ? AND recording_start_time_utc_millis >= ? AND  ( external_disk_uuid IS NULL OR external_disk_available = 1 ) ";

        final String[] selectionArgs = { showId, String.valueOf(startTimeUtcMillis) };

        final String sortOrder = "recording_start_time_utc_millis ASC";

        try (Cursor cursor = mContext.getContentResolver().query(AmazonTvContract.RecordedPrograms.CONTENT_URI, AmazonRecordedProgramData.getDbProjection(), selection, selectionArgs, sortOrder)) {
            if (cursor != null && cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    final AmazonRecordedProgramData programData = AmazonRecordedProgramData.buildFromDbCursor(cursor);

                    // Earlier rows, including others that share the same start time, are passed
                    // over until the current tif id matches.
                    if (! programData.getTifId().equals(currentProgramTifId)) {
                        continue;
                    }

                    // Rows following the current one are considered in order, passing over soft-removed ones.
                    while (cursor.moveToNext()) {
                        final AmazonRecordedProgramData nextProgramData = AmazonRecordedProgramData.buildFromDbCursor(cursor);
                        if (isSoftRemoved(nextProgramData.getSoftRemoved())) {
                            continue;
                        }
                        TifRecordedProgramData tifRecordedProgramData = getSingleTifRecordingData(mContext, nextProgramData.getTifId());

                        // A missing TIF row returns null rather than trying a later episode.
                        if (tifRecordedProgramData == null) {
                            Log.e(TAG, "Found an Amazon recording that does not have an entry in the TIF database with id: " + nextProgramData.getTifId());
                            return null;
                        }
                        return buildRecordedProgramFromTifAndAmazonData(tifRecordedProgramData, nextProgramData, mProgramManager);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Gets the most recent recorded program for Amz Id.
     *
     * @param amazonId      the program amazon Id
     * @param includeDeleted whether it is allowed to have been deleted
     * @return the RecordedProgram instance for the most recent recorded and ongoing recording of the program with the specified ID, or null if there hasn't been any
     */
    public RecordedProgram getMostRecentRecordedProgramForAmzId(String amazonId, boolean includeDeleted) {

        // Show id is tried first, and program id only when no show match is found.
        RecordedProgram recordedProgram = getMostRecentRecordedProgramForShowId(amazonId, includeDeleted);

        if (recordedProgram != null) {
            return recordedProgram;
        }

        recordedProgram = getMostRecentRecordedProgramForProgramId(amazonId, includeDeleted);

        return recordedProgram;
    }

    /**
     * Gets the most recent recorded program for Show Id.
     *
     * @param showId      the show id
     * @param includeDeleted whether it is allowed to have been deleted
     * @return the RecordedProgram instance for the most recent recorded and ongoing recording of the program with the specified ID, or null if there hasn't been any
     */
    public RecordedProgram getMostRecentRecordedProgramForShowId(String showId, boolean includeDeleted) {

        return getMostRecentRecordedProgram(showId, includeDeleted, "show_id");
    }

    /**
     * Gets the most recent recorded program for Program Id.
     *
     * @param programId      the program id
     * @param includeDeleted whether it is allowed to have been deleted
     * @return the RecordedProgram instance for the most recent recorded and ongoing recording of the program with the specified ID, or null if there hasn't been any
     */
    public RecordedProgram getMostRecentRecordedProgramForProgramId(String programId, boolean includeDeleted) {

        return getMostRecentRecordedProgram(programId, includeDeleted, "program_id");
    }

    /**
     * Gets the most recent recorded program for Program Id And Station Id
     */
    public RecordedProgram getMostRecentRecordedProgramForProgramIdWithStationId(String programId, String stationId, boolean includeDeleted) {
        return getMostRecentRecordedProgramWithStationId(programId, stationId, includeDeleted, "program_id");
    }

    /**
     * There are two passes: first in-progress rows (end time 0), newest start first, then any row.
     * With a limit of 1, only a row with a TIF match counts.
     */
    private RecordedProgram getMostRecentRecordedProgram(String selectionArg, boolean includeDeleted, String columnId) {
        // within the ones that are actively recording, we want the most recent one
        final String selectionClause = columnId
                + " = ? AND recording_end_time_utc_millis = ? AND  ( external_disk_uuid IS NULL OR external_disk_available = 1 ) ";

        // 0 is the end time of a recording still in progress.
        final String[] selectionArgs = { String.valueOf(selectionArg), String.valueOf(0) };
        List<RecordedProgram> recordedPrograms = new ArrayList<>();

        try (Cursor cursor = mContext.getContentResolver().query(
                AmazonTvContract.RecordedPrograms.CONTENT_URI,
                AmazonRecordedProgramData.getDbProjection(),
                selectionClause,
                selectionArgs,
                "recording_start_time_utc_millis DESC ")) { // sorted by start time

            if (cursor == null || cursor.getCount() == 0) {
                Log.d(TAG, "No active recorded programs found for " + columnId);
            } else {
                // includeCurrentlyRecording must be true here, because every row in this cursor
                // has end time 0.
                recordedPrograms.addAll(getRecordedProgramsFromCursor(cursor, includeDeleted, true, 1));
            }
        }
        // Whenever the first pass yields a program it decides the result, and the second pass runs
        // only otherwise.
        if(recordedPrograms.size() > 0) {
            return recordedPrograms.get(0);
        }


        // Not found in active recording, so search for any recordings
        String selectionClause2 = columnId
                + " = ? AND  ( external_disk_uuid IS NULL OR external_disk_available = 1 ) ";

        final String[] selectionArgs2 = { String.valueOf(selectionArg) };

        // Ties on start time are broken by the later end time. In-progress rows can appear again
        // here, but only when the first pass returned nothing.
        try (Cursor cursor2 = mContext.getContentResolver().query(
                AmazonTvContract.RecordedPrograms.CONTENT_URI,
                AmazonRecordedProgramData.getDbProjection(),
                selectionClause2,
                selectionArgs2,
                "recording_start_time_utc_millis DESC, recording_end_time_utc_millis DESC")) {

            if (cursor2 == null || cursor2.getCount() == 0) {
                Log.d(TAG, "No recorded programs found for " + columnId + " amznId:" + selectionArg);
            } else {
                recordedPrograms.addAll(getRecordedProgramsFromCursor(cursor2, includeDeleted, true, 1));
            }
        }
        if(recordedPrograms.size() > 0) {
            return recordedPrograms.get(0);
        }

        return null;
    }

    private RecordedProgram getMostRecentRecordedProgramWithStationId(String selectionArg, String stationIdFilter, boolean includeDeleted, String columnId) {
        // within the ones that are actively recording, we want the most recent one
        final String selectionClause = columnId
                + " = ? AND internal_provider_channel_id = ? AND recording_end_time_utc_millis = ? AND  ( external_disk_uuid IS NULL OR external_disk_available = 1 ) ";

        // The station filter applies only to this in-progress pass.
        final String[] selectionArgs = { String.valueOf(selectionArg), String.valueOf(stationIdFilter), String.valueOf(0) };
        List<RecordedProgram> recordedPrograms = new ArrayList<>();

        try (Cursor cursor = mContext.getContentResolver().query(
                AmazonTvContract.RecordedPrograms.CONTENT_URI,
                AmazonRecordedProgramData.getDbProjection(),
                selectionClause,
                selectionArgs,
                "recording_start_time_utc_millis DESC ")) { // sorted by start time

            if (cursor == null || cursor.getCount() == 0) {
                Log.d(TAG, "No active recorded programs found for " + columnId);
            } else {
                recordedPrograms.addAll(getRecordedProgramsFromCursor(cursor, includeDeleted, true, 1));
            }
        }
        if(recordedPrograms.size() > 0) {
            return recordedPrograms.get(0);
        }


        // Not found in active recording, so search for any recordings
        String selectionClause2 = columnId
                + " = ? AND  ( external_disk_uuid IS NULL OR external_disk_available = 1 ) ";

        // The fallback matches on the id column alone, without the station filter.
        final String[] selectionArgs2 = { String.valueOf(selectionArg) };

        try (Cursor cursor2 = mContext.getContentResolver().query(
                AmazonTvContract.RecordedPrograms.CONTENT_URI,
                AmazonRecordedProgramData.getDbProjection(),
                selectionClause2,
                selectionArgs2,
                "recording_start_time_utc_millis DESC, recording_end_time_utc_millis DESC")) {

            if (cursor2 == null || cursor2.getCount() == 0) {
                Log.d(TAG, "No recorded programs found for " + columnId + " amznId:" + selectionArg);
            } else {
                recordedPrograms.addAll(getRecordedProgramsFromCursor(cursor2, includeDeleted, true, 1));
            }
        }
        if(recordedPrograms.size() > 0) {
            return recordedPrograms.get(0);
        }

        return null;
    }

    /**
     * Gets the recorded show from the db that has this TIF id.
     *
     * @param tifId the Dvr recording's TIF ID
     * @return the RecordedProgram instance, or null if none
     */
    public RecordedProgram getByTifId(String tifId) {
        final TifRecordedProgramData tifRecordedProgramData = getSingleTifRecordingData(mContext, tifId);
        if (tifRecordedProgramData != null) {
            // The Amazon table's _id holds the TIF id, so the same value looks up both rows.
            final AmazonRecordedProgramData amazonRecordedProgramData = getSingleAmzRecordingDataByTifId(mContext, tifId);
            if (amazonRecordedProgramData != null) {
                return buildRecordedProgramFromTifAndAmazonData(tifRecordedProgramData, amazonRecordedProgramData, mProgramManager);
            } else {
                return buildRecordedProgramFromTifDataOnly(tifRecordedProgramData);
            }
        }

        return null;
    }

    /**
     * Returns the TIF data for just this single recorded program
     */
    public static TifRecordedProgramData getSingleTifRecordingData(Context context, String tifId) {
        final String selection =  TvContract.RecordedPrograms._ID + " = ?";
        String[] selectionArgs = { tifId };

        try (Cursor cursor = context.getContentResolver().query(TvContract.RecordedPrograms.CONTENT_URI, TifRecordedProgramData.getDbProjection(), selection, selectionArgs, null)) {
            if (cursor != null) {
                // there should only be one anyway
                if (cursor.moveToFirst()) {
                    return TifRecordedProgramData.buildFromDbCursor(cursor);
                }
            }

            // The metric covers a null cursor only; an empty cursor just returns null.
            if (cursor == null) {
                GcsMetrics.getTifDatabaseNullCursorEvent(TvContract.RecordedPrograms.CONTENT_URI).report();
            }
        }

        return null;
    }

    /**
     * This method returns only the AmazonRecordedProgramData using TIF ID
     * @param context the application context
     * @param tifId the Tif Id
     * @return {@link AmazonRecordedProgramData}
     */
    public static AmazonRecordedProgramData getSingleAmzRecordingDataByTifId(Context context, String tifId) {
        final String selection =  "_id = ?";
        String[] selectionArgs = { tifId };

        try (Cursor cursor = context.getContentResolver().query(AmazonTvContract.RecordedPrograms.CONTENT_URI, AmazonRecordedProgramData.getDbProjection(), selection, selectionArgs, null)) {
            if (cursor != null) {
                // there should only be one anyway
                if (cursor.moveToFirst()) {
                    return AmazonRecordedProgramData.buildFromDbCursor(cursor);
                }
            }
        }

        return null;
    }

    /**
     * This is utility method to return the recording status
     * @param endTime the recording end time, 0 while still recording
     * @param watchProgress the watch progress, 0 if never watched
     * @param tifRecordedProgramData the TIF data of the recording
     * @param startTimePadding the startTime padding
     * @param endTimePadding the endTime padding
     * @return the {@link RecordingStatus} of the recording
     */
    public static RecordingStatus getRecordingStatus(long endTime, long watchProgress, TifRecordedProgramData tifRecordedProgramData, long startTimePadding, long endTimePadding) {
        RecordingStatus recordingStatus = RecordingStatus.DEFAULT;

        // NEW is set first and ACTIVE replaces it, so an unwatched active recording reports
        // ACTIVE.
        if (watchProgress == 0) {
            recordingStatus = NEW_RECORDING;
        }

        final long currentTime = System.currentTimeMillis();

        // Both bounds are strict. For example, with TIF start 10,000 ms, start padding 1,000, TIF
        // end 20,000 and end padding 2,000, the recording is active when its end time is 0 and
        // 9,000 < now < 22,000. An end time of 0 outside that window falls back to NEW or DEFAULT.
        if (endTime == 0 && ((tifRecordedProgramData.getEndTime() + endTimePadding) > currentTime)
                && ((tifRecordedProgramData.getStartTime() - startTimePadding) < currentTime)) {
            recordingStatus = ACTIVE_RECORDING;
        }

        return recordingStatus;
    }

    /**
     * Get the boolean version of isLocked from int value in database
     */
    public static boolean isLocked(int isLockedInt) {
        // Only the value 1 counts as unlocked. Zero, negatives and any other value read as locked,
        // and groupRecordedPrograms relies on this when it writes 0 to lock a group.
        return isLockedInt != 1; // 1 is unlocked
    }

    /**
     * Get the boolean version of isSoftRemoved from int value in database
     */
    public static boolean isSoftRemoved(int isSoftRemovedInt) {
        // Only exactly 1 counts as removed.
        return isSoftRemovedInt == 1;
    }
}
