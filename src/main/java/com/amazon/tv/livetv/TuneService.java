/*
 * Runs an Android foreground service that turns each launch intent into one tune action: a live
 * station in the built-in player or a deep-linked external player, a recorded program, or the
 * guide. The data URI's host names the kind of request. onStartCommand promotes the service to the
 * foreground, and processRequest stores the request as the single ActiveLaunchRequest and posts a
 * message to ServiceHandler on a dedicated HandlerThread. handleMessage dispatches on the host,
 * looks up the station, and records the outcome in the request's TuneMetricMetadata. Its finally
 * block then reports the metric and posts taskComplete to the main thread, unless a station is
 * held back for a parental-control PIN; in that case unblockContent finishes the work later.
 * processRequest cancels a replaced request by interrupting the handler thread, and the tune
 * methods consume that interrupt.
 */
package com.amazon.tv.livetv;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.amazon.livetv.contentservice.UriBuilder;
import com.amazon.livetv.contentservice.provider.ProviderManager;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentservice.utils.GcsMetrics;
import com.amazon.livetv.contentservice.utils.LiveInputMetricSource;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.metrics.CevicheMetrics;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.metrics.model.DeeplinkIngressEvent;
import com.amazon.tv.livetv.metrics.model.Entitled;
import com.amazon.tv.livetv.metrics.model.EventResult;
import com.amazon.tv.livetv.metrics.model.EventSuccessMetric;
import com.amazon.tv.livetv.metrics.model.EventType;
import com.amazon.tv.livetv.metrics.model.PlaybackEvent;
import com.amazon.tv.livetv.metrics.model.TuneServiceParseEvent;
import com.amazon.tv.livetv.metrics.model.TuneServiceTuneEvent;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.metrics.util.PerfReporter;
import com.amazon.tv.livetv.metrics.util.Stopwatch;
import com.amazon.tv.livetv.opapp.OpAppLauncher;
import com.amazon.tv.livetv.opapp.OpAppManagerAdapter;
import com.amazon.tv.livetv.utils.BaseModelAdapter;
import com.amazon.tv.livetv.utils.FailFast;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.amazon.tv.livetv.utils.Toaster;
import com.amazon.tv.livetv.utils.UiMetrics;
import com.google.common.base.Strings;

import dagger.Lazy;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A started-only service: there is at most one active request at a time, and a newer distinct
 * intent replaces it. The main thread writes mActiveLaunchRequest, and the handler thread reads
 * it.
 */
public class TuneService extends Service {
    private static final String TAG = TuneService.class.getSimpleName();
    /**
     * Static, so every instance shares it. handleMessage sets it to the request's URI host, and
     * tuneToStation passes it to the op app launcher, so it always reflects the most recently
     * handled message.
     */
    private static String mTuneSource;

    /**
     * Keep the request of currently being executed and unfulfilled requests together.
     */
    private ActiveLaunchRequest mActiveLaunchRequest;

    /**
     * Bound to mServiceLooper, so all URI parsing, station lookups and tune decisions run off the
     * main thread, one message at a time.
     */
    private ServiceHandler mServiceHandler;
    /**
     * Looper of the handler thread. processRequest interrupts its thread to cancel a replaced
     * request, and onDestroy quits it.
     */
    private Looper mServiceLooper;
    /**
     * Obtained in onCreate and disconnected in onDestroy; it stays open for the service's whole
     * lifetime.
     */
    private LiveTvContentServiceClient.ServiceClientConnection mServiceClientConnection;
    /**
     * Created with this service and set up in onCreate, then torn down in onDestroy.
     * fallbackToOpAppAlternatives asks it whether an app launch is restricted and calls
     * requestPermission.
     */
    private TuneServiceParentalControlManager mTuneServiceParentalControlManager;

    @Inject
    LiveTvContentServiceClient mLiveTvContentServiceClient;
    @Inject
    GetMinimalStationForTune mGetMinimalStationForTune;
    @Inject
    BaseModelAdapter mBaseModelAdapter;
    @Inject
    CevicheMetrics mCevicheMetrics;
    @Inject
    ForegroundActivityTracker foregroundActivityTracker;
    @Inject
    ForegroundPackageRetriever foregroundPackageRetriever;
    @Inject
    PerfReporter perfReporter;
    @Inject
    Stopwatch tuneServicePerfTimer;
    @Inject
    RecentUpdater mRecentUpdater;
    @Inject
    Lazy<RecordedProgramManager> mRecordedProgramManager;
    @Inject
    Lazy<HiddenStationUseCase> mHiddenStationUseCase;

    @Inject
    MetricRepository mMetricRepository;

    @Inject
    LiveInputMetricSource mMetricSource;

    /**
     * Maps a playback input id to its typed metric name for the playback and deeplink ingress
     * events.
     */
    @Inject
    LiveInputMetricSource mLiveInputMetricSource;
    @Inject
    OpAppManagerAdapter opAppManagerAdapter;

    @Inject
    OpAppLauncher opAppLauncher;

