/*
 * Reads DVR recording rules from the recording-rule and scheduled-recording content providers, and
 * sends rule change requests to one TV input's rule service. The rule lookups query by rule id,
 * program id or show id. Before querying, each one confirms that some installed input can manage
 * recording rules. getRecordingRuleModelFromCursor then rebuilds a TvRecordingRule from the first
 * matching row. Smaller helpers read single columns to tell single-episode rules from series
 * rules, or to resolve a rule to a program through the content-service program manager. Sending a
 * request creates a TvRecordingRuleClient for one input and connects it; the nested callback
 * executes the request on connect, reports the response to a RecordingRuleChangedCallback and then
 * disconnects.
 */
package com.amazon.tv.livetv.dvrcontentservice.utils;

import amazon.media.tv.AmazonTvContract;
import amazon.media.tv.AmazonTvInputInfo;
import amazon.media.tv.AmazonTvInputManager;
import amazon.media.tv.TvInputResponse;
import amazon.media.tv.dvr.recordingconflict.TvRecordingConflict;
import amazon.media.tv.dvr.recordingconflict.TvRecordingConflictResolutionRequest;
import amazon.media.tv.dvr.rule.TvRecordingRule;
import amazon.media.tv.dvr.rule.TvRecordingRuleClient;
import amazon.media.tv.dvr.rule.TvRecordingRuleOptions;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;
import amazon.media.tv.dvr.rule.filter.TvProgramFilter;
import amazon.media.tv.dvr.rule.filter.TvRecordingRuleFilter;
import amazon.media.tv.dvr.rule.filter.TvVideoQuality;

import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.media.tv.TvInputManager;
import android.util.Log;

import com.amazon.tv.livetv.R;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.utils.ProgramType;
import com.amazon.tv.livetv.ErrorMessageActivity;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.utils.Toaster;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * All methods are static and the outer class's only fields are constant column projections, so no
 * state is carried from one call to the next.
 */
public class RecordingRuleUtils {
    /**
     * Column order is a contract: getRecordingRuleModelFromCursor reads these by position 0 to 16,
     * so inserting or reordering a name here shifts every later read. For example, adding a column
     * before "version" would make position 16 read that new column instead of the version.
     */
    private static final String[] RECORDING_RULE_PROJECTION = {
            "_id",
            "recording_rule_title",
            "input_id",
            "filter_channel_id",
            "recording_rule_id",
            "filter_program_id",
            "filter_show_id",
            "filter_program_type",
            "filter_start_time_utc_millis",
            "filter_end_time_utc_millis",
            "start_padding_time_millis",
            "end_padding_time_millis",
            "filter_new_episodes_only",
            "filter_video_quality",
            "automatic_deletion_strategy",
            "automatic_deletion_strategy_limit",
            "version"

    };
    /**
     * Only the owning rule id is read from a scheduled recording row, at position 0.
     */
    private static final String[] SCHEDULED_PROGRAM_RECORDING_PROJECTION = {
            "recording_rule_id"
    };
    /**
     * getAmznIdFromRuleId prefers position 1 (show id) and falls back to position 2 (program id)
     * when the show id is empty.
     */
    private static final String[] RECORDING_RULE_SHOWID_QUERY_PROJECTION = {
            "recording_rule_id",
            "filter_show_id",
            "filter_program_id"
    };
    /**
     * Position 0 supplies the rule id returned by the series lookup, and position 2 the program
     * type, which is compared as text against TvProgramFilter.Type names.
     */
    private static final String[] RECORDING_RULE_SERIES_CHECK_PROJECTION = {
            "recording_rule_id",
            "filter_show_id",
            "filter_program_type"
    };

    /**
     * Returns true as soon as one input reports it can manage recording rules; an empty input list
     * gives false. Each call fetches a fresh input list, so a caller doing several lookups can
     * compute this once and pass the result to the three-argument getRecordingRuleById.
     */
    public static boolean existValidAmazonTvInputInfo(AmazonTvInputManager amazonTvInputManager){
        final List<AmazonTvInputInfo> amazonTvInputInfoList = amazonTvInputManager.getTvInputList();
        for (AmazonTvInputInfo amazonTvInputInfo : amazonTvInputInfoList) {
            if (amazonTvInputInfo.canManageRecordingRules()) {
                return true;
            }
        }
        return false;
    }

