/*
 * Runs the player overlay (chrome container, player controls, overflow menu, on-now panel) as a
 * state machine whose states are inner State objects. Key and touch input go to the current state,
 * which either handles it or passes it on to the time shift manager. changeState calls exitState
 * on the old state, then enterState on the new one, then publishes the new state into a
 * MutableStateFlow that the overlay menu view model reads. Subclasses provide the chrome-only,
 * hide and on-now peek states and the public input entry points. A shared inactivity runnable on
 * the UI handler drops back to the hide state. Menu states re-arm it on key presses, and event bus
 * events cancel or restart it; onStart and onStop register and unregister the time shift listener
 * and the event bus subscription.
 */
package com.amazon.tv.livetv.view;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.amazon.playeruilibrary.view.SettableViewHolder;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.TimeShiftManager;
import com.amazon.tv.livetv.accessibility.AccessibilityUtils;
import com.amazon.tv.livetv.accessibility.AmazonAccessibilityDelegate;
import com.amazon.tv.livetv.controller.AudioCaptionController;
import com.amazon.tv.livetv.controller.ChannelGuideController;
import com.amazon.tv.livetv.controller.InteractiveAppController;
import com.amazon.tv.livetv.controller.JumpToLiveController;
import com.amazon.tv.livetv.controller.RecordingController;
import com.amazon.tv.livetv.controller.TrickPlayDirection;
import com.amazon.tv.livetv.controller.TrickplayController;
import com.amazon.tv.livetv.controller.WatchFromEarliestController;
import com.amazon.tv.livetv.events.LiveTvEvents$CancelOverlayTimeoutEvent;
import com.amazon.tv.livetv.events.LiveTvEvents$RestartOverlayTimeoutEvent;
import com.amazon.tv.livetv.miniguide.MiniguideFragment;
import com.amazon.tv.livetv.onnow.PlayerOnNowFragment;
import com.amazon.tv.livetv.view.anim.DeDupAnimatable;
import com.amazon.tv.livetv.view.anim.IAnimatable;
import com.amazon.tv.livetv.view.anim.OnNowAnimatable;
import com.amazon.tv.livetv.view.anim.OverflowMenuIconAnimatable;
import com.amazon.tv.livetv.view.anim.PlayerChromeAnimatable;
import com.amazon.tv.livetv.view.anim.PlayerControllerAnimatable;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * T lets a subclass call its own trickplay controller's API through mTrickplayController without
 * casting.
 */
