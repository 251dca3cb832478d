/*
 * Observes RemoteTvView lifecycle callbacks to keep the application's tuned playback state current
 * and to record session, tune time, tune latency and tune failure metrics. onSessionCreated starts
 * session timers. onTune records a newly tuned input and channel, closes earlier channel sessions,
 * and starts per-channel and per-input timers. onVideoAvailable and onVideoUnavailable report one
 * success or failure per tune, guarded by mVideoAvailabilityMetricReported. onSessionReleased
 * reports durations and resets state. Channel metrics are keyed by a station URI string. They get
 * station and input metadata later from reportChannelEventMetrics, whose station lookup answers
 * through an asynchronous callback.
 */
package com.amazon.tv.livetv;

import amazon.media.tv.RemoteTvViewService;

import android.content.ContentUris;
import android.net.Uri;
import android.util.Log;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.resolver.UriContract;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.livetv.contentserviceclient.callback.BaseCallback;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.metrics.IntervalMetric;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.metrics.model.PlaybackEvent;
import com.amazon.tv.livetv.metrics.model.ProviderTuneMetric;
import com.amazon.tv.livetv.metrics.model.ProviderTuneMetricType;
import com.amazon.tv.livetv.metrics.model.Screen;
import com.amazon.tv.livetv.metrics.model.ScreenSessionDuration;
import com.amazon.tv.livetv.metrics.model.VideoUnavailableEvent;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.metrics.util.Duration;
import com.amazon.tv.livetv.metrics.util.Stopwatch;
import com.amazon.tv.livetv.utils.BaseModelAdapter;
import com.amazon.tv.livetv.utils.FailedType;
import com.amazon.tv.livetv.utils.PlaybackUtils;
import com.amazon.tv.livetv.utils.UiMetrics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * RemoteTvViewLifecycleObserver is a lifecycle observer for RemoteTvView.
 */
public class RemoteTvViewLifecycleObserver extends RemoteTvViewService.LifecycleObserver {

    private static final String TAG = "RemoteTvViewObserver";

    /**
     * Read in the constructor for the three timers, so injection must have run before those get
     * calls.
     */
    @Inject
    Provider<Stopwatch> stopwatchProvider;

    @Inject
    LiveInputMetricSource liveInputMetricSource;

    @Inject
    MetricRepository metricRepository;

    /**
     * Converts content service responses to Station objects in the channel metric callback,
     * returning null when the response is not a station.
     */
    private BaseModelAdapter mBaseModelAdapter;

    // Whether the video availability metrics were already reported for the current tune.
    private boolean mVideoAvailabilityMetricReported;

    /**
     * Runs from session creation until a release that happens while no live channel is tuned and
     * the session is interactive.
     */
    private Stopwatch mUserSessionAllTimer;
    /**
     * Measures from session creation to session release, reported as provider tune duration.
     */
    private Stopwatch mProviderTuneDurationTimer;
    /**
     * Restarted on each new tune and stopped when the station lookup for an available event
     * answers, giving the provider tune latency.
     */
    private Stopwatch mProviderTuneLatencyTimer;

    /**
     * Channel session metrics keyed by station URI. An entry is reported and dropped only after it
     * has gained station_id metadata and been stopped.
     */
    private Map<String, IntervalMetric> mChannelSessions;
    /**
     * Tune time metrics keyed by station URI. Each is started on tune and stopped on first video.
     * It is reported and removed when the station lookup answers, or removed on tune failure or a
     * failed lookup.
     */
    private Map<String, IntervalMetric> mPendingChannelTuneTimeMetrics;
    /**
     * Per-input tune time for the latest tune, reported on the first available video from the
     * source.
     */
    private IntervalMetric mInputTuneTimeMetric;

    private LiveTvContentServiceClient mClient;
    /**
     * Station URI derived from the tuned channel id; it is the key into both metric maps.
     */
    private String mCurrentTunedChannelGcsUri;