    /**
     *
     * @param recordingRuleId
     * @param context
     * @return recordingRuleModel or null when the cursor is null
     * Creates a tv input manager to check which tv inputs have access
     * to manage recordings before querying the rule.
     */
    public static RecordingRuleModel getRecordingRuleById(String recordingRuleId, Context context) {
        // The input service and its wrapper are rebuilt on every call; only the boolean capability
        // result is passed on to the overload below.
        TvInputManager tvInputManager = (TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE);
        AmazonTvInputManager amazonTvInputManager = new AmazonTvInputManager(tvInputManager);
        return getRecordingRuleById(recordingRuleId, context, existValidAmazonTvInputInfo(amazonTvInputManager) );
    }

    /**
     *
     * @param recordingRuleId
     * @param context
     * @param existTvInputInfo whether some tv input can manage recordings
     * @return recordingRuleModel or null when the cursor is null
     * Lets callers pass an already computed tv input check instead of
     * recreating tv input manager objects and iterating through tv input info objects.
     */
    public static RecordingRuleModel getRecordingRuleById(String recordingRuleId, Context context, boolean existTvInputInfo) {
        // A null or empty id, or a null context, returns null before the provider is touched. A
        // null result therefore does not tell the caller whether the rule is missing, the
        // arguments were unusable or no input could manage rules.
        if (StringUtils.isEmpty(recordingRuleId) || context == null) return null;

        // Without an input that can manage rules, the provider is not queried at all.
        if (!existTvInputInfo) {
            Log.e("RecordingRuleUtils", "getRecordingRuleById could not find a tvInputInfo who can manage recordings");
            return null;
        }
        // Selects on the rule-id column, not on the row _id. The id is bound as a selection
        // argument rather than concatenated into the clause.
        final Cursor recordingRuleCursor = context.getContentResolver().query(AmazonTvContract.RecordingRule.CONTENT_URI,
                RECORDING_RULE_PROJECTION,
                "recording_rule_id = ?",
                new String[]{recordingRuleId}, null);
        try {
            // A null cursor and an empty result are handled the same way and logged with the same
            // message.
            if (recordingRuleCursor == null || recordingRuleCursor.getCount() == 0) {
                Log.e("RecordingRuleUtils", "cursor is null in getRecordingRuleById for recordingRuleId: "+recordingRuleId);
                return null;
            } else {
                // When several rows match, only the first is converted.
                return getRecordingRuleModelFromCursor(recordingRuleCursor);
            }
        } finally {
            // The finally block closes the cursor on every path, including the returns inside the
            // try and any exception thrown while the model is built.
            if (recordingRuleCursor != null) {
                recordingRuleCursor.close();
            }
        }
    }

    /**
     * @param programId
     * @param context
     * @return recordingRuleModel or null when the cursor is null
     *
     * See which tv inputs have access to manage recordings
     */
    public static RecordingRuleModel getRecordingRuleByProgramId(String programId, Context context) {
        if (StringUtils.isEmpty(programId) || context == null) return null;

        final TvInputManager tvInputManager = (TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE);
        final AmazonTvInputManager amazonTvInputManager = new AmazonTvInputManager(tvInputManager);
        // This is the same capability check that the two-argument getRecordingRuleById performs,
        // done inline here.
        if (!existValidAmazonTvInputInfo(amazonTvInputManager)) {
            Log.e("RecordingRuleUtils", "getRecordingRuleByProgramId could not find a tvInputInfo who can manage recordings");
            return null;
        }
        // Matches only rules whose program filter names this exact program id. Rules keyed on a
        // show are found by getRecordingRuleByShowId instead.
        final Cursor recordingRuleCursor = context.getContentResolver().query(AmazonTvContract.RecordingRule.CONTENT_URI,
                RECORDING_RULE_PROJECTION,
                "filter_program_id = ?",
                new String[]{programId}, null);
        try {
            if (recordingRuleCursor == null || recordingRuleCursor.getCount() == 0) {
                Log.e("RecordingRuleUtils", "cursor is null in getRecordingRuleByProgramId for programId: "+programId);
                return null;
            } else {
                return getRecordingRuleModelFromCursor(recordingRuleCursor);
            }
        } finally {
            if (recordingRuleCursor != null) {
                recordingRuleCursor.close();
            }
        }
    }

