/*
 * Full-screen player for one DVR recording. On create it injects dependencies and wires a
 * playback-info fetcher, an info controller and an overlay manager to the base activity's shared
 * time-shift and trickplay controllers. It then works out which recording to play from the
 * launching intent. That lookup runs on a single-thread executor and posts back to the UI handler,
 * which stores the program, re-registers content observers, may stop at a poor-quality dialog,
 * tunes, and prefetches the next recording of the same show. The
 * mDisplayPoorRecordingQualityDialog flag links onResume, the dialog result and the lookup, so
 * resumes only retune once no dialog is pending.
 */
package com.amazon.tv.dvrplayer;

import amazon.media.tv.AmazonTvContract;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.amazon.livetv.contentservice.station.Station;
import com.amazon.tv.dvrplayer.controller.RecordedProgramPlaybackInfoController;
import com.amazon.tv.dvrplayer.dialogs.PoorRecordingQualityDialog;
import com.amazon.tv.dvrplayer.dvr.RecordedProgramPlaybackInfoFetcher;
import com.amazon.tv.dvrplayer.model.PlayRecordedDirectiveModel;
import com.amazon.tv.livetv.BasePlayerActivity;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.PlayerTvInputCallback;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.TeletextEnabledRepository;
import com.amazon.tv.livetv.WakeLockManager;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.controller.ChannelGuideController;
import com.amazon.tv.livetv.controller.ChannelGuideControllerFactory;
import com.amazon.tv.livetv.controller.TrickplayController;
import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.dvrcontentservice.cardsrecorded.RecordedProgramManager;
import com.amazon.tv.livetv.dvrcontentservice.model.RecordedProgram;
import com.amazon.tv.livetv.dvrcontentservice.utils.DvrUtils;
import com.amazon.tv.livetv.dvrlibrary.events.PushRecentRecordedProgramEvent;
import com.amazon.tv.livetv.dvrlibrary.loader.RecordedProgramsLoader;
import com.amazon.tv.livetv.fragment.BaseDialogFragment;
import com.amazon.tv.livetv.metrics.model.Screen;
import com.amazon.tv.livetv.metrics.model.ScreenSessionDuration;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.metrics.util.Duration;
import com.amazon.tv.livetv.metrics.util.Stopwatch;
import com.amazon.tv.livetv.model.RecordedPlaybackInfo;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;
import com.amazon.tv.livetv.utils.PlaybackUtils;
import com.amazon.tv.livetv.utils.UiMetrics;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Specializes the base player for RecordedPlaybackInfo. The fields without access modifiers are
 * package-visible so that RecordedPlayerActivity_MembersInjector, in the same package, can assign
 * them.
 */
public class RecordedPlayerActivity extends BasePlayerActivity<RecordedPlaybackInfo> {

    private static final String TAG = RecordedPlayerActivity.class.getSimpleName();

    /**
     * This and the next five fields are filled when onCreate calls inject, before super.onCreate,
     * and stay null until then.
     */
    RecordedProgramManager mRecordedProgramManager;

    ParentalControlsRepository parentalControlsRepository;

    TeletextEnabledRepository mTeletextEnabledRepository;

    MetricRepository metricRepository;

    PlaybackDeviceInfoRepository playbackDeviceInfoRepository;

    /**
     * Restarted in every onStart and stopped in onStop, where a non-null duration is reported as a
     * full-screen recorded session metric.
     */
    Stopwatch fullScreenRecordedSessionTimer;

    private RecordedProgramPlaybackInfoController mPlaybackInfoController;
    private RecordedProgramPlaybackInfoFetcher mPlaybackInfoFetcher;
    private ChannelGuideController mChannelGuideController;

    private String mInputId;
    /**
     * TV-provider id of the recording, used both for the tune URI and for the observed recording
     * URI. It comes straight from the recording_id extra, or is resolved from an internal provider
     * id on the /playRecorded path.
     */
    private long mRecordedProgramId;

    private RecordedProgram mRecordedProgram;
    /**
     * Filled asynchronously by mFetchNextRecordingCallback and set to null before each new fetch.
     */
    private RecordedProgram mNextUpRecordedProgram;
    /**
     * Created lazily by getExecutorService and shared by the info fetcher and the recording
     * lookups.
     */
    private ExecutorService mExecutorService;

