/*
 * Builds and runs a live TV player screen around a single tuner view. onCreate inflates the layout
 * chosen by the injected chrome factory and builds the time-shift, track, trickplay,
 * parental-control and media-session objects that share that view. Later lifecycle callbacks
 * attach and detach the view on one of two paths, chosen by whether the tuner supplies an Android
 * TvView or the layout's RemoteTvView is used. Playback conflicts appear as a dialog fragment,
 * answered through onDialogResult, while a 60-second timer hides the loading dots. The injected
 * fields must be set before onCreate, which dereferences them without null checks.
 */
package com.amazon.tv.livetv;

import amazon.media.tv.RemoteTvView;
import amazon.media.tv.playbackconflict.PlaybackConflict;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.amazon.ftv.testemetry.CheckpointData;
import com.amazon.ftv.testemetry.Testemetry;
import com.amazon.livetv.contentservice.profile.ProfileRegistry;
import com.amazon.livetv.contentservice.station.Station;
import com.amazon.livetv.contentserviceclient.LiveTvContentServiceClient;
import com.amazon.playeruilibrary.trickplay.TrickplayWindowFireball;
import com.amazon.playeruilibrary.view.TertiaryProgressBar;
import com.amazon.tv.conflictmanagement.utils.ConflictUtils;
import com.amazon.tv.conflictmanagement.view.BaseConflictFragment;
import com.amazon.tv.livetv.controller.AudioCaptionController;
import com.amazon.tv.livetv.controller.AudioCaptionControllerFactory;
import com.amazon.tv.livetv.controller.JumpToLiveController;
import com.amazon.tv.livetv.controller.JumpToLiveControllerFactory;
import com.amazon.tv.livetv.controller.TrickplayController;
import com.amazon.tv.livetv.controller.TrickplayControllerFireball;
import com.amazon.tv.livetv.controller.TrickplaySeekBarTracker;
import com.amazon.tv.livetv.controller.VideoController;
import com.amazon.tv.livetv.controller.VideoControllerFactory;
import com.amazon.tv.livetv.controller.WatchFromEarliestController;
import com.amazon.tv.livetv.controller.WatchFromEarliestControllerFactory;
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository;
import com.amazon.tv.livetv.feature_player_audio.AudioTrackCache;
import com.amazon.tv.livetv.feature_player_audio.AudioTrackRepository;
import com.amazon.tv.livetv.feature_player_audio.SharedPreferencesAudioTrackCache;
import com.amazon.tv.livetv.feature_player_subtitles.SharedPreferencesSubtitleTrackCache;
import com.amazon.tv.livetv.feature_player_subtitles.SubtitleTrackCache;
import com.amazon.tv.livetv.feature_player_subtitles.SubtitleTrackRepository;
import com.amazon.tv.livetv.feature_player_video.VideoTrackRespository;
import com.amazon.tv.livetv.interfaces.IDialogResultListener;
import com.amazon.tv.livetv.model.AbstractPlaybackInfo;
import com.amazon.tv.livetv.model.LiveTunerAdapter;
import com.amazon.tv.livetv.model.TvTrackInfoAdapter;
import com.amazon.tv.livetv.player.LiveTuner;
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource;
import com.amazon.tv.livetv.settings.channelmanagement.TvTrackCacheEnablementDataSource;
import com.amazon.tv.livetv.settings.channelmanagement.TvTrackCacheEnablementDataSourceImpl;
import com.amazon.tv.livetv.settings.channelmanagement.TvTrackSharedPreferences;
import com.amazon.tv.livetv.view.IChromeFactory;
import com.amazon.tv.livetv.view.LiveLoaderHolder;
import com.amazon.tv.livetv.view.OverlayManager;
import com.amazon.tv.livetv.view.PlayerBadgeHolder;
import com.amazon.tv.livetv.view.PlayerInfoPrompt;
import com.amazon.tv.livetv.weblab.EnablementRepository;

import dagger.Lazy;

import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * T is the playback info type shared by the chrome factory and the badge holder, so a subclass
 * fixes both together.
 */