    /**
     * @param showId
     * @param context
     * @return recordingRuleModel or null when the cursor is null
     *
     * See which tv inputs have access to manage recordings
     */
    public static RecordingRuleModel getRecordingRuleByShowId(String showId, Context context) {
        if (StringUtils.isEmpty(showId) || context == null) return null;

        final TvInputManager tvInputManager = (TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE);
        final AmazonTvInputManager amazonTvInputManager = new AmazonTvInputManager(tvInputManager);
        if (!existValidAmazonTvInputInfo(amazonTvInputManager)) {
            Log.e("RecordingRuleUtils", "getRecordingRuleByProgramId could not find a tvInputInfo who can manage recordings");
            return null;
        }
        // Matches on the show-id column regardless of program type, so a single-episode rule that
        // also stores a show id can match as well as a series rule.
        final Cursor recordingRuleCursor = context.getContentResolver().query(AmazonTvContract.RecordingRule.CONTENT_URI,
                RECORDING_RULE_PROJECTION,
                "filter_show_id = ?",
                new String[]{showId}, null);
        try {
            if (recordingRuleCursor == null || recordingRuleCursor.getCount() == 0) {
                Log.e("RecordingRuleUtils", "cursor is null in getRecordingRuleByShowId for showId: "+showId);
                return null;
            } else {
                return getRecordingRuleModelFromCursor(recordingRuleCursor);
            }
        } finally {
            if (recordingRuleCursor != null) {
                recordingRuleCursor.close();
            }
        }
    }

    /**
     * Converts the first row of a cursor built with RECORDING_RULE_PROJECTION into a model, and
     * returns null when the cursor cannot move to a first row. Every value is read by position, so
     * the cursor must use exactly that projection.
     */
    private static RecordingRuleModel getRecordingRuleModelFromCursor(Cursor recordingRuleCursor) {
        if (!recordingRuleCursor.moveToFirst()) return null;
        final long recordingRuleRowId = recordingRuleCursor.getLong(0);
        final String recordingRuleTitle = recordingRuleCursor.getString(1);
        final String inputId = recordingRuleCursor.getString(2);
        final long channelId = recordingRuleCursor.getLong(3);
        final String amznRuleId = recordingRuleCursor.getString(4);
        final String programId = recordingRuleCursor.getString(5);
        final String showId = recordingRuleCursor.getString(6);
        final String filterProgramType = recordingRuleCursor.getString(7);
        final long startTime = recordingRuleCursor.getLong(8);
        final long endTime = recordingRuleCursor.getLong(9);
        final long startPadding = recordingRuleCursor.getLong(10);
        final long endPadding = recordingRuleCursor.getLong(11);
        final int newEpisodesOnlyInt = recordingRuleCursor.getInt(12);
        // Only the stored value 1 means new episodes only; any other integer maps to false.
        final boolean newEpisodesOnly = (newEpisodesOnlyInt == 1);
        final String allowedVideoQuality = recordingRuleCursor.getString(13);
        final String automaticDeletionStrategy = recordingRuleCursor.getString(14);
        final int automaticDeletionLimit = recordingRuleCursor.getInt(15);
        final String version = recordingRuleCursor.getString(16);
        // A LinkedHashSet keeps the qualities in their stored order and drops repeats, so a stored
        // list naming the same quality twice adds it once.
        Set<TvVideoQuality> allowedQualitySet = new LinkedHashSet<>();
        if (StringUtils.isNotEmpty(allowedVideoQuality)) {
            // Names are split on commas without trimming. A name with surrounding spaces therefore
            // matches no constant and is skipped without any log.
            List<String> allowedQualityArray = new ArrayList<>(Arrays.asList(allowedVideoQuality.split(",")));
            for (String qualityName : allowedQualityArray) {
                // Matching by a loop over the constants, rather than with valueOf, means an
                // unknown quality name is dropped instead of throwing.
                for (TvVideoQuality tvVideoQuality : TvVideoQuality.values()) {
                    if (qualityName.equals(tvVideoQuality.name())) {
                        allowedQualitySet.add(tvVideoQuality);
                        break;
                    }
                }
            }
        }

        // Unlike the quality names, the program type goes through valueOf, which throws
        // IllegalArgumentException for an unknown name and NullPointerException for a null one.
        TvProgramFilter tvProgramFilter = new TvProgramFilter.Builder()
                .programId(programId)
                .showId(showId)
                .title(recordingRuleTitle)
                .time(startTime, endTime)
                .type(TvProgramFilter.Type.valueOf(filterProgramType))
                .build();

        // The channel is passed as a channel content Uri built from the numeric channel id read at
        // position 3.
        TvRecordingRuleFilter tvRecordingRuleFilter = new TvRecordingRuleFilter.Builder()
                .program(tvProgramFilter)
                .newEpisodesOnly(newEpisodesOnly)
                .videoQuality(allowedQualitySet)
                .channel(TvContract.buildChannelUri(channelId))
                .build();

        // The deletion strategy also uses valueOf, so an unknown or null stored name throws in the
        // same way as the program type.
        TvRecordingRuleOptions recordingRuleOptions = new TvRecordingRuleOptions.Builder()
                .automaticDeletion(TvRecordingRuleOptions.AutomaticDeletionStrategy.valueOf(automaticDeletionStrategy))
                .automaticDeletionLimit(automaticDeletionLimit)
                .padding(startPadding, endPadding)
                .build();

        // The rule Uri is built from the provider row _id at position 0. The rule-id column is
        // carried separately in the model as amznRuleId.
        final TvRecordingRule tvRecordingRule = new TvRecordingRule.Builder()
                .filter(tvRecordingRuleFilter)
                .options(recordingRuleOptions)
                .uri(AmazonTvContract.buildRecordingRuleUri(recordingRuleRowId))
                .version(version)
                .build();

        return new RecordingRuleModel(tvRecordingRule, recordingRuleTitle, inputId, amznRuleId);
    }