    /**
     * True while the poor-quality dialog may still be pending for the current recording, and
     * onResume only retunes when it is false. It is set true on create and on every new intent. It
     * is cleared once the recording is tuned or the dialog has answered.
     */
    private boolean mDisplayPoorRecordingQualityDialog;

    private RecordedPlayerTvInputCallback mRecordedPlayerTvInputCallback;

    /**
     * Re-evaluates channel-guide visibility whenever the frozen-mode URI reports a change. The
     * Handler is created while the activity is being constructed, so callbacks are delivered on
     * that thread's looper.
     */
    private final ContentObserver mFrozenModeObserver =
            new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    refreshChannelGuideIngress();
                }
            };

    /**
     * Fires when the observed recording row changes and starts a background read of its end time.
     * A null URI is only logged, because the read needs it.
     */
    private final ContentObserver mRecordedProgramObserver =
            new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    if (uri != null) {
                        RecordedPlayerActivity.this.getRecordedProgram(uri);
                    } else {
                        Log.e(TAG, "URI received in content observer is null");
                    }
                }
            };

    /**
     * Reads a recording's end time off the main thread and passes it to a listener on the main
     * thread. The class is static and holds the listener weakly, so a pending task does not keep
     * it alive.
     */
    private static class GetRecordedProgramEndTimeAsyncTask extends AsyncTask<Object, Void, Long> {
        private final WeakReference<IRecordedProgramEndedListener> mListenerWeakRef;
        private final RecordedProgramManager mRecordedProgramManager;
        private final Uri mRecordedProgramUri;

        GetRecordedProgramEndTimeAsyncTask(IRecordedProgramEndedListener listener, RecordedProgramManager recordedProgramManager,
                                           Uri recordedProgramUri) {
            mListenerWeakRef = new WeakReference<>(listener);
            mRecordedProgramManager = recordedProgramManager;
            mRecordedProgramUri = recordedProgramUri;
        }

        @Override
        protected Long doInBackground(Object... arg) {
            // Checked before the read so that no query runs once the listener has been collected.
            IRecordedProgramEndedListener listener = mListenerWeakRef.get();
            if (listener == null) {
                Log.e(TAG, "Listener is null while getting recorded program from database");
                return null;
            }

            return mRecordedProgramManager.getRecordedProgramEndTime(mRecordedProgramUri);
        }

        @Override
        protected void onPostExecute(Long recordingEndTime) {
            IRecordedProgramEndedListener listener = mListenerWeakRef.get();
            // A null result arrives when doInBackground found no listener or the manager returned
            // null.
            if (recordingEndTime == null) {
                Log.e(TAG, "recordingEndTime is null");
                return;
            }

            // The listener is checked again because it may have been collected between the two
            // phases. A zero end time is skipped, so only a non-zero value, for example 1700,
            // reaches onRecordedProgramEnded.
            if (recordingEndTime != 0 && listener != null) {
                listener.onRecordedProgramEnded(recordingEndTime);
            }
        }
    }

    private void getRecordedProgram(Uri uri) {
        // Uses mPlaybackInfoController as the end-time listener. If it is still null, the task
        // logs and returns without reading anything.
        new GetRecordedProgramEndTimeAsyncTask(mPlaybackInfoController, mRecordedProgramManager, uri).execute();
    }

    public RecordedProgram getRecordedProgram() {
        return mRecordedProgram;
    }

    public RecordedProgram getNextUpRecordedProgram() {
        return mNextUpRecordedProgram;
    }

    /**
     * Each registration is skipped when its URI is null. Passing false observes the exact URI
     * only. The recording URI is built from mRecordedProgramId at call time, so it follows
     * whatever id is set at that moment.
     */
    void registerContentObservers() {
        final Uri frozenModeUri = PlaybackUtils.getFrozenModeUri();
        if (frozenModeUri != null) {
            getContentResolver().registerContentObserver(frozenModeUri, false, mFrozenModeObserver);
        }
        Uri recordedProgramUri = AmazonTvContract.buildFireTvRecordedProgramUri(mRecordedProgramId);
        if (recordedProgramUri != null) {
            getContentResolver().registerContentObserver(recordedProgramUri, false, mRecordedProgramObserver);
        }
    }

    void unregisterContentObservers() {
        getContentResolver().unregisterContentObserver(mFrozenModeObserver);
        getContentResolver().unregisterContentObserver(mRecordedProgramObserver);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GordonUiComponent.get().inject(this);
        super.onCreate(savedInstanceState);
        mDisplayPoorRecordingQualityDialog = true;
        // For a fresh activity, mRecordedProgramId is still 0 here. fetchRecordedProgram
        // re-registers once the real id is known.
        registerContentObservers();
        // Must run before createOverlayManager below, which takes mChannelGuideController.
        refreshChannelGuideIngress();
        // The fetcher delivers on mUiHandler and shares the executor used for recording lookups.
        mPlaybackInfoFetcher = new RecordedProgramPlaybackInfoFetcher(mUiHandler, getExecutorService(), mLiveTvContentServiceClient, mRecordedProgramManager);

        mPlaybackInfoController = new RecordedProgramPlaybackInfoController(mJumpToLiveController,
                mWatchFromEarliestController,
                mChromeFactory.createPlayerControlsHolder(mVideoSeekBar, findViewById(R.id.ContainerPlayerControls)),
                mChromeFactory.createPlayerHeaderHolder(
                        findViewById(R.id.ContainerPlayerHeader),
                        parentalControlsRepository, playbackDeviceInfoRepository),
                mPlaybackInfoFetcher, mTimeShiftManager, getApplicationContext(), mPlayerBadgeHolder);

        // The trickplay controller is told when playback info loads, and the info controller below
        // follows time-shift events. onDestroy removes both listeners from mTimeShiftManager.
        mPlaybackInfoFetcher.addInfoLoadedCallback(mTrickplayController);

        mTimeShiftManager.addListener(mPlaybackInfoController);

        // mOverlayManager has to exist before onStart and the key handlers, because they call it
        // without a null check.
        mOverlayManager = mChromeFactory.createOverlayManager(
                mPlayerChrome,
                this,
                null,
                mAudioCaptionController,
                mJumpToLiveController,
                mWatchFromEarliestController,
                mTimeShiftManager,
                mTrickplayController,
                null,
                mChannelGuideController,
                false,
                null,
                null,
                null,
                null,
                playbackDeviceInfoRepository,
                null,
                null
        );
        // Runs last, so every controller the completed lookup uses already exists.
        loadInitialTuneTarget(getIntent());

    }

    @Override
    protected TrickplayController.PlaybackType getPlaybackType() {
        return TrickplayController.PlaybackType.RECORDING;
    }

    @Override
    protected void createPlayerBadgeHolder() {
        mPlayerBadgeHolder = mChromeFactory.createPlayerBadgeHolder(getApplicationContext(), findViewById(R.id.PlayerBadgeView), null);
    }

    @Override
    protected void applyWatchFromEarliestTextOverrides() {
        final String earliestAvailableText = getString(R.string.earliest_available);
        mWatchFromEarliestView.setContentDescription(earliestAvailableText);
        mWatchFromEarliestView.setText(earliestAvailableText);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onDialogResult(int requestCode, Intent intent) {
        super.onDialogResult(requestCode, intent);
        switch (requestCode) {
            case 17:
                mDisplayPoorRecordingQualityDialog = false;
                if (intent != null && intent.getBooleanExtra("poor_quality_result", false)) {
                        tuneToRecordedProgram(mInputId, TvContract.buildRecordedProgramUri(mRecordedProgramId));
                        mLiveLoaderHolder.updateLiveLoaderFallbackText(mRecordedProgram.getTitle());
                        EventBus.getDefault().post(new PushRecentRecordedProgramEvent(mRecordedProgram.getProgramId(), mRecordedProgram.getShowId()));
                        mNextUpRecordedProgram = null;
                        fetchNextRecording();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Creates the guide controller once, lazily, then shows or hides it. It is called from
     * onCreate and from the frozen-mode observer.
     */
    private void refreshChannelGuideIngress() {
        if (mChannelGuideController == null) {
            mChannelGuideController = ChannelGuideControllerFactory.newChannelGuideController(
                findViewById(R.id.ShowChannelGuide),
                MetricConstants$Ingress.LIVE_PLAYER_OPTIONS_MENU.getName());
        }
        // The channel guide is only available when not in offline mode.
        if (PlaybackUtils.isOfflineMode(this)) {
            mChannelGuideController.hide();
        } else {
            mChannelGuideController.show();
        }
    }


    /**
     * Accepts two intent forms. A /playRecorded data URI is parsed into a directive that supplies
     * the input and an internal provider id to resolve later. Otherwise the inputId and
     * recording_id extras are used directly. For example, recording_id "42" sets
     * mRecordedProgramId to 42 and leaves the provider id null, so the lookup skips resolution. A
     * missing or non-numeric recording_id makes Long.parseLong throw.
     */
    void loadInitialTuneTarget(Intent intent) {
        Uri data = intent.getData();
        String extractedInternalProviderId = null;
        if (data != null  && "/playRecorded".equals(data.getPath())) {
            PlayRecordedDirectiveModel directiveModel = PlayRecordedDirectiveModel.build(data);
            // An unparseable URI, or any source id other than 100, ends the activity before
            // anything is fetched.
            if (directiveModel == null || directiveModel.getSourceId() != 100) {
                Log.e(TAG, "Received invalid directive model");
                finish();
                return;
            }
            mInputId = directiveModel.getInputId();
            extractedInternalProviderId = directiveModel.getRecordedProgramId();
        } else {
            mInputId = intent.getStringExtra("inputId");
            mRecordedProgramId = Long.parseLong(intent.getStringExtra("recording_id"));
        }
        // The lookup runs on the executor thread rather than the main thread.
        FetchRecordedProgramRunnable runnable = new FetchRecordedProgramRunnable(this, extractedInternalProviderId);
        getExecutorService().execute(runnable);
    }

    /**
     * Holds the activity weakly so a queued lookup does not keep a finished activity alive. If the
     * activity has been collected, run does nothing.
     */
    static class FetchRecordedProgramRunnable implements Runnable {

        private final WeakReference<RecordedPlayerActivity> mActivityRef;
        private final String mExtractedInternalProviderId;

        FetchRecordedProgramRunnable(RecordedPlayerActivity activity, String extractedInternalProviderId) {
            mActivityRef = new WeakReference<>(activity);
            mExtractedInternalProviderId = extractedInternalProviderId;
        }

        @Override
        public void run() {
            RecordedPlayerActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.fetchRecordedProgram(activity, mExtractedInternalProviderId);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    void fetchRecordedProgram(final Context context, String extractedInternalProviderId) {
        if (extractedInternalProviderId != null) {
            mRecordedProgramId = DvrUtils.getTifRecordedProgramId(context, extractedInternalProviderId);
        }
        // String.valueOf gives getByTifId its key form, so id 42 becomes "42".
        final RecordedProgram recordedProgram = mRecordedProgramManager.getByTifId(String.valueOf(mRecordedProgramId));
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                // If no program is found, it is only logged and nothing is tuned.
                if (recordedProgram == null) {
                    Log.wtf(TAG, "Recorded Program is null while fetching recordedProgram for tifId : " + mRecordedProgramId);
                    return;
                }
                mRecordedProgram = recordedProgram;
                // Re-registering makes the recording observer follow the resolved id instead of
                // the one used when onCreate registered.
                unregisterContentObservers();
                registerContentObservers();
                /* If the program quality is poor:
                 1. Current watchProgress is 0: display the dialog
                 2. watchProgress is non-zero: display a notification and keep tuning*/
                if (recordedProgram.isPoorRecordingQuality()) {
                    if (recordedProgram.getWatchProgress() == 0) {
                        PoorRecordingQualityDialog.newInstance().show(getFragmentManager(), "dialog_on_recorded_player");
                        // Returning leaves mDisplayPoorRecordingQualityDialog true, so onResume
                        // does not tune behind the dialog, and onDialogResult continues from
                        // there.
                        return;
                    } else {
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // NotificationManager replaces a notification with the same tag and id, so
                        // a repeat shows one notice rather than a stack.
                        notificationManager.notify("poorRecordingNotification", 173,
                                createNotification(getString(R.string.poor_recording_quality_title), getString(R.string.poor_recording_quality_toast_description), R.drawable.ic_toast_recording_error));
                    }
                }
                tuneToRecordedProgram(mInputId, TvContract.buildRecordedProgramUri(mRecordedProgramId));
                // With the flag cleared, later onResume calls retune this recording.
                mDisplayPoorRecordingQualityDialog = false;
                mLiveLoaderHolder.updateLiveLoaderFallbackText(mRecordedProgram.getTitle());
                EventBus.getDefault().post(new PushRecentRecordedProgramEvent(mRecordedProgram.getProgramId(), mRecordedProgram.getShowId()));
                // Cleared before the fetch so getNextUpRecordedProgram returns null until the new
                // result arrives, instead of the one found for the previous recording.
                mNextUpRecordedProgram = null;
                fetchNextRecording();
            }
        });
    }

    /**
     * Builds a high-priority notification with the given title, text and small icon, using the
     * fixed category string shown.
     */
    private Notification createNotification(String title, String text, int iconId) {
        Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext());
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(text);
        notificationBuilder.setSmallIcon(iconId);
        notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
        notificationBuilder.setCategory("legacy_firetv_notification");
        return notificationBuilder.build();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The overlay sees each key first. Only keys it does not consume reach the base activity,
        // and the same applies to key-up and long-press below.
        if (mOverlayManager.handleKeyDownEvent(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mOverlayManager.handleKeyUpEvent(event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (mOverlayManager.handleLongKeyPressEvent(event)) {
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        mOverlayManager.onStart();

        // A new callback is built on every start and dropped on every stop. onResume attaches it
        // to the tuner or the TvView, and onStart always runs before onResume.
        mRecordedPlayerTvInputCallback = new RecordedPlayerTvInputCallback(
                this,
                mParentalControlManager,
                mTimeShiftManager,
                new WakeLockManager(this, false),
                mAudioCaptionController,
                mVideoController,
                mLiveTvContentServiceClient,
                mTunedPlaybackState,
                mTrickplayController,
                mPlayerBadgeHolder,
                mTeletextEnabledRepository,
                null
        );
        // Both session measurements restart on each start and end in onStop.
        UiMetrics.getFullScreenSession_Recorded().startWithReset();
        fullScreenRecordedSessionTimer.startOrRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlaybackInfoController.teardown();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((PlayerTvInputCallback)mRecordedPlayerTvInputCallback).reset();
        mRecordedPlayerTvInputCallback = null;
        UiMetrics.getFullScreenSession_Recorded().stopAndReport();

        Duration duration = fullScreenRecordedSessionTimer.stop();
        // Only a non-null duration from stop is reported.
        if (duration != null) {
            ScreenSessionDuration resolvedConflictSessionDuration = new ScreenSessionDuration(Screen.USER_SESSION_FULLSCREEN_RECORDED, duration);
            metricRepository.report(resolvedConflictSessionDuration);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        closeDialogFragment();
        setIntent(intent);
        mDisplayPoorRecordingQualityDialog = true;
        loadInitialTuneTarget(intent);
    }

    /**
     * Method to close dialog fragment
     */
    void closeDialogFragment() {
        // Looks only for the live-details tag. The poor-quality dialog is shown under a different
        // tag and is not dismissed here.
        DialogFragment channelDetailsFragment = (BaseDialogFragment) getFragmentManager().findFragmentByTag("dialog_on_live_details");
        if (channelDetailsFragment != null) {
            channelDetailsFragment.dismiss();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate and the trickplay controller, tears down the
        // shared managers, then unregisters both observers.
        mTimeShiftManager.removeListener(mPlaybackInfoController);
        mTimeShiftManager.removeListener(mTrickplayController);
        mTimeShiftManager.teardown();
        mParentalControlManager.teardown();
        unregisterContentObservers();
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onResume() {
        super.onResume();
        // Each display path attaches the callback created in onStart.
        if (mLiveTuner.isAndroidTvViewEnabled()) {
            Log.i(TAG, "Add LiveTuner to the container");
            mLiveTuner.addToContainer(mLiveTunerContainer, mRecordedPlayerTvInputCallback);
            mLiveTuner.showAndUnmute(mLiveTunerContainer);
        } else {
            Log.i(TAG, "Legacy RemoteTvView requestWindowFocus");
            mTvView.requestWindowFocus();
            mTvView.setCallback(mRecordedPlayerTvInputCallback);
            mLiveTuner.legacyUnMute();

            // run legacy calls that require TvView to have Window focus, otherwise they won't work correctly
            mPlaybackManager.runLegacyCallsRequiringWindowFocus();
        }
        // On the first resume after create the flag is still true, so the initial tune comes from
        // fetchRecordedProgram. Later resumes retune once the recording is resolved and not held
        // by the dialog.
        if (!mDisplayPoorRecordingQualityDialog) {
            tuneToRecordedProgram(mInputId, TvContract.buildRecordedProgramUri(mRecordedProgramId));
        }

        // Puts the overlay into chrome-only mode after every resume.
        mOverlayManager.enterChromeOnlyMode();
    }

    @Override
    protected void onConflictNotResolved() {
        Log.i(TAG, "Dismissing Recorded player as user has chosen to not resolve the conflict.");
        finish();
    }

    @Override
    protected void onServiceDisconnected() {
        Log.i(TAG, "Dismissing Recorded player as service got disconnected.");
        finish();
    }

    void tuneToRecordedProgram(final String inputId, final Uri uri) {
        Log.i(TAG, "Tuning to recorded program for inputId: " + inputId + "; uri=" + uri);
        // Deep-link-enabled recordings go to an external player and skip the local reset. All
        // others tune the given input and URI, reset playback properties and clear the loader
        // tombstone. While mRecordedProgram is null, the local path is taken.
        if (mRecordedProgram != null && mRecordedProgram.isPlaybackDeepLinkEnabled()) {
            mPlaybackManager.attemptTuneExternalPlayer(this, mRecordedProgram);
        } else {
            mPlaybackManager.attemptTuneRecordedProgram(inputId, uri, 1);
            resetPlaybackProperties();
            mLiveLoaderHolder.updateLiveLoaderTombstone(null, "");
        }
    }

    @Override
    protected void resetPlayerSpecificPlaybackProperties() {
        // Resets each controller, then points the info controller and time-shift manager at the id
        // and input currently held in mTunedPlaybackState.
        mParentalControlManager.reset();
        mTimeShiftManager.reset();
        mAudioCaptionController.reset();
        mVideoController.reset();
        mTrickplayController.reset();
        mPlaybackInfoController.updateCurrentRecodedProgramId(mTunedPlaybackState.getTunedId());
        mTimeShiftManager.setTunedInput(mTunedPlaybackState.getTunedInputId(), mTunedPlaybackState.getTunedId());
    }

    void fetchNextRecording() {
        // Only runs when there is a program with a show id. The loader receives the show, the
        // current recording's TIF id and its start time, and answers through
        // mFetchNextRecordingCallback.
        if(mRecordedProgram != null&& mRecordedProgram.getShowId() != null){
            RecordedProgramsLoader.fetchNextRecordingForShow(mFetchNextRecordingCallback, mRecordedProgram.getShowId(), mRecordedProgram.getTifId(), mRecordedProgram.getRecordingStartTime());
        }
    }

    private RecordedProgramsLoader.ISingleCallback mFetchNextRecordingCallback = new RecordedProgramsLoader.ISingleCallback() {
            @Override
            public void onLoaded(RecordedProgram data) {
                // Stores whatever the loader delivers, including null.
                mNextUpRecordedProgram = data;
            }
        };

    ExecutorService getExecutorService() {
        // One single-thread executor is created lazily and reused, so the fetcher's work and the
        // recording lookups run one at a time, in submission order.
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }

        return mExecutorService;
    }

    @Override
    protected Station getLastTunedStation() {
        // A recording has no live station, so this player reports none.
        return null;
    }
}