public abstract class OverlayManager<T extends TrickplayController<?>> {
    private static final String TAG = OverlayManager.class.getSimpleName();
    /**
     * 15 seconds converted to milliseconds, which is 15000.
     */
    final static long ACTIVE_MINIGUIDE_DISPLAY_TIME_MS = TimeUnit.SECONDS.toMillis(15);
    final T mTrickplayController;
    final OverlayMenuUI mOverlayMenuUI;
    final InteractiveAppController mInteractiveAppController;
    protected final FragmentActivity mActivity;
    protected final PlayerChromeDelayProvider mPlayerChromeDelayProvider;
    final Handler mUiThreadHandler;
    /**
     * Holds the current state. The constructor starts it at the hide state, getCurrentState reads
     * it, and the overlay menu view model receives it as a read-only StateFlow through stateOwner.
     */
    final MutableStateFlow<State> mCurrentStateFlow;
    protected MiniguideFragment mMiniGuideFragment;
    protected final PlayerOnNowFragment mOnNowFragment;
    /**
     * mOnNowAnimatable is built only when this is true, and setChromeVisibility touches that
     * animatable only when it is true, because it is null otherwise.
     */
    boolean mIsLive;
    private final FragmentManager mFragmentManager;
    private final IAnimatable mPlayerChromeAnimatable;
    private final IAnimatable mOnNowAnimatable;
    private final IAnimatable mPlayerControlAnimatable;
    private final AudioCaptionController mAudioCaptionController;
    private final JumpToLiveController mJumpToLiveController;
    private final WatchFromEarliestController mWatchFromEarliest;
    private final RecordingController mRecordingController;
    private final OverflowMenuIconAnimatable mOverflowMenuIconAnimatable;
    private final View mBadgeAndUpNextView;
    private final View mCurrentAndUpNextProgramInfoView;
    private final PlaybackDeviceInfoRepository mPlayerDeviceInfoRepo;
    private final TimeShiftManager mTimeShiftManager;
    private final PlayerControlHintPresenter mSkipViewPresenter;
    private final ChannelGuideController mChannelGuideController;
    /**
     * Passed unchanged to OverlayMenuUI, which uses this map of boolean keys to resource ids.
     */
    private Map<Boolean, Integer> mOverFlowMenuHintResources;
    /**
     * Set on the first enterAutoChrome and cleared by resetFirstTimeEnter, so the on-now peek
     * appears once per reset.
     */
    private boolean mHasShownPeek;
    /**
     * A single shared instance, so every removeCallbacks(mEnterHideState) cancels a pending
     * timeout wherever it was posted. Each re-arm removes before posting, so these call sites
     * leave at most one timeout pending.
     */
    final Runnable mEnterHideState = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "Entering hide mode due to inactivity timeout");
            changeState(getHideState());
        }
    };
    boolean mLongPressTrickplay;
    /**
     * Trickplay state: the arrow keys and media keys change speed, a confirm or pause key commits
     * the seek, and back hides the overlay.
     */
    final OverlayManager<T>.State mTrickplayMode = new OverlayManager<T>.State() {
        @Override
        boolean onKeyEvent(KeyEvent keyEvent) {
            final int keyCode = keyEvent.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // While this state is current, the inherited isDpadEnabledForChromeControl
                    // returns true, so the arrows change speed. Otherwise the key goes to the time
                    // shift manager.
                    if (getCurrentState().isDpadEnabledForChromeControl()) {
                        mTrickplayController.changeSpeed(TrickPlayDirection.LEFT);
                        return true;
                    } else {
                        return super.onKeyEvent(keyEvent);
                    }
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (getCurrentState().isDpadEnabledForChromeControl()) {
                        mTrickplayController.changeSpeed(TrickPlayDirection.RIGHT);
                        return true;
                    } else {
                        return super.onKeyEvent(keyEvent);
                    }
                // Confirm, play/pause, B and pause all commit the trickplay position with seek and
                // then fall back to chrome-only. Leaving this state then calls stop in exitState.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_BUTTON_B:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    mTrickplayController.seek();
                    changeState(getChromeOnlyState());
                    return true;
                // REWIND and X always go left, and FAST_FORWARD and Y always go right, without the
                // D-pad gate used for the arrow keys.
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    mTrickplayController.changeSpeed(TrickPlayDirection.LEFT);
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    changeState(getHideState());
                    return true;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    mTrickplayController.changeSpeed(TrickPlayDirection.RIGHT);
                    return true;
                case KeyEvent.KEYCODE_BUTTON_X:
                    mTrickplayController.changeSpeed(TrickPlayDirection.LEFT);
                    return true;
                case KeyEvent.KEYCODE_BUTTON_Y:
                    mTrickplayController.changeSpeed(TrickPlayDirection.RIGHT);
                    return true;
                case KeyEvent.KEYCODE_CAPTIONS:
                    // The state changes only on the first press (repeat count 0), so a held key
                    // does not switch states over and over. Repeats are still consumed.
                    if (keyEvent.getRepeatCount() == 0) {
                        changeState(mAudioCaptionState);
                    }
                    return true;
                case KeyEvent.KEYCODE_MENU:
                    if (keyEvent.getRepeatCount() == 0) {
                        changeState(mMenuOpenState);
                    }
                    return true;
                default:
                    return super.onKeyEvent(keyEvent);
            }
        }

        // Any touch leaves trickplay for chrome-only, and it is always reported as handled.
        @Override
        boolean onTouchEvent(MotionEvent motionEvent) {
            changeState(getChromeOnlyState());
            return true;
        }

        @Override
        protected void enterState() {
            // Hides the program info view and shows only the player controls, with no overflow
            // menu or on-now panel. It also registers the stop callback, so when the controller
            // reports a stop the overlay returns to chrome-only.
            super.enterState();
            if (mCurrentAndUpNextProgramInfoView != null) {
                mCurrentAndUpNextProgramInfoView.setVisibility(View.GONE);
            }
            setChromeVisibility(true, false, false);
            mTrickplayController.setOnStopCallback(mTrickplayStopCallback);
        }

        @Override
        protected void exitState() {
            if (mCurrentAndUpNextProgramInfoView != null) {
                mCurrentAndUpNextProgramInfoView.setVisibility(View.VISIBLE);
            }
            // The callback is cleared before stop, so any onStop notification from this stop
            // cannot reach mTrickplayStopCallback and start a second, nested changeState while
            // this one is still running.
            mTrickplayController.setOnStopCallback(null);
            mTrickplayController.stop();
            super.exitState();
        }

        @Override
        public String toString() {
            return "Trickplay";
        }
    };
    /**
     * Registered only while trickplay is current (enter and exit set and clear it), so a
     * controller stop moves the overlay to chrome-only.
     */
    private final TrickplayController.OnStopCallback mTrickplayStopCallback = new TrickplayController.OnStopCallback() {
        @Override
        public void onStop() {
            changeState(getChromeOnlyState());
        }
    };
    /**
     * Overflow menu state. It stays open until back or menu, a captions toggle, a seek option
     * click, or the inactivity timeout.
     */
    final OverlayManager<T>.State mMenuOpenState = new OverlayManager<T>.State() {
        // Installed on the jump-to-live, watch-from-earliest and recording controllers only while
        // the menu is open, so a click on one of those options closes the menu to chrome-only.
        private SettableViewHolder.OnPostClickListener mSeekOptionPostClickListener = new SettableViewHolder.OnPostClickListener() {
            @Override
            public void onPostClick(View view) {
                changeState(getChromeOnlyState());
            }
        };

        @Override
        boolean onKeyEvent(KeyEvent keyEvent) {
            final int keyCode = keyEvent.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_CAPTIONS:
                    if (keyEvent.getRepeatCount() == 0) {
                        // Captions toggles: if the caption option menu is already shown it closes
                        // to chrome-only, otherwise it switches to the caption state.
                        if (mAudioCaptionController.isOptionMenuShown()) {
                            changeState(getChromeOnlyState());
                        } else {
                            changeState(mAudioCaptionState);
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    // fall through
                case KeyEvent.KEYCODE_MENU:
                    // Back and menu close on the first press. A held key only re-arms the timeout,
                    // so the menu stays up while the key is held.
                    if (keyEvent.getRepeatCount() == 0) {
                        changeState(getChromeOnlyState());
                    } else {
                        mUiThreadHandler.removeCallbacks(mEnterHideState);
                        mUiThreadHandler.postDelayed(mEnterHideState, mPlayerChromeDelayProvider.getActiveDisplayTimeMillis());
                    }
                    return true;
                default:
                    // Any other key counts as activity and restarts the timeout. It is then passed
                    // to the time shift manager, with the D-pad flag false because this state
                    // overrides it.
                    mUiThreadHandler.removeCallbacks(mEnterHideState);
                    mUiThreadHandler.postDelayed(mEnterHideState, mPlayerChromeDelayProvider.getActiveDisplayTimeMillis());
                    return super.onKeyEvent(keyEvent);
            }
        }

        @Override
        protected void enterState() {
            super.enterState();
            // Closes the caption option menu first, so that only the overflow menu is on screen.
            if (mAudioCaptionController.isOptionMenuShown()) {
                mAudioCaptionController.hideOptionMenu();
            }
            if (mBadgeAndUpNextView != null) {
                mBadgeAndUpNextView.setVisibility(View.INVISIBLE);
            }
            // The recording controller may be null, as the constructor's metrics reporter also
            // allows, so it is checked before the listener is attached.
            mJumpToLiveController.setOnPostClickListener(mSeekOptionPostClickListener);
            mWatchFromEarliest.setOnPostClickListener(mSeekOptionPostClickListener);
            if (mRecordingController  != null) {
                mRecordingController.setOnPostClickListener(mSeekOptionPostClickListener);
            }
            mUiThreadHandler.removeCallbacks(mEnterHideState);
            mUiThreadHandler.postDelayed(mEnterHideState, mPlayerChromeDelayProvider.getActiveDisplayTimeMillis());
            showOverflowMenu();
        }

        @Override
        protected void exitState() {
            // Undoes everything enterState set up: it restores the badge view, detaches the
            // post-click listeners and cancels the pending timeout, so that timeout cannot fire in
            // the next state. The next state arms its own timeout if it needs one.
            super.exitState();
            if (mAudioCaptionController.isOptionMenuShown()) {
                mAudioCaptionController.hideOptionMenu();
            }
            if (mBadgeAndUpNextView != null) {
                mBadgeAndUpNextView.setVisibility(View.VISIBLE);
            }
            mJumpToLiveController.setOnPostClickListener(null);
            mWatchFromEarliest.setOnPostClickListener(null);
            if (mRecordingController  != null) {
                mRecordingController.setOnPostClickListener(null);
            }
            mUiThreadHandler.removeCallbacks(mEnterHideState);
        }

        // The controls and overflow menu are always shown, and on-now only on multimodal devices.
        // Example: on a multimodal live device, (true, true, true) shows the chrome container and
        // puts both controls and on-now in peek mode, and the overflow icon step is skipped.
        private void showOverflowMenu() {
            final boolean isOverflowVisible = true;
            final boolean isOnNowVisible = mPlayerDeviceInfoRepo.isMultimodal();
            setChromeVisibility(true, isOverflowVisible, isOnNowVisible);
        }

        @Override
        boolean isDpadEnabledForChromeControl() {
            return false;
        }

        @Override
        public String toString() {
            return "MenuOnly";
        }
    };
    /**
     * Caption option menu state. The controls stay visible and the audio/caption menu opens over
     * them, with the same timeout handling as the overflow menu.
     */
    final OverlayManager<T>.State mAudioCaptionState = new OverlayManager<T>.State() {
        @Override
        boolean onKeyEvent(KeyEvent keyEvent) {
            final int keyCode = keyEvent.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // fall through
                case KeyEvent.KEYCODE_CAPTIONS:
                    // Back and captions close to chrome-only on the first press. Held keys only
                    // restart the timeout.
                    if (keyEvent.getRepeatCount() == 0) {
                        changeState(getChromeOnlyState());
                    } else {
                        mUiThreadHandler.removeCallbacks(mEnterHideState);
                        mUiThreadHandler.postDelayed(mEnterHideState, mPlayerChromeDelayProvider.getActiveDisplayTimeMillis());
                    }
                    return true;
                case KeyEvent.KEYCODE_MENU:
                    // Menu switches straight from the caption menu to the overflow menu. The menu
                    // state's enterState would also hide the caption menu if it were still shown.
                    if (keyEvent.getRepeatCount() == 0) {
                        changeState(mMenuOpenState);
                    }
                    return true;
                default:
                    mUiThreadHandler.removeCallbacks(mEnterHideState);
                    mUiThreadHandler.postDelayed(mEnterHideState, mPlayerChromeDelayProvider.getActiveDisplayTimeMillis());
                    return super.onKeyEvent(keyEvent);
            }
        }

        @Override
        protected void enterState() {
            super.enterState();
            final boolean areControlsShown = true;
            // Shows only the player controls, with no overflow menu or on-now panel, then opens
            // the caption menu and arms the timeout.
            setChromeVisibility(areControlsShown, false, false);
            mAudioCaptionController.showOptionMenu();
            mUiThreadHandler.removeCallbacks(mEnterHideState);
            mUiThreadHandler.postDelayed(mEnterHideState, mPlayerChromeDelayProvider.getActiveDisplayTimeMillis());
        }

        @Override
        protected void exitState() {
            super.exitState();
            mAudioCaptionController.hideOptionMenu();
        }

        @Override
        boolean isDpadEnabledForChromeControl() {
            return false;
        }

        @Override
        public String toString() {
            return "AudioCaptionState";
        }
    };

    /**
     * Turns time shift callbacks into hint toasts: a pause toast for the paused state and skip
     * toasts for default-size skips. The enable, position and earliest-time callbacks do nothing.
     */
    private TimeShiftManager.Listener mTimeShiftManagerListener = new TimeShiftManager.Listener() {
        @Override
        public void onTimeshiftEnabled(boolean isEnabled) {

        }

        @Override
        public void onStateChanged(int state) {
            // PAUSED shows the pause toast. Every other playback state cancels it, so the toast
            // never outlives the pause.
            if (state == PlaybackState.STATE_PAUSED) {
                mSkipViewPresenter.toastPause();
            } else {
                // cancel the paused state toast on other scenario, including play and fast_forward
                mSkipViewPresenter.cancelPauseToast();
            }
        }

        @Override
        public void onCurrentTimeChanged(long position) {

        }

        @Override
        public void onAction(int direction, boolean isDefaultSec) {
            // Skips that are not the default size show no toast, and neither does any direction
            // value other than 0 or 1.
            if (!isDefaultSec) {
                return; // do nothing
            }
            // 1 skips forward, 0 skips backward
            if (direction == 1) {
                mSkipViewPresenter.toastFastforward();
            } else if (direction == 0) {
                mSkipViewPresenter.toastBackward();
            }
        }

        @Override
        public void onEarliestSeekableTimeChanged(long timeMs) {

        }
    };

    /**
     * Stores its collaborators, builds the animatables for chrome, controls, overflow icon and
     * (when live) on-now, then creates the overlay menu view model and UI. The recording
     * controller may be null, and the code checks for that wherever it is used.
     */
    @SuppressLint("ClickableViewAccessibility")
    OverlayManager(View chrome,
                   FragmentActivity activity,
                   PlayerOnNowFragment onNow,
                   AudioCaptionController audioCaptionController,
                   JumpToLiveController jumpToLiveController,
                   WatchFromEarliestController watchFromEarliestController,
                   TimeShiftManager timeShiftManager,
                   Handler uiThreadHandler,
                   T trickplayController,
                   RecordingController recordingController,
                   ChannelGuideController channelGuideController,
                   boolean isLive,
                   PlayerControlHintPresenter skipViewPresenter,
                   InteractiveAppController interactiveAppController,
                   int playerBufferSeek,
                   PlaybackDeviceInfoRepository deviceInfoRepository,
                   Map<Boolean, Integer> overFlowMenuHintResources,
                   View badgeAndUpNext,
                   View currentAndUpNextProgramInfoView,
                   PlayerChromeDelayProvider playerChromeDelayProvider) {
        mActivity = activity;
        mOnNowFragment = onNow;
        mAudioCaptionController = audioCaptionController;
        mJumpToLiveController = jumpToLiveController;
        mWatchFromEarliest = watchFromEarliestController;
        mTimeShiftManager = timeShiftManager;
        mUiThreadHandler = uiThreadHandler;
        mTrickplayController = trickplayController;
        mRecordingController = recordingController;
        mPlayerDeviceInfoRepo = deviceInfoRepository;
        mBadgeAndUpNextView = badgeAndUpNext;
        mCurrentAndUpNextProgramInfoView = currentAndUpNextProgramInfoView;
        mFragmentManager = activity.getFragmentManager();
        mPlayerChromeAnimatable = new PlayerChromeAnimatable(chrome);
        // The player controls animatable wraps the controls container found in the activity and
        // also receives playerBufferSeek.
        mPlayerControlAnimatable = new PlayerControllerAnimatable(activity.findViewById(R.id.ContainerPlayerControls), playerBufferSeek);
        mPlayerChromeDelayProvider = playerChromeDelayProvider;
        mIsLive = isLive;
        mOverFlowMenuHintResources = overFlowMenuHintResources;
        // The on-now animatable exists only for live playback. It wraps the on-now frame and
        // fragment container and is itself wrapped in a DeDupAnimatable.
        if (isLive) {
            final IAnimatable onNowFrame = new OnNowAnimatable(
                    activity.findViewById(R.id.onNowFrameLayout),
                    activity.findViewById(R.id.on_now_fragment_container),
                    null
            );
            mOnNowAnimatable = new DeDupAnimatable(onNowFrame);
        } else {
            mOnNowAnimatable = null;
        }

        // Reports the context-menu-opened metric through the recording controller, and does
        // nothing when that controller is null.
        final OverlayMenuViewModel.MenuMetricsReporter metricsReporter = () -> {
            if (mRecordingController != null) {
                mRecordingController.reportContextMenuOpenedMetric();
            }
        };
        // Gives the view model read access to the state flow, the menu-related states, and calls
        // to go to chrome-only or the menu. getMenuRelatedOpenStates builds a new two-element set
        // on each call.
        final OverlayMenuViewModel.OverlayMenuStateOwner stateOwner = new OverlayMenuViewModel.OverlayMenuStateOwner<State>() {
            @Override
            public StateFlow<State> getCurrentState() {
                return mCurrentStateFlow;
            }

            @Override
            public Set<State> getMenuRelatedOpenStates() {
                Set<State> menuRelatedStates = new HashSet<>();
                menuRelatedStates.add(mMenuOpenState);
                menuRelatedStates.add(mAudioCaptionState);
                return menuRelatedStates;
            }

            @Override
            public State getMenuOpenState() {
                return mMenuOpenState;
            }

            @Override
            public void goToChromeOnly() {
                changeState(getChromeOnlyState());
            }

            @Override
            public void goToMenu() {
                changeState(mMenuOpenState);
            }
        };
        // Set before the view model is built, so stateOwner.getCurrentState already returns this
        // flow if the model reads it while being constructed.
        mCurrentStateFlow = StateFlowKt.MutableStateFlow(getHideState());
        final OverlayMenuViewModel model = new OverlayMenuViewModel(LifecycleOwnerKt.getLifecycleScope(activity),
                stateOwner, metricsReporter, deviceInfoRepository);

        mOverlayMenuUI = new OverlayMenuUI(activity, model, mOverFlowMenuHintResources);
        // Runs on every global layout of the overflow menu, so the accessibility info follows
        // items that show or hide.
        mOverlayMenuUI.getOverflowMenu().getViewTreeObserver().addOnGlobalLayoutListener(new OverflowMenuListener());

        // The listener reaches this manager only through a WeakReference, so the caption
        // controller's listener list does not by itself keep the manager reachable.
        audioCaptionController.addListener(new AudioCaptionMenuButtonClickListener(new WeakReference<>(this)));

        mOverflowMenuIconAnimatable = new OverflowMenuIconAnimatable(activity.findViewById(R.id.OverflowMenuIcon));
        mSkipViewPresenter = skipViewPresenter;
        mChannelGuideController = channelGuideController;
        mChannelGuideController.setOnPostClickListener(new SettableViewHolder.OnPostClickListener() {
            @Override
            public void onPostClick(View view) {
                // Return to chrome mode after a channel guide click
                changeState(getChromeOnlyState());
            }
        });
        mInteractiveAppController = interactiveAppController;
    }

    /**
     * onStart and onStop must stay paired. EventBus rejects a second register of a subscriber that
     * is already registered, and unregister undoes the subscription made here.
     */
    public void onStart() {
        mTimeShiftManager.addListener(mTimeShiftManagerListener);
        EventBus.getDefault().register(this);
    }

    public void onUserLeaveHint() {
        // Drops all pending hint toasts when the user leaves, so none appear after the activity
        // goes to the background.
        mSkipViewPresenter.cancelAllToasts();
    }

    public void onStop() {
        mTimeShiftManager.removeListener(mTimeShiftManagerListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, the same thread that owns mUiThreadHandler. It only cancels
     * the pending hide and leaves the overlay as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelTimeoutEvent(LiveTvEvents$CancelOverlayTimeoutEvent event) {
        mUiThreadHandler.removeCallbacks(mEnterHideState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestartTimeoutEvent(LiveTvEvents$RestartOverlayTimeoutEvent event) {
        mUiThreadHandler.removeCallbacks(mEnterHideState);
        mUiThreadHandler.postDelayed(mEnterHideState, mPlayerChromeDelayProvider.getActiveDisplayTimeMillis());
    }

    public boolean isInDpadEnabledState() {
        // True in every state that does not override the check, and false in the menu and caption
        // states.
        return getCurrentState().isDpadEnabledForChromeControl();
    }

    public abstract void onChannelUp();

    public abstract void onChannelDown();

    public abstract boolean handleKeyUpEvent(KeyEvent keyEvent);

    public abstract boolean handleTouchEvent(MotionEvent motionEvent);

    public abstract boolean handleKeyDownEvent(KeyEvent keyEvent);

    public abstract boolean handleLongKeyPressEvent(KeyEvent keyEvent);

    public void enterAutoChrome() {
        // The first call after construction or resetFirstTimeEnter shows the on-now peek, and
        // later calls go straight to chrome-only. For example: reset, then call, then call gives
        // peek followed by chrome-only.
        if(!mHasShownPeek){
            changeState(getOnNowPeekState());
            mHasShownPeek = true;
        } else {
            changeState(getChromeOnlyState());
        }
    }

    public void resetFirstTimeEnter() {
        mHasShownPeek = false;
    }

    public void enterHideMode() {
        changeState(getHideState());
    }

    public void enterChromeOnlyMode() {
        changeState(getChromeOnlyState());
    }

    public void enterAudioCaptionState() {
        changeState(mAudioCaptionState);
    }

    public State getCurrentState() {
        return mCurrentStateFlow.getValue();
    }

    public void setMiniGuideFragment(MiniguideFragment miniGuideFragment) {
        mMiniGuideFragment = miniGuideFragment;
    }

    /**
     * Exits the old state, enters the new one, and then publishes it. While newState.enterState
     * runs, getCurrentState still returns oldState. Passing the current state exits and re-enters
     * it.
     */
    void changeState(OverlayManager<T>.State newState) {
        final State oldState = getCurrentState();
        Log.i(TAG, "changeState: " + oldState + " -> " + newState);
        oldState.exitState();
        newState.enterState();
        updateState(newState);
    }

    void updateState(OverlayManager<T>.State newState) {
        // Publishes without running any enter or exit hooks. StateFlow conflates equal values, so
        // setting the current state again emits nothing to collectors.
        mCurrentStateFlow.setValue(newState);
    }

    abstract State getChromeOnlyState();

    abstract State getHideState();

    abstract State getOnNowPeekState();

    /**
     * The chrome container is visible when any part is requested. Peek mode means the controls and
     * on-now are both shown. On non-multimodal devices the overflow icon is hidden in peek mode or
     * when everything is hidden. For example, (true, false, false) shows the icon, and (true,
     * false, true) hides it.
     */
    void setChromeVisibility(boolean isPlayerControlVisible,
                             boolean isOverflowVisible,
                             boolean isOnNowVisible) {
        Log.i(TAG, String.format("Set chromeVisibility isPlayerControlVisible %b, isOverflowVisible %b, isOnNowVisible %b, isMultiModal %b",
                isPlayerControlVisible, isOverflowVisible, isOnNowVisible, mPlayerDeviceInfoRepo.isMultimodal()));
        mPlayerChromeAnimatable
                .setToVisibility(
                        isPlayerControlVisible || isOverflowVisible || isOnNowVisible
                                ? View.VISIBLE
                                : View.GONE
                )
                .execute();

        if (!mPlayerDeviceInfoRepo.isMultimodal()) {
            mOverflowMenuIconAnimatable
                    .setToVisibility(
                            (isPlayerControlVisible && isOnNowVisible)
                                    || (!isPlayerControlVisible
                                    && !isOverflowVisible
                                    && !isOnNowVisible)
                                    ? View.GONE
                                    : View.VISIBLE
                    )
                    .execute();
        }

        mPlayerControlAnimatable
                .setToVisibility(isPlayerControlVisible ? View.VISIBLE : View.GONE)
                .isPeekMode(isPlayerControlVisible && isOnNowVisible)
                .execute();
        // Guarded because mOnNowAnimatable is null when not live.
        if (mIsLive) {
            mOnNowAnimatable.setToVisibility(isOnNowVisible ? View.VISIBLE : View.GONE)
                    .isPeekMode(isPlayerControlVisible && isOnNowVisible)
                    .execute();
        }
    }

    /**
     * Base state. The enter and exit hooks do nothing, the D-pad counts as enabled, keys go to the
     * time shift manager, and long presses and touches are not handled.
     */
    public abstract class State {
        /**
         * Each state instance gets its own runnable that moves to the hide state. A subclass can
         * post and remove it on the handler independently of mEnterHideState.
         */
        final Runnable mPlayerChromePeekModeHider = new Runnable() {
            @Override
            public void run() {
                changeState(getHideState());
            }
        };

        protected void enterState() {
            // Used by subclasses
        }

        protected void exitState() {
            // Used by subclasses
        }

        boolean isDpadEnabledForChromeControl() {
            return true;
        }

        boolean onKeyEvent(KeyEvent keyEvent) {
            // Passes the current state's D-pad flag, so a state that overrides it to false, such
            // as the menu or caption state, makes the time shift manager treat the D-pad as
            // unavailable for chrome control.
            return mTimeShiftManager.onKeyEvent(keyEvent, getCurrentState().isDpadEnabledForChromeControl());
        }

        boolean onLongKeyEvent(KeyEvent keyEvent) {
            return false;
        }

        boolean onTouchEvent(MotionEvent motionEvent) {
            return false;
        }
    }

    /**
     * Static, so the listener holds no implicit reference to the manager. Once the manager has
     * been collected, a click does nothing.
     */
    static class AudioCaptionMenuButtonClickListener implements View.OnClickListener {
        private final WeakReference<OverlayManager> mOverlayManagerRef;

        public AudioCaptionMenuButtonClickListener(WeakReference<OverlayManager> overlayManagerRef) {
            mOverlayManagerRef = overlayManagerRef;
        }

        @Override
        public void onClick(View view) {
            OverlayManager overlayManager = mOverlayManagerRef.get();
            if (overlayManager != null) {
                overlayManager.enterAudioCaptionState();
            }
        }
    }

    /**
     * Rebuilds accessibility collection info for the overflow menu after each layout.
     */
    class OverflowMenuListener implements ViewTreeObserver.OnGlobalLayoutListener {

            @Override
            public void onGlobalLayout() {
                final ViewGroup menu = mOverlayMenuUI.getOverflowMenu();
                // Only visible children get an index, so positions stay contiguous. With children
                // visible, gone, visible, the items get 0 and 1 and the menu reports 2 rows.
                int index = 0;
                for (int i = 0; i < menu.getChildCount(); i++) {
                    final View child = menu.getChildAt(i);
                    if (child.getVisibility() == View.VISIBLE) {
                        child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        // Create an accessibility item for this item
                        final AccessibilityUtils.CollectionItemInfo itemInfo =
                                new AccessibilityUtils.CollectionItemInfo(
                                        index++, 1, 0, 1, false);
                        final AmazonAccessibilityDelegate delegate =
                                new AmazonAccessibilityDelegate().withCollectionItemInfo(itemInfo);
                        // The jump-to-live item also gets a special pronunciation string on top of
                        // its collection position.
                        if (child == mActivity.findViewById(R.id.JumpToLive)) {
                            delegate.withSSMLPronunciation(mActivity.getApplicationContext()
                                    .getString(R.string.a11y_special_live_pronunciation));
                        }
                        AccessibilityUtils.setAmazonAccessibilityDelegate(child, delegate);
                    }
                }
                menu.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                // Describes the menu as a collection whose row count is the number of visible
                // items found above, and attaches the options menu hint for remote users.
                AccessibilityUtils.setAmazonAccessibilityDelegate(menu,
                        new AmazonAccessibilityDelegate()
                                .withCollectionInfo(
                                        new AccessibilityUtils.CollectionInfo(
                                                index, 1, false,
                                                1
                                        )
                                ).withHintForRemote(
                                        mActivity.getApplicationContext().getString(
                                                R.string.a11y_options_menu_hint)));
            }
        }
}