    /**
     * A rule targeting this exact program wins; only when none is found is a rule keyed on the
     * program's show id tried. A miss on the program id costs two input checks and two queries.
     * The baseProgram argument is dereferenced without a null check.
     */
    public static RecordingRuleModel getRecordingRuleByProgram(final BaseProgram baseProgram, Context context) {
        RecordingRuleModel programRecordingRuleModel;
        if ((programRecordingRuleModel = getRecordingRuleByProgramId(baseProgram.getProgramId(), context)) == null) {
            return getRecordingRuleByShowId(baseProgram.getShowId(), context);
        }
        return programRecordingRuleModel;
    }

    /**
     * Walks from the model to the rule, its filter and its program filter, and returns null at the
     * first missing link, so callers can compare the result with == without their own null checks.
     */
    public static TvProgramFilter.Type getRecordingRuleType(RecordingRuleModel rrm) {
        if (rrm == null || rrm.getTvRecordingRule() == null || rrm.getTvRecordingRule().getTvRecordingRuleFilter() == null
                || rrm.getTvRecordingRule().getTvRecordingRuleFilter().getTvProgram() == null) return null;
        return rrm.getTvRecordingRule().getTvRecordingRuleFilter().getTvProgram().getType();
    }

    /**
     * A null model, or any missing inner part, yields false because the type is then null.
     */
    public static boolean isSeriesRule(RecordingRuleModel rrm){
        return getRecordingRuleType(rrm) == TvProgramFilter.Type.TV_SHOW;
    }

    /**
     * Finds a scheduled recording by its row _id and returns the recording rule id stored on it.
     * It returns null when the cursor is null or no row matches.
     */
    public static String getRecordingRuleIdByScheduleRecordingId(Context context, long scheduledRecordingId) {
        String[] selectionArgs = new String[]{String.valueOf(scheduledRecordingId)};
        final Cursor recordCursor = context.getContentResolver().query(
                AmazonTvContract.ScheduledRecording.CONTENT_URI,
                SCHEDULED_PROGRAM_RECORDING_PROJECTION,
                "_id = ? ",
                selectionArgs, null
        );
        try {
            // On a fresh cursor, moveToNext moves to the first row; any further rows are ignored.
            if (recordCursor != null && recordCursor.moveToNext()) {
                return recordCursor.getString(0);
            }
        } finally {
            if (recordCursor != null) {
                recordCursor.close();
            }
        }

        return null;
    }

