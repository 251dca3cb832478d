/*
 * Flips the protect option of a recording rule for a series or a single episode. A click with a
 * ProgramAiring payload captures the model's current rule and queues a runnable on the
 * single-thread executor. The runnable resolves the station when needed, reads whether the rule is
 * protected, and builds new options and a new filter carrying the opposite protect value. It then
 * sends an UPDATE request carrying the old rule's uri and version. The builder reads the same
 * protected state to choose one of four labels.
 */
package com.amazon.tv.livetv.details.model.clickactions;

import amazon.media.tv.dvr.rule.TvRecordingRule;
import amazon.media.tv.dvr.rule.TvRecordingRuleOptions;
import amazon.media.tv.dvr.rule.TvRecordingRuleRequest;
import amazon.media.tv.dvr.rule.filter.TvRecordingRuleFilter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.model.ProgramBaseAction;
import com.amazon.tv.livetv.details.util.LiveTvDetailsUtil;
import com.amazon.tv.livetv.dvrcontentservice.model.OptionType;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingOptionUtils;
import com.amazon.tv.livetv.dvrcontentservice.utils.RecordingRuleUtils;

import java.lang.ref.WeakReference;

import org.apache.commons.lang.StringUtils;

public class ProtectOrUnprotectSeriesOrEpisodeButtonAction extends BaseClickableButtonAction {
    private final RecordingRuleModel mRecordingRuleModel;
    /**
     * May be null; in that case the runnable looks the station up from the program's station id.
     */
    private Station mStation;

    public ProtectOrUnprotectSeriesOrEpisodeButtonAction(
            Context context, BaseProgram baseProgram, int actionType, int drawable,
            String primaryText, String secondaryText, ProgramBaseAction.ActionClickListener listener,
            RecordingRuleModel recordingRuleModel, Station station) {
        super(context, baseProgram, actionType, drawable, primaryText, secondaryText,listener);
        mRecordingRuleModel = recordingRuleModel;
        mStation = station;
    }

    @Override
    public void onActionClicked(Object data) {
        super.onActionClicked(data);
        if (!(data instanceof ProgramAiring)){
            Log.e("ProUnproButtonAction","Object not an instance of Program. Not performing Protect or Unprotect Series or Episode Recording operation.");
            return;
        }
        ProgramAiring program = (ProgramAiring) data;
        // Captured at click time and may be null; updateRecordingOption then logs and sends
        // nothing.
        TvRecordingRule tvRecordingRule = mRecordingRuleModel.getTvRecordingRule();
        Runnable protectOrUnprotectRecordingActionRunnable = new ProtectOrUnProtectRecordingActionRunnable(mContext.getApplicationContext(), mStation, program, tvRecordingRule);
        getExecutorService().submit(protectOrUnprotectRecordingActionRunnable);
    }

    static class ProtectOrUnProtectRecordingActionRunnable implements Runnable {

        private final WeakReference<Context> mContextWeakRef;
        private Station mStation;
        private final ProgramAiring mProgram;
        private final TvRecordingRule mTvRecordingRule;

        ProtectOrUnProtectRecordingActionRunnable(Context context, Station station, ProgramAiring program, TvRecordingRule tvRecordingRule) {
            mContextWeakRef = new WeakReference<>(context);
            mStation = station;
            mProgram = program;
            mTvRecordingRule = tvRecordingRule;
        }

        @Override
        public void run() {
            Context context = mContextWeakRef.get();
            if (context != null) {
                // The lookup runs on the worker thread and is skipped when the airing has no
                // station id, which ends in the error log below.
                if (mStation == null && StringUtils.isNotEmpty(mProgram.getStationId())) {
                    mStation = LiveTvDetailsUtil.getStationForProgram(mProgram, context);
                }
                if (mStation != null) {
                    updateRecordingOption(context, mStation.getPlaybackInputId(), mTvRecordingRule);
                }
                else{
                    Log.e("ProUnproButtonAction","Station object is null as returned by LiveTvDetailsUtil and cannot protect or unprotect.");
                }
            }
            else{
                Log.e("ProUnproButtonAction","Context is null from weak reference. Not calling cancel recording.");
            }
        }

