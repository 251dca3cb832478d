/*
 * Looks up a recorded program by its numeric id on a background executor, adds station data from
 * the content service, and delivers the result to registered callbacks through the UI handler.
 * Callers register with addInfoLoadedCallback and then call fetchPlaybackInfo. Each fetch runs on
 * the executor, then posts to the handler before any callback runs. If no program matches the id,
 * the fetch only logs an error and notifies no one.
 */
package com.amazon.tv.dvrplayer.dvr;

import android.os.Handler;
import android.util.Log;

import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.callback.PlaybackInfoLoadedCallback;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.model.RecordedPlaybackInfo;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Loads video data for a target programId,
 * including info related to the parent station.
 */
public class RecordedProgramPlaybackInfoFetcher {
    final private Handler mUiHandler;
    final private ExecutorService mExecutor;
    final private RecordedProgramManager mRecordedProgramManager;
    final private LiveTvContentServiceClient mLiveTvContentServiceClient;
    /**
     * Copy-on-write list, so notifyCallbacks iterates over a snapshot. Callbacks can add or remove
     * listeners during delivery without a ConcurrentModificationException.
     */
    final private CopyOnWriteArrayList<PlaybackInfoLoadedCallback> mInfoLoadedCallbacks = new CopyOnWriteArrayList<>();

    public RecordedProgramPlaybackInfoFetcher(Handler uiHandler, ExecutorService executor,
                                              LiveTvContentServiceClient liveTvContentServiceClient,
                                              RecordedProgramManager recordedProgramManager) {
        mExecutor = executor;
        mUiHandler = uiHandler;
        mLiveTvContentServiceClient = liveTvContentServiceClient;
        mRecordedProgramManager = recordedProgramManager;
    }

    public void addInfoLoadedCallback(PlaybackInfoLoadedCallback callback) {
        // addIfAbsent stops a callback from being registered twice, so it is notified at most once
        // per fetch.
        mInfoLoadedCallbacks.addIfAbsent(callback);
    }

    public void removeInfoLoadedCallback(PlaybackInfoLoadedCallback callback) {
        mInfoLoadedCallbacks.remove(callback);
    }

    // Gets a RecordedProgram and its related video data
    public void fetchPlaybackInfo(final long programId) {
        mExecutor.execute(() -> {
            // The manager is keyed by string, so id 42 is looked up as "42".
            final RecordedProgram program = mRecordedProgramManager.getByTifId(Long.toString(programId));
            // On a missing program, listeners get no call at all for this fetch, not even a
            // failure signal.
            if (program == null) {
                Log.e("RecProgPlybkInfoFetchr", "Error to load RecordedPlaybackInfo for programId " + programId);
            } else {
                final RecordedPlaybackInfo.RecordedPlaybackInfoBuilder playbackInfoBuilder = RecordedPlaybackInfo.builder()
                        .tifId(programId).programData(program);
                String liveTvStationProvider = UriContract.buildStationProviderLookup(program.getStationId(),
                        "p11cat");
                Station station = mLiveTvContentServiceClient.getModel(liveTvStationProvider, Station.class);
                // A missing station does not block delivery; the info is still built, just without
                // station data.
                if (station != null) {
                    playbackInfoBuilder.stationData(station);
                } else {
                    Log.e("RecProgPlybkInfoFetchr", "Station is null");
                }
                // The builder itself is handed over, so build() runs later on the UI handler's
                // thread.
                notifyCallbacks(playbackInfoBuilder);
            }
        });
    }

    private void notifyCallbacks(final RecordedPlaybackInfo.RecordedPlaybackInfoBuilder infoBuilder) {
        mUiHandler.post(() -> {
            for (PlaybackInfoLoadedCallback callback : mInfoLoadedCallbacks) {
                // build() runs inside the loop, once per registered callback; with no callbacks
                // registered, nothing is built.
                RecordedPlaybackInfo info = infoBuilder.build();
                callback.onPlaybackInformationLoaded(info);
            }
        });
    }
}
