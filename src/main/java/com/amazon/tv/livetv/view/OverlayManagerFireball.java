/*
 * Drives the live-TV player's overlay as a state machine: each State object decides how keys and
 * touches change what is on screen, and changeState moves between them. Key-down, key-up and
 * long-press events arrive through the handle methods. They intercept rewind, fast-forward and,
 * when the current state allows it, D-pad left and right, so that a long press can start trickplay
 * while a short press still reaches the state on release. Timed states post a hide runnable on the
 * UI handler when entered and remove it when they exit. onStart and onStop pair the
 * parental-control listener registration, and channel up and down replay a caret fade on the
 * header.
 */
package com.amazon.tv.livetv.view;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.amazon.tv.livetv.ParentalControlStatus;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.TimeShiftManager;
import com.amazon.tv.livetv.controller.AudioCaptionController;
import com.amazon.tv.livetv.controller.ChannelGuideController;
import com.amazon.tv.livetv.controller.InteractiveAppController;
import com.amazon.tv.livetv.controller.JumpToLiveController;
import com.amazon.tv.livetv.controller.RecordingController;
import com.amazon.tv.livetv.controller.TrickPlayDirection;
import com.amazon.tv.livetv.controller.TrickplayControllerFireball;
import com.amazon.tv.livetv.controller.WatchFromEarliestController;
import com.amazon.tv.livetv.metrics.Metrics;
import com.amazon.tv.livetv.miniguide.DpadRightActionType;
import com.amazon.tv.livetv.onnow.PlayerOnNowFragment;
import com.amazon.tv.livetv.utils.DeviceInfoUtils;
import com.amazon.tv.livetv.utils.MetricConstants$Ingress;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * This class manages the appearance and disappearance of the overlay elements,
 * depending on the activity and the amount of time the app has been idle.
 */
public class OverlayManagerFireball extends OverlayManager<TrickplayControllerFireball> {
    private static final String TAG = "OverlayManagerFireball";

    /**
     * Shown only while in the peek state; it is made visible on entry and hidden on exit.
     */
    private View mTouchTargetView;
    /**
     * Chooses what D-pad right or BUTTON_7 does for live content in the hide and non-touch chrome
     * states. Only LAUNCH_MINI_GUIDE opens the mini guide; any other value passes the key to the
     * base state handling. The constructor overwrites this default.
     */
    private DpadRightActionType mDpadRightActionType = DpadRightActionType.LAUNCH_MINI_GUIDE;
    private final TextView mDPadRightHint;
    /**
     * Made unfocusable while the On Now row or the mini guide is up, and made focusable again when
     * those states exit.
     */
    private final Button mPconButton;
    private final ParentalControlStatus mParentalControlStatus;
    /**
     * Built once, so the same instance is added in onStart and removed in onStop.
     */
    private final PconStatusListener mPconStatusListener;
    /**
     * When null, D-pad left cannot open the EPG and the EPG hint is hidden.
     */
    private final OnEpgSelectedCallback mOnEpgSelectedCallback;

    private final PlaybackDeviceInfoRepository mPlayerDeviceInfoRepo;
    /**
     * Two separate sets are built from the same animator resource, because setTarget applies one
     * target to a whole set and each caret needs its own.
     */
    private final AnimatorSet mPlayerHeaderCaretUpAnimatorSet;
    private final AnimatorSet mPlayerHeaderCaretDownAnimatorSet;