public abstract class BasePlayerActivity<T extends AbstractPlaybackInfo>
        extends FragmentActivity
        implements IDialogResultListener, DialogInterface.OnDismissListener {

    private static final String TAG = BasePlayerActivity.class.getSimpleName();

    /**
     * Total run of the loading timer; when it elapses, LoadingCountDownTimer.onFinish dismisses
     * the loading dots.
     */
    private static final long AUTO_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);

    /**
     * Tick spacing only; onTick does nothing, so this just yields about 60 ignored ticks per
     * 60-second run.
     */
    private static final long AUTO_TIMEOUT_COUNTDOWN_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(1);

    /**
     * Assigned only on the Android TvView path; on the legacy path it stays null and is never
     * read, because onPause uses it only on that path.
     */
    protected FrameLayout mLiveTunerContainer;

    /**
     * Injected; its isAndroidTvViewEnabled result picks the view path in onCreate, onResume,
     * onPause and onStop, so it must give the same answer throughout the activity's life.
     */
    protected LiveTuner mLiveTuner;

    /**
     * Holds either the tuner's own view or the layout's RemoteTvView; the time-shift manager,
     * track adapter, trickplay controller and conflict resolution all use this one instance.
     */
    protected RemoteTvView mTvView;

    private TextView mManageChannelsContextMenuOption;

    protected LiveTvContentServiceClient mLiveTvContentServiceClient;

    protected SmartTvDeviceInfoRepository mSmartTvDeviceInfoRepository;

    protected SecureSettingsDataSource mSecureSettingsDataSource;
    protected Lazy<ProfileRegistry> mLazyProfileRegistry;

    EnablementRepository mLivePlayerTwoEnablementRepository;

    /**
     * When enabled, onCreate replaces the manage-channels menu label with the add-channel title.
     */
    EnablementRepository mCm2EnablementRepository;

    /**
     * Supplies the layout resource and the time-shift manager in onCreate, so it must be injected
     * before that call.
     */
    protected IChromeFactory<T> mChromeFactory;

    /**
     * Opened by binding in onCreate and disconnected in onDestroy.
     */
    private LiveTvContentServiceClient.ServiceClientConnection mServiceClientConnection;
    /**
     * Started each time a conflict dialog is shown and cancelled in onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    protected View mPlayerChrome;

    protected View mPconSolidOverlay;

    /**
     * Taken from the application object, not created here, so it outlives this activity.
     */
    protected TunedPlaybackState mTunedPlaybackState;

    protected PlaybackManager mPlaybackManager;

    protected ParentalControlManager mParentalControlManager;

    protected TimeShiftManager mTimeShiftManager;

    protected JumpToLiveController mJumpToLiveController;

    protected TextView mWatchFromEarliestView;
    protected WatchFromEarliestController mWatchFromEarliestController;

    protected TvTrackInfoAdapter mTvTrackInfoAdapter;

    protected LiveTunerAdapter mLiveTunerAdapter;

    protected TvTrackSharedPreferences mTvTrackSharedPreferences;

    protected AudioTrackRepository mAudioTrackRepository;

    protected AudioTrackCache mAudioTrackCache;

    protected AudioCaptionController mAudioCaptionController;

    protected VideoController mVideoController;

    protected VideoTrackRespository mVideoTrackRepository;

    protected SubtitleTrackRepository mSubtitleTrackRepository;

    protected SubtitleTrackCache mSubtitleTrackCache;

    protected TvTrackCacheEnablementDataSource mTvTrackCacheEnablementDataSource;

    protected OverlayManager mOverlayManager;

    private MediaSessionHelper mMediaSessionHelper;

    /**
     * Non-null only while a conflict dialog is tracked; dismissConflictDialog and onDismiss reset
     * it to null.
     */
    private BaseConflictFragment mConflictFragment = null;

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    protected Handler mUiHandler;
    protected PlayerBadgeHolder<T> mPlayerBadgeHolder;

    private CaptioningManager mCaptioningManager;

    protected TrickplayControllerFireball mTrickplayController;

    protected TertiaryProgressBar mVideoSeekBar;

    protected LiveLoaderHolder mLiveLoaderHolder;

    protected PlayerInfoPrompt mPlayerInfoPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The outer catch only covers the IOException that closing the checkpoint handle may
        // throw; the handle closes when the inner block ends, so the checkpoint spans the whole
        // setup.
        try {
            // DCM emit trace checkpoint and handle should be assigned in the start of method scope
            // Do not CLOSE the handle manually, use try-with-resources instead
            try (Closeable closedTestemetryHandle = Testemetry.get().emitTracedCheckpoint(
                    new CheckpointData<>(BasePlayerActivityCheckpoint.KPI_BasePlayerActivity_onCreate))
            ) {
                super.onCreate(savedInstanceState);
                // Must come before every findViewById below, since all the view ids are looked up
                // in this chrome layout.
                setContentView(mChromeFactory.getChromeLayoutResource());
                // The subclass builds the badge holder here, before the audio-caption and video
                // controllers receive mPlayerBadgeHolder.
                createPlayerBadgeHolder();

                mManageChannelsContextMenuOption = findViewById(R.id.ShowChannelManagement);

                if (mCm2EnablementRepository.isEnabled()) {
                    mManageChannelsContextMenuOption.setText(R.string.add_channel_messge_title);
                }

                // Bound once per activity instance; onDestroy disconnects this same connection.
                mServiceClientConnection = mLiveTvContentServiceClient.bindLiveTvContentService();

                // The timer holds the activity only through a WeakReference, so a pending
                // countdown does not keep a finished activity reachable; onFinish checks for null.
                mCountDownTimer = new LoadingCountDownTimer(
                        AUTO_TIMEOUT_MILLIS, AUTO_TIMEOUT_COUNTDOWN_INTERVAL_MILLIS, new WeakReference<>(BasePlayerActivity.this));
                mUiHandler = new Handler(Looper.getMainLooper());

                mTunedPlaybackState =
                        ((TvPlayerApplication) getApplication()).getTunedPlaybackState();

                mPlayerChrome = findViewById(R.id.ContainerUserControls);

                // Solid overlay for the parental control lock
                mPconSolidOverlay = findViewById(R.id.pcon_solid_overlay);

                // On the Android TvView path the tuner's view sits inside the live tuner
                // container. Otherwise the tuner is unbound first and then given the layout's
                // RemoteTvView as its legacy view.
                if (mLiveTuner.isAndroidTvViewEnabled()) {
                    // The live tuner provides the TvView on devices using the Android TvView.
                    mLiveTunerContainer = findViewById(R.id.channels_tv_live_tuner);
                    mLiveTunerContainer.setVisibility(View.VISIBLE);
                    mTvView = mLiveTuner.getTvView();
                } else {
                    // Legacy path: use the RemoteTvView from the layout.
                    mLiveTuner.unbind();
                    mTvView = (RemoteTvView) findViewById(R.id.channels_tv);
                    ((View) mTvView).setVisibility(View.VISIBLE);
                    mTvView.setZOrderOnTop(false);
                    mLiveTuner.setLegacyTvView(mTvView);
                }

                // Created before the parental control manager, which takes it as a constructor
                // argument.
                mPlaybackManager =
                        PlaybackManagerFactory.newPlaybackManager(getApplicationContext(), mTunedPlaybackState);

                // Must exist before the jump-to-live, watch-from-earliest, media session and
                // trickplay objects below, which all receive it.
                mTimeShiftManager = mChromeFactory.createTimeshiftManager(getApplicationContext(), mTvView);

                // Track chain: the track info adapter feeds LiveTunerAdapter, which backs the
                // audio, video and subtitle repositories; the audio and subtitle caches share one
                // TvTrackSharedPreferences and the lazy profile registry.
                mTvTrackInfoAdapter = new TvTrackInfoAdapter(((View) mTvView).getContext(),  mSmartTvDeviceInfoRepository, mSecureSettingsDataSource);
                mLiveTunerAdapter = new LiveTunerAdapter(mTvTrackInfoAdapter, mTvView);
                mTvTrackSharedPreferences = new TvTrackSharedPreferences(getApplicationContext());
                mAudioTrackCache = new SharedPreferencesAudioTrackCache(mTvTrackSharedPreferences, mLazyProfileRegistry);
                mTvTrackCacheEnablementDataSource = new TvTrackCacheEnablementDataSourceImpl(mSecureSettingsDataSource);
                mAudioTrackRepository = new AudioTrackRepository(
                        mLiveTunerAdapter,
                        mAudioTrackCache,
                        mTvTrackCacheEnablementDataSource);
                mVideoTrackRepository = new VideoTrackRespository(mLiveTunerAdapter);
                mSubtitleTrackCache = new SharedPreferencesSubtitleTrackCache(mTvTrackSharedPreferences, mLazyProfileRegistry);
                mCaptioningManager = (CaptioningManager) getApplicationContext().getSystemService(Context.CAPTIONING_SERVICE);
                mSubtitleTrackRepository = new SubtitleTrackRepository(
                        mLiveTunerAdapter,
                        mSubtitleTrackCache,
                        mSecureSettingsDataSource,
                        mCaptioningManager,
                        mTvTrackCacheEnablementDataSource );

                // The last argument is a method reference, so the controller asks the subclass for
                // the last tuned station whenever it needs it, not once at creation.
                mAudioCaptionController = AudioCaptionControllerFactory.newAudioCaptionController(
                        findViewById(R.id.SubtitleOptions),
                        mAudioTrackRepository,
                        mSubtitleTrackRepository,
                        findViewById(R.id.UserControls),
                        mPlayerBadgeHolder,
                        mSecureSettingsDataSource,
                        this::getLastTunedStation);

                mAudioCaptionController.setMultiTrackAudioEnabled(true);
                mAudioCaptionController.setSubtitlesEnabled(true);

                mVideoController = VideoControllerFactory.newVideoController(
                        mVideoTrackRepository,
                        mPlayerBadgeHolder);


                // Built from the playback manager and device info, then initialised before the
                // time-shift controllers are wired.
                mParentalControlManager = new ParentalControlManager(
                        this, mPlaybackManager, mSmartTvDeviceInfoRepository);
                mParentalControlManager.init();

                mJumpToLiveController = JumpToLiveControllerFactory.newJumpToLiveController(
                        mTimeShiftManager,
                        findViewById(R.id.JumpToLive));

                mWatchFromEarliestView = findViewById(R.id.WatchFromEarliest);
                // Subclass text overrides go onto the view before the controller that drives it is
                // created.
                applyWatchFromEarliestTextOverrides();
                mWatchFromEarliestController = WatchFromEarliestControllerFactory.newWatchFromEarliestController(
                        mTimeShiftManager,
                        mWatchFromEarliestView);

                mMediaSessionHelper = new MediaSessionHelper(this, mTimeShiftManager);

                TrickplayWindowFireball trickplayWindow = findViewById(R.id.TrickplayWindow);
                // The trickplay window is initialised before it is handed to the trickplay
                // controller.
                trickplayWindow.initialize();

                mVideoSeekBar = findViewById(R.id.VideoSeekbar);

                // The subclass's playback type is read here during onCreate, so getPlaybackType
                // must not depend on state set later.
                mTrickplayController = new TrickplayControllerFireball(
                                           getApplicationContext(),
                                           trickplayWindow,
                                           new TrickplaySeekBarTracker(mVideoSeekBar),
                                           mTimeShiftManager,
                                           mTvView,
                                           getPlaybackType());

                // Registered once here, so the trickplay controller receives time-shift updates
                // from creation onward.
                mTimeShiftManager.addListener(mTrickplayController);

                mLiveLoaderHolder = new LiveLoaderHolder((FrameLayout) findViewById(R.id.station_live_loader_tombstone), (ImageView) findViewById(R.id.loading_dots), getBaseContext());
                mPlayerInfoPrompt = new PlayerInfoPrompt((LinearLayout) findViewById(R.id.player_info_prompt), findViewById(R.id.player_info_prompt_header), findViewById(R.id.player_info_prompt_message), getBaseContext());
            }
        } catch (final IOException e) {
            // Only a failed close of the checkpoint handle is caught and logged; other exceptions
            // propagate.
            Log.e(TAG, "Testemetry completion handle not closed", e);
        }
    }

    @Override
    public void onStart() {
        try {
            // DCM emit trace checkpoint and handle should be assigned in the start of method scope
            // Do not CLOSE the handle manually, use try-with-resources instead
            try (Closeable closedTestemetryHandle = Testemetry.get().emitTracedCheckpoint(
                    new CheckpointData<>(BasePlayerActivityCheckpoint.KPI_BasePlayerActivity_onStart))
            ) {
                super.onStart();

                // Session set-up pairs with onStop, which removes this listener and releases the
                // session.
                mMediaSessionHelper.initMediaSession();
                mTimeShiftManager.addListener(mMediaSessionHelper);
            }
        } catch (final IOException e) {
            Log.e(TAG, "Testemetry completion handle not closed", e);
        }
    }

    @Override
    public void onResume() {
        try {
            // DCM emit trace checkpoint and handle should be assigned in the start of method scope
            // Do not CLOSE the handle manually, use try-with-resources instead
            try (Closeable closedTestemetryHandle = Testemetry.get().emitTracedCheckpoint(
                    new CheckpointData<>(BasePlayerActivityCheckpoint.KPI_BasePlayerActivity_onResume))
            ) {
                super.onResume();

                // On the legacy path this re-shows the view and hands it back to the tuner,
                // undoing the hide and detach done in onStop.
                if (!mLiveTuner.isAndroidTvViewEnabled()) {
                    ((View) mTvView).setVisibility(View.VISIBLE);
                    mLiveTuner.setLegacyTvView(mTvView);
                }
            }
        } catch (final IOException e) {
            Log.e(TAG, "Testemetry completion handle not closed", e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the connection-state listener so no connection callbacks arrive on this view
        // while paused.
        mTvView.setOnConnectionStateChangeListener(null);

        // The Android TvView path detaches the tuner view from its container; the legacy path only
        // mutes and leaves teardown to onStop.
        if (mLiveTuner.isAndroidTvViewEnabled()) {
            mLiveTuner.removeFromContainer(mLiveTunerContainer);
        } else {
            mLiveTuner.legacyMute();
        }

        // Marked inactive, not released; resetPlaybackProperties reactivates it, and onStop
        // releases it.
        mMediaSessionHelper.setMediaSessionToInactive();
        mOverlayManager.enterHideMode();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The legacy path tears down fully: tuner unbound, legacy view cleared, view hidden,
        // callback removed and view unbound; onResume restores visibility and the tuner link.
        if ((!mLiveTuner.isAndroidTvViewEnabled())) {
            Log.i(TAG, "onStop, setting legacy TvView invisible and calling unbind");
            mLiveTuner.unbind();
            mLiveTuner.setLegacyTvView(null);
            ((View) mTvView).setVisibility(View.INVISIBLE);
            mTvView.setCallback(null);
            mTvView.unbind();
        }

        mOverlayManager.onStop();
        // Removes the listener added in onStart before releasing the session it belongs to.
        mTimeShiftManager.removeListener(mMediaSessionHelper);
        mMediaSessionHelper.releaseMediaSession();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        mOverlayManager.onUserLeaveHint();
    }

    /**
     * Hook with no default behaviour.
     */
    public void resetTunedChannel(String params, Uri channelUri) {
        // No-op by default; subclasses may override.
    };

    public void displayConflictDialog(String tvInputId, PlaybackConflict conflict) {
        // Shows nothing while the window lacks focus, so a conflict arriving in the background is
        // dropped.
        if (!hasWindowFocus()) {
            return;
        }
        // Any earlier dialog is dismissed first, so at most one conflict fragment is tracked.
        dismissConflictDialog();
        ConflictUtils.ConflictData conflictData;
        new StringBuilder().append("Playback conflict object : ").append(conflict);
        new StringBuilder().append("DisplayConflictDialog  ConflictResolutionGroup size : ").append(conflict.getConflictGroups().size());
        // Pruning the conflict groups yields both the conflict type, which selects the fragment
        // class, and the groups the fragment lists.
        conflictData = ConflictUtils.pruneConflictData(conflict.getConflictGroups()) ;
        mConflictFragment = ConflictUtils.getConflictFragmentFromConflictType(conflictData.getConflictType(), false);
        mConflictFragment.setConflictAction(0);
        mConflictFragment.setConflictResolutionGroupList(conflictData.getPrunedConflictResolutionGroups());
        mConflictFragment.setTvInputId(tvInputId);
        // After the dialog shows, the timer is started; 60 seconds later onFinish hides the
        // loading dots.
        mConflictFragment.show(getFragmentManager(), "Dialog");
        // start the loading timeout timer
        mCountDownTimer.start();
    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // Only the conflict-resolution request code is handled; any other code is ignored.
        if (requestCode == 0x00000004 /* DIALOG_REQUEST_RESOLVE_CONFLICT */) {
            // Non-null data carries the chosen resolution under "resolve_conflict_resolution",
            // which goes to the tuner view; null data means no resolution, and the subclass hook
            // runs.
            if (data != null) {
                mTvView.resolvePlaybackConflict(data.getParcelableExtra("resolve_conflict_resolution"));
            } else {
                onConflictNotResolved();
            }
        }
    }

    @Override
    public void onDismiss(final DialogInterface arg0) {
        // Clears the reference when the dialog closes by any route, keeping it in step with the
        // fragment.
        mConflictFragment = null;
    }

    public void dismissConflictDialog() {
        // Dismisses only when a fragment exists, is not detached and has a manager.
        // dismissAllowingStateLoss avoids the state-loss exception thrown after the activity has
        // saved its state.
        if (mConflictFragment != null && !mConflictFragment.isDetached() && (mConflictFragment.getFragmentManager() != null)) {
            mConflictFragment.dismissAllowingStateLoss();
        }
        // Cleared even when nothing was dismissed, so a later call never reuses a stale fragment.
        mConflictFragment = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from running after destruction; the service bound in
        // onCreate is then disconnected.
        mCountDownTimer.cancel();
        mServiceClientConnection.disconnect();
    }

    /**
     * Called from onDialogResult when the conflict dialog returns no data.
     */
    protected abstract void onConflictNotResolved();
    /**
     * Runs in onCreate before any controller uses mPlayerBadgeHolder, and must assign it.
     */
    protected abstract void createPlayerBadgeHolder();

    /**
     * Queried through the method reference given to the audio-caption controller.
     */
    protected abstract Station getLastTunedStation();

    protected abstract TrickplayController.PlaybackType getPlaybackType();

    /**
     * Called in onCreate while mWatchFromEarliestView is set but before its controller exists.
     */
    protected abstract void applyWatchFromEarliestTextOverrides();

    /**
     * Called by resetPlaybackProperties after the media session is reactivated.
     */
    protected abstract void resetPlayerSpecificPlaybackProperties();

    protected abstract void onServiceDisconnected();


    /**
     * Static nested class, so it holds no implicit reference to the activity, only the weak one
     * passed in.
     */
    private static class LoadingCountDownTimer extends CountDownTimer {

        private final WeakReference<BasePlayerActivity> mActivityRef;

        LoadingCountDownTimer(final long millisInFuture,
                              final long countDownInterval,
                              final WeakReference<BasePlayerActivity> activityRef) {
            super(millisInFuture, countDownInterval);
            this.mActivityRef = activityRef;
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // No-op.
        }
        @Override
        public void onFinish() {
            // The activity may already be collected by the time the countdown ends; in that case
            // nothing happens.
            BasePlayerActivity basePlayerActivity = mActivityRef.get();
            if (basePlayerActivity != null) {
                basePlayerActivity.dismissLoadingDots();
            }
        }
    }

    public void displayLoadingDots(boolean fastTune) {
        mLiveLoaderHolder.displayLoadingDots(fastTune);
    }

    public void dismissLoadingDots() {
        mLiveLoaderHolder.dismissLoadingDots();
    }

    /**
     * Volume signing is enabled only when the device is neither an EU smart TV nor a simplified-CX
     * smart TV; for example, an EU TV passes false.
     */
    public void showWeakSignalMessage(boolean isLatestResolution) {
        boolean isVolumeSigningEnabled =
                !mSmartTvDeviceInfoRepository.isEUSmartTv()
                        && !mSmartTvDeviceInfoRepository.isSimplifiedCxSmartTv();
        mPlayerInfoPrompt.showWeakSignalMessage(isLatestResolution, isVolumeSigningEnabled);
    }

    public void showEncryptedChannelMessage() {
        mPlayerInfoPrompt.showEncryptedChannelMessage();
        // Joins the two strings as "message. hint" so screen readers announce both in one
        // utterance.
        String message = String.format("%s. %s",
                                       ((View) mTvView).getContext().getText(R.string.encrypted_channel_message),
                                       ((View) mTvView).getContext().getText(R.string.encrypted_channel_message_hint));

        ((View) mTvView).announceForAccessibility(message);
    }

    public void showUnSecureChannelMessage() {
        mPlayerInfoPrompt.showUnSecureChannelMessage();
    }

    public void showUHDChannelUnsupportedMessage() {
        mPlayerInfoPrompt.showUHDChannelUnsupportedMessage();
    }

    public void hidePlayerInfoPrompt() {
        mPlayerInfoPrompt.hidePlayerInfoPrompt();
    }

    public void enableLoadingDotsFeature() {
        mLiveLoaderHolder.enableLoadingDotsFeature();
    }

    public void disableLoadingDotsFeature() {
        mLiveLoaderHolder.disableLoadingDotsFeature();
    }

    /**
     * Reactivates the media session and resets the player-specific playback properties.
     */
    protected void resetPlaybackProperties() {
        mMediaSessionHelper.setMediaSessionToActive();
        resetPlayerSpecificPlaybackProperties();
    }
}