    /**
     * Metric-side record of the current tune, kept apart from the application's tuned playback
     * state. The channel id is -1 when the channel URI is not a live channel.
     */
    private String mCurrentMetricTunedInputId;
    private Uri mCurrentMetricTunedChannelUri;
    private long mCurrentMetricTunedChannelId;
    private TvPlayerApplication mApplication;

    public RemoteTvViewLifecycleObserver(TvPlayerApplication application, LiveTvContentServiceClient liveTvContentServiceClient,
                                         BaseModelAdapter baseModelAdapter) {
        // Injection comes first because the last lines of the constructor call stopwatchProvider.
        GordonUiComponent.get().inject(this);
        this.mApplication = application;
        // Empty defaults let isCurrentTunedPlayback call equals without null checks, and make the
        // first onTune always count as a new tune.
        mCurrentMetricTunedInputId = "";
        mCurrentMetricTunedChannelUri = Uri.EMPTY;
        mCurrentTunedChannelGcsUri = "";
        mCurrentMetricTunedChannelId = -1;
        mChannelSessions = new HashMap<>();
        mPendingChannelTuneTimeMetrics = new HashMap<>();
        mClient = liveTvContentServiceClient;
        mBaseModelAdapter = baseModelAdapter;
        mUserSessionAllTimer = stopwatchProvider.get();
        mProviderTuneDurationTimer = stopwatchProvider.get();
        mProviderTuneLatencyTimer = stopwatchProvider.get();
    }

    @Override
    public void onSessionCreated(String inputId) {
        UiMetrics.getLiveSession().start();
        mUserSessionAllTimer.startOrRestart();

        String.format("onSessionCreated " + inputId);
        // The per-provider live session is restarted with a reset on every new session for that
        // input.
        UiMetrics.getLiveSessionPerProvider(inputId).startWithReset();
        mProviderTuneDurationTimer.startOrRestart();
    }

    @Override
    public void onTune(String inputId, Uri channelUri) {
        String.format("OnTune inputId: %s, channelUri: %s", inputId, channelUri);

        // Keep the tuned playback state in sync with the tuned input and channel.
        if (!mApplication.getTunedPlaybackState().isCurrentTunedPlayback(inputId, channelUri)) {
            mApplication.getTunedPlaybackState().setTunedPlayback(inputId, channelUri);
        }
        // Tune metrics are only started once per input and channel.
        if (!isCurrentTunedPlayback(inputId, channelUri)) {
            mCurrentMetricTunedInputId = inputId;
            mCurrentMetricTunedChannelUri = channelUri;
            try {
                // For a live channel URI, the trailing path id is parsed. For example, a URI
                // ending in /42 gives channel id 42, and the station URI is built from 42. Other
                // URIs give -1.
                mCurrentMetricTunedChannelId = PlaybackUtils.isLiveChannelUri(mCurrentMetricTunedChannelUri) ? ContentUris.parseId(
                        mCurrentMetricTunedChannelUri) : -1;
                mCurrentTunedChannelGcsUri = UriContract.buildStationItemFromTifId(
                        mCurrentMetricTunedChannelId);
            } catch (NumberFormatException e) {
                Log.e(TAG,
                        "NumberFormatException (" + e + ") when trying to parse Uri:" + mCurrentMetricTunedChannelUri);
            } catch (UnsupportedOperationException e) {
                Log.e(TAG,
                        "UnsupportedOperationException (" + e + ") when trying to parse Uri:" + mCurrentMetricTunedChannelUri);
            }

            // Earlier sessions are closed before the new one is added. Sessions still lacking
            // station_id stay in the map.
            stopChannelSessions();
            // put replaces any session already stored under the same station URI.
            mChannelSessions.put(mCurrentTunedChannelGcsUri, UiMetrics.createChannelSession().start());
            mProviderTuneLatencyTimer.startOrRestart();
            mPendingChannelTuneTimeMetrics.put(mCurrentTunedChannelGcsUri, UiMetrics.getChannelTuneTime().start());
            mInputTuneTimeMetric = UiMetrics.getInputTuneTime(inputId).start();
            // State 0 means tuned; its asynchronous station lookup adds station and input metadata
            // to the new channel session.
            reportChannelEventMetrics(0);
            // Cleared last so the first available or failure event for this tune is counted.
            mVideoAvailabilityMetricReported = false;
        }
    }