    /**
     * Full constructor that takes the handler and hint presenter directly; the public constructor
     * builds defaults for both and calls this one. Views are looked up through the activity, so
     * its layout must already hold the caret, hint, EPG hint and parental-control button views.
     */
    @SuppressLint("ClickableViewAccessibility")
    OverlayManagerFireball(final View container,
                           final FragmentActivity activity,
                           final PlayerOnNowFragment onNowFragment,
                           final AudioCaptionController audioCaptionController,
                           final JumpToLiveController jumpToLiveController,
                           final WatchFromEarliestController watchFromEarliestController,
                           final TimeShiftManager timeShiftManager,
                           final Handler handler,
                           final TrickplayControllerFireball trickplayController,
                           final RecordingController recordingController,
                           final ChannelGuideController channelGuideController,
                           final PlayerControlHintPresenter playerControlHintPresenter,
                           final InteractiveAppController interactiveAppController,
                           final int initialChromeMode,
                           final boolean showDPadRightHint,
                           final OnEpgSelectedCallback onEpgSelectedCallback,
                           final DpadRightActionType dpadRightActionType,
                           final ParentalControlStatus parentalControlStatus,
                           final PlaybackDeviceInfoRepository playerDeviceInfoRepo,
                           final Map<Boolean, Integer> featureVisibilityFlagMapForAutoChrome,
                           final View playerControlChomeAutoShowView,
                           final View touchTargetView,
                           final PlayerChromeDelayProvider playerChromeDelayProvider) {
        super(container, activity, onNowFragment, audioCaptionController, jumpToLiveController,
                watchFromEarliestController, timeShiftManager, handler,
                trickplayController, recordingController, channelGuideController, showDPadRightHint, playerControlHintPresenter,
                interactiveAppController, initialChromeMode, playerDeviceInfoRepo, featureVisibilityFlagMapForAutoChrome, playerControlChomeAutoShowView, touchTargetView, playerChromeDelayProvider);

        // PLAYER HEADER CARET INIT
        mPlayerHeaderCaretUpAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(activity.getApplicationContext(), R.animator.player_header_caret_fade);
        // Loaded a second time rather than shared, because each of the two sets below gets its own
        // target view.
        mPlayerHeaderCaretDownAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(activity.getApplicationContext(), R.animator.player_header_caret_fade);
        // Targets are set only when both sets loaded.
        if (mPlayerHeaderCaretDownAnimatorSet != null && mPlayerHeaderCaretUpAnimatorSet != null) {
            mPlayerHeaderCaretUpAnimatorSet.setTarget(activity.findViewById(R.id.PlayerRockerUp));
            mPlayerHeaderCaretDownAnimatorSet.setTarget(activity.findViewById(R.id.PlayerRockerDown));
        }

        mOnEpgSelectedCallback = onEpgSelectedCallback;
        // The EPG hint follows launchEPG, which only acts when a callback was given.
        if(mOnEpgSelectedCallback != null){
            activity.findViewById(R.id.ContainerEPGHint).setVisibility(View.VISIBLE);
        } else{
            activity.findViewById(R.id.ContainerEPGHint).setVisibility(View.GONE);
        }

        // Init. has_on_now_hint
        mDPadRightHint = (TextView) mActivity.findViewById(R.id.ContainerOnNowHint);
        if (showDPadRightHint){
            mDPadRightHint.setVisibility(View.VISIBLE);
        } else {
            mDPadRightHint.setVisibility(View.GONE);
        }

        // Init. dpadRightActionType
        mDpadRightActionType = dpadRightActionType;

        mParentalControlStatus = parentalControlStatus;
        // A weak reference lets the parental-control status hold this listener without keeping the
        // manager alive.
        mPconStatusListener = new PconStatusListener(new WeakReference<OverlayManagerFireball>(this));
        mPconButton = (Button) activity.findViewById(R.id.ParentalControlsButton);

        mPlayerDeviceInfoRepo = playerDeviceInfoRepo;
        mTouchTargetView = touchTargetView;
        // Instance field initializers, including the anonymous State fields below, run before this
        // body once the superclass constructor returns, so mHideState is already built here. The
        // overlay therefore starts with everything hidden.
        updateState(mHideState);
    }