    /**
     * Checks if the given program can be set to record as a series (appears to be an episode and it is
     * currently set up with a single episode rule).
     * @param baseProgram
     * @param rrm
     * @return
     */
    public static boolean canConvertSingleToSeriesRecording(BaseProgram baseProgram, RecordingRuleModel rrm) {
        // An episode or show program with a loaded rule of type NONE can be converted. A null
        // model gives a null type, so the result is false.
        ProgramType programType = ProgramType.getProgramType(baseProgram.getTypeId());
        return ( programType == ProgramType.EPISODE || programType == ProgramType.SHOW )
                && getRecordingRuleType(rrm) == TvProgramFilter.Type.NONE;
    }

    /**
     * Applies the same program-type test as the overload above, but reads the rule type straight
     * from the provider by rule id instead of from a loaded model.
     */
    public static boolean canConvertSingleToSeriesRecording(Context context, BaseProgram baseProgram, String recordingRuleId) {
        ProgramType programType = ProgramType.getProgramType(baseProgram.getTypeId());
        return ( programType == ProgramType.EPISODE || programType == ProgramType.SHOW )
                && hasSingleEpisodeRuleForRuleId(context, recordingRuleId);
    }

    /**
     * Returns true only when a row with this rule id exists and its program-type column holds the
     * NONE type name. A null or empty id, a null context, a null cursor or no matching row all
     * give false.
     */
    public static boolean hasSingleEpisodeRuleForRuleId(Context context, String recordingRuleId){
        if ( StringUtils.isEmpty(recordingRuleId) || context == null ) return false;

        String[] selectionArgs = new String[]{recordingRuleId};
        final Cursor recordingRuleCursor = context.getContentResolver().query(
                AmazonTvContract.RecordingRule.CONTENT_URI,
                RECORDING_RULE_SERIES_CHECK_PROJECTION,
                "recording_rule_id = ? ",
                selectionArgs, null);

        try {
            if (recordingRuleCursor != null && recordingRuleCursor.getCount() != 0) {
                if (recordingRuleCursor.moveToFirst()) {
                    String recordingRuleType = recordingRuleCursor.getString(2);
                    if (recordingRuleType.equals(TvProgramFilter.Type.NONE.name())) {
                        return true;
                    }
                }
            } else {
                Log.e("RecordingRuleUtils", "cursor is null in hasSingleEpisodeRuleForRuleId for recordingRuleId: "+recordingRuleId);
            }
        } finally {
            if (recordingRuleCursor != null) {
                recordingRuleCursor.close();
            }
        }

        return false;
    }

    /**
     * True exactly when getSeriesRecordingRuleIdForShowId finds an id, so the same single-row rule
     * applies.
     */
    public static boolean hasSeriesRuleForShowId(Context context, String showId){
        if(getSeriesRecordingRuleIdForShowId(context, showId) != null){
           return true;
        }
        return false;
    }

    /**
     * Returns the rule id of a TV_SHOW-typed rule for this show. Both zero and more than one
     * matching rows return null and log the same info message.
     */
    public static String getSeriesRecordingRuleIdForShowId(Context context, String showId) {
        if (StringUtils.isEmpty(showId) || context == null) return null;

        // The type is bound as its string form, which has to equal the stored program-type text
        // for the query to match.
        String[] selectionArgs = new String[]{showId, String.valueOf(TvProgramFilter.Type.TV_SHOW)};
        final Cursor recordingRuleCursor = context.getContentResolver().query(AmazonTvContract.RecordingRule.CONTENT_URI,
                RECORDING_RULE_SERIES_CHECK_PROJECTION,
                "filter_show_id = ? AND filter_program_type = ?",
                selectionArgs, null);
        try {
            if (recordingRuleCursor != null) {
                // Exactly one matching row is required; duplicates are treated the same as no
                // series rule.
                if (recordingRuleCursor.getCount() == 1) {
                    recordingRuleCursor.moveToFirst();
                    return recordingRuleCursor.getString(0);
                }
                Log.i("RecordingRuleUtils", "We do not have a series rule set for showId : " + showId);
            }else{
                Log.e("RecordingRuleUtils", "cursor is null in getSeriesRecordingRuleIdFromShowId for showId: "+showId);
            }
        } finally {
            if (recordingRuleCursor != null) {
                recordingRuleCursor.close();
            }
        }

        return null;
    }