    @Override
    public void onTimeShiftPlay(String sessionId, Uri recordedProgramUri) {
        String.format("OnTune inputId: %s, channelUri: %s", sessionId, recordedProgramUri);
        // Time-shift playback does not go through onTune, so the tuned playback state is set here.
        if (!mApplication.getTunedPlaybackState().isCurrentTunedPlayback(sessionId, recordedProgramUri)) {
            mApplication.getTunedPlaybackState().setTunedPlayback(sessionId, recordedProgramUri);
        }
    }

    @Override
    public void onVideoAvailable(String inputId, Uri channelUri, boolean fromSource) {
        String.format("OnVideoAvailable inputId: %s, channelUri: %s, fromSource: %b",
                inputId, channelUri, fromSource);
        // The application's rendered flag is set for any matching available event, whether or not
        // it came from the source.
        if (mApplication.getTunedPlaybackState().isCurrentTunedPlayback(inputId, channelUri)) {
            mApplication.getTunedPlaybackState().setVideoRenderedOnceAfterTuneRequest(true);
        }
        if (fromSource) {
            if (isCurrentTunedPlayback(inputId, channelUri)) {
                // The tune time metric is only stopped here; it is reported and removed in the
                // state 1 callback of reportChannelEventMetrics.
                if (mPendingChannelTuneTimeMetrics.containsKey(mCurrentTunedChannelGcsUri)) {
                    mPendingChannelTuneTimeMetrics.get(mCurrentTunedChannelGcsUri).stop();
                }

                // Only the first available event after a tune reports. If video drops with reason
                // 1 and returns, the second available event reports nothing.
                if (!mVideoAvailabilityMetricReported) {
                    mInputTuneTimeMetric.stopAndReport();
                    reportChannelEventMetrics(1);
                    mVideoAvailabilityMetricReported = true;
                }
            } else {
                Log.w(TAG, String.format("Channel mis-match. onVideoAvailable is called for " +
                                "channel %s, while last tuned channel is %s",
                        channelUri.toString(), mCurrentMetricTunedChannelUri.toString()));
            }
        } else { // Retune due to loss of video source.
            String.format("Retuning to channel %s ", mCurrentMetricTunedChannelUri.toString());
        }
    }

    @Override
    public void onVideoUnavailable(String inputId, Uri channelUri, int reason, boolean fromSource) {
        String.format("OnVideoUnAvailable inputId: %s, channelUri: %s, reason: %d, fromSource: %b",
                inputId, channelUri, reason, fromSource);
        if (isCurrentTunedPlayback(inputId, channelUri)) {
            // Reason 1 only clears the rendered flag; reason 3 is not counted as a tune failure.
            if (reason == 1) {
                if (mApplication.getTunedPlaybackState().isCurrentTunedPlayback(inputId, channelUri)) {
                    mApplication.getTunedPlaybackState().setVideoRenderedOnceAfterTuneRequest(false);
                }
            } else if (reason != 3) {
                // A failure is counted only for reasons other than 1 and 3, and only if no outcome
                // has been reported for this tune yet.
                if (!mVideoAvailabilityMetricReported) {
                    UiMetrics.getChannelTuneFailEvent(reason).report();
                    // FailedType converts the numeric reason into the failure type stored with the
                    // event.
                    metricRepository.report(new VideoUnavailableEvent(FailedType.getFailedType(reason)));
                    reportChannelEventMetrics(2);
                    Log.i(TAG, String.format("Channel Tune Fail Metric%n    inputId: %s%n" +
                                    "    channelUri: %s%n    reason: %d%n    fromSource: %b ",
                            inputId, channelUri, reason, fromSource));
                    mVideoAvailabilityMetricReported = true;
                }
                // The pending tune time is dropped even if an outcome was already reported, so a
                // later available event finds nothing to stop.
                mPendingChannelTuneTimeMetrics.remove(mCurrentTunedChannelGcsUri);
            }
        } else {
            String.format(
                    "Channel mis-match. onVideoUnavailable is called for " +
                            "channel %s, while last tuned channel is %s",
                    channelUri.toString(),
                    mCurrentMetricTunedChannelUri.toString());
        }
    }

