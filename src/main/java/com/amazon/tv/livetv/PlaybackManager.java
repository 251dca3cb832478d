/*
 * Sends playback either to an external player app via a deep-link intent or to the in-app
 * LiveTuner. External launches clear the shared TunedPlaybackState, resolve and start the intent
 * in launchTvInputExternalPlayer, and then report success or failure metrics. In-app tunes record
 * the input and URI in TunedPlaybackState before calling the tuner. Mute, hide and show branch on
 * whether the tuner supports the Android TvView feature. For the legacy view, a rating unblock is
 * held until runLegacyCallsRequiringWindowFocus delivers it or resetRatingUnblock drops it.
 */
package com.amazon.tv.livetv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.tv.TvContentRating;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.metrics.model.DeeplinkIngressEvent;
import com.amazon.tv.livetv.metrics.model.Entitled;
import com.amazon.tv.livetv.metrics.model.PlaybackEvent;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.player.LiveTuner;
import com.amazon.tv.livetv.utils.LogUtilsKt;
import com.amazon.tv.livetv.utils.UiMetrics;

import java.net.URISyntaxException;
import java.util.Date;

public class PlaybackManager {
    private static final String TAG = "PlaybackManager";

    /**
     * These fields are package-private and non-final so the PlaybackManager_MembersInjector
     * setters can assign them; they are null until the constructor's inject call has run.
     */
    LiveTuner mLiveTuner;
    private final Context mApplicationContext;
    private final TunedPlaybackState mTunedPlaybackState;
    LiveTvContentServiceClient mLiveTvContentServiceClient;
    MetricRepository mMetricRepository;
    LiveInputMetricSource mLiveInputMetricSource;
    /**
     * Pending unblock for the legacy view, kept between requestUnblockContent and
     * runLegacyCallsRequiringWindowFocus; null means nothing is pending.
     */
    private TvContentRating mRatingToUnblock;

    public PlaybackManager(Context applicationContext, TunedPlaybackState tunedPlaybackState) {
        this.mApplicationContext = applicationContext;
        this.mTunedPlaybackState = tunedPlaybackState;
        // The tuner, metric and content-client fields used below are filled only here, so this
        // call must stay in the constructor.
        GordonUiComponent.get().inject(this);
    }

    public void attemptTuneExternalPlayer(Activity activity, Station station, String clickPositionInWatchNext) {
        // The tuned state is cleared before the launch is attempted, so it stays cleared even when
        // the launch fails.
        mTunedPlaybackState.reset();
        String playbackInputId = station.getPlaybackInputId();
        String uri = station.getPlaybackDeepLinkUri();
        Log.i(TAG, String.format("Tune to external player via deeplink %s", station.getPlaybackDeepLinkUri()));
        if (launchTvInputExternalPlayer(activity, playbackInputId, uri)) {
            UiMetrics.getDeepLinkSuccessEvent(createMetricStationId(station), station.getPlaybackInputId()).report();
            mMetricRepository.report(new PlaybackEvent(PlaybackEvent.Type.DEEPLINK_3P_PLAYBACK, mLiveInputMetricSource.getTypedMetricName(station.getPlaybackInputId()), station.getBroadcastType()));
            // The station's boolean entitlement is mapped to Entitled.TRUE or Entitled.FALSE, and
            // the click position is passed through unchanged.
            mMetricRepository.report(new DeeplinkIngressEvent(mLiveInputMetricSource.getTypedMetricName(station.getPlaybackInputId()), station.isEntitled() ? Entitled.TRUE : Entitled.FALSE, clickPositionInWatchNext));
            // Only inputs not matched by this ProviderManager check get a content-service request.
            // That request uses a URI built from the current epoch milliseconds and passes null as
            // its second argument.
            if (!ProviderManager.isVewdInputId(station.getPlaybackInputId())) {
                String tunedVodUri = station.buildUriResetTunedUid(new Date().getTime());
                mLiveTvContentServiceClient.makeRequest(tunedVodUri, null);
            }
        } else {
            // The toast is shown with the application context, not the activity.
            Toast.makeText(mApplicationContext, mApplicationContext.getText(R.string.error_msg_tune_external_player), Toast.LENGTH_LONG).show();
            UiMetrics.getUnableTuneExternalPlayerEvent(station.getPlaybackInputId()).report();
            UiMetrics.getDeepLinkFailedEvent(createMetricStationId(station), station.getPlaybackInputId()).report();
        }
    }

    public void attemptTuneExternalPlayer(Activity activity, RecordedProgram recordedProgram) {
        mTunedPlaybackState.reset();
        String inputId = recordedProgram.getInputId();
        String uri = recordedProgram.getPlaybackDeepLinkUri();
        Log.i(TAG, String.format("Tuning recorded program to external player via deeplink %s", uri));
        if (launchTvInputExternalPlayer(activity, inputId, uri)) {
            UiMetrics.getRecordedContentPlaybackDeepLinkSuccessEvent(inputId).report();
        } else {
            Toast.makeText(mApplicationContext, mApplicationContext.getText(R.string.error_msg_tune_recorded_program_external_player), Toast.LENGTH_LONG).show();
            UiMetrics.getRecordedContentPlaybackDeepLinkFailedEvent(inputId).report();
        }
        // The activity is finished after both success and failure, unlike the station overload,
        // which leaves it open.
        activity.finish();
    }

