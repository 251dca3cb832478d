/*
 * Binds one program cell of a station's guide row to a ProgramEvent, keeps the cell's visible
 * slice in step with the guide's time window, and handles clicks on it. onBind stores the station
 * URI and event, lays out the visible area, and shows the airing details, fetching them from the
 * content service when the event lacks them. It also subscribes to window moves and, with DVR
 * support, watches scheduled recordings so the recording badge can be redrawn; onUnbind undoes
 * both subscriptions. onAttach and onDetach set and clear the click handler, which opens an app
 * download page, live playback, a details page or a not-airing dialog, then reports click metrics.
 * A single GuideManager serves all these paths with window times, station models and row indexes.
 */
package com.amazon.tv.livetv.guide.stationlist.v1.ui.view;

import amazon.media.tv.AmazonTvContract;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.utils.UriUtils;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.livetv.ActivityStarter;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.guide.GuideManager;
import com.amazon.tv.livetv.guide.utils.GuideUtils;
import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCase;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.metrics.LiveEventProps;
import com.amazon.tv.livetv.metrics.model.EpgStationListInteractionEvent;
import com.amazon.tv.livetv.metrics.model.StationListInteractionAction;
import com.amazon.tv.livetv.metrics.model.StationListInteractionIndexType;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.utils.MetricUtils;

import dagger.Lazy;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * itemView is treated as a ProgramEventView by every method that needs view behaviour, so the
 * adapter must create this holder with that view type or the casts fail.
 */
