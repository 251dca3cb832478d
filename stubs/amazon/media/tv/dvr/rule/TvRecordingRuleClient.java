// Stand-in for the device platform's amazon.media.tv.dvr.rule.TvRecordingRuleClient (not available off-device).
package amazon.media.tv.dvr.rule;

import amazon.media.tv.AmazonTvContract;
import amazon.media.tv.AmazonTvInputInfo;
import amazon.media.tv.TvInputResponse;
import amazon.media.tv.dvr.recordingconflict.TvRecordingConflictResolutionRequest;
import amazon.media.tv.dvr.rule.filter.TvProgramFilter;
import amazon.media.tv.dvr.rule.filter.TvRecordingRuleFilter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TvRecordingRuleClient {

    public interface Callback {
        void onConnected();

        void onDisconnected();

        void onResult(TvRecordingRuleRequest request, TvInputResponse response);

        void onResult(TvRecordingConflictResolutionRequest request, TvInputResponse response);
    }

    public abstract static class TvInputCallback {
        public abstract void onConnected();

        public abstract void onDisconnected();

        public abstract void onResult(String inputId, TvRecordingRuleRequest request, TvInputResponse response);
    }

    static final List<TvRecordingRuleRequest> sExecutedRequests = new ArrayList<>();

    private final ContentResolver mResolver;
    private final Callback mCallback;
    private final TvInputCallback mTvInputCallback;
    private final Handler mHandler;
    private final String mInputId;

    public TvRecordingRuleClient(Context context, AmazonTvInputInfo info, Callback callback, Handler handler) {
        this(context, info, callback, null, handler);
    }

    public TvRecordingRuleClient(Context context, AmazonTvInputInfo info, TvInputCallback callback, Handler handler) {
        this(context, info, null, callback, handler);
    }

    private TvRecordingRuleClient(Context context, AmazonTvInputInfo info, Callback callback,
            TvInputCallback tvInputCallback, Handler handler) {
        mResolver = context.getContentResolver();
        mCallback = callback;
        mTvInputCallback = tvInputCallback;
        mHandler = handler;
        mInputId = info == null ? null : info.getId();
    }

    /** The requests that the platform was handed, oldest first. */
    public static List<TvRecordingRuleRequest> getExecutedRequests() {
        synchronized (sExecutedRequests) {
            return new ArrayList<>(sExecutedRequests);
        }
    }

    public boolean connect() {
        mHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onConnected();
            } else {
                mTvInputCallback.onConnected();
            }
        });
        return true;
    }

    public void disconnect() {
        mHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onDisconnected();
            } else {
                mTvInputCallback.onDisconnected();
            }
        });
    }

    public void executeRequest(TvRecordingRuleRequest request) {
        TvRecordingRuleRequest.Operation operation = request.getOperation();
        boolean added = operation == TvRecordingRuleRequest.Operation.ADD
                || operation == TvRecordingRuleRequest.Operation.ADD_WITH_RESOLUTION;
        // the DVR keeps the rule where the app reads rules, and schedules the airing that it names (a series rule names
        // none); an update rewrites the rule, a removal deletes it with the recordings that it scheduled
        if (added) {
            add(request.getRule());
        } else if (operation == TvRecordingRuleRequest.Operation.UPDATE
                || operation == TvRecordingRuleRequest.Operation.UPDATE_WITH_RESOLUTION) {
            mResolver.update(request.getRule().getUri(), values(request.getRule()), null, null);
        } else if (operation == TvRecordingRuleRequest.Operation.REMOVE) {
            remove(request.getRule().getUri());
        }
        synchronized (sExecutedRequests) {
            sExecutedRequests.add(request);
        }
        TvInputResponse response = new TvInputResponse(added ? 1201 : 1200, null, null);
        mHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onResult(request, response);
            } else {
                mTvInputCallback.onResult(mInputId, request, response);
            }
        });
    }

    private void add(TvRecordingRule rule) {
        String ruleId = UUID.randomUUID().toString();
        ContentValues values = values(rule);
        values.put("recording_rule_id", ruleId);
        mResolver.insert(AmazonTvContract.RecordingRule.CONTENT_URI, values);
        TvProgramFilter program = rule.getTvRecordingRuleFilter().getTvProgram();
        if (program.getEndTime() > 0) {
            ContentValues airing = new ContentValues();
            airing.put("input_id", mInputId);
            airing.put("channel_id", values.getAsLong("filter_channel_id"));
            airing.put("program_id", program.getProgramId());
            airing.put("show_id", program.getShowId());
            airing.put("start_time_utc_millis", program.getStartTime());
            airing.put("end_time_utc_millis", program.getEndTime());
            airing.put("scheduled_recording_id", UUID.randomUUID().toString());
            airing.put("recording_rule_id", ruleId);
            airing.put("end_padding_time_millis", rule.getTvRecordingRuleOptions().getEndPaddingTime());
            mResolver.insert(AmazonTvContract.ScheduledRecording.CONTENT_URI, airing);
        }
    }

    private void remove(Uri ruleUri) {
        try (Cursor rule = mResolver.query(ruleUri, new String[] {"recording_rule_id"}, null, null, null)) {
            if (rule != null && rule.moveToFirst()) {
                mResolver.delete(AmazonTvContract.ScheduledRecording.CONTENT_URI, "recording_rule_id = ?",
                        new String[] {rule.getString(0)});
            }
        }
        mResolver.delete(ruleUri, null, null);
    }

    /** The rule's row, in the columns that the app reads rules by. */
    private ContentValues values(TvRecordingRule rule) {
        TvRecordingRuleFilter filter = rule.getTvRecordingRuleFilter();
        TvProgramFilter program = filter.getTvProgram();
        TvRecordingRuleOptions options = rule.getTvRecordingRuleOptions();
        ContentValues values = new ContentValues();
        values.put("recording_rule_title", program.getTitle());
        values.put("input_id", mInputId);
        // a rule on every channel has none (Uri.EMPTY)
        String channelId = filter.getChannelUri() == null ? null : filter.getChannelUri().getLastPathSegment();
        values.put("filter_channel_id", channelId == null ? null : Long.valueOf(channelId));
        values.put("filter_program_id", program.getProgramId());
        values.put("filter_show_id", program.getShowId());
        values.put("filter_program_type", program.getType().name());
        values.put("filter_start_time_utc_millis", program.getStartTime());
        values.put("filter_end_time_utc_millis", program.getEndTime());
        values.put("start_padding_time_millis", options.getStartPaddingTime());
        values.put("end_padding_time_millis", options.getEndPaddingTime());
        values.put("filter_new_episodes_only", filter.newEpisodesOnly() ? 1 : 0);
        values.put("filter_video_quality", filter.getVideoQualities() == null ? null
                : TextUtils.join(",", filter.getVideoQualities()));
        values.put("automatic_deletion_strategy", options.getAutomaticDeletionStrategy().name());
        values.put("automatic_deletion_strategy_limit", options.getAutomaticDeletionStrategyLimit());
        values.put("version", rule.getVersion());
        return values;
    }
}