    /**
     * Convenience constructor using typical dependencies.
     */
    public OverlayManagerFireball(final View container,
                                  final FragmentActivity activity,
                                  final PlayerOnNowFragment onNowFragment,
                                  final AudioCaptionController audioCaptionController,
                                  final JumpToLiveController jumpToLiveController,
                                  final WatchFromEarliestController watchFromEarliestController,
                                  final TimeShiftManager timeShiftManager,
                                  final TrickplayControllerFireball trickplayController,
                                  final RecordingController recordingController,
                                  final ChannelGuideController channelGuideController,
                                  final InteractiveAppController interactiveAppController,
                                  final int initialChromeMode,
                                  final boolean showDPadRightHint,
                                  final OnEpgSelectedCallback onEpgSelectedCallback,
                                  final DpadRightActionType dpadRightActionType,
                                  final ParentalControlStatus parentalControlStatus,
                                  final PlaybackDeviceInfoRepository playerDeviceInfoRepo,
                                  final Map<Boolean, Integer> featureVisibilityFlagMapForAutoChrome,
                                  final View playerControlChomeAutoShowView,
                                  final View touchTargetView,
                                  final PlayerChromeDelayProvider playerChromeDelayProvider) {
        // Supplies a Handler on the main looper, so the delayed hide runnables posted by the
        // states run on the UI thread. It also creates a fresh hint presenter for the activity.
        this(container, activity, onNowFragment, audioCaptionController, jumpToLiveController,
                watchFromEarliestController, timeShiftManager, new Handler(Looper.getMainLooper()),
                trickplayController, recordingController, channelGuideController,
                new PlayerControlHintPresenter(activity), interactiveAppController, initialChromeMode,
                showDPadRightHint, onEpgSelectedCallback, dpadRightActionType, parentalControlStatus, playerDeviceInfoRepo, featureVisibilityFlagMapForAutoChrome, playerControlChomeAutoShowView, touchTargetView, playerChromeDelayProvider);
    }


    /**
     * Registers the listener for parental control status changes.
     */
    @Override
    public void onStart() {
        // Registration pairs with the removal in onStop. With no status object, parental-control
        // changes never reach this manager.
        super.onStart();
        if (mParentalControlStatus != null) {
            mParentalControlStatus.addListener(mPconStatusListener);
        }
    }

    /**
     * Unregisters the listener for parental control status changes.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mParentalControlStatus != null) {
            mParentalControlStatus.removeListener(mPconStatusListener);
        }
    }

    @Override
    State getHideState(){
        return mHideState;
    }

    /**
     * Chrome-only means the peek state on multimodal devices, which also shows the On Now row and
     * a touch target, and the plain chrome state elsewhere. For example, pressing D-pad up while
     * hidden on a non-multimodal device enters mNonTouchChromeOnlyState.
     */
    @Override
    State getChromeOnlyState(){
        return mPlayerDeviceInfoRepo.isMultimodal() ? mOnNowPeekState : mNonTouchChromeOnlyState;
    }

    @Override
    State getOnNowPeekState(){
        return mOnNowPeekState;
    }

    /**
     * Any running caret fade is ended first, so the up caret starts from its initial values and
     * the two fades never play at once.
     */
    @Override
    public void onChannelUp() {
        clearCaretAnimations();
        mPlayerHeaderCaretUpAnimatorSet.start();
    }

    @Override
    public void onChannelDown() {
        clearCaretAnimations();
        mPlayerHeaderCaretDownAnimatorSet.start();
    }

    /**
     * Touches go straight to the current state with no interception, unlike keys.
     */
    @Override
    public boolean handleTouchEvent(final MotionEvent motionEvent) {
        return getCurrentState().onTouchEvent(motionEvent);
    }