        void updateRecordingOption(Context context, String inputId, TvRecordingRule tvRecordingRule) {
            // No request is sent when there is no rule to update.
            if (tvRecordingRule==null) {
                Log.e("ProUnproButtonAction","TvRecordingRule is null, can't update RecordingOption");
                return;
            }
            // Inverts the current state: a protected rule gets the unprotect value, and an
            // unprotected rule gets the protect value.
            boolean shouldProtect = !RecordingRuleUtils.isRuleProtected(tvRecordingRule);
            // The options and the filter both receive the same protect value string, and the new
            // rule is built from just these two parts.
            TvRecordingRuleOptions tvRecordingRuleOptions = RecordingOptionUtils.updateRuleOptions(tvRecordingRule, OptionType.PROTECT, getProtectValueBasedOnOperation(context.getResources(), shouldProtect), context.getResources());
            TvRecordingRuleFilter tvRecordingRuleFilter = RecordingOptionUtils.updateRuleFilter(tvRecordingRule, OptionType.PROTECT, getProtectValueBasedOnOperation(context.getResources(), shouldProtect), context.getResources());
            TvRecordingRule newTvRecordingRule = getUpdatedTvRecordingRule(tvRecordingRuleOptions, tvRecordingRuleFilter, tvRecordingRule);
            // Sent from the worker thread with the resolved station's input id; nothing here waits
            // for or reads a result.
            RecordingRuleUtils.sendRecordingRuleRequest(TvRecordingRuleRequest.Operation.UPDATE, newTvRecordingRule, context, null, inputId);
        }

        private String getProtectValueBasedOnOperation(Resources resources, boolean shouldProtect) {
            // Index 0 is used for protecting and index 1 for unprotecting, so the array must hold
            // at least two entries. For example, shouldProtect true picks element 0.
            return resources.getStringArray(R.array.protectPreferenceArray)[shouldProtect?0:1];
        }

        /**
         * Builds a fresh rule from the new filter and options, copying only the uri and version
         * from the existing rule so the UPDATE targets that rule. No other field of the existing
         * rule is passed to the builder.
         */
        TvRecordingRule getUpdatedTvRecordingRule(TvRecordingRuleOptions tvRecordingRuleOptions, TvRecordingRuleFilter tvRecordingRuleFilter, TvRecordingRule existingRule) {
            return new TvRecordingRule.Builder()
                    .filter(tvRecordingRuleFilter)
                    .options(tvRecordingRuleOptions)
                    .uri(existingRule.getUri())
                    .version(existingRule.getVersion())
                    .build();
        }
    }

    public static class ProtectOrUnprotectSeriesOrEpisodeButtonActionBuilder extends Builder{


        private final RecordingRuleModel mRecordingRuleModel;
        private final boolean mIsSeriesRule;
        private final Station mStation;

        public ProtectOrUnprotectSeriesOrEpisodeButtonActionBuilder(
                Context context, BaseProgram baseProgram, int actionType, int drawableRes,
                RecordingRuleModel recordingRuleModel, boolean isSeriesRule, Station station) {
            super(context, baseProgram, actionType, drawableRes);
            mRecordingRuleModel = recordingRuleModel;
            mIsSeriesRule = isSeriesRule;
            mStation = station;

        }

        public ProgramBaseAction build() {
            // The label reflects the protected state at build time, while the click handler
            // re-reads the rule from the same model when clicked.
            boolean isRuleProtected = RecordingRuleUtils.isRuleProtected(mRecordingRuleModel.getTvRecordingRule());
            // For example, a series rule that is already protected gives unprotect_series, and an
            // unprotected single-episode rule gives protect_recording.
            int stringId = mIsSeriesRule?(isRuleProtected?R.string.unprotect_series:R.string.protect_series):(isRuleProtected?R.string.unprotect_recording:R.string.protect_recording);
            // Set in build rather than in the constructor, so the label reflects the rule's state
            // at the moment build runs.
            mPrimaryText =mContext.getString( stringId);
            return new ProtectOrUnprotectSeriesOrEpisodeButtonAction(
                    mContext, mBaseProgram, mActionType, mDrawableRes,
                    mPrimaryText, mSecondaryText, mListener,mRecordingRuleModel,mStation)
                    .getAction();
        }

    }
}