    @Override
    public void onSessionReleased(String inputId) {
        new StringBuilder().append("onSessionReleased(").append(inputId).append(")");

        // The per-provider session for the released input is reported on every release.
        UiMetrics.getLiveSessionPerProvider(inputId).stopAndReport();

        // A null duration from stop means nothing is reported for this release.
        Duration providerTuneDuration = mProviderTuneDurationTimer.stop();

        if (providerTuneDuration != null) {
            metricRepository.report(new ProviderTuneMetric(ProviderTuneMetricType.PROVIDER_TUNE_DURATION,
                    liveInputMetricSource.getTypedMetricName(inputId),
                    providerTuneDuration));
        }

        // Don't reset the playback state when a different input is already tuned.
        if (!mApplication.getTunedPlaybackState().isTuned() || mApplication.getTunedPlaybackState().getTunedInputId().equals(inputId)) {
            mApplication.getTunedPlaybackState().reset();
        } else {
            new StringBuilder().append("Not resetting playback state since we are already tuned to a different " +
                            "input: ").append(mApplication.getTunedPlaybackState().getTunedInputId());
        }

        // End the user session metrics only when no live channel is tuned.
        if (!mApplication.getTunedPlaybackState().isLiveChannelTuned()) {
            // Session metrics are reported only for an interactive session. The flag is then
            // cleared so a later release does not report them again.
            if (mApplication.isInteractiveSession()) {
                UiMetrics.getLiveSession().stopAndReport();
                UiMetrics.getLiveSession().reset();

                Duration userAllSessionDuration = mUserSessionAllTimer.stop();
                if (userAllSessionDuration != null) {
                    metricRepository.report(new ScreenSessionDuration(Screen.USER_SESSION_ALL, userAllSessionDuration));
                }
                mApplication.setInteractiveSession(false);
            }
            // Clearing the metric-side tune makes the next onTune start fresh metrics even for the
            // same channel.
            mCurrentMetricTunedInputId = "";
            mCurrentMetricTunedChannelUri = Uri.EMPTY;
        }

        // Channel sessions are closed on every release, even when a live channel is still tuned.
        stopChannelSessions();
    }

