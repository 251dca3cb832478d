/*
 * Cancels a recording rule when its button is clicked. A click with a ProgramAiring payload takes
 * the rule from the stored RecordingRuleModel and queues a runnable on the single-thread executor.
 * That runnable resolves the station if none was given, then calls
 * RecordingOperationHandler.cancelRecording with the station's playback input id. The builder
 * picks the series or single-recording label and returns the built action rather than the click
 * handler.
 */
package com.amazon.tv.livetv.details.model.clickactions;

import amazon.media.tv.dvr.rule.TvRecordingRule;

import android.content.Context;
import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseProgram;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.details.model.ProgramBaseAction;
import com.amazon.tv.livetv.details.util.LiveTvDetailsUtil;
import com.amazon.tv.livetv.dvrcontentservice.dvrapi.RecordingOperationHandler;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordingRuleModel;

import java.lang.ref.WeakReference;

import org.apache.commons.lang.StringUtils;

public class CancelRecordingButtonAction extends BaseClickableButtonAction {

    private final RecordingRuleModel mRecordingRuleModel;
    /**
     * May be null; in that case the runnable looks the station up from the program's station id.
     */
    private Station mStation;

    public CancelRecordingButtonAction(
            Context context, BaseProgram baseProgram, int actionType, int drawable,
            String primaryText, String secondaryText, ProgramBaseAction.ActionClickListener listener,
            RecordingRuleModel recordingRuleModel, Station station) {
        super(context, baseProgram, actionType, drawable, primaryText, secondaryText,listener);
        mStation = station;
        mRecordingRuleModel = recordingRuleModel;
    }

    @Override
    public void onActionClicked(Object data) {
        // The outer listener is told about the click even when the payload is rejected below.
        super.onActionClicked(data);
        if (!(data instanceof ProgramAiring)){
            Log.e("CancelButtonAct","Object not an instance of Program. Not performing Cancel Recording operation.");
            return;
        }
        ProgramAiring program = (ProgramAiring)data;
        // Read on the clicking thread before queuing, so the runnable cancels the rule the model
        // held at the moment of the click.
        TvRecordingRule tvRecordingRule = mRecordingRuleModel.getTvRecordingRule();
        // The application context outlives the screen. The runnable still holds it only weakly and
        // gives up if it has been collected.
        Runnable cancelRecordingActionRunnable = new CancelRecordingActionRunnable(mContext.getApplicationContext(),mStation,tvRecordingRule,program);
        getExecutorService().submit(cancelRecordingActionRunnable);
    }

    private static class CancelRecordingActionRunnable implements Runnable {

        private final WeakReference<Context> mContextWeakRef;
        private Station mStation;
        private final TvRecordingRule mTvRecordingRule;
        private final ProgramAiring mProgramAiring;

        CancelRecordingActionRunnable(Context context, Station station, TvRecordingRule tvRecordingRule, ProgramAiring programAiring) {
            mContextWeakRef = new WeakReference<>(context);
            mStation = station;
            mTvRecordingRule = tvRecordingRule;
            mProgramAiring = programAiring;

        }

        @Override
        public void run() {
            Context context = mContextWeakRef.get();
            if (context != null) {
                // The lookup runs on the worker thread. It is skipped when the airing has no
                // station id, which ends in the error log below.
                if (mStation == null && StringUtils.isNotEmpty(mProgramAiring.getStationId())) {
                    mStation = LiveTvDetailsUtil.getStationForProgram(mProgramAiring, context);
                }
                if (mStation != null) {
                    // The playback input id of the resolved station tells cancelRecording which
                    // input owns the rule.
                    RecordingOperationHandler.cancelRecording(context, mStation.getPlaybackInputId(), mTvRecordingRule);
                }
                else{
                    Log.e("CancelButtonAct","Station object is null as returned by LiveTvDetailsUtil and cannot cancel the recording.");
                }
            }
            else{
                Log.e("CancelButtonAct","Context is null from weak reference. Not calling cancel recording.");
            }
        }
    }

    public static class CancelRecordingButtonActionBuilder extends Builder{


        private final RecordingRuleModel mRecordingRuleModel;
        private final Station mStation;

        public CancelRecordingButtonActionBuilder(
                Context context, BaseProgram baseProgram, int actionType, int drawableRes,
                boolean isRuleForSeries, RecordingRuleModel recordingRuleModel, Station station) {
            super(context, baseProgram, actionType, drawableRes);
            mStation = station;
            mRecordingRuleModel = recordingRuleModel;
            // The label depends only on isRuleForSeries; the rule's own state is not read here.
            mPrimaryText =mContext.getString(isRuleForSeries?R.string.cancel_series:R.string.cancel_recording);

        }

        /**
         * Returns only the action. The click handler stays reachable as that action's listener,
         * which is how clicks get back to it.
         */
        public ProgramBaseAction build() {
            return new CancelRecordingButtonAction(
                    mContext, mBaseProgram, mActionType,
                    mDrawableRes, mPrimaryText, mSecondaryText,
                    mListener,mRecordingRuleModel,mStation)
                    .getAction();
        }
    }
}
