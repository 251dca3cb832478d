/*
 * Drives the guide's mini details panel for a focused station. The ProgramEvent overload of
 * refreshDetailView either shows the station's static data at once or fetches program airings on a
 * single background thread and applies them on the main thread. Each such refresh increments a
 * request counter and cancels the previous pending task. Both the worker and the main-thread
 * callback drop work whose id has been overtaken, so only the latest refresh updates the views.
 * The livedeviceservice Station overloads skip the fetch and derive input id, channel URI and lock
 * state from station fields, and the remaining methods forward to MiniDetailsContainer.
 */
package com.amazon.tv.livetv.guide.minidetails;

import android.media.tv.TvContract;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.livedeviceservice.model.Program;
import com.amazon.tv.livetv.guide.minidetails.data.model.ProgramLineup;
import com.amazon.tv.livetv.guide.utils.GuideUtils;
import com.amazon.tv.livetv.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class MiniDetailsManager {
    private final LiveTvContentServiceClient mLiveTvContentServiceClient;
    private final MiniDetailsContainer mMiniDetailsContainer;
    private final TextView mFreeviewGuidanceTextView;
    private final Handler mHandler;
    private final ExecutorService mExecutor;
    /**
     * Future of the latest submitted lookup, kept so the next refresh can cancel it.
     */
    private final AtomicReference<Future<?>> currentTask = new AtomicReference<>();
    /**
     * Only increases; each lookup captures the value current at its refresh and compares it with
     * this counter.
     */
    private final AtomicInteger currentRequestId = new AtomicInteger(0);

    public MiniDetailsManager(LiveTvContentServiceClient liveTvContentServiceClient,
                              MiniDetailsContainer miniDetailsContainer,
                              TextView freeviewGuidanceTextView
    ) {
        mLiveTvContentServiceClient = liveTvContentServiceClient;
        mMiniDetailsContainer = miniDetailsContainer;
        mHandler = new Handler(Looper.getMainLooper());
        // The worker thread ends when idle and is recreated on the next lookup.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // With one thread and an unbounded queue, lookups run one at a time in submission order.
        executor.allowCoreThreadTimeOut(true);
        mExecutor = executor;
        mFreeviewGuidanceTextView = freeviewGuidanceTextView;
    }

    public void refreshDetailView(Station station, List<ProgramEvent> programEvents) {
        // Incremented before anything else, so any task already queued or running now sees itself
        // as stale.
        int requestId = currentRequestId.incrementAndGet();

        Future<?> oldTask = currentTask.getAndSet(null);
        if(oldTask != null && !oldTask.isDone()) {
            // cancel(false) keeps a queued task from running but does not interrupt one already
            // fetching; that fetch finishes, and its result is discarded by the isNotCurrent
            // checks.
            oldTask.cancel(false);
        }

        List<String> focusedAndUpcomingProgramUris = new ArrayList<>();
        // URIs are collected in order up to the first placeholder, and anything after it is
        // ignored. For example, [A, B, placeholder, C] gives [A, B], and a leading placeholder
        // gives an empty list. programEvents must not be null.
        for (ProgramEvent programEvent: programEvents) {
            String programUri = programEvent.getProgramUri();
            if (GuideUtils.isPlaceholderProgramEvent(programUri)) {
                break;
            }
            focusedAndUpcomingProgramUris.add(programUri);
        }
        // Looked up on the calling thread before submitting and captured by the task.
        boolean hasDvrSupport = ContentServiceComponent.INSTANCE.get()
                .amazonTvInputRecordingCapabilityManager()
                .hasDvrCapabilityEnabled(station.getPlaybackInputId());

        // No fetch is needed. Any older task was already cancelled or made stale above, so it
        // cannot overwrite this static data.
        if (focusedAndUpcomingProgramUris.isEmpty()) {
            mMiniDetailsContainer.setStaticData(station);
            mFreeviewGuidanceTextView.setVisibility(View.GONE);
            mFreeviewGuidanceTextView.setText("");
        } else {
            Runnable task = () -> {
                // Checked before the fetch so a task that only reaches the worker after a newer
                // refresh skips the call.
                if (isNotCurrent(requestId)) return;
                List<ProgramAiring> atMostTwoPrograms = mLiveTvContentServiceClient.getListOfBaseModelItems(
                        focusedAndUpcomingProgramUris, ProgramAiring.class);

                // View updates must run on the main looper. The id is checked again because
                // another refresh can start between the end of the fetch and this callback.
                mHandler.post(() -> {
                    if(isNotCurrent(requestId)) return;
                    // A null or empty result, or a null first airing, falls back to the station's
                    // static data, the same as the empty-URI path.
                    if (atMostTwoPrograms != null && !atMostTwoPrograms.isEmpty() && atMostTwoPrograms.get(0) != null) {
                        ProgramLineup programLineup = new ProgramLineup(atMostTwoPrograms, hasDvrSupport, station);
                        mMiniDetailsContainer.setStaticData(programLineup);
                        String parentalGuidance = atMostTwoPrograms.get(0).getParentalGuidance();
                        // Guidance text is shown only when ProviderManager reports a Vewd input,
                        // the DeviceInfoUtils build-type check passes, and the first airing has
                        // non-empty guidance. Otherwise the text is hidden and cleared.
                        if (ProviderManager.isVewdInputId(station.getPlaybackInputId())
                                && (DeviceInfoUtils.INSTANCE.isGBFTVEBuildType())
                                && parentalGuidance != null && !parentalGuidance.isEmpty()) {
                            mFreeviewGuidanceTextView.setVisibility(View.VISIBLE);
                            mFreeviewGuidanceTextView.setText(atMostTwoPrograms.get(0).getParentalGuidance());
                        } else {
                            mFreeviewGuidanceTextView.setVisibility(View.GONE);
                            mFreeviewGuidanceTextView.setText("");
                        }
                    } else {
                        mMiniDetailsContainer.setStaticData(station);
                        mFreeviewGuidanceTextView.setVisibility(View.GONE);
                        mFreeviewGuidanceTextView.setText("");
                    }

                });

            };
            Future<?> future = mExecutor.submit(task);
            currentTask.set(future);

        }

        // Runs on every call, whether or not a fetch was started. It uses the first event, or null
        // when the list is empty.
        mMiniDetailsContainer.setChannelPreviewData(station.getPlaybackInputId(),
                                                    station.getPlaybackChannelUri(),
                                                    programEvents.isEmpty() ? null : programEvents.get(0),
                                                    station.isLocked());
    }

    // A request is stale once a newer refresh has been started
    private boolean isNotCurrent(int id) {
        return currentRequestId.get() > id;
    }

    public void clearDetailView() {
        mMiniDetailsContainer.clearDetailView();
    }

    public void resetTVView() {
        mMiniDetailsContainer.resetTVView();
    }
    public void onActivityStart() {
        mMiniDetailsContainer.onActivityStart();
    }

    public void resumePreviewPlayback() {
        mMiniDetailsContainer.resumePreviewPlayback();
    }

    public void setupPreview() {
        mMiniDetailsContainer.setupPreview();
    }

    public void dismissPreviewPlayback(Boolean shouldDismissPreviewPlayback) {
        mMiniDetailsContainer.dismissPreviewPlayback(shouldDismissPreviewPlayback);
    }

    public void unbindLivePreview() {
        mMiniDetailsContainer.unbindLivePreview();
    }

    public void refreshDetailView(com.amazon.livetv.livedeviceservice.model.Station station) {
        // Passes the first program, or null when the station has no programs.
        refreshDetailView(station, station.getPrograms().length == 0 ? null : station.getPrograms()[0]);
    }

    /**
     * This overload never uses the executor or the request counter; it clears the view and loads
     * static data synchronously.
     */
    public void refreshDetailView(com.amazon.livetv.livedeviceservice.model.Station station, Program program) {
        //release the now focused mini details and reset data
        mMiniDetailsContainer.clearDetailView();
        //load the static data for mini details
        mMiniDetailsContainer.setStaticData(station);

        // When no playback input id is set, one is built as packageId + "/" + qualifierId; for
        // example, package "p" and qualifier "q" give "p/q".
        String inputId = station.getPlaybackInputId() == null
                ? station.getSourceGroup().getPackageId() + "/" + station.getSourceGroup().getQualifierId()
                : station.getPlaybackInputId();
        // The content id is parsed with Long.valueOf, so a non-numeric id throws
        // NumberFormatException. The station counts as locked when its attributes contain
        // StationTag.LOCKED's value.
        mMiniDetailsContainer.setChannelPreviewData(inputId, String.valueOf(TvContract.buildChannelUri(Long.valueOf(station.getContentId()))), program, Arrays.asList(station.getAttributes()).contains(StationTag.LOCKED.getValue()));
    }

    public void setMiniDetailsPreviewEnabled(boolean isEnabled) {
        mMiniDetailsContainer.setMiniDetailsPreviewEnabled(isEnabled);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // shutdown() accepts no new tasks but lets already submitted ones finish.
            mExecutor.shutdown();
        } finally {
            super.finalize();
        }
    }
}