    /**
     * Returns the rule's show id, or its program id when the show id is empty. For example, an
     * empty show id with program id "p1" returns "p1". A null or empty rule id, a null context, a
     * null cursor or no matching row gives null.
     */
    public static String getAmznIdFromRuleId(Context context, String recordingRuleId) {
        if (StringUtils.isEmpty(recordingRuleId) || context == null) return null;

        String[] selectionArgs = new String[]{recordingRuleId};
        final Cursor recordingRuleCursor = context.getContentResolver().query(AmazonTvContract.RecordingRule.CONTENT_URI,
                RECORDING_RULE_SHOWID_QUERY_PROJECTION,
                "recording_rule_id = ?",
                selectionArgs, null);
        String amznId = null;
        try {
            if (recordingRuleCursor != null && recordingRuleCursor.getCount() != 0) {
                recordingRuleCursor.moveToFirst();
                final String showId = recordingRuleCursor.getString(1);
                if (StringUtils.isEmpty(showId)) {
                    amznId = recordingRuleCursor.getString(2);
                } else {
                    amznId = showId;
                }
            } else {
                Log.e("RecordingRuleUtils", "cursor is null in getAmznIdFromRuleId for ruleId: "+recordingRuleId);
            }
            // Returning from inside the try lets the finally block close the cursor after the id
            // has been read.
            return amznId;
        } finally {
            if (recordingRuleCursor != null) {
                recordingRuleCursor.close();
            }
        }
    }

    /**
     * Resolves the rule to an id through getAmznIdFromRuleId, then asks the program manager for
     * the program with that id. For a rule that stores a show id, the lookup uses the show id
     * rather than the program id.
     */
    public static BaseProgram getBaseProgramFromRuleId(Context context, String recordingRuleId) {
        if (StringUtils.isEmpty(recordingRuleId) || context == null)  return null;

        String amznId = getAmznIdFromRuleId(context, recordingRuleId);
        if (StringUtils.isEmpty(amznId)) return null;

        // The program manager is taken from the shared content-service component at call time.
        final BaseProgram baseProgram = ContentServiceComponent
                .INSTANCE.get()
                .programManager()
                .getBaseProgramFromAmzId(amznId);

        if (baseProgram == null) {
            Log.e("RecordingRuleUtils", "BaseProgram found null");
            return null;
        }

        return baseProgram;
    }

    /**
     * A rule counts as protected only when its automatic deletion strategy is MANUAL; any other
     * strategy, including none, does not.
     */
    public static boolean isRuleProtected(TvRecordingRule tvRecordingRule) {
        return tvRecordingRule.getTvRecordingRuleOptions().getAutomaticDeletionStrategy() == TvRecordingRuleOptions.AutomaticDeletionStrategy.MANUAL;
    }

    /**
     * send a recording rule request with Tvrecording rule object
     * @param operation
     * @param recordingRule
     * @param context
     * @param callback
     * @param inputId
     */
    public static void sendRecordingRuleRequest(TvRecordingRuleRequest.Operation operation, final TvRecordingRule recordingRule, final Context context, RecordingRuleChangedCallback callback, String inputId) {
        // A null rule logs and returns before a request exists, so the caller's callback never
        // hears back.
        if (recordingRule == null) {
            Log.e("RecordingRuleUtils", "send recording rule request failed because rule is null");
            return;
        }

        // Wraps the rule and operation into one request and hands it to the overload below, which
        // performs the remaining checks.
        final TvRecordingRuleRequest recordingRuleRequest = new TvRecordingRuleRequest(operation, recordingRule);
        sendRecordingRuleRequest(recordingRuleRequest, context, callback, inputId);
    }