    /**
     * Rewind, fast-forward, X and Y are always consumed here and never reach the state on key
     * down. startTracking makes Android deliver a long-press callback if the key is held, and
     * handleLongKeyPressEvent turns that into trickplay. Left and right get the same treatment
     * only when the state enables D-pad chrome control; otherwise the switch ends and they go to
     * the state like any other key.
     */
    @Override
    public boolean handleKeyDownEvent(final KeyEvent keyEvent) {
        final State currentState = getCurrentState();
        new StringBuilder().append("onKeyEvent(").append(keyEvent).append(") -> ").append(currentState);
        final boolean isDpadEnabledForForChromeControl = currentState.isDpadEnabledForChromeControl();
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_BUTTON_X:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_BUTTON_Y:
                // Track the key so that a long press can start trickplay
                keyEvent.startTracking();
                // Only the first down event of a press clears the flag. Repeats while the key is
                // held must not reset it once the long press has begun trickplay.
                if (keyEvent.getRepeatCount() == 0) {
                    mLongPressTrickplay = false;
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (isDpadEnabledForForChromeControl) {
                    keyEvent.startTracking();
                    if (keyEvent.getRepeatCount() == 0) {
                        mLongPressTrickplay = false;
                    }
                    return true;
                }
        }
        // Every key not consumed above, including left and right when D-pad control is off, is
        // handled by the current state.
        return currentState.onKeyEvent(keyEvent);
    }

