/*
 * Assembles a LivePlaybackInfo for one station through a chain of asynchronous content-service
 * requests and delivers snapshots to registered listeners. A fetch first requests the station by
 * its TIF id, then asks for up to two program events from that station, then requests the program
 * airing behind each usable event. All callbacks of one fetch fill in one shared builder.
 * Listeners may be notified more than once per fetch: once after each program response, or once
 * when the chain stops early.
 */
package com.amazon.tv.livetv.controller;

import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.model.ProgramEvent;
import com.amazon.livetv.contentservice.model.ProgramEventList;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.livetv.callback.PlaybackInfoLoadedCallback;
import com.amazon.tv.livetv.guide.utils.GuideUtils;
import com.amazon.tv.livetv.model.LivePlaybackInfo;
import com.amazon.tv.livetv.utils.BaseModelAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An util class used to fetch the {@link LivePlaybackInfo}.
 */
public class LivePlaybackInfoFetcher {
    private static final String TAG = LivePlaybackInfoFetcher.class.getSimpleName(); 
    private final LiveTvContentServiceClient mLiveTvContentServiceClient;
    private final BaseModelAdapter mBaseModelAdapter;
    /**
     * Iterating this list works on a snapshot, so a listener that adds or removes listeners while
     * being notified does not disturb the loop.
     */
    private final CopyOnWriteArrayList<PlaybackInfoLoadedCallback> mPlaybackInfoLoadedCallbacks =
            new CopyOnWriteArrayList<>();
    
    public LivePlaybackInfoFetcher(final LiveTvContentServiceClient liveTvContentServiceClient,
            final BaseModelAdapter baseModelAdapter) {
        mLiveTvContentServiceClient = liveTvContentServiceClient;
        mBaseModelAdapter = baseModelAdapter;
    }
    