    /**
     * Send a Recording Rule Request with a TvRecordingRuleRequest object
     * @param recordingRuleRequest
     * @param context
     * @param callback
     * @param inputId the request is dropped when null
     */
    public static void sendRecordingRuleRequest(final TvRecordingRuleRequest recordingRuleRequest, final Context context, RecordingRuleChangedCallback callback, String inputId) {
        // A null context or a null input id also returns before any client is created, again
        // without notifying the callback.
        if (context == null) {
            Log.e("RecordingRuleUtils", "send recording rule request failed because context is null");
            return;
        }

        if (inputId == null){
            Log.e("RecordingRuleUtils", "send recording rule request failed because inputId is null");
            return;
        }
        // The callback object holds the request until onConnected executes it; the application
        // context, rule and callback are held weakly.
        final RecordingRuleClientCallback ruleClientCallback = new RecordingRuleClientCallback(recordingRuleRequest, context.getApplicationContext(), recordingRuleRequest.getRule(), callback);
        // The input info is looked up by the given input id, and the client built below talks only
        // to that input.
        final TvInputManager tvInputManager = (TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE);
        final AmazonTvInputManager amazonTvInputManager = new AmazonTvInputManager(tvInputManager);
        final AmazonTvInputInfo tvInputInfo = amazonTvInputManager.getTvInputInfo(inputId);
        // The client is given the application context and the shared DVR handler from the
        // content-service component.
        final TvRecordingRuleClient ruleClient = new TvRecordingRuleClient(context.getApplicationContext(), tvInputInfo, ruleClientCallback, ContentServiceComponent.INSTANCE.get().dvrHandler());
        // The client is set before connect() so that the reference is already in place when
        // onConnected runs.
        ruleClientCallback.setRuleClient(ruleClient);
        ruleClient.connect();
    }

    /**
     * Each sendRecordingRuleRequest call creates one instance. It executes the stored request once
     * the client connects, maps the response status to the caller's callback, an error dialog or a
     * toast, and then disconnects the client.
     */
    static class RecordingRuleClientCallback implements TvRecordingRuleClient.Callback {

        // Request is kept so it can be executed once the client is connected
        private final TvRecordingRuleRequest ruleRequest;
        /**
         * The context and rule are held weakly, like the callbacks below, so they must be read
         * back with get() and may then be null.
         */
        private final WeakReference<Context> contextWeakReference;
        private final WeakReference<TvRecordingRule> ruleWeakReference;
        private final String TAG = "recordRuleCallback";

        // Callbacks are held as weak references
        private WeakReference<RecordingRuleChangedCallback> callbackWeakReference;
        private WeakReference<TvRecordingRuleClient> ruleClientWeakReference;

        /**
         * A null callback leaves callbackWeakReference null. onResult then skips all status
         * handling, dialogs and toasts included, and only disconnects.
         */
        public RecordingRuleClientCallback(TvRecordingRuleRequest recordingRuleRequest, Context context, TvRecordingRule recordingRule, RecordingRuleChangedCallback callback) {
            ruleRequest = recordingRuleRequest;
            contextWeakReference = new WeakReference<>(context);
            ruleWeakReference = new WeakReference<>(recordingRule);
            if(callback != null){
                callbackWeakReference = new WeakReference<>(callback);
            }
        }

        /**
         * Held only through a weak reference; onConnected and onResult both read it back and skip
         * their client call when it is gone.
         */
        public void setRuleClient(TvRecordingRuleClient ruleClient) {
            ruleClientWeakReference = new WeakReference<>(ruleClient);
        }

        @Override
        public void onConnected() {
            // Nothing is executed when the client reference is empty or the request is null; no
            // result callback follows in that case.
            TvRecordingRuleClient ruleClient = ruleClientWeakReference != null ? ruleClientWeakReference.get() : null;
            TvRecordingRuleRequest request = ruleRequest;
            if(ruleClient != null && request != null) {
                ruleClient.executeRequest(request);
            }
        }

        @Override
        public void onDisconnected() {}