    private boolean launchTvInputExternalPlayer(Context context, String inputId, String uri) {
        try {
            // The string is parsed as an intent-scheme URI, so the component, action and extras
            // encoded in it become part of the Intent.
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            // The activity is started only when the package manager resolves a target. An
            // unresolvable intent falls through to return false without reporting the parse
            // metric.
            if (intent.resolveActivityInfo(context.getPackageManager(), 0) != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                              | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
                return true;
            }
        } catch (URISyntaxException e) {
            // A malformed URI reports a parse metric keyed by the input id and then returns false.
            UiMetrics.getUnableParseDeeplinkUri(inputId).report();
        }
        return false;
    }

    /**
     * getAmazonId is preferred, with AMZ_ID_PREFIX in front of it. Only when it is null does the
     * id fall back to AMZ... no, to STATION_KEY_PREFIX plus the station key.
     */
    private static String createMetricStationId(Station station) {
        return station.getAmazonId() != null ?
                Metrics.AMZ_ID_PREFIX + station.getAmazonId() :
                Metrics.STATION_KEY_PREFIX + station.getStationKey();
    }

    public void attemptTune(String inputId, String channelUri, int tvViewSetStreamVolumeHint) {
        Uri uri = Uri.parse(channelUri);
        // The state is recorded before tuning, so it reflects this request whatever the tuner does
        // next.
        mTunedPlaybackState.setTunedPlayback(inputId, uri);
        Log.i(TAG, "TvView.tune(" + inputId + ", " + uri + ")");
        mLiveTuner.tune(inputId, uri, null);
        // The caller's volume hint is sent to the view after the tune call has been made.
        mLiveTuner.getTvView().sendHint(tvViewSetStreamVolumeHint);

        LogUtilsKt.logPerformance(() -> {
            return "Tune attempted";
        });
    }

    /**
     * The tuned state is recorded without calling the tuner, so a locked station counts as tuned
     * while nothing plays.
     */
    public void setTunedPlaybackStateForLockedStation(String inputId, String channelUri) {
        Uri uri = Uri.parse(channelUri);
        mTunedPlaybackState.setTunedPlayback(inputId, uri);
    }

    public void attemptTuneRecordedProgram(String inputId, Uri uri, int tvViewSetStreamVolumeHint) {
        // The mapped id, not the caller's id, is used for both the tuned state and timeShiftPlay.
        String originalInputId = ProviderManager.getOriginalInputId(inputId);
        mTunedPlaybackState.setTunedPlayback(originalInputId, uri);
        Log.i(TAG, "TvView.timeShiftPlay(" + originalInputId + ", " + uri + ")");
        mLiveTuner.getTvView().timeShiftPlay(originalInputId, uri);
        mLiveTuner.getTvView().sendHint(tvViewSetStreamVolumeHint);
    }

    public void mute(ViewGroup parent) {
        // If the feature is supported, the parent view group is passed to the tuner; otherwise the
        // legacy mute is used, which takes no view.
        if (mLiveTuner.isAndroidTvViewFeatureSupported()) {
            mLiveTuner.mute(parent);
        } else {
            mLiveTuner.legacyMute();
        }
    }

    public void hide(ViewGroup parent) {
        if (mLiveTuner.isAndroidTvViewFeatureSupported()) {
            // The legacy path does the same work as two separate calls: it hides first and then
            // mutes.
            mLiveTuner.hideAndMute(parent);
        } else {
            mLiveTuner.hide();
            mLiveTuner.legacyMute();
        }
    }

    public void show(ViewGroup parent) {
        if (mLiveTuner.isAndroidTvViewFeatureSupported()) {
            // The legacy path shows the view first and then unmutes it.
            mLiveTuner.showAndUnmute(parent);
        } else {
            mLiveTuner.show();
            mLiveTuner.legacyUnMute();
        }
    }

    /**
     * Unblocks the default AndroidTVView, or delays the unblock for the legacy RemoteTVView.
     * @param ratingToUnblock the TvContentRating to report to the player for unblocking
     */
    public void requestUnblockContent(TvContentRating ratingToUnblock) {
        // This checks isAndroidTvViewEnabled, which is a different check from the
        // isAndroidTvViewFeatureSupported used by mute, hide and show.
        if (mLiveTuner.isAndroidTvViewEnabled()) {
            Log.i(TAG, "Unblock content for program rating");
            mLiveTuner.getTvView().requestUnblockContent(ratingToUnblock);
        } else {
            // delay the requestUnblockContent call until the legacy RemoteTvView is prepared
            Log.i(TAG, "Legacy RemoteTvView, delay unblock content");
            // A later call overwrites any pending rating, so only the latest rating is delivered.
            mRatingToUnblock = ratingToUnblock;
        }
    }

    /**
     * Runs the delayed legacy RemoteTvView calls that require window focus.
     */
    public void runLegacyCallsRequiringWindowFocus() {
        if (mRatingToUnblock != null) {
            Log.i(TAG, "Legacy RemoteTvView prepared, unblocking content for program rating");
            mLiveTuner.getTvView().requestUnblockContent(mRatingToUnblock);
        } else {
            Log.i(TAG, "Legacy RemoteTvView prepared, no content to unblock");
        }
        // The pending rating is cleared in both branches, so each stored rating is delivered at
        // most once.
        mRatingToUnblock = null;
    }

    public void resetRatingUnblock() {
        Log.i(TAG, "Reset legacy RemoteTvView rating unblock");
        mRatingToUnblock = null;
    }
}