    public void fetchPlaybackInformation(final long tifId, final long currentTime) {
        // A new builder is made for each fetch, so two fetches running at once never mix data.
        // Within one fetch, every callback below writes into this builder.
        final LivePlaybackInfo.LivePlaybackInfoBuilder livePlaybackInfoBuilder
                = LivePlaybackInfo.createDefaultLivePlaybackInfoBuilder();

        // Set up callbacks
        // When the currentProgram BaseModel is loaded
        final BaseCallback currentProgramCallback = new BaseCallback() {
            @Override
            public void onResponse(BaseModel baseModel) {
                // A non-error response is assumed to be a ProgramAiring; the cast fails on any
                // other model type.
                if (!baseModel.isError()) {
                    ProgramAiring currentProgramAiring = (ProgramAiring) baseModel;
                    livePlaybackInfoBuilder.programData(currentProgramAiring);
                } else {            
                    Log.e(TAG, "Expected program with uri " 
                            + baseModel.getUri() + ", but received " + baseModel);
                }
                // Listeners are notified even on error, so they still get the station and event
                // data gathered so far.
                notifyCallbacks(livePlaybackInfoBuilder);
            }
        };
        // When the upNextProgram BaseModel is loaded
        final BaseCallback nextProgramCallback = new BaseCallback() {
            @Override
            public void onResponse(BaseModel baseModel) {
                if (!baseModel.isError()) {
                    ProgramAiring upNextProgramAiring = (ProgramAiring) baseModel;
                    livePlaybackInfoBuilder.upNextProgramData(upNextProgramAiring);
                } else {            
                    Log.e(TAG, "Expected program with uri " 
                            + baseModel.getUri() + ", but received " + baseModel);
                }
                // When both program requests are made, this notification and the one in
                // currentProgramCallback each deliver a build of the shared builder. Whichever
                // response arrives second carries both programs.
                notifyCallbacks(livePlaybackInfoBuilder);
            }
        };
        // When the programEvent BaseModel is loaded
        final BaseCallback currentProgramEventListCallback = new BaseCallback() {
            @Override
            public void onResponse(BaseModel baseModel) {
                if (!baseModel.isError()) {
                    ProgramEventList programEventList = (ProgramEventList) baseModel;
                    // if we have program event, try to load in program AND upNextProgram data
                    if (!programEventList.getProgramEvents().isEmpty()) {
                        List<ProgramEvent> events = programEventList.getProgramEvents();
                        // Only the first event is checked for airing now; the order of events in
                        // the list decides which one counts as current.
                        ProgramEvent currentEvent = events.get(0);
                        if (GuideUtils
                                .isAiring(currentEvent, currentTime)) {         
                            livePlaybackInfoBuilder.programEventData(currentEvent);
                            // Attempt to load program data using event
                            mLiveTvContentServiceClient.makeRequest(
                                    currentEvent.getProgramUri(), currentProgramCallback);
                            // A second event is optional. With a list of one airing event, only
                            // the current program is requested.
                            if (events.size() > 1) {
                                ProgramEvent upNextEvent = events.get(1);
                                // Attempt to load upNextProgram if set
                                if (upNextEvent != null 
                                        && GuideUtils
                                                .isFutureProgramEvent(
                                                        upNextEvent, currentTime)) {
                                    livePlaybackInfoBuilder.upNextProgramEvent(upNextEvent);
                                    // Attempt to load upNextProgram data using event
                                    mLiveTvContentServiceClient.makeRequest(
                                            upNextEvent.getProgramUri(), nextProgramCallback);
                                }
                            }
                            // Returning skips the notification below, because each program
                            // callback notifies on its own. With events [airing A, future B]
                            // listeners hear twice; with [airing A] alone, once.
                            return;
                        }
                        // Check to determine if we should just load up next data
                        // Guarded by first event list 0 check
                        else if (GuideUtils.isFutureProgramEvent(currentEvent, currentTime)) {
                            // If nothing is airing but the first event is still ahead, it is
                            // stored as the up-next entry and no current program is set.
                            livePlaybackInfoBuilder.upNextProgramEvent(currentEvent);
                            mLiveTvContentServiceClient.makeRequest(
                                    currentEvent.getProgramUri(), nextProgramCallback);
                            // Again the notification is left to nextProgramCallback.
                            return;
                        }
                    }
                } else {            
                    Log.e(TAG, "Expected program event list with uri " 
                            + baseModel.getUri() + ", but received " + baseModel);
                }
                // Reached on an error, an empty event list, or a first event that is neither
                // airing nor in the future. Listeners then get the station data without program
                // data.
                notifyCallbacks(livePlaybackInfoBuilder);
            }
        };
        // When the station BaseModel is loaded
        final BaseCallback stationCallback = new BaseCallback() {
            @Override
            public void onResponse(BaseModel baseModel) {
                // A null result from the adapter covers both error responses and non-station
                // models, so both take the else branch.
                final Station station = mBaseModelAdapter.toStationOrNull(baseModel);
                if (station != null) {
                    livePlaybackInfoBuilder.stationData(station);
                    // Get up to 2 upcoming ProgramEvents too
                    final String programEventUri =
                            station.buildStationLimitNumProgramsUri(currentTime, 2);
                    // The event request is only made once station data is in the builder, so every
                    // later notification includes the station.
                    mLiveTvContentServiceClient.makeRequest(programEventUri,
                            currentProgramEventListCallback);
                } else {
                    // Something went wrong, attempt to notify callbacks immediately
                    Log.e(TAG, "Expected station with uri " 
                            + baseModel.getUri() + ", but received " + baseModel);
                    notifyCallbacks(livePlaybackInfoBuilder);
                }
            }
        };
        // Kick off request to fetch Station with given id
        final String stationUri = UriContract.buildStationItemFromTifId(tifId);

        // Nothing is returned to the caller; results arrive only through the registered
        // PlaybackInfoLoadedCallback listeners.
        mLiveTvContentServiceClient.makeRequest(stationUri, stationCallback);
    }

    private void notifyCallbacks(final LivePlaybackInfo.LivePlaybackInfoBuilder builder) {
        for (PlaybackInfoLoadedCallback callback : mPlaybackInfoLoadedCallbacks) {
            // build() is called once per listener, so each listener receives its own build of the
            // current builder state.
            callback.onPlaybackInformationLoaded(builder.build());
        }
    }

    public void addPlaybackInfoLoadedCallback(PlaybackInfoLoadedCallback callback) {
        // Registering the same callback twice has no effect, so it is never notified twice for one
        // event.
        mPlaybackInfoLoadedCallbacks.addIfAbsent(callback);
    }

    public void removePlaybackInfoLoadedCallback(PlaybackInfoLoadedCallback callback) {
        mPlaybackInfoLoadedCallbacks.remove(callback);
    }
}