    /**
     * Completes the split begun on key down: a short press of a tracked key acts on release by
     * handing the up event to the state, while after a long press the release can only reach the
     * mini guide. For example, fast-forward tapped and released leaves mLongPressTrickplay false,
     * so the state handles the up event. If it is held past the long-press timeout, the flag was
     * set true and the state does not see the release.
     */
    @Override
    public boolean handleKeyUpEvent(final KeyEvent keyEvent) {
        final State currentState = getCurrentState();
        new StringBuilder().append("onKeyUpEvent(").append(keyEvent).append(") isFromLongPress? ")
                .append(mLongPressTrickplay).append(" -> ").append(currentState);
        final boolean isDpadEnabledForForChromeControl = currentState.isDpadEnabledForChromeControl();
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // With D-pad control off, the key down already went to the state, so the up event
                // is reported unhandled here, even in the mini-guide state.
                if (!isDpadEnabledForForChromeControl){
                    return false;
                }
                // fall through
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_BUTTON_X:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_BUTTON_Y:
                if (!mLongPressTrickplay) {
                    return currentState.onKeyEvent(keyEvent);
                }
                break;
            // Center releases always skip the general state handling and can reach only the mini
            // guide's key-up handler.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                break;
            // The release of any other key returns false.
            default:
                return false;
        }
        // Invoke miniguide's KeyUp handler after a long press or on center
        if (currentState == mMiniGuideState) {
            return currentState.onKeyEvent(keyEvent);
        }
        return false;
    }

    /**
     * Left and right start trickplay only where the state enables D-pad chrome control; elsewhere,
     * as in the On Now row or the mini guide, the state's own long-press handling runs. Trickplay
     * keys switch to trickplay mode before starting the controller in the matching direction. They
     * also set mLongPressTrickplay, so the following key up is not treated as a short press.
     */
    @Override
    public boolean handleLongKeyPressEvent(final KeyEvent keyEvent) {
        final State currentState = getCurrentState();
        new StringBuilder().append("onLongKeyPressEvent(").append(keyEvent).append(") -> ").append(currentState);
        int keyCode = keyEvent.getKeyCode();
        if (!currentState.isDpadEnabledForChromeControl() && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
            return currentState.onLongKeyEvent(keyEvent);
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_BUTTON_X:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    changeState(mTrickplayMode);
                    mTrickplayController.start(TrickPlayDirection.LEFT);
                    mLongPressTrickplay = true;
                    return true;

                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                case KeyEvent.KEYCODE_BUTTON_Y:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    changeState(mTrickplayMode);
                    mTrickplayController.start(TrickPlayDirection.RIGHT);
                    mLongPressTrickplay = true;
                    return true;

                default:
                    return currentState.onLongKeyEvent(keyEvent);
            }
        }
    }

    /**
     * Auto chrome enters whichever chrome-only state the device uses; see getChromeOnlyState.
     */
    @Override
    public void enterAutoChrome() {
        changeState(getChromeOnlyState());
    }

    /**
     * end() jumps each running set to its final values. Checking isStarted as well as isRunning
     * also catches a set that is still in its start delay.
     */
    private void clearCaretAnimations() {
        if (mPlayerHeaderCaretDownAnimatorSet.isStarted() || mPlayerHeaderCaretDownAnimatorSet.isRunning()) {
            mPlayerHeaderCaretDownAnimatorSet.end();
        }

        if (mPlayerHeaderCaretUpAnimatorSet.isStarted() || mPlayerHeaderCaretUpAnimatorSet.isRunning()) {
            mPlayerHeaderCaretUpAnimatorSet.end();
        }
    }

    /**
     * Returns false when no callback was given, which lets callers fall back to the base state's
     * key handling through ||.
     */
    private boolean launchEPG(){
        if(mOnEpgSelectedCallback != null){
            mOnEpgSelectedCallback.onEpgSelected(MetricConstants$Ingress.LIVE_PLAYER_CONTROL_HINT.getName());
            return true;
        }
        return false;
    }

    /**
     * Reports the view event before switching, then shows the On Now fragment. The row's
     * visibility itself is set by mOnNowOnlyState's enterState.
     */
    private void launchOnNowRowWithMetrics(){
        Metrics.getPlayerChromeViewOnNowEvent().report();
        changeState(mOnNowOnlyState);
        mOnNowFragment.show(true);
    }

    /**
     * Implemented by the host to open the EPG. The mode argument receives the ingress name of the
     * live player control hint.
     */
    public interface OnEpgSelectedCallback {
        void onEpgSelected(final String mode);
    }

    /**
     * State in which all overlays are hidden.
     */
    final State mHideState = new State() {
        // Entering this state hides the chrome and the trickplay indicator and shows the
        // interactive app; exitState hides the app again, so it is visible only in this state.
        // MENU, captions, and D-pad up and down open other states directly. Left and right may
        // open the EPG or the mini guide. Other keys show chrome only if the base handling
        // consumed them.
        @Override
        boolean onKeyEvent(final KeyEvent keyEvent) {
            switch (keyEvent.getKeyCode()) {
                // MENU button
                case KeyEvent.KEYCODE_MENU:
                    // Only the first event acts, but repeats are still consumed, so a held MENU
                    // key does nothing more. When DeviceInfoUtils.INSTANCE.isEUFTVEWhitelisted()
                    // is true, the chrome opens instead of the menu state.
                    if (keyEvent.getRepeatCount() == 0) {
                        // Prevent the menu popup on whitelisted devices.
                        if (DeviceInfoUtils.INSTANCE.isEUFTVEWhitelisted()) {
                            changeState(getChromeOnlyState());
                        } else {
                            changeState(mMenuOpenState);
                        }
                    }
                    return true;

                // SUBTITLES button
                case KeyEvent.KEYCODE_CAPTIONS:
                    if (keyEvent.getRepeatCount() == 0) {
                        changeState(mAudioCaptionState);
                    }
                    return true;

                // Launch the EPG
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Opens the EPG when a callback exists, and otherwise leaves left to the base
                    // handling.
                    return launchEPG() || super.onKeyEvent(keyEvent);

                // Launch the mini guide for live content
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_BUTTON_7:
                    // When mIsLive is false, or the action type is not LAUNCH_MINI_GUIDE, the key
                    // goes to the base handling and no state change happens here.
                    if (mIsLive) {
                        switch (mDpadRightActionType) {
                            case LAUNCH_MINI_GUIDE:
                                changeState(mMiniGuideState);
                                return true;
                            default:
                                return super.onKeyEvent(keyEvent);
                        }
                    } else {
                        return super.onKeyEvent(keyEvent);
                    }

                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    changeState(getChromeOnlyState());
                    return true;

                default:
                    // Keys that the base state handles also bring up the chrome; unhandled keys
                    // leave the overlay hidden.
                    final boolean processed = super.onKeyEvent(keyEvent);
                    if (processed) {
                        changeState(getChromeOnlyState());
                    }
                    return processed;
            }
        }

        // Any touch reveals the chrome and is consumed.
        @Override
        boolean onTouchEvent(final MotionEvent motionEvent) {
            changeState(getChromeOnlyState());
            return true;
        }

        @Override
        protected void enterState() {
            // Hide any active overlays.
            setChromeVisibility(false, false, false);
            mTrickplayController.hideIndicator();
            if (mInteractiveAppController != null){
                mInteractiveAppController.showInteractiveApp();
            }
        }

        @Override
        protected void exitState() {
            if (mInteractiveAppController != null){
                mInteractiveAppController.hideInteractiveApp();
            }
        }

        @Override
        public String toString() {
            return "HideState";
        }
    };

    /**
     * Chrome-only state for devices that are not multimodal. It shows the player chrome and the
     * trickplay indicator for the passive display time, after which mEnterHideState runs. Unlike
     * in the hide state, MENU always opens the menu state here.
     */
    final State mNonTouchChromeOnlyState = new State() {
        @Override
        boolean onKeyEvent(final KeyEvent keyEvent) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return launchEPG() || super.onKeyEvent(keyEvent);

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_BUTTON_7:
                    if (mIsLive) {
                        switch (mDpadRightActionType) {
                            case LAUNCH_MINI_GUIDE:
                                changeState(mMiniGuideState);
                                return true;
                            default:
                                return super.onKeyEvent(keyEvent);
                        }
                    } else {
                        return super.onKeyEvent(keyEvent);
                    }
                // MENU button
                case KeyEvent.KEYCODE_MENU:
                    // Hides the trickplay indicator that enterState showed before switching to the
                    // menu; captions below do the same.
                    if (keyEvent.getRepeatCount() == 0) {
                        mTrickplayController.hideIndicator();
                        changeState(mMenuOpenState);
                    }
                    return true;

                // SUBTITLES button
                case KeyEvent.KEYCODE_CAPTIONS:
                    if (keyEvent.getRepeatCount() == 0) {
                        mTrickplayController.hideIndicator();
                        changeState(mAudioCaptionState);
                    }
                    return true;
            }

            return super.onKeyEvent(keyEvent);
        }

        // A touch here dismisses the chrome instead of showing it.
        @Override
        boolean onTouchEvent(final MotionEvent motionEvent) {
            changeState(mHideState);
            return true;
        }

        @Override
        protected void enterState() {
            super.enterState();
            mTrickplayController.showIndicator();
            displayPlayerChromeWithTimeout();
        }

        @Override
        protected void exitState() {
            super.exitState();
            // Removing the pending runnable stops the passive timeout from firing after this state
            // has been left.
            mUiThreadHandler.removeCallbacks(mEnterHideState);
        }

        // Shows the chrome alone, with no On Now row. Its timeout uses the passive display time,
        // while the On Now row and the peek-free active states use the active time.
        private void displayPlayerChromeWithTimeout() {
            setChromeVisibility(true, false, false);
            mUiThreadHandler.postDelayed(mEnterHideState, mPlayerChromeDelayProvider.getPassiveDisplayTimeMillis());
        }

        @Override
        public String toString() {
            return "ChromeOnly";
        }
    };

    /**
     * State in which only the On Now row is shown.
     */
    final State mOnNowOnlyState = new State() {
        // A touch closes the row and returns to the hidden state.
        @Override
        boolean onTouchEvent(final MotionEvent motionEvent) {
            changeState(mHideState);
            return true;
        }

        @Override
        protected void enterState() {
            // Shows only the row, hides the indicator and arms the hide timer with the active
            // display time. The parental-control button stops taking focus, so D-pad moves stay
            // within the row until exitState restores it.
            super.enterState();
            setChromeVisibility(false, false, true);
            mTrickplayController.hideIndicator();
            mUiThreadHandler.postDelayed(mEnterHideState, mPlayerChromeDelayProvider.getActiveDisplayTimeMillis());
            mPconButton.setFocusable(false);
        }

        @Override
        protected void exitState() {
            super.exitState();
            mUiThreadHandler.removeCallbacks(mEnterHideState);
            mPconButton.setFocusable(true);
        }

        // Keys not listed here restart the active timer before reaching the base handling, so
        // browsing the row keeps it open. Each restart removes the old callback first, so only one
        // hide is ever pending.
        @Override
        boolean onKeyEvent(final KeyEvent keyEvent) {
            switch (keyEvent.getKeyCode()) {
                // The back key hides the row
                case KeyEvent.KEYCODE_BACK:
                    // Back closes the row, as it does in the other overlay states.
                    changeState(mHideState);
                    return true;

                // Up or down switches to the device's chrome-only state, leaving the row.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_UP:
                    changeState(getChromeOnlyState());
                    return true;

                case KeyEvent.KEYCODE_CAPTIONS:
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
                    mUiThreadHandler.removeCallbacks(mEnterHideState);
                    mUiThreadHandler.postDelayed(mEnterHideState, mPlayerChromeDelayProvider.getActiveDisplayTimeMillis());
                    return super.onKeyEvent(keyEvent);
            }
        }

        // Returning false keeps left and right from being tracked for trickplay. Their key downs
        // and long presses therefore reach the row's state handling, and handleKeyUpEvent reports
        // their releases as unhandled.
        @Override
        boolean isDpadEnabledForChromeControl() {
            return false;
        }

        @Override
        public String toString() {
            return "OnNowOnly";
        }
    };

    /**
     * State in which only the mini guide is shown.
     */
    final State mMiniGuideState = new State() {
        // Hides the chrome, opens the guide and, only if its fragment is hidden, shows it in a
        // fragment transaction. The hide timer uses ACTIVE_MINIGUIDE_DISPLAY_TIME_MS, not the
        // provider's delays.
        @Override
        protected void enterState() {
            super.enterState();
            setChromeVisibility(false, false, false);
            if (mMiniGuideFragment != null) {
                mMiniGuideFragment.openGuide();
                if (mMiniGuideFragment.isHidden()) {
                    mActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .show(mMiniGuideFragment)
                            .commit();
                }
            }
            mTrickplayController.hideIndicator();
            mUiThreadHandler.postDelayed(mEnterHideState, ACTIVE_MINIGUIDE_DISPLAY_TIME_MS);
            mPconButton.setFocusable(false);
        }

        @Override
        protected void exitState() {
            super.exitState();
            mUiThreadHandler.removeCallbacks(mEnterHideState);
            // closeGuideWithAnimation is called only when the fragment is attached to an activity.
            if (mMiniGuideFragment != null && mMiniGuideFragment.isAdded()) {
                mMiniGuideFragment.closeGuideWithAnimation();
            }
            mPconButton.setFocusable(true);
        }

        @Override
        boolean onKeyEvent(final KeyEvent keyEvent) {
            // If the fragment is missing or not visible, every key is reported unhandled.
            if (mMiniGuideFragment != null && mMiniGuideFragment.isVisible()) {
                switch (keyEvent.getKeyCode()) {
                    // Handle back presses, hiding this state
                    case KeyEvent.KEYCODE_BACK:
                        changeState(mHideState);
                        return true;
                    // Forward DPad events to the mini guide fragment and keep this state
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // Each D-pad event restarts the timeout. Down and up events go to the
                        // fragment's own handlers, which decide whether the event is consumed.
                        mUiThreadHandler.removeCallbacks(mEnterHideState);
                        mUiThreadHandler.postDelayed(mEnterHideState, ACTIVE_MINIGUIDE_DISPLAY_TIME_MS);
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            return mMiniGuideFragment.miniguideKeyDown(keyEvent);
                        } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                            return mMiniGuideFragment.miniguideKeyUp(keyEvent);
                        }
                        // Reached only for actions other than down or up; these close the guide.
                        changeState(mHideState);
                        return true;
                    default:
                        // Other keys also restart the timeout before the base handling sees them.
                        mUiThreadHandler.removeCallbacks(mEnterHideState);
                        mUiThreadHandler.postDelayed(mEnterHideState, ACTIVE_MINIGUIDE_DISPLAY_TIME_MS);
                        return super.onKeyEvent(keyEvent);
                }
            } else {
                // The mini guide should be visible in this state
                return false;
            }
        }

        // D-pad left and right stay with the guide. Their key down is not tracked, and their long
        // presses go to this state rather than trickplay.
        @Override
        boolean isDpadEnabledForChromeControl() {
            return false;
        }

        @Override
        public String toString() {
            return "MiniGuideOnly";
        }
    };

    /**
     * Peek state used as the chrome-only state on multimodal devices.
     */
    final State mOnNowPeekState = new State() {

        // Cancels the pending peek hider, so it cannot fire after this state exits.
        private void resetPeekModeSetting() {
            mUiThreadHandler.removeCallbacks(mPlayerChromePeekModeHider);
        }

        // A touch hides the overlay, the same as back.
        @Override
        boolean onTouchEvent(final MotionEvent motionEvent) {
            changeState(getHideState());
            return true;
        }

        @Override
        boolean onKeyEvent(final KeyEvent keyEvent) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Live content opens the On Now row and reports the view metric; otherwise
                    // left goes to the base handling.
                    if (mIsLive) {
                        launchOnNowRowWithMetrics();
                        return true;
                    }
                    return super.onKeyEvent(keyEvent);
                // MENU button
                case KeyEvent.KEYCODE_MENU:
                    if (keyEvent.getRepeatCount() == 0) {
                        changeState(mMenuOpenState);
                    }
                    return true;

                // SUBTITLES button
                case KeyEvent.KEYCODE_CAPTIONS:
                    if (keyEvent.getRepeatCount() ==  0) {
                        changeState(mAudioCaptionState);
                    }
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    changeState(mHideState);
                    return true;
                default:
                    return super.onKeyEvent(keyEvent);
            }

        }

        // Shows the touch target, the chrome together with the On Now row, and the trickplay
        // indicator. After the passive display time it posts mPlayerChromePeekModeHider rather
        // than mEnterHideState.
        @Override
        protected void enterState() {
            super.enterState();
            mTouchTargetView.setVisibility(View.VISIBLE);
            setChromeVisibility(true, false, true);
            mTrickplayController.showIndicator();
            mUiThreadHandler.postDelayed(mPlayerChromePeekModeHider, mPlayerChromeDelayProvider.getPassiveDisplayTimeMillis());
        }

        // The touch target is hidden before the base exit runs, and the peek hider is removed
        // after it.
        @Override
        protected void exitState() {
            mTouchTargetView.setVisibility(View.GONE);
            super.exitState();
            resetPeekModeSetting();
        }

        @Override
        public String toString() {
            return "OnNowPeek";
        }
    };

    /**
     * Static and holding the manager only weakly, so the status object it is registered with does
     * not keep the manager alive.
     */
    private static class PconStatusListener implements ParentalControlStatus.ParentalControlStatusListener {
        private final WeakReference<OverlayManagerFireball> mOverlayManagerRef;

        PconStatusListener(final WeakReference<OverlayManagerFireball> overlayManagerRef) {
            mOverlayManagerRef = overlayManagerRef;
        }

        /**
         * Only a BLOCKED status while the mini guide is open causes a change: the guide is
         * replaced by the chrome-only state. Other statuses, other states, or a manager that has
         * already been collected leave everything as it is.
         */
        @Override
        public void onPconStatusChanged(final ParentalControlStatus.Status status) {
            final OverlayManagerFireball overlayManager = mOverlayManagerRef.get();
            if (overlayManager != null && status == ParentalControlStatus.Status.BLOCKED) {
                if (overlayManager.getCurrentState() == overlayManager.mMiniGuideState) {
                    overlayManager.changeState(overlayManager.getChromeOnlyState());
                }
            }
        }
    }
}