    @Override
    public void onCreate() {
        // Injection must happen first, because the handler built below receives several of the
        // injected fields.
        GordonUiComponent.get().inject(this);
        // The thread must be started before getLooper is called; getLooper blocks until the looper
        // is prepared and returns null for a thread that is not alive.
        HandlerThread handlerThread = new HandlerThread(TuneService.class.getSimpleName() + "Handler", -1);
        handlerThread.start();
        mServiceLooper = handlerThread.getLooper();

        // The ServiceHandler constructor reads mServiceLooper through this reference, so this has
        // to follow the getLooper call. The weak reference keeps queued messages from holding the
        // service alive.
        mServiceHandler = new ServiceHandler(
                new WeakReference<TuneService>(TuneService.this),
                mCevicheMetrics,
                mHiddenStationUseCase,
                tuneServicePerfTimer,
                perfReporter);
        // Kept so that onDestroy can disconnect the same binding.
        mServiceClientConnection = mLiveTvContentServiceClient.bindLiveTvContentService();
        mTuneServiceParentalControlManager = new TuneServiceParentalControlManager(this);
        mTuneServiceParentalControlManager.init();
        // Started here and torn down in onDestroy; isDeeplinkedAppInForeground depends on it.
        foregroundPackageRetriever.init();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand called with: " + intent);
        // The channel id must match the one created in createNotificationChannel, or the
        // foreground notification has no channel on newer platforms.
        final Notification notification = new NotificationCompat.Builder(this, "livetv_background_notification")
                .setSmallIcon(R.drawable.icon_help)
                .build();
        // Notification channels exist only from API 26. Recreating an existing channel id on later
        // starts does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(getApplicationContext());
        }
        // Every start promotes the service again with the same notification id, so repeated starts
        // update one notification instead of adding more.
        startForeground(7, notification);
        // START_NOT_STICKY means the system will not recreate the service with a null intent after
        // killing it. Every request must therefore arrive as a new start.
        return processRequest(intent, startId);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(final Context context) {
        // IMPORTANCE_NONE and no badge keep the required foreground notification from being shown
        // to the user.
        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("livetv_background_notification",
                TuneService.class.getSimpleName(), NotificationManager.IMPORTANCE_NONE);
        channel.setShowBadge(false);
        manager.createNotificationChannel(channel);
    }

