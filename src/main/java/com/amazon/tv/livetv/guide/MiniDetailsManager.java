/*
 * Fills the guide's mini-details panel for a focused station or ad. For a station, it collects
 * program URIs up to the first placeholder event and looks up their airings on one background
 * worker. It then posts the result to the main thread, where a generation counter drops any result
 * that a newer station request has superseded. Channel preview data is set at once on each station
 * refresh, without waiting for the lookup. Most other methods pass straight through to the
 * container.
 */
package com.amazon.tv.livetv.guide;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amazon.kso.blackbird.service.ads.miniDetails.AdMiniDetails;
import com.amazon.kso.blackbird.service.ads.miniDetails.CustomAdMiniDetails;
import com.amazon.kso.blackbird.service.ads.miniDetails.IdBasedAdMiniDetails;
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.Ad;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.guide.minidetails.MiniDetailsContainer;
import com.amazon.tv.livetv.guide.minidetails.model.ProgramLineup;
import com.amazon.tv.livetv.guide.utils.GuideUtils;
import com.amazon.tv.livetv.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MiniDetailsManager {
    private static final String TAG = "MiniDetailsManager";
    private final LiveTvContentServiceClient mLiveTvContentServiceClient;
    private final MiniDetailsContainer mMiniDetailsContainer;
    private final Handler mHandler;
    private final ExecutorService mExecutor;
    private final TextView mFreeviewGuidanceTextView;
    /**
     * Incremented by each station refresh; a posted result is applied only if the value it
     * captured still matches, so lookups for stations that have since lost focus are discarded.
     */
    private final AtomicInteger mRequestGeneration = new AtomicInteger();

    public MiniDetailsManager(
            LiveTvContentServiceClient liveTvContentServiceClient,
            MiniDetailsContainer miniDetailsContainer,
            TextView freeviewTextView) {
        mLiveTvContentServiceClient = liveTvContentServiceClient;
        mMiniDetailsContainer = miniDetailsContainer;
        // Bound to the main looper so that worker results touch views only on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        // A single worker runs lookups one at a time in submission order. Their posts reach the
        // handler in that order, so the latest request is applied last.
        // The worker thread ends when idle and is recreated on the next lookup.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        mExecutor = executor;
        mFreeviewGuidanceTextView = freeviewTextView;
    }

    public void refreshDetailView(Station station, final List<ProgramEvent> programEvents) {
        // Example: requests 5 and 6 are issued in quick succession. When the result for 5 is
        // posted, the counter already reads 6, so that result returns without changing any view.
        final int generation = mRequestGeneration.incrementAndGet();
        List<String> programUriList = new ArrayList<>();
        for (ProgramEvent model : programEvents) {
            String programUri = model.getProgramUri();
            // Events after the first placeholder are ignored even if they are real, so [P1, P2,
            // placeholder, P4] yields [P1, P2].
            if (GuideUtils.isPlaceholderProgramEvent(programUri)) {
                break;
            }

            programUriList.add(programUri);
        }

        // Evaluated on the calling thread before any lookup is queued and captured for the later
        // ProgramLineup.
        boolean hasDvrCapabilityEnabled = ContentServiceComponent.INSTANCE.get()
                .amazonTvInputRecordingCapabilityManager()
                .hasDvrCapabilityEnabled(station.getPlaybackInputId());

        // No lookup is queued here, but the generation was still bumped, so any result still in
        // flight for an earlier station is dropped instead of overwriting this station-only view.
        if (programUriList.isEmpty()) {
            mMiniDetailsContainer.setStaticData(station);
            mFreeviewGuidanceTextView.setVisibility(View.GONE);
            mFreeviewGuidanceTextView.setText("");
        } else {
            mExecutor.execute(() -> {
                List<ProgramAiring> programAirings = mLiveTvContentServiceClient
                        .getListOfBaseModelItems(
                                programUriList, ProgramAiring.class);

                mHandler.post(() -> {
                    if (generation != mRequestGeneration.get()) {
                        return;
                    }
                    // A null result, an empty list or a null first airing falls back to
                    // station-only data, the same as the no-program branch.
                    if (programAirings == null || programAirings.isEmpty() || programAirings.get(0) == null) {
                        mMiniDetailsContainer.setStaticData(station);
                        mFreeviewGuidanceTextView.setVisibility(View.GONE);
                        mFreeviewGuidanceTextView.setText("");
                        return;
                    }

                    ProgramLineup programLineup = new ProgramLineup(programAirings, hasDvrCapabilityEnabled, station);
                    mMiniDetailsContainer.setStaticData(programLineup);
                    // Only the first airing's guidance is checked. The text is shown only when the
                    // input check, the build-type check and a non-empty value all pass; otherwise
                    // it is hidden and cleared.
                    String parentalGuidance = programAirings.get(0).getParentalGuidance();
                    if (ProviderManager.isVewdInputId(station.getPlaybackInputId())
                            && DeviceInfoUtils.INSTANCE.isGBFTVEBuildType()
                            && parentalGuidance != null && !parentalGuidance.isEmpty()) {
                        mFreeviewGuidanceTextView.setVisibility(View.VISIBLE);
                        mFreeviewGuidanceTextView.setText(programAirings.get(0).getParentalGuidance());
                    } else {
                        mFreeviewGuidanceTextView.setVisibility(View.GONE);
                        mFreeviewGuidanceTextView.setText("");
                    }
                });
            });
        }
        // Runs in both branches before the lookup finishes, so the preview can start ahead of the
        // program details; it gets null when there are no events.
        mMiniDetailsContainer.setChannelPreviewData(station.getPlaybackInputId(), station.getPlaybackChannelUri(),
                programEvents.isEmpty() ? null : programEvents.get(0));
    }

    public void clearDetailView() {
        mMiniDetailsContainer.clearDetailView();
    }

    public void onActivityStart() {
        mMiniDetailsContainer.onActivityStart();
    }

    public void resumePreviewPlayback() {
        mMiniDetailsContainer.resumePreviewPlayback();
    }

    public void pausePreviewPlayback() {
        mMiniDetailsContainer.pausePreviewPlayback();
    }

    public void unbindLivePreview() {
        mMiniDetailsContainer.unbindLivePreview();
    }

    public void refreshDetailView(Ad ad) {
        AdMiniDetails adMiniDetails = ad.getAd().getMiniDetails();
        // Dispatches on the concrete mini-details type; only custom details put static data in the
        // panel.
        if (adMiniDetails instanceof CustomAdMiniDetails) {
            mMiniDetailsContainer.setStaticData((CustomAdMiniDetails) adMiniDetails);
        } else if (adMiniDetails instanceof IdBasedAdMiniDetails) {
            // No static data is set for IdBasedAdMiniDetails.
        } else {
            // Other types are only logged, and the container keeps whatever it was showing.
            Log.e(TAG, "Unsupported AdMiniDetails type " + adMiniDetails);
        }
    }

    public void setMiniDetailsPreviewEnabled(boolean previewEnabled) {
        mMiniDetailsContainer.setMiniDetailsPreviewEnabled(previewEnabled);
    }

    /**
     * Shutdown lets already queued lookups finish, but no new ones are accepted.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            mExecutor.shutdown();
        } finally {
            super.finalize();
        }
    }
}
