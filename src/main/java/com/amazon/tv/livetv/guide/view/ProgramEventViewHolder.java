/*
 * Binds one ProgramEvent and its station URI to a ProgramEventView cell in the guide, fetches the
 * matching ProgramAiring in the background, and sends clicks to playback, an app download page, a
 * details page or a not-airing dialog. onBind stores the event, starts the lookup and registers a
 * window-position listener that lays out the visible area again whenever the guide window moves.
 * onAttach sets the focus state and the click listener, and onDetach clears the listener. onUnbind
 * clears the bound state and removes both listeners. On DVR devices, a content observer on the
 * airing's scheduled recordings redraws the recording badge when they change.
 */
package com.amazon.tv.livetv.guide.view;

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
import com.amazon.tv.livetv.utils.MetricUtils;

import dagger.Lazy;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * The RecyclerView view holder used to display {@link ProgramEvent} in the live tv guide.
 */
public class ProgramEventViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "ProgramEventViewHolder";
    /**
     * Decides whether the view shows DVR state and whether the recording content observer is
     * registered in onBind and unregistered in onUnbind.
     */
    private final boolean mHasDvrSupport;
    private final GuideManager mGuideManager;
    /**
     * Created once per holder and reused across binds; it is registered only when an airing
     * response arrives and unregistered on every onUnbind when DVR is supported.
     */
    private final ContentObserver mContentObserver;

    /**
     * Lazy, so the use case is only resolved the first time a click calls get().
     */
    @Inject
    Lazy<ProgramDetailUseCase> mProgramDetailUseCase;

    @Inject
    CevicheMetrics mCevicheMetrics;

    /**
     * Set by onBind and read by onAttach and the click listener to find the station model.
     */
    private String mStationUri;
    private ProgramEvent mProgramEvent;
    /**
     * Null from each onBind until a matching content-service response arrives, so clicks and badge
     * updates may see null.
     */
    private ProgramAiring mProgramAiring;

    private GuideManager getGuideManager() {
        return mGuideManager;
    }

    private ProgramAiring getProgramAiring() {
        return mProgramAiring;
    }

    private ProgramEvent getProgramEvent() {
        return mProgramEvent;
    }

    public ProgramEventViewHolder(View programEventView, GuideManager guideManager, boolean deviceHasDvrSupport) {
        super(programEventView);
        mGuideManager = guideManager;
        mHasDvrSupport = deviceHasDvrSupport;
        // new Handler() binds to the constructing thread's Looper, so onChange callbacks run on
        // that thread and the holder must be built on a thread that has one.
        mContentObserver = new ScheduledRecordingContentObserver(new Handler(), this);
        // Fills mProgramDetailUseCase and mCevicheMetrics; both stay null until this call returns.
        GordonUiComponent.get().inject(this);
    }

    public void onAttach() {
        ProgramEventView programEventView = (ProgramEventView) this.itemView;
        programEventView.setHasDvrSupport(mHasDvrSupport);
        // Row focus is decided per station URI, so every cell of the focused station row enters
        // the focused state.
        if (mGuideManager.isFocusedOrShouldFocus(mStationUri)) {
            programEventView.enterFocusedRowState();
        } else {
            programEventView.enterUnfocusedRowState();
        }
        programEventView.setOnClickListener(mOnClickListener);
    }

    // Event dispatching.
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Read once so the airing check and the fully-aired check judge the same instant.
            long currentTimeMillis = System.currentTimeMillis();
            BaseModel stationBaseModel = mGuideManager.getBaseModel(mStationUri);
            // The model can be missing, an error, or a non-Station type; each case is logged and
            // the click is ignored.
            if (stationBaseModel == null || stationBaseModel.isError()
                    || !(stationBaseModel instanceof Station)) {
                Log.e(TAG, "No valid Station model available for uri " + mStationUri);
                return;
            }
            Station station = (Station) stationBaseModel;
            if (station.isUnentitled()) {
                ActivityStarter.launchAppDownloadPageWithPackageId(v.getContext(), station.getPackageName());
                mCevicheMetrics.trackLaunchAppDownloadPage("StationGuideRow", station.getPackageName());
                return;
            }
            if (GuideUtils.isAiring(mProgramEvent, currentTimeMillis)) {
                mGuideManager.navigateToFullScreenPlayer(v.getContext(), station.getTifChannelId());
                LiveEventProps.Builder props = LiveEventProps.builder().withProvider(station.getPackageName());
                String cevicheKey = MetricUtils.getCevicheKeyWithStation("StationGuideRow", station);
                mCevicheMetrics.trackEventClick("ProgramEvent", cevicheKey, props);
                return;
            }
            Context context = itemView.getContext();
            // mProgramAiring is passed as it stands, so the use case decides when the lookup has
            // not returned yet.
            if (mProgramDetailUseCase.get().shouldShowProgramDetail(context, mProgramEvent.getProgramUri(),
                    mProgramAiring)) {
                String mediaQuality = mProgramDetailUseCase.get().getSupportingDataQuality(context, mProgramAiring);
                ActivityStarter.startLiveDetailsPage(context, "live_upcoming", mProgramAiring,
                        station, null, mediaQuality);
            } else {
                Log.i(TAG, "mProgram is null when clicked on EPG. Not showing Details page");
                // Tells the dialog whether the event has already ended or is still in the future.
                boolean isFullyAired = GuideUtils.isCompletedProgramEvent(mProgramEvent, currentTimeMillis);
                // The cast needs the view's context to be an Activity, or a ClassCastException is
                // thrown.
                NotAiringProgramEventDialogFragment.newInstance(station, isFullyAired)
                        .show(((Activity) v.getContext()).getFragmentManager(), "dialog");
            }
        }
    };

    public void onDetach() {
        itemView.setOnClickListener(null);
    }

    public void onBind(final String stationUri, final ProgramEvent programEvent) {
        mProgramEvent = programEvent;
        mStationUri = stationUri;
        // Cleared so the previous event's airing is never used with the new event before its own
        // response arrives.
        mProgramAiring = null;
        ((ProgramEventView) this.itemView).onBind(mGuideManager, stationUri, programEvent);
        // Lays out the visible area at once; later window moves are handled by the listener
        // registered below.
        updateLayoutVisibleArea();

        if (!GuideUtils.isPlaceholderProgramEvent(mProgramEvent.getProgramUri())) {
            // Look up the program information unless this is a placeholder event.
            mGuideManager.getLiveTvContentServiceClient()
                            .makeRequest(mProgramEvent.getProgramUri(),
                                         new BaseCallback<BaseModel>() {
                        @Override
                        public void onResponse(BaseModel model) {
                            // Drops stale responses: after onUnbind mProgramEvent is null, and
                            // after a rebind the URI no longer matches, so a late reply for an old
                            // event is ignored.
                            if (!model.isError() && mProgramEvent != null
                                    && model.getUri().equals(mProgramEvent.getProgramUri())) {
                                // The cast relies on a non-error model for a program URI being a
                                // ProgramAiring.
                                mProgramAiring = (ProgramAiring) model;
                                ((ProgramEventView) itemView).setProgram(mProgramAiring);
                                if (mHasDvrSupport) {
                                    // The observer watches the scheduled-recording content URI
                                    // narrowed by a path built from the airing, with descendants
                                    // included.
                                    Uri uri = UriUtils.createUriWithPath(
                                           AmazonTvContract.ScheduledRecording.CONTENT_URI,
                                           UriUtils.createPathForInvalidating(mProgramAiring));
                                    Log.d(TAG, "Registering content observer for uri : " + uri);
                                    itemView.getContext().getContentResolver()
                                            .registerContentObserver(uri, true, mContentObserver);
                                }
                            }
                        }
                    });
        }
        // Paired with the unregister call in onUnbind, so each bind adds the listener once and
        // each unbind removes it.
        mGuideManager.registerWindowPositionChangeListener(mWindowPosChangeListener);
    }

    public void onUnbind() {
        mProgramAiring = null;
        // With the event cleared, late responses fail the check in onResponse and the content
        // observer only logs.
        mProgramEvent = null;
        ((ProgramEventView) this.itemView).onUnbind();
        mGuideManager.unregisterWindowPositionChangeListener(mWindowPosChangeListener);
        if (mHasDvrSupport) {
            itemView.getContext().getContentResolver().unregisterContentObserver(mContentObserver);
        }
    }

    /**
     * Lays out the visible area of the item view from how far the program event extends before
     * the window start and past the window end.
     */
    private void updateLayoutVisibleArea() {
        // Positive when the event starts before the window; for example, window start 10:00 and
        // event start 9:30 give 1,800,000 ms hidden on the left, while an event starting after the
        // window start gives a negative value.
        long leftPadding = mGuideManager.getWindowStartTime() - mProgramEvent.getStartTime();
        // For example, an event ending at 11:15 with the window ending at 11:00 gives 900,000 ms
        // past the right edge; both paddings are converted to pixels before layout.
        long rightPadding = mProgramEvent.getEndTime() - mGuideManager.getWindowEndTime();
        ((ProgramEventView) this.itemView).layoutVisibleArea(
                GuideUtils.transformMillisToPixels(itemView.getContext(), leftPadding),
                GuideUtils.transformMillisToPixels(itemView.getContext(), rightPadding));
    }

    private final GuideManager.WindowPositionChangeListener mWindowPosChangeListener =
            new GuideManager.WindowPositionChangeListener() {
                @Override
                public void onWindowPositionChange() {
                    updateLayoutVisibleArea();
                }
            };

    /**
     * Keeps a WeakReference to ProgramEventViewHolder for ContentObserver's onChange callback and
     * prevents memory leaks.
     */
    private static class ScheduledRecordingContentObserver extends ContentObserver {

        /**
         * The content resolver keeps the observer alive, so a weak reference lets the holder be
         * collected while the observer is still registered.
         */
        private final WeakReference<ProgramEventViewHolder> mProgramEventViewHolderWeakReference;

        ScheduledRecordingContentObserver(Handler handler, ProgramEventViewHolder programEventViewHolder) {
            super(handler);
            mProgramEventViewHolderWeakReference = new WeakReference<>(programEventViewHolder);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Returns without action if the holder has already been collected.
            ProgramEventViewHolder programEventViewHolder = mProgramEventViewHolderWeakReference.get();
            if (programEventViewHolder == null) {
                return;
            }
            // A null event means the holder was unbound after the change was queued, so the badge
            // is not redrawn.
            if (programEventViewHolder.getProgramEvent() == null
                    || programEventViewHolder.itemView == null
                    || programEventViewHolder.getGuideManager() == null) {
                Log.e("ScheduledRecContObsrvr", "ProgramEvent is null, can't invalidate its recording badge.");
            } else {
                Log.i("ScheduledRecContObsrvr", "Content Observer change event. Invalidating Recording badge.");
                // the programEventViewHolder.itemView should be ProgramEventView
                // to refresh recording badge.
                ((ProgramEventView) programEventViewHolder.itemView)
                        .invalidateRecordingBadge(programEventViewHolder.getGuideManager(),
                                                  programEventViewHolder.getProgramEvent(),
                                                  programEventViewHolder.getProgramAiring());
            }
        }
    }
}