    /**
     * Process a request to launch content the user wants to view.
     * Kicks off a message in the handler thread to parse the request.
     *
     * @param launchIntent provided with a URI identifying the request
     * @param startId      uniquely identifies the startRequest
     */
    int processRequest(final Intent launchIntent, final int startId) {
        // Snapshot of the request in progress, taken before this call may replace it.
        ActiveLaunchRequest originalRequest = mActiveLaunchRequest;

        // An intent without data cannot be routed. If work is in progress, this start id is
        // attached to it so that its eventual stopSelf covers this start too. Otherwise the
        // service stops right away for this start id.
        if (launchIntent == null || launchIntent.getData() == null) {
            Log.e(TAG, "Got invalid intent: " + launchIntent);
            if (originalRequest != null) {
                originalRequest.addRequestId(startId);
            } else {
                stopForeground(true);
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }

        // Requests are matched by Intent.toString, which covers action, data, component and flags
        // but only notes that extras exist. Two intents that differ only in extra values therefore
        // count as the same request.
        Intent originalRequestIntent = originalRequest != null ?
                originalRequest.getRequestIntent() : null;

        if (originalRequestIntent != null &&
                originalRequestIntent.toString().equals(launchIntent.toString())) {
            // A duplicate posts no new message; the work already under way serves both start ids.
            originalRequest.addRequestId(startId);
        } else {
            // Example: start 3 for intent A, start 4 for A again, which gives ids [3,4]. Then
            // start 5 for B interrupts the handler and calls taskComplete, which calls
            // stopSelf(4). That call does not stop the service, because 5 is now the latest start
            // id. B becomes the active request with ids [5].
            if (originalRequest != null) {
                // A null station means the handler may still be working on the old request, so its
                // thread is interrupted to make the next interrupted() check abort the tune. A
                // held station means the handler has finished, and the request is simply dropped.
                if (originalRequest.getStationToTune() == null) {
                    mServiceLooper.getThread().interrupt();
                }
                taskComplete();
            }
            // Each new request gets fresh metric metadata, so results from the replaced request
            // never leak into it.
            mActiveLaunchRequest = new ActiveLaunchRequest(
                    startId, launchIntent, new TuneMetricMetadata());
            Message msg = mServiceHandler.obtainMessage();
            // arg1 carries the start id. handleMessage checks it against the active request's ids
            // and drops messages left over from replaced requests.
            msg.arg1 = startId;
            mServiceHandler.sendMessage(msg);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy called");
        super.onDestroy();
        // quitSafely still delivers messages already due and discards the rest, so no new tune
        // work starts after destruction.
        mServiceLooper.quitSafely();
        mServiceClientConnection.disconnect();
        mTuneServiceParentalControlManager.teardown();
        // Clearing this makes any taskComplete still posted by the handler see a different request
        // and do nothing.
        mActiveLaunchRequest = null;
        foregroundPackageRetriever.teardown();
        stopForeground(true);
    }

    /**
     * Stop the service after the tune request completes.
     */
    protected void taskComplete() {
        Log.i(TAG, "Tune request complete");
        // The null guard makes repeated calls harmless, for example unblockContent running after
        // the request was already replaced or completed.
        if (mActiveLaunchRequest == null) {
            return;
        }

        List<Integer> requestIds = mActiveLaunchRequest.getRequestIds();
        // The constructor always adds one id, so an empty list is unexpected; the fallback
        // stopSelf() stops the service regardless of start ids.
        if (requestIds == null || requestIds.isEmpty()) {
            FailFast.failFastWithWTF(TAG, "request ID unavailable, stop service!");
            stopForeground(true);
            stopSelf();
        } else {
            // The last id is the newest start for this request. stopSelf(int) stops the service
            // only when that id is the latest start overall, so a newer pending start keeps it
            // running.
            Integer requestId = requestIds.get(requestIds.size() - 1);
            stopForeground(true);
            stopSelf(requestId);
        }
        // Cleared after stopping, so later identity checks in the handler's posted runnable fail
        // for this request.
        mActiveLaunchRequest = null;
    }

    void launchActivity(Intent intent) {
        // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getBaseContext().startActivity(intent);
    }

    /**
     * Callback initiated by the  {@link TuneServiceParentalControlManager} once the user has
     * entered the correct PIN for an age restricted rating.  Will attempt to tune to the saved
     * launch request.
     */
    protected void unblockContent() {
        Log.i(TAG, "Content unblocked. Attempt to tune to player");
        // Runs after a PIN is accepted for a request that fallbackToOpAppAlternatives held back.
        // If the request was replaced or destroyed in the meantime, only taskComplete runs, and it
        // returns early.
        if (null != mActiveLaunchRequest) {
            Station stationToTune = mActiveLaunchRequest.getStationToTune();
            TuneMetricMetadata tuneMetricMetadata = mActiveLaunchRequest.getTuneMetricMetadata();
            if (null != stationToTune) {
                // The held full station is wrapped back into a minimal station and tuned with the
                // source saved when it was held. This skips the op app and parental checks already
                // done.
                attemptTuneExternalPlayer(new MinimalStationFromStation(stationToTune),
                        mActiveLaunchRequest.getSource(), tuneMetricMetadata);
            }
            // The handler's finally block skips the metric for held requests, so it is reported
            // here after attemptTuneExternalPlayer has updated the result.
            sendTuneMetricEvent(tuneMetricMetadata);
        }
        taskComplete();
    }

    private MinimalStationForTune getMostRecentStationToTune(List<String> inputPrefs) {
        // The input preferences may be null or empty; the lookup gets them unchanged.
        return mGetMinimalStationForTune.getMostRecentStation(inputPrefs);
    }

    private MinimalStationForTune getStationToTuneByProvider(TuneByProvider tuneByProvider) {
        if (null == tuneByProvider) {
            Log.w(TAG, "Unable to find station to tune by provider due to null param");
            return null;
        }
        return mGetMinimalStationForTune.getByProvider(tuneByProvider);
    }

    private RecordedProgram getRecordedProgramFromProvider(TuneByProvider tuneByProvider) {
        if (null == tuneByProvider) {
            Log.w(TAG, "Unable to find recorded program to play by provider");
            return null;
        }
        // The provider id of the parsed URI is used as the recorded program's tif id.
        String tifId = tuneByProvider.getProviderId();
        if (Strings.isNullOrEmpty(tifId)) {
            Log.e(TAG, "Unable find recorded program as the provider ID is null");
            return null;
        }
        Log.i(TAG, "Querying recorded program manager with tifId: " + tifId);
        // Lazy.get creates the manager on first use, so requests without recordings never build
        // it.
        return mRecordedProgramManager.get().getByTifId(tifId);
    }

    private MinimalStationForTune getStationByChannelNumberToTune(TuneByChannelNumber channelNumber) {
        if (null == channelNumber) {
            Log.w(TAG, "Unable to find station to tune by channel number due to null param");
            return null;
        }
        MinimalStationForTune minimalStationForTune = mGetMinimalStationForTune.getByChannelNumber(channelNumber);

        // The toast appears as soon as a station is found, whether the request then opens the
        // guide or tunes.
        if (null != minimalStationForTune && null != minimalStationForTune.getToastMessageOnTune()) {
            Toaster.toast(getApplicationContext(), minimalStationForTune.getToastMessageOnTune(), Toast.LENGTH_LONG);
        }

        return minimalStationForTune;
    }

    /**
     * Parse a uri from a live item into a {@code TuneByProvider}.
     *
     * @param uri Built from stations ingested from a 3p input.
     * @return A {@code TuneByProvider} if the uri was successfully parsed.
     * Otherwise, null
     */
    private TuneByProvider convertLiveItemUri(Uri uri) {
        // Parse the uri into its components.
        TuneByLiveItem tuneByLiveItem = TuneByLiveItem.fromUri(uri);
        // Both failure paths report the same PARSE_LIVE_ITEM_FAILURE event and return null. The
        // caller then tunes with a null provider, which ends in the NOT_FOUND path of
        // tuneToStation.
        if (tuneByLiveItem == null) {
            Log.e(TAG, "Failed to parse live item uri");
            sendFailedParseEvent();
            return null;
        }

        try {
            // Convert the uri components into their original form.
            LiveItemClientId parsedId = LiveItemClientId.parse(tuneByLiveItem.getClientId());
            // The client id decodes into the provider, station id and data source id that a
            // tuneByProvider URI would carry directly.
            TuneByProvider tuneByProvider = TuneByProvider.builder()
                    .provider(parsedId.getStationIdProvider())
                    .providerId(parsedId.getStationId())
                    .dataSourceId(parsedId.getDataSourceId())
                    .build();
            TuneServiceParseEvent tuneServiceParseEvent = new TuneServiceParseEvent(
                    TuneServiceParseEvent.ParseResult.SUCCESS,
                    TuneServiceParseEvent.ParseFailureReason.NONE,
                    parsedId.getDataSourceId());
            // Success is reported with the data source id, so parse metrics can be grouped by
            // source.
            mMetricRepository.report(tuneServiceParseEvent);
            return tuneByProvider;
        } catch (IOException e) {
            Log.e(TAG, "Failed to parse live item id: " + tuneByLiveItem.getClientId(), e);
            sendFailedParseEvent();
            return null;
        }
    }

    private void sendFailedParseEvent() {
        // Failure events carry no data source id, because none could be parsed.
        TuneServiceParseEvent tuneServiceParseEvent = new TuneServiceParseEvent(
                TuneServiceParseEvent.ParseResult.FAILURE,
                TuneServiceParseEvent.ParseFailureReason.PARSE_LIVE_ITEM_FAILURE,
                null);
        mMetricRepository.report(tuneServiceParseEvent);
    }

    /**
     * Extracts a list of input preferences from the intent data to filter the query for the station to tune to.
     *
     * @param uri built from the original intent.
     * @return A list of strings of playback input ids that act as filters for the station query.
     */
    List<String> getInputIdPreference(Uri uri) {
        // getQueryParameters returns every value of a repeated key and an empty list when the key
        // is absent. For example, ?dataSourceId=a&dataSourceId=b gives [a, b].
        return uri != null ? uri.getQueryParameters("dataSourceId") : null;
    }

    boolean isDeeplinkedAppInForeground(final String packageName) {
        String foregroundPackageName = foregroundPackageRetriever.getForegroundPackageName();
        // A prefix match of the given id against the foreground package name. For example,
        // "pkg.a/.TvInput" matches foreground "pkg.a". An unknown foreground package gives false.
        return foregroundPackageName != null ? packageName.startsWith(foregroundPackageName) : false;
    }

    boolean isAmazonGuideInForeground() {
        // Compares the tracker's current activity name with the guide's fully qualified class
        // name; a null name gives false.
        return "com.amazon.tv.livetv.guide.GuideActivity".equals(foregroundActivityTracker.getCurrentActivity());
    }

    ActiveLaunchRequest getActiveLaunchRequest() {
        return mActiveLaunchRequest;
    }

    TuneServiceParentalControlManager getTuneServiceParentalControlManager() {
        return mTuneServiceParentalControlManager;
    }

    /**
     * Static, and holds the service only weakly, so messages queued on the looper do not keep a
     * destroyed service reachable.
     */
    static final class ServiceHandler extends Handler {
        private final WeakReference<TuneService> mTuneServiceRef;
        private final CevicheMetrics mCevicheMetrics;
        private PerfReporter mPerfReporter;
        private Stopwatch mTuneServicePerfTimer;
        private Lazy<HiddenStationUseCase> mHiddenStationUseCase;

        public ServiceHandler(WeakReference<TuneService> tuneService,
                              CevicheMetrics cevicheMetrics,
                              Lazy<HiddenStationUseCase> hiddenStationUseCase,
                              Stopwatch tuneServicePerfTimer,
                              PerfReporter perfReporter) {
            // The service must still be strongly reachable and its looper already set when this
            // runs, as it is when called from onCreate.
            super(tuneService.get().mServiceLooper);
            mTuneServiceRef = tuneService;
            mCevicheMetrics = cevicheMetrics;
            mHiddenStationUseCase = hiddenStationUseCase;
            mPerfReporter = perfReporter;
            mTuneServicePerfTimer = tuneServicePerfTimer;
        }

        @Override
        public void handleMessage(Message msg) {
            // Clear any interrupt left over from a request replaced before its check consumed it.
            Thread.interrupted();
            // The timer started here is stopped only in the finally block. For requests held for a
            // PIN it is not stopped in this method.
            mPerfReporter.logAndStartPerfDurationTimer(mTuneServicePerfTimer, "[TUNE SERVICE]");
            TuneService tuneService = mTuneServiceRef.get();
            // The message is dropped without running the finally block, because the return happens
            // before the try.
            if (tuneService == null) {
                FailFast.failFastWithWTF(TAG, "TuneService object is null.");
                return;
            }

            ActiveLaunchRequest activeLaunchRequest = tuneService.getActiveLaunchRequest();
            // A message whose start id is not in the active request belongs to a replaced request.
            // Example: A posts arg1=3 and B replaces it with ids [5] before 3 runs, so 3 is
            // dropped here without reporting a tune metric.
            if (activeLaunchRequest == null || !activeLaunchRequest.getRequestIds().contains(msg.arg1)) {
                FailFast.failFastWithWTF(TAG, "received message to execute for non-active launch request.");
                return;
            }

            // Every return inside the try, including the early ones below, still runs the finally
            // block that reports and completes the request.
            try {
                TuneMetricMetadata tuneMetricMetadata = activeLaunchRequest.getTuneMetricMetadata();
                String source;
                // Never null here, because processRequest rejects intents without data.
                Uri uri = activeLaunchRequest.getRequestData();
                String intentUriHost = uri.getHost();
                // In this case the tune type was never set on the metadata, and the finally block
                // still sends the metric and completes the request.
                if (null == intentUriHost) {
                    Log.e(TAG, "Intent uri host is null");
                    return;
                }

                // Stored before dispatch so tuneToStation can hand the raw host to the op app
                // launcher.
                mTuneSource = intentUriHost;
                TuneType tuneType = TuneType.Companion.fromValue(intentUriHost);
                tuneMetricMetadata.setTuneType(tuneType);

                switch (intentUriHost) {
                    // Reports the button press, then falls through to share the
                    // most-recent-station lookup below.
                    case "showLiveTVButtonContent":
                        UiMetrics.getLiveTvButtonEvent().report();
                        // fall through
                    case "showLastButtonContent":
                    // All three hosts tune the most recent station, filtered by any dataSourceId
                    // query values; the host itself is the metric source.
                    case "tuneByPlaybackInputId":
                        Log.i(TAG, "detected live tv button, last button, or tune by playback input id");
                        tuneService.tuneToStation(tuneMetricMetadata, intentUriHost,
                                tuneService.getMostRecentStationToTune(tuneService.getInputIdPreference(uri)),
                                activeLaunchRequest);
                        break;
                    case "tuneByProvider":
                        Log.i(TAG, "detected tune by provider");
                        // A source query parameter overrides the host as the metric source.
                        source = tuneService.getSourceDetail(uri, intentUriHost);
                        // Parsed once to record the requested data source id and again for the
                        // lookup. tuneToStation overwrites the id with the station's playback
                        // input id when a station is found.
                        TuneByProvider tuneByProvider = TuneByProvider.fromUri(uri);
                        if (null != tuneByProvider) {
                            tuneMetricMetadata.setDataSourceId(tuneByProvider.getDataSourceId());
                        }
                        tuneService.tuneToStation(tuneMetricMetadata, source,
                                tuneService.getStationToTuneByProvider(TuneByProvider.fromUri(uri)),
                                activeLaunchRequest);
                        break;
                    // Recorded playback always uses the host as its source; no source parameter is
                    // read.
                    case "playRecordedProgramByProvider":
                        tuneService.tuneToRecordedProgram(tuneService.getRecordedProgramFromProvider(
                                TuneByProvider.fromUri(uri)), intentUriHost, tuneMetricMetadata);
                        break;
                    case "tuneByChannelNumber":
                        Log.i(TAG, "detected tune by number");

                        MinimalStationForTune minimalStationForTune =
                                tuneService.getStationByChannelNumberToTune(
                                        TuneByChannelNumber.fromUri(uri));
                        // With no station, the request ends here: tuneToStation is not called, so
                        // Live TV settings are not opened. The finally block reports
                        // MISSING_CHANNEL_NUMBER.
                        if (minimalStationForTune == null) {
                            tuneMetricMetadata.setTuneResult(TuneServiceTuneEvent.TuneResult.FAILURE);
                            tuneMetricMetadata.setTuneFailureReason(TuneServiceTuneEvent.TuneFailureReason.MISSING_CHANNEL_NUMBER);
                            Log.w(TAG, String.format("Not find station for channel number: %s. Drop the tune request",
                                    uri));
                            return;
                        }
                        // If the input source is EPG or the source is already in a guide
                        if ("com.amazon.tv.livetv.guide.GuideActivity".equals(tuneService.getIntentTarget(uri)) ||
                                tuneService.isAmazonGuideInForeground()) {
                            Intent guideIntent = new Intent();
                            guideIntent.setComponent(new ComponentName("com.amazon.tv.livetv",
                                    "com.amazon.tv.livetv.guide.GuideActivity"));
                            guideIntent.putExtra("source", MetricConstants$Ingress.EPG.getName());
                            guideIntent.putExtra("tifChannelId", minimalStationForTune.getTifChannelId());
                            tuneService.launchActivity(guideIntent);
                        } else {
                            tuneService.tuneToStation(tuneMetricMetadata, intentUriHost,
                                    minimalStationForTune, activeLaunchRequest);
                        }
                        break;
                    // Live item URIs use the package name as their host and carry an encoded
                    // client id that convertLiveItemUri decodes into provider fields.
                    case "com.amazon.tv.livetv":
                        Log.i(TAG, "detected tune by live item");
                        source = tuneService.getSourceDetail(uri, intentUriHost);
                        TuneByProvider tuneByProviderLiveItem = tuneService.convertLiveItemUri(uri);
                        if (null != tuneByProviderLiveItem) {
                            tuneMetricMetadata.setDataSourceId(tuneByProviderLiveItem.getDataSourceId());
                        }
                        tuneService.tuneToStation(tuneMetricMetadata, source,
                                tuneService.getStationToTuneByProvider(tuneByProviderLiveItem),
                                activeLaunchRequest);
                        break;
                    // Key press requests are recorded as unsupported and tune nothing.
                    case "showKeyPressContent":
                        Log.i(TAG, "Not support key press yet. Full Uri " + uri);
                        tuneMetricMetadata.setTuneResult(TuneServiceTuneEvent.TuneResult.FAILURE);
                        tuneMetricMetadata.setTuneFailureReason(TuneServiceTuneEvent.TuneFailureReason.UNSUPPORTED);
                        break;
                    // Any other host is recorded as an unknown request.
                    default:
                        Log.e(TAG, "unknown request: " + intentUriHost);
                        tuneMetricMetadata.setTuneResult(TuneServiceTuneEvent.TuneResult.FAILURE);
                        tuneMetricMetadata.setTuneFailureReason(TuneServiceTuneEvent.TuneFailureReason.UNKNOWN_REQUEST);
                }
            } finally {
                // A tune action is game on at this point.
                // If the request has been stored for parental control access after the tune,
                // do not send the metric nor complete the task yet.
                // It will be done in unblockContent() in the TuneService.
                // In unblockContent(), the value of tune result and tune failure reason
                // will be updated if tuning to station is successful.
                if (activeLaunchRequest.getStationToTune() == null) {
                    // Stops the timer started at the top and reports the tune metric for requests
                    // that are not waiting on a PIN.
                    mPerfReporter.logAndReportDurationMetric(mTuneServicePerfTimer.stop(), "[TUNE SERVICE]");
                    tuneService.sendTuneMetricEvent(activeLaunchRequest.getTuneMetricMetadata());
                    // taskComplete is posted to the main thread, where processRequest also
                    // replaces requests. The identity check skips completion when a newer request
                    // took over in the meantime. Completing then would stop the service with the
                    // old id and clear the new request.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (tuneService.getActiveLaunchRequest() == activeLaunchRequest) {
                            tuneService.taskComplete();
                        }
                    });
                }
            }
        }
    }

    private void sendTuneMetricEvent(TuneMetricMetadata tuneMetricMetadata) {
        // Nothing is emitted when the metadata reports that it is not ready.
        if (!tuneMetricMetadata.isReadyToSendEvent()) {
            Log.e(TAG, "Error setting up the tune event. Not emitting the event");
            return;
        }

        TuneType tuneType = tuneMetricMetadata.getTuneType();
        TuneServiceTuneEvent.TuneResult tuneResult = tuneMetricMetadata.getTuneResult();
        TuneServiceTuneEvent.TuneFailureReason tuneFailureReason = tuneMetricMetadata.getTuneFailureReason();
        String dataSourceId = tuneMetricMetadata.getDataSourceId();
        Log.i(TAG, String.format(
                "Tune request complete. Tune type: %s. Tune result: %s. Tune result reason: %s. Datasource ID: %s",
                tuneType,
                tuneResult,
                tuneFailureReason,
                dataSourceId));

        // One event per completed request, carrying the type, result, failure reason and data
        // source id gathered while handling it.
        TuneServiceTuneEvent tuneServiceTuneEvent = new TuneServiceTuneEvent(
                tuneType, tuneResult, tuneFailureReason, dataSourceId);
        mMetricRepository.report(tuneServiceTuneEvent);
    }

    /**
     * Tunes to the given station, either through an operator app player or through
     * the fallback players.
     *
     * @param tuneMetricMetadata    the metric metadata to update with the tune status
     * @param source                originating location that triggered the tune action.
     *                              Can hold any string source under {@link MetricConstants$Ingress}
     * @param minimalStationForTune the station to tune to, or null if none was found
     * @param activeLaunchRequest   the request being processed
     */
    void tuneToStation(
            @NonNull TuneMetricMetadata tuneMetricMetadata,
            @NonNull String source,
            @Nullable MinimalStationForTune minimalStationForTune,
            @NonNull ActiveLaunchRequest activeLaunchRequest) {
        // When a station is found, its playback input id replaces the data source id set by the
        // caller; otherwise the caller's value is kept.
        tuneMetricMetadata.setDataSourceId(minimalStationForTune == null ?
                tuneMetricMetadata.getDataSourceId() : minimalStationForTune.getPlaybackInputId());
        // Verify the tune request is not interrupted before having a chance
        // to launch the player.
        Thread launchPlayerThread = Thread.currentThread();
        // interrupted() is the static Thread method, so it tests the current handler thread and
        // clears the flag. A cancellation from processRequest therefore aborts exactly one tune
        // check.
        if (launchPlayerThread.interrupted()) {
            Log.w(TAG, "Not tuning to station as the thread requesting tune is interrupted");
            tuneMetricMetadata.setTuneResult(TuneServiceTuneEvent.TuneResult.FAILURE);
            tuneMetricMetadata.setTuneFailureReason(TuneServiceTuneEvent.TuneFailureReason.INTERRUPTED);
            return;
        }

        // Reports whether a station was found, before any launch is attempted.
        mMetricRepository.report(new EventSuccessMetric(EventType.TuneToStation,
                minimalStationForTune != null ? EventResult.Success : EventResult.Failure));

        // With nothing to tune, Live TV settings are opened instead and the result is NOT_FOUND.
        if (minimalStationForTune == null) {
            Log.w(TAG, "No stations found, try to launch Live TV Settings");
            GcsMetrics.getTuneServiceChannelNotFoundEvent(source).report();
            tuneMetricMetadata.setTuneResult(TuneServiceTuneEvent.TuneResult.FAILURE);
            tuneMetricMetadata.setTuneFailureReason(TuneServiceTuneEvent.TuneFailureReason.NOT_FOUND);
            ActivityStarter.startLiveSettings(getBaseContext());
            return;
        }

        // Deep-link stations try the operator app player first. When its callback reports failure,
        // the fallback runs again with the same station and takes the parental check and external
        // player path, because deep linking is still enabled.
        if (minimalStationForTune.isPlaybackDeepLinkEnabled()) {
            opAppLauncher.attemptLaunchOpAppPlayer(minimalStationForTune.getPlaybackInputId(),
                    minimalStationForTune.getPlaybackDeepLinkUri(), mTuneSource, opAppManagerAdapter, b -> {
                        if (!b) {
                            fallbackToOpAppAlternatives(source, minimalStationForTune, activeLaunchRequest, tuneMetricMetadata);
                        } else {
                            tuneMetricMetadata.setTuneResult(TuneServiceTuneEvent.TuneResult.SUCCESS);
                        }
                    });
        } else {
            fallbackToOpAppAlternatives(source, minimalStationForTune, activeLaunchRequest, tuneMetricMetadata);
        }
    }

    private void fallbackToOpAppAlternatives(final @NonNull String source,
                                             final @NonNull MinimalStationForTune minimalStationForTune,
                                             final @NonNull ActiveLaunchRequest activeLaunchRequest,
                                             final @NonNull TuneMetricMetadata tuneMetricMetadata) {
        if (minimalStationForTune.isPlaybackDeepLinkEnabled()) {
            Log.i(TAG, "Found station to be played in deeplinked player");
            BaseParentalControlManager baseParentalControlManager = getTuneServiceParentalControlManager();
            // A restricted app that is not already in front needs a PIN. The full station and the
            // source are stored on the request, which makes the handler's finally block defer
            // completion to unblockContent. If expandToFullStation returns null, nothing is held
            // and the request completes normally.
            if (baseParentalControlManager.isAppLaunchRestricted(minimalStationForTune.getPlaybackInputId()) &&
                    !isDeeplinkedAppInForeground(minimalStationForTune.getPlaybackInputId())) {
                activeLaunchRequest.setStationToTune(minimalStationForTune.expandToFullStation());
                activeLaunchRequest.setSource(source);
                baseParentalControlManager.requestPermission();
            } else {
                attemptTuneExternalPlayer(minimalStationForTune, source, tuneMetricMetadata);
            }
        } else {
            Log.i(TAG, "Found station to be played in Fire TV Live TV Player");
            // The built-in player path marks success before launching, since no resolution step
            // can fail here.
            tuneMetricMetadata.setTuneResult(TuneServiceTuneEvent.TuneResult.SUCCESS);
            mCevicheMetrics.trackEventChannelChange(minimalStationForTune.getPackageName(), source,
                    minimalStationForTune.isPlaybackDeepLinkEnabled());
            // launch Amazon Live TV player
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.amazon.tv.livetv",
                    "com.amazon.tv.livetv.TvChannelsPlayerActivity"));
            // The playback URI is built from the tif channel id and the source; the TUNE_ROUTE
            // extra tells the player that this service started it.
            intent.setData(Uri.parse(UriBuilder.buildPlaybackIntentUri(minimalStationForTune.getTifChannelId(), source)));
            intent.putExtra("com.amazon.tv.livetv.extra.TUNE_ROUTE", "TUNE_SERVICE");
            launchActivity(intent);
        }
    }

    public void attemptTuneExternalPlayer(final @NonNull MinimalStationForTune minimalStation,
                                          final @NonNull String source,
                                          final @NonNull TuneMetricMetadata tuneMetricMetadata) {
        // launchTvInputExternalPlayer sets the tune result on the metadata in both outcomes, so
        // this method only adds reporting and recents updates.
        if (launchTvInputExternalPlayer(minimalStation.getPlaybackInputId(), minimalStation.getPlaybackDeepLinkUri(), source, tuneMetricMetadata)) {
            // Inputs matched by this ProviderManager check get no success metrics and no recents
            // update.
            if (!ProviderManager.isVewdInputId(minimalStation.getPlaybackInputId())) {
                // The full station supplies metric ids, broadcast type, entitlement and the
                // recents entry. If it cannot be expanded, reporting stops but the launch and its
                // SUCCESS result stand.
                Station station = minimalStation.expandToFullStation();
                if (station == null) {
                    Log.w(TAG, "Could no longer access full station while reporting status");
                    return;
                }
                UiMetrics.getDeepLinkSuccessEvent(
                        createMetricStationId(station), minimalStation.getPlaybackInputId())
                        .report();
                mMetricRepository.report(
                        new PlaybackEvent(PlaybackEvent.Type.DEEPLINK_3P_PLAYBACK,
                                mLiveInputMetricSource.getTypedMetricName(minimalStation.getPlaybackInputId()),
                                station.getBroadcastType()));
                mMetricRepository.report(
                        new DeeplinkIngressEvent(mLiveInputMetricSource.getTypedMetricName(minimalStation.getPlaybackInputId()),
                                station.isEntitled() ? Entitled.TRUE : Entitled.FALSE,
                                source));

                // Recents are updated only after a deep link actually launched.
                mRecentUpdater.updateRecents(station, source);
            }
        } else {
            // On failure, the user sees a toast and the failure is counted before the full station
            // is looked up. The deep link failed metric needs the station and is skipped without
            // it.
            String errorMsg = getResources().getString(R.string.error_msg_tune_external_player);
            Toaster.toast(getApplicationContext(), errorMsg, Toast.LENGTH_LONG);
            UiMetrics.getUnableTuneExternalPlayerEvent(minimalStation.getPlaybackInputId()).report();
            Station station = minimalStation.expandToFullStation();
            if (station == null) {
                Log.w(TAG, "Could no report Deep Link Failed metrics because full station was not found");
                return;
            }
            UiMetrics.getDeepLinkFailedEvent(createMetricStationId(station), minimalStation.getPlaybackInputId()).report();
        }
    }

    /**
     * Attempts to play recorded program. If deep linking is not enabled for it, launch the Amazon Live TV player
     * with the original recording.
     *
     * @param recordedProgram   the recorded program to attempt to tune to
     * @param tuneServiceSource determines from where this recorded program was launched from (e.g. DVR, Push detail activity)
     * @param tuneMetricMetadata informational meta data that will be used for logging purposes for this tune action
     */
    void tuneToRecordedProgram(@Nullable RecordedProgram recordedProgram,
                               @NonNull String tuneServiceSource,
                               @NonNull TuneMetricMetadata tuneMetricMetadata) {
        // Verify the tune request is not interrupted
        // before having a chance to emit the metric.
        Thread launchPlayerThread = Thread.currentThread();
        // Same interrupt check as in tuneToStation, and it also clears the flag. A replaced
        // request ends as INTERRUPTED without a toast.
        if (launchPlayerThread.interrupted()) {
            Log.w(TAG, "Not tuning to recorded program as the thread requesting tune is interrupted");
            tuneMetricMetadata.setTuneResult(TuneServiceTuneEvent.TuneResult.FAILURE);
            tuneMetricMetadata.setTuneFailureReason(TuneServiceTuneEvent.TuneFailureReason.INTERRUPTED);
            return;
        }

        // Loaded once for both the null-program toast and the deep link failure toast.
        String errorMsg = getResources().getString(R.string.error_msg_tune_recorded_program_external_player);
        if (null == recordedProgram) {
            Log.w(TAG, "Unable to tune to recorded program as recorded program is null");
            tuneMetricMetadata.setTuneResult(TuneServiceTuneEvent.TuneResult.FAILURE);
            tuneMetricMetadata.setTuneFailureReason(TuneServiceTuneEvent.TuneFailureReason.NULL_RECORDED_PROGRAM);
            Toaster.toast(getApplicationContext(), errorMsg, Toast.LENGTH_LONG);
            return;
        }

        String inputId = recordedProgram.getInputId();

        // The deep link path leaves the tune result to launchTvInputExternalPlayer. Only the
        // built-in fallback sets SUCCESS here.
        if (recordedProgram.isPlaybackDeepLinkEnabled()) {
            // attempt to play program in 3P player
            if (launchTvInputExternalPlayer(inputId, recordedProgram.getPlaybackDeepLinkUri(), tuneServiceSource, tuneMetricMetadata)) {
                UiMetrics.getRecordedContentPlaybackDeepLinkSuccessEvent(inputId).report();
            } else {
                Toaster.toast(getApplicationContext(), errorMsg, Toast.LENGTH_LONG);
                UiMetrics.getRecordedContentPlaybackDeepLinkFailedEvent(inputId).report();
            }
        } else {
            // fall back to play program in Amazon Live TV
            String playbackTifId = recordedProgram.getTifId();
            tuneMetricMetadata.setTuneResult(TuneServiceTuneEvent.TuneResult.SUCCESS);
            // Built-in playback is started with the program's input id and its own tif id.
            ActivityStarter.startRecordedPlayback(getBaseContext(), inputId, playbackTifId);
        }
    }

    /**
     * Attempts to play content via 3P player
     *
     * @param inputId               the input ID associated with the the content
     * @param playbackDeepLinkUri   URI this is used to launch 3P player via an Intent
     * @param tuneServiceSource     determines from where this content was launched from
     * @param tuneMetricMetadata    the metric metadata to update data status
     * @return true if an 3P app was launched, false if not able to launch 3P app
     */
    private boolean launchTvInputExternalPlayer(String inputId, @NonNull String playbackDeepLinkUri, @NonNull String tuneServiceSource, @NonNull TuneMetricMetadata tuneMetricMetadata) {
        try {
            // URI_INTENT_SCHEME parses intent: URIs, including their component, package and
            // extras, into a full Intent.
            Intent intent = Intent.parseUri(playbackDeepLinkUri, Intent.URI_INTENT_SCHEME);
            // Resolving first turns a missing handler into a MISSING_ACTIVITY result instead of an
            // ActivityNotFoundException from startActivity.
            ActivityInfo activityInfo = intent.resolveActivityInfo(getPackageManager(), 0);
            if (activityInfo == null) {
                Log.e(TAG, "No Activity exists to handle deep link URI: " + playbackDeepLinkUri);
                tuneMetricMetadata.setTuneResult(TuneServiceTuneEvent.TuneResult.FAILURE);
                tuneMetricMetadata.setTuneFailureReason(TuneServiceTuneEvent.TuneFailureReason.MISSING_ACTIVITY);
                return false;
            }

            // Success is recorded once an activity resolves, before the launch itself.
            tuneMetricMetadata.setTuneResult(TuneServiceTuneEvent.TuneResult.SUCCESS);
            // Add the source to the Intent
            intent.putExtra("source", tuneServiceSource);
            // CLEAR_TOP reuses an existing instance of the target activity by clearing activities
            // above it; EXCLUDE_FROM_RECENTS keeps the launched task out of the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            launchActivity(intent);
            return true;
        } catch (URISyntaxException e) {
            FailFast.failFastWithWTF(TAG, "Unable to set app link for " + playbackDeepLinkUri);
            tuneMetricMetadata.setTuneResult(TuneServiceTuneEvent.TuneResult.FAILURE);
            tuneMetricMetadata.setTuneFailureReason(TuneServiceTuneEvent.TuneFailureReason.MISSING_APP_LINK);
            UiMetrics.getUnableParseDeeplinkUri(inputId).report();
            return false;
        }
    }

    private static String createMetricStationId(Station station) {
        // Prefers getAmazonId with its own prefix; when that is null, the station key is used with
        // a different prefix, so the two id kinds cannot collide.
        return station.getAmazonId() != null ? Metrics.AMZ_ID_PREFIX + station.getAmazonId() :
                Metrics.STATION_KEY_PREFIX + station.getStationKey();
    }

    private String getSourceDetail(Uri data, String defaultSource) {
        // For example, ?source=EPG gives "EPG", and with no source parameter the URI host is
        // returned.
        String source = data.getQueryParameter("source");
        return null != source ? source : defaultSource;
    }

    private String getIntentTarget(Uri data) {
        // Null when the URI has no targetActivity parameter, which the guide comparison then
        // treats as no match.
        return data.getQueryParameter("targetActivity");
    }

    /**
     * Groups every start id that delivered the same intent, in arrival order, so the last id is
     * the newest. It also carries what is needed to finish a tune held back for a PIN.
     */
    static class ActiveLaunchRequest {
        /**
         * The IDs for the request for processing.  Used as a key when stopping the request.
         */
        private final List<Integer> mRequestIds = new ArrayList<>();

        /**
         * Intent with information to identify the request to fulfill.
         */
        private final Intent mRequestIntent;

        /**
         * Uri with information to identify the request to fulfill.
         */
        private final Uri mRequestData;

        /**
         * Mutated by the handler thread during tuning and later read by unblockContent and
         * sendTuneMetricEvent.
         */
        private TuneMetricMetadata mTuneMetricMetadata;

        /**
         * Set only when a tune is held for a PIN, so unblockContent can reuse the original source.
         */
        private String mSource;

        /**
         * Station held back while waiting for parental control permission.
         */
        private Station mStationToTune;

        /**
         * ActiveLaunchRequest constructor
         *
         * @param requestId          initial {@link #getRequestIds()} this request will have
         * @param request            The Intent with information to identify the request to fulfill.
         *                           Stored as {@link #getRequestIntent()}
         * @param tuneMetricMetadata the metric metadata for this request
         */
        ActiveLaunchRequest(int requestId, Intent request, TuneMetricMetadata tuneMetricMetadata) {
            mRequestIds.add(requestId);
            mRequestIntent = request;
            mTuneMetricMetadata = tuneMetricMetadata;
            // Cached from the intent; it is never null, because processRequest rejects intents
            // without data before building a request.
            mRequestData = mRequestIntent.getData();
        }

        /**
         * Add an additional request id that belongs to this same request.
         *
         * @param requestId the start ID used when stopping the service for this request
         */
        void addRequestId(int requestId) {
            mRequestIds.add(requestId);
        }

        public List<Integer> getRequestIds() {
            return mRequestIds;
        }

        public Intent getRequestIntent() {
            return mRequestIntent;
        }

        public Uri getRequestData() {
            return mRequestData;
        }

        public Station getStationToTune() {
            return mStationToTune;
        }

        public String getSource() {
            return mSource;
        }

        public TuneMetricMetadata getTuneMetricMetadata() {
            return mTuneMetricMetadata;
        }

        public void setStationToTune(Station stationToTune) {
            mStationToTune = stationToTune;
        }

        public void setSource(String source) {
            mSource = source;
        }
    }
}