public class ProgramEventViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = ProgramEventViewHolder.class.getSimpleName();

    @Inject
    MetricRepository metricsRepository;
    @Inject
    CevicheMetrics mCevicheMetrics;
    /**
     * Wrapped in Lazy so the use case is only obtained on get(), which only happens when a click
     * lands on a program that is not airing.
     */
    @Inject
    Lazy<ProgramDetailUseCase> mProgramDetailUseCase;

    /**
     * Fixed for the holder's life, so observer registration in onBind and unregistration in
     * onUnbind are gated by the same value.
     */
    private final boolean mHasDvrSupport;
    private final GuideManager mGuideManager;
    /**
     * One observer per holder, so the unregister in onUnbind removes any registration made for
     * this holder by onBind or the content-service callback.
     */
    private final ContentObserver mContentObserver;
    /**
     * Null until the first onBind; replaced on each bind and again when a detailed airing arrives,
     * and the getters dereference it without a check.
     */
    private ProgramEvent mProgramEvent;
    private String mStationUri;
    /**
     * True between onBind and onUnbind, so a late content-service response does not register an
     * observer for a holder that has already been unbound.
     */
    private boolean mIsBound;

    private GuideManager getGuideManager() {
        return mGuideManager;
    }

    private ProgramAiring getProgramAiring() {
        return mProgramEvent.getProgramAiring();
    }

    private ProgramEvent getProgramEvent() {
        return mProgramEvent;
    }

    public ProgramEventViewHolder(View itemView, GuideManager guideManager, boolean hasDvrSupport) {
        super(itemView);
        mGuideManager = guideManager;
        mHasDvrSupport = hasDvrSupport;
        // A Handler built without arguments uses the current thread's looper, so onChange is
        // delivered on the thread that built this holder.
        mContentObserver = new ScheduledRecordingContentObserver(new Handler(), this);
        // Injection runs last, so the injected fields are set before any bind, attach or click
        // path can use them.
        GordonUiComponent.get().inject(this);
    }

    /**
     * Picks focused or unfocused row styling from the station URI stored by the last onBind, so a
     * re-attached view matches the guide's current focus row, then installs the click listener
     * that onDetach removes.
     */
    public void onAttach() {
        final ProgramEventView programEventView = (ProgramEventView) itemView;
        programEventView.setHasDvrSupport(mHasDvrSupport);
        if (mGuideManager.isFocusedOrShouldFocus(mStationUri)) {
            programEventView.enterFocusedRowState();
        } else {
            programEventView.enterUnfocusedRowState();
        }
        programEventView.setOnClickListener(mOnClickListener);
    }

    public void onDetach() {
        itemView.setOnClickListener(null);
    }

    /**
     * The fields are assigned first because updateLayoutVisibleArea, the click listener and the
     * async callback all read them. Placeholder events get a layout and the window listener but no
     * program details or recording observer.
     */
    public void onBind(String stationUri, ProgramEvent programEvent) {
        mIsBound = true;
        mProgramEvent = programEvent;
        mStationUri = stationUri;
        final ProgramEventView programEventView = (ProgramEventView) itemView;
        programEventView.onBind(mGuideManager, stationUri, programEvent);
        updateLayoutVisibleArea();
        if (!GuideUtils.isPlaceholderProgramEvent(mProgramEvent.getProgramUri())) {
            if (mProgramEvent.getProgramAiring() != null) {
                programEventView.setProgram(getProgramAiring());
                if (mHasDvrSupport) {
                    registerScheduledRecordingObserver();
                }
            } else {
                // refresh the program view with an update when its detailed model
                // is received from the content service.
                mGuideManager.getLiveTvContentServiceClient().makeRequest(mProgramEvent.getProgramUri(),
                        new BaseCallback<BaseModel>() {
                            @Override
                            public void onResponse(BaseModel model) {
                                // The response is used only if it is not an error and its URI
                                // still matches the held event; if the holder was rebound to
                                // another program in the meantime, the URIs differ and the stale
                                // response is dropped.
                                if (!model.isError() && model.getUri().equals(mProgramEvent.getProgramUri())) {
                                    // re-creates ProgramEvent with the response ProgramAiring
                                    mProgramEvent = new ProgramEvent(mProgramEvent.getStartTime(), mProgramEvent.getEndTime(),
                                            mProgramEvent.getProgramUri(), (ProgramAiring) model);
                                    ((ProgramEventView) itemView).setProgram(getProgramAiring());

                                    // if there's DVR support, register a content observer for the ScheduledRecording uri of this program
                                    if (mHasDvrSupport && mIsBound) {
                                        // mIsBound is checked here because onUnbind may already
                                        // have run before the response arrived.
                                        registerScheduledRecordingObserver();
                                    }
                                }
                            }
                        });
            }
        }
        // Registered on every bind and removed in onUnbind, so a holder only follows window moves
        // while it shows an event.
        mGuideManager.registerWindowPositionChangeListener(mWindowPosChangeListener);
    }

    /**
     * Appends the airing's invalidation path to the ScheduledRecording content URI; passing true
     * also reports changes under descendant paths. Callers only reach this once getProgramAiring
     * is non-null.
     */
    private void registerScheduledRecordingObserver() {
        Uri scheduledRecordingUri = UriUtils.createUriWithPath(
                AmazonTvContract.ScheduledRecording.CONTENT_URI,
                UriUtils.createPathForInvalidating(getProgramAiring()));
        itemView.getContext()
                .getContentResolver()
                .registerContentObserver(scheduledRecordingUri,
                        true, mContentObserver);
    }

    /**
     * mIsBound is cleared first, so a content-service response that arrives later skips observer
     * registration.
     */
    public void onUnbind() {
        mIsBound = false;
        final ProgramEventView programEventView = (ProgramEventView) itemView;
        programEventView.onUnbind();
        mGuideManager.unregisterWindowPositionChangeListener(mWindowPosChangeListener);

        // unregister ScheduledRecording content observer
        if (mHasDvrSupport) {
            itemView.getContext().getContentResolver().unregisterContentObserver(mContentObserver);
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The time is read once so isAiring and isCompletedProgramEvent judge the event
            // against the same instant.
            final long now = System.currentTimeMillis();
            // get the model to determine if we can go straight to live playback
            // or if we need to go to the detail page
            final BaseModel baseModel = mGuideManager.getBaseModel(mStationUri);
            // If the station model is missing, is an error, or is not a Station, the click only
            // logs and no metric is reported.
            if (baseModel != null && !baseModel.isError() && baseModel instanceof Station) {
                final Station station = (Station) baseModel;
                // Entitlement is checked before airing state, so an unentitled station always
                // opens the app download page, even for a live program.
                if (station.isUnentitled()) {
                    // let's go to the download app page
                    ActivityStarter.launchAppDownloadPageWithPackageId(v.getContext(), station.getPackageName());
                    mCevicheMetrics.trackLaunchAppDownloadPage(
                            "StationGuideRow", station.getPackageName());
                } else if (GuideUtils.isAiring(mProgramEvent, now)) {
                    // go straight to live playback
                    mGuideManager.navigateToFullScreenPlayer(v.getContext(), station.getTifChannelId());
                    final LiveEventProps.Builder eventProps = LiveEventProps.builder()
                            .withProvider(station.getPackageName());
                    // track content entry from guide
                    final String cevicheKey = MetricUtils.getCevicheKeyWithStation(
                            "StationGuideRow", station);
                    mCevicheMetrics.trackEventClick("ProgramEvent",
                            cevicheKey, eventProps);
                } else {
                    // go to the live/details activity
                    Context context = itemView.getContext();
                    // When the use case declines, a dialog is shown instead; it is told whether
                    // the event had already ended at the click time or is still upcoming.
                    if (mProgramDetailUseCase.get().shouldShowProgramDetail(context,
                            mProgramEvent.getProgramUri(),
                            getProgramAiring())) {
                        ActivityStarter.startLiveDetailsPage(context,
                                "live_upcoming",
                                getProgramAiring(), station, /* aggregatedEpisodeInfos */null,
                                mProgramDetailUseCase.get().getSupportingDataQuality(context, getProgramAiring()));
                    } else {
                        Log.i(TAG, "mProgram is null when clicked on EPG. Not showing Details page");
                        NotAiringProgramEventDialogFragment.newInstance(station, GuideUtils.isCompletedProgramEvent(mProgramEvent, now)).
                                show(((Activity) v.getContext()).getFragmentManager(), "dialog");
                    }
                }
                // Reported once for each of the three outcomes above, but only after a valid
                // Station was found.
                reportOnClickMetric();
            } else {
                Log.e(TAG, "No valid Station model available for uri " + mStationUri);
            }
        }
    };

    /**
     * Reapplies the visible slice whenever GuideManager moves its time window, so a cell partly
     * outside the window stays trimmed correctly.
     */
    private final GuideManager.WindowPositionChangeListener mWindowPosChangeListener
            = new GuideManager.WindowPositionChangeListener() {
        @Override
        public void onWindowPositionChange() {
            updateLayoutVisibleArea();
        }
    };

    /**
     * The hidden spans are the parts of the event outside the window. For example, with the window
     * starting at 1,000,000 ms and the event at 400,000 ms, 600,000 ms is converted to pixels for
     * the left side. When the event starts inside the window, the value is negative.
     */
    private void updateLayoutVisibleArea() {
        final long toHideLeft = mGuideManager.getWindowStartTime() - mProgramEvent.getStartTime();
        final long toHideRight = mProgramEvent.getEndTime() - mGuideManager.getWindowEndTime();
        ((ProgramEventView) itemView).layoutVisibleArea(
                GuideUtils.transformMillisToPixels(itemView.getContext(), toHideLeft),
                GuideUtils.transformMillisToPixels(itemView.getContext(), toHideRight));
    }

    /**
     * Sends two events with the same action: one indexed by the viewport distance GuideManager
     * reports for metrics, and one by the station's row index.
     */
    private void reportOnClickMetric() {
        final int programBucketIndex = mGuideManager.getViewPortDistanceForMetrics();
        final int stationIndex = mGuideManager.getGuideRowIndex(mStationUri);
        Log.i(TAG, "Reporting metric EpgStationListInteractionEvent.PROGRAM_CLICKED " +
                "programBucketIndex: " + programBucketIndex + "stationIndex: " + stationIndex);

        metricsRepository.report(new EpgStationListInteractionEvent(
                StationListInteractionAction.PROGRAM_CLICKED, StationListInteractionIndexType.PROGRAM_INDEX, programBucketIndex));
        metricsRepository.report(new EpgStationListInteractionEvent(
                StationListInteractionAction.PROGRAM_CLICKED, StationListInteractionIndexType.STATION_INDEX, stationIndex));
    }

    /**
     * Simple observer class of a Scheduled Recording Content provider
     */
    private static class ScheduledRecordingContentObserver extends ContentObserver {
        /**
         * Held weakly so the ContentResolver registration does not keep the holder, and through it
         * the view, strongly reachable.
         */
        private final WeakReference<ProgramEventViewHolder> mProgramEventViewHolderWeakReference;

        ScheduledRecordingContentObserver(Handler handler, ProgramEventViewHolder programEventViewHolder) {
            super(handler);
            mProgramEventViewHolderWeakReference = new WeakReference<>(programEventViewHolder);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // If the holder has been collected, the change is ignored.
            final ProgramEventViewHolder programEventViewHolder = mProgramEventViewHolderWeakReference.get();
            if (programEventViewHolder != null) {
                final String TAG = "ScheduledRecContObsrvr";
                // getProgramEvent is null before the first onBind, so a change arriving then is
                // only logged.
                if (programEventViewHolder.getProgramEvent() == null || programEventViewHolder.itemView == null ||
                        programEventViewHolder.getGuideManager() == null) {
                    Log.e(TAG, "ProgramEvent is null, can't invalidate its recording badge.");
                } else {
                    Log.i(TAG, "Content Observer change event. Invalidating Recording badge.");
                    final ProgramEventView programEventView = (ProgramEventView) programEventViewHolder.itemView;
                    programEventView.invalidateRecordingBadge(
                            programEventViewHolder.getGuideManager(), programEventViewHolder.getProgramEvent(),
                            programEventViewHolder.getProgramAiring());
                }
            }
        }
    }
}