    /**
     * Reports a channel event for the current tune: state 0 is tuned, 1 is available, 2 is a
     * failure. It does nothing for non-live channel URIs. The lookup answers asynchronously, so
     * the callback finds its entries through the response URI instead of the current fields, which
     * may already belong to a newer tune. The bound connection is disconnected at the end of the
     * callback.
     */
    private void reportChannelEventMetrics(final int state) {
        if (PlaybackUtils.isLiveChannelUri(mCurrentMetricTunedChannelUri)) {
            final LiveTvContentServiceClient.ServiceClientConnection connection =
                    mClient.bindLiveTvContentService();
            mClient.makeRequest(
                    UriContract.buildStationItemFromTifId(mCurrentMetricTunedChannelId),
                    new BaseCallback() {
                        @Override
                        public void onResponse(BaseModel response) {
                            String gcsUri = response.getUri();
                            Station station = mBaseModelAdapter.toStationOrNull(response);
                            if (station != null) {
                                String stationId;
                                // The station id uses the Amazon id when present and otherwise the
                                // station key.
                                if (station.getAmazonId() != null) {
                                    stationId = Metrics.AMZ_ID_PREFIX + station.getAmazonId();
                                } else {
                                    stationId = Metrics.STATION_KEY_PREFIX + station.getStationKey();
                                }

                                switch (state) {
                                    case 0:  // tuned
                                        UiMetrics.getChannelTuneEvent(stationId, station.getPlaybackInputId()).report();
                                        metricRepository.report(new PlaybackEvent(PlaybackEvent.Type.CHANNEL_TUNED, liveInputMetricSource.getTypedMetricName(station.getPlaybackInputId()), station.getBroadcastType()));
                                        // The station_id added here is what later lets
                                        // stopChannelSessions report and remove this session.
                                        if (mChannelSessions.containsKey(gcsUri)) {
                                            mChannelSessions.get(gcsUri).addMetaData("station_id", stationId)
                                                    .addMetaData("input_id", station.getPlaybackInputId());
                                        }
                                        break;
                                    case 1: // available
                                        UiMetrics.getChannelAvailableEvent(stationId, station.getPlaybackInputId()).report();
                                        // The tune time is reported only if it is still pending. A
                                        // tune failure or a failed lookup for this URI removes it
                                        // first.
                                        if (mPendingChannelTuneTimeMetrics.containsKey(gcsUri)) {
                                            mPendingChannelTuneTimeMetrics.get(gcsUri)
                                                    .addMetaData("station_id", stationId)
                                                    .addMetaData("input_id", station.getPlaybackInputId())
                                                    .report();

                                            Log.i(TAG, String.format("Channel Tune Time Metrics%n" +
                                                            "    URI: %s%n    Duration: %d ns%n" +
                                                            "    Station ID: %s%n    Input ID: %s",
                                                    gcsUri,
                                                    mPendingChannelTuneTimeMetrics.get(gcsUri).getRecordedTime(),
                                                    stationId, station.getPlaybackInputId()));

                                            mPendingChannelTuneTimeMetrics.remove(gcsUri);
                                        }
                                        // The latency timer is stopped by the first available
                                        // lookup. A null duration means nothing is reported.
                                        Duration providerTuneDuration = mProviderTuneLatencyTimer.stop();
                                        if (providerTuneDuration != null) {
                                            metricRepository.report(new ProviderTuneMetric(ProviderTuneMetricType.PROVIDER_TUNE_LATENCY,
                                                    liveInputMetricSource.getTypedMetricName(station.getPlaybackInputId()),
                                                    providerTuneDuration,
                                                    station.getBroadcastType()));
                                        }
                                        break;
                                    case 2: // fail
                                        UiMetrics.getChannelTuneFailForProviderEvent(stationId, station.getPlaybackInputId()).report();
                                        break;
                                    default:
                                        Log.e(TAG, "Unhandled state passed to report mertics! " + state);
                                }
                            } else {
                                // Without a station there is no metadata, so both metrics for this
                                // URI are dropped and never reported.
                                Log.e(TAG, "Failed to get Station to report channel metrics for uri " + gcsUri);
                                mChannelSessions.remove(gcsUri);
                                mPendingChannelTuneTimeMetrics.remove(gcsUri);
                            }
                            connection.disconnect();
                        }
                    });
        }
    }

    /**
     * Stops every channel session, but reports and removes only those that already carry
     * station_id. The others stay in the map and are checked again on the next call.
     */
    private void stopChannelSessions() {
        Iterator<Map.Entry<String, IntervalMetric>> mChannelSessionsIterator = mChannelSessions.entrySet().iterator();
        while (mChannelSessionsIterator.hasNext()) {
            IntervalMetric metric = mChannelSessionsIterator.next().getValue();
            metric.stop();
            if (metric.containsMetaData("station_id")) {
                metric.report();
                mChannelSessionsIterator.remove();
            }
        }
    }

    /**
     * Compares against the metric-side tune fields, not the application's tuned playback state. A
     * null argument gives false through equals.
     */
    boolean isCurrentTunedPlayback(String inputId, Uri channelUri) {
        return mCurrentMetricTunedInputId.equals(inputId) &&
                mCurrentMetricTunedChannelUri.equals(channelUri);
    }
}