        @Override
        public void onResult(TvRecordingRuleRequest tvRecordingRuleRequest, TvInputResponse tvInputResponse) {
            // The context may already be null here, because only a weak reference to it is kept.
            final Context context = contextWeakReference.get();
            final RecordingRuleChangedCallback callback = callbackWeakReference != null ? callbackWeakReference.get() : null;
            // Without a live callback none of the status branches run, so no error dialog or toast
            // is shown either.
            if(callback != null) {
                final String message = tvInputResponse.getMessage();
                final TvRecordingRuleRequest.Operation operation = tvRecordingRuleRequest.getOperation();
                // 1200: success
                if (tvInputResponse.getStatusCode() == 1200) {
                    // Updates are only logged before the common success callback. REMOVE calls
                    // onRecordingRuleRemoved first and then onRecordingRuleOperationSucceeded; any
                    // other operation gets only the common success callback.
                    if (operation == TvRecordingRuleRequest.Operation.UPDATE
                            || operation == TvRecordingRuleRequest.Operation.UPDATE_WITH_RESOLUTION) {
                        Log.i(TAG, "Recording rule updated successfully");
                    } else if (operation == TvRecordingRuleRequest.Operation.REMOVE) {
                        callback.onRecordingRuleRemoved();
                    }
                    context.getString(R.string.update_recording_rule_succeed, tvRecordingRuleRequest.getOperation());
                    callback.onRecordingRuleOperationSucceeded(tvRecordingRuleRequest.getOperation());
                // 1600: conflicting request
                } else if (tvInputResponse.getStatusCode() == 1600) {
                    TvRecordingConflict tvRecordingConflict = tvInputResponse.getRecordingConflict();
                    // The conflict is handed to the callback only when it has at least one
                    // conflict group; otherwise a generic unknown-conflict toast is shown instead.
                    if (tvRecordingConflict != null && tvRecordingConflict.getConflictGroups() != null
                            && !tvRecordingConflict.getConflictGroups().isEmpty()) {
                        callback.onRecordingRuleOperationConflictReceived(tvRecordingConflict);
                    } else {
                        Toaster.toast(context.getApplicationContext(), context.getString(R.string.fail_update_recording_option_unknown_conflicts));
                    }
                // 1602: network failure
                }else if (tvInputResponse.getStatusCode() == 1602) {
                    // A non-empty response message is shown as is. Otherwise a default text is
                    // chosen for UPDATE or REMOVE; for any other operation, the empty response
                    // message is passed to the dialog unchanged.
                    String internetConnectionFailureMessage = message;
                    if (StringUtils.isEmpty(internetConnectionFailureMessage)) {
                        if (operation == TvRecordingRuleRequest.Operation.UPDATE) {
                            internetConnectionFailureMessage = context.getString(R.string.modify_recording_options_network_connection_failure);
                        } else if(operation == TvRecordingRuleRequest.Operation.REMOVE) {
                            internetConnectionFailureMessage = context.getString(R.string.cancel_recording_network_connection_failure);
                        }
                    }
                    ErrorMessageActivity.showErrorDialog(context, "internet_connection_failure", internetConnectionFailureMessage);
                // 1503: DVR failure
                } else if (tvInputResponse.getStatusCode() == 1503) {
                    // Follows the same message rule as the network branch, with DVR-connection
                    // default texts for UPDATE and REMOVE.
                    String dvrConnectionFailureMessage = message;
                    if (StringUtils.isEmpty(dvrConnectionFailureMessage)) {
                        if (operation == TvRecordingRuleRequest.Operation.UPDATE) {
                            dvrConnectionFailureMessage = context.getString(R.string.modify_recording_options_dvr_connection_failure);
                        } else if(operation == TvRecordingRuleRequest.Operation.REMOVE) {
                            dvrConnectionFailureMessage = context.getString(R.string.cancel_recording_dvr_connection_failure);
                        }
                    }
                    ErrorMessageActivity.showErrorDialog(context, "dvr_connection_failure", dvrConnectionFailureMessage);
                } else if (context != null) {

                    // Any other status code is logged with the operation and the code and reported
                    // through onRecordingRuleOperationFailed. This branch runs only while the
                    // context is still reachable.
                    Log.e(TAG, context.getString(R.string.update_recording_rule_failed,
                            tvRecordingRuleRequest.getOperation(), String.valueOf(tvInputResponse.getStatusCode())));

                    callback.onRecordingRuleOperationFailed(tvRecordingRuleRequest.getOperation(), tvInputResponse.getStatusCode());
                }
            }

            // Disconnecting runs whether or not a callback was present, so every result ends the
            // connection. An IllegalArgumentException from disconnect is logged and not rethrown.
            TvRecordingRuleClient ruleClient = ruleClientWeakReference != null ? ruleClientWeakReference.get() : null;
            if (ruleClient != null) {
                try {
                    ruleClient.disconnect();
                } catch (IllegalArgumentException ex) {
                    Log.e(TAG, ex.getMessage());
                }
            }
        }

        @Override
        public void onResult(TvRecordingConflictResolutionRequest conflictResolutionRequest, TvInputResponse tvInputResponse) {
            // Conflict resolution results need no handling here
        }
    }
}
