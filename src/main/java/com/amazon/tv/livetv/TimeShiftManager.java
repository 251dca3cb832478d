/*
 * Drives pause, resume and seek of live playback on a RemoteTvView and keeps registered listeners
 * in step with it. The handle methods take position updates and store them in fields, where
 * Long.MIN_VALUE means a position is not yet known. The seek checks and target math read those
 * fields. A per-input timeshift status decides whether any action is allowed. Each action reports
 * a success or failure metric, shows a toast when refused, and tells listeners the new state or
 * seek direction, while subclasses turn key events into these actions.
 */
package com.amazon.tv.livetv;

import amazon.media.tv.RemoteTvView;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.amazon.tv.livetv.dependencies.GordonUiComponent;
import com.amazon.tv.livetv.metrics.model.ActionAvailability;
import com.amazon.tv.livetv.metrics.model.UserVideoAction;
import com.amazon.tv.livetv.metrics.model.UserVideoActionEvent;
import com.amazon.tv.livetv.metrics.repository.MetricRepository;
import com.amazon.tv.livetv.utils.Toaster;
import com.amazon.tv.livetv.utils.UiMetrics;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

/**
 * Subclasses supply only onKeyEvent; all timeshift logic and state live in this class.
 */
@TargetApi(Build.VERSION_CODES.M)
public abstract class TimeShiftManager {
    private static final String TAG = TimeShiftManager.class.getSimpleName();

    public enum VideoAction {
        PLAY, PAUSE, FAST_FORWARD, REWIND, WATCH_FROM_EARLIEST, JUMP_TO_LIVE
    }

    /**
     * Set by the injector call that opens the constructor; every play, pause and seek attempt
     * reports to it, so it must be set before any action runs.
     */
    @Inject
    MetricRepository metricRepository;

    /**
     * Callbacks run on the calling thread in registration order; onAction gets 1 for a seek to a
     * later position and 0 otherwise.
     */
    public interface Listener {
        void onTimeshiftEnabled(boolean enabled);

        void onAction(int state, boolean isButtonPress);

        void onStateChanged(int state);

        void onCurrentTimeChanged(long absoluteTime);

        void onEarliestSeekableTimeChanged(long absoluteTime);
    }

    private final Context mContext;
    private final RemoteTvView mTvView;
    /**
     * Timeshift status per input id: isEnabled needs 3, isUnsupportedOrUnavailable is true for 1
     * or 2, and setTunedInput enters 0 for an input it has not seen.
     */
    private final Map<String, Integer> mInputTimeShiftStatus = new HashMap<String, Integer>();
    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified without
     * breaking the loop; addIfAbsent keeps each listener at most once.
     */
    private final CopyOnWriteArrayList<Listener> mListeners = new CopyOnWriteArrayList<Listener>();
    private final PlayerTimeshiftPositionCallback mPlayerTimeshiftPositionCallback;

    private String mTunedInputId;
    private long mTunedChannelId;
    /**
     * Last value given to setState or setTimeShiftState; playOrPause resumes only when it is 2,
     * the value pause sets.
     */
    private int mTimeShiftState = 0;
    private long mCurrStartPosition = Long.MIN_VALUE;
    private long mCurrPosition = Long.MIN_VALUE;
    /**
     * Subtracted from System.currentTimeMillis() to estimate the live position, and used only
     * while the end position is unknown.
     */
    private long mLivePositionDelta = 0;
    private long mCurrEndPosition = Long.MIN_VALUE;
    /**
     * Target built up by quick repeated seek presses. The runnable clears it 1100 ms after the
     * last press, so presses closer together than that add up instead of each starting again from
     * the current position.
     */
    private long mAccumulatedSeekPosition = Long.MIN_VALUE;
    /**
     * Set when the last button seek was refused, so the next one starts from the current position
     * rather than from the stale accumulated target.
     */
    private boolean mLastShiftFailed = false;

    /**
     * Built without a looper argument, so it posts to the looper of the thread that constructs
     * this manager.
     */
    private final Handler mResetSeekPositionHandler = new Handler();
    private final Runnable mResetSeekPositionRunnable = new Runnable() {
        @Override
        public void run() {
            mAccumulatedSeekPosition = Long.MIN_VALUE;
        }
    };

    public long getCurrPosition() {
        return mCurrPosition;
    }

    public void setTimeShiftState(int timeShiftState) { mTimeShiftState = timeShiftState; }

    public void setCurrEndPosition(long currEndPosition) {mCurrEndPosition = currEndPosition; }

    /**
     * Injection runs first so metricRepository is ready before any action; the view keeps
     * reporting to the registered callback until teardown clears it.
     */
    public TimeShiftManager(Context context, RemoteTvView tvView) {
        GordonUiComponent.get().inject(this);
        mContext = context;
        mTvView = tvView;
        mPlayerTimeshiftPositionCallback = new PlayerTimeshiftPositionCallback(this);
        tvView.setTimeShiftPositionCallback(mPlayerTimeshiftPositionCallback);
    }

    public void teardown() {
        mTvView.setTimeShiftPositionCallback(null);
    }

    public void addListener(Listener listener) {
        mListeners.addIfAbsent(listener);
    }

    public boolean removeListener(Listener listener) {
        return mListeners.remove(listener);
    }

    public abstract boolean onKeyEvent(KeyEvent event, boolean tuningEnabled);

    /**
     * Resumes only from state 2; any other state, including 0 after reset, tries to pause.
     */
    public void playOrPause() {
        if (mTimeShiftState == 2) {
            play();
        } else {
            pause();
        }
    }

    /**
     * Resumes with no enabled check and sets state 3; it is also the last step of every seek.
     */
    public void play() {
        UiMetrics.getTimeshiftSucceedEvent(VideoAction.PLAY.name()).report();
        metricRepository.report(new UserVideoActionEvent(UserVideoAction.PLAY, ActionAvailability.AVAILABLE));
        ((View) mTvView).announceForAccessibility(mContext.getText(R.string.description_play));
        mTvView.timeShiftResume();
        setState(3);
    }

    /**
     * Pausing needs timeshift enabled and the current position strictly after the earliest
     * seekable one. When refused, the toast separates an input with status 1 or 2 from every other
     * refusal.
     */
    public void pause() {
        if (canPause()) {
            UiMetrics.getTimeshiftSucceedEvent(VideoAction.PAUSE.name()).report();
            metricRepository.report(new UserVideoActionEvent(UserVideoAction.PAUSE, ActionAvailability.AVAILABLE));
            ((View) mTvView).announceForAccessibility(mContext.getText(R.string.description_pause));
            mTvView.timeShiftPause();
            setState(2);
        } else {
            UiMetrics.getTimeshiftFailedEvent(VideoAction.PAUSE.name()).report();
            metricRepository.report(new UserVideoActionEvent(UserVideoAction.PAUSE, ActionAvailability.NOT_AVAILABLE));
            if (isUnsupportedOrUnavailable()) {
                Toaster.toast(mContext, mContext.getResources().getString(R.string.pause_unsupported));
            } else {
                Toaster.toast(mContext, mContext.getResources().getString(R.string.unable_pause));
            }
        }
    }

    /**
     * One backward step per press. On success it clears any toast still showing, then seeks and
     * resumes; on refusal it sets the failure flag so the next press restarts from the current
     * position.
     */
    public void attemptSeekBackward() {
        if (canSeekBackward()) {
            cancelFfRwdToast();
            long positionMs = getSeekBackwardTime();
            timeShiftSeekTo(positionMs, true);
            mLastShiftFailed = false;
            UiMetrics.getTimeshiftSucceedEvent(VideoAction.REWIND.name()).report();
            metricRepository.report(new UserVideoActionEvent(UserVideoAction.REWIND, ActionAvailability.AVAILABLE));
            Log.i(TAG,"Rewind playback to " + positionMs);
        } else {
            mLastShiftFailed = true;
            UiMetrics.getTimeshiftFailedEvent(VideoAction.REWIND.name()).report();
            metricRepository.report(new UserVideoActionEvent(UserVideoAction.REWIND, ActionAvailability.NOT_AVAILABLE));
            printTimeShiftFailLog("Rewind seek", getSeekBackwardTime());
            rewindToast();
        }
    }

    /**
     * Forward counterpart of attemptSeekBackward, stepping ahead from the accumulated target.
     */
    public void attemptSeekForward() {
        if (canSeekForward()) {
            cancelFfRwdToast();
            long positionMs = getSeekForwardTime();
            timeShiftSeekTo(positionMs, true);
            mLastShiftFailed = false;
            UiMetrics.getTimeshiftSucceedEvent(VideoAction.FAST_FORWARD.name()).report();
            metricRepository.report(new UserVideoActionEvent(UserVideoAction.FAST_FORWARD, ActionAvailability.AVAILABLE));
            Log.i(TAG, "Fast forward playback to " + positionMs);
        } else {
            mLastShiftFailed = true;
            UiMetrics.getTimeshiftFailedEvent(VideoAction.FAST_FORWARD.name()).report();
            metricRepository.report(new UserVideoActionEvent(UserVideoAction.FAST_FORWARD, ActionAvailability.NOT_AVAILABLE));
            printTimeShiftFailLog("Fast forward seek", getSeekForwardTime());
            fastForwardToast();
        }
    }

    /**
     * Seeks to an absolute time, clamped to the earliest seekable position when going back and to
     * the live position when going forward. A target equal to the current position takes the
     * forward branch. Unlike the button seeks, it leaves the accumulated target and the failure
     * flag as they are.
     */
    public void attemptSeekTo (long positionMs) {
        if(positionMs < mCurrPosition) {
            if (canSeekBackward()) {
                timeShiftSeekTo(Math.max(positionMs,mCurrStartPosition), false);
                UiMetrics.getTimeshiftSucceedEvent(VideoAction.REWIND.name()).report();
                metricRepository.report(new UserVideoActionEvent(UserVideoAction.REWIND, ActionAvailability.AVAILABLE));
            } else {
                UiMetrics.getTimeshiftFailedEvent(VideoAction.REWIND.name()).report();
                metricRepository.report(new UserVideoActionEvent(UserVideoAction.REWIND, ActionAvailability.NOT_AVAILABLE));
                printTimeShiftFailLog("Rewind to", positionMs);
                rewindToast();
            }
        } else if (canSeekForward()) {
            timeShiftSeekTo(Math.min(positionMs, getPlaybackLivePosition()), false);
            UiMetrics.getTimeshiftSucceedEvent(VideoAction.FAST_FORWARD.name()).report();
            metricRepository.report(new UserVideoActionEvent(UserVideoAction.FAST_FORWARD, ActionAvailability.AVAILABLE));
        } else {
            UiMetrics.getTimeshiftFailedEvent(VideoAction.FAST_FORWARD.name()).report();
            metricRepository.report(new UserVideoActionEvent(UserVideoAction.FAST_FORWARD, ActionAvailability.NOT_AVAILABLE));
            printTimeShiftFailLog("Fast forward to", positionMs);
            fastForwardToast();
        }
    }

    /**
     * Seeks, resumes through play (which also reports a PLAY metric and sets state 3), then
     * reports the direction. The comparison uses the stored position from before the seek.
     */
    private void timeShiftSeekTo(long positionMs, boolean isButtonPress) {
        mTvView.timeShiftSeekTo(positionMs);
        play();
        notifyAction(positionMs > mCurrPosition ? 1 : 0, isButtonPress);
    }

    /**
     * Returns to state 0 and forgets every position, so canPause and canSeekBackward refuse until
     * a current position arrives again.
     */
    public void reset() {
        setState(0);
        mCurrStartPosition = Long.MIN_VALUE;
        mCurrEndPosition = Long.MIN_VALUE;
        mCurrPosition = Long.MIN_VALUE;
        mLivePositionDelta = 0; //Assume the TV and system's clocks are aligned
        mAccumulatedSeekPosition = Long.MIN_VALUE;
    }

    /**
     * A first-seen input gets status 0, so isEnabled stays false until setStatusForInput gives it
     * 3. Listeners hear the enabled state, and positions are reset, only when the input or channel
     * differs. The state ends at 3 either way.
     */
    public void setTunedInput(String tunedInputId, long tunedChannelId) {
        Integer tsStatus = mInputTimeShiftStatus.get(tunedInputId);
        if (tsStatus == null) {
            mInputTimeShiftStatus.put(tunedInputId, 0);
        }
        boolean timeshiftEnabledChanged = (mTunedInputId == null || !(mTunedInputId.equals(tunedInputId)) || mTunedChannelId != tunedChannelId);
        mTunedInputId = tunedInputId;
        mTunedChannelId = tunedChannelId;

        if (timeshiftEnabledChanged) {
            notifyTimeshiftEnabledState();
            reset();
        }

        // Explicitly setting status to AVAILABLE
        setState(3);
    }

    private void notifyTimeshiftEnabledState() {
        for (Listener l : mListeners) {
            l.onTimeshiftEnabled(isEnabled());
        }
    }

    /**
     * Listeners are told only when the status is for the tuned input; a status for any other input
     * is just stored for later tuning.
     */
    public void setStatusForInput(String inputId, int status) {
        mInputTimeShiftStatus.put(inputId, status);
        if (mTunedInputId != null && mTunedInputId.equals(inputId)) {
            notifyTimeshiftEnabledState();
        }
    }

    /**
     * Prefers the reported end position; without one it estimates live as now minus the delta,
     * e.g. now 1,000,000 and delta 4,000 gives 996,000.
     */
    public long getPlaybackLivePosition() {
        return mCurrEndPosition == Long.MIN_VALUE ? System.currentTimeMillis() - mLivePositionDelta : mCurrEndPosition;
    }

    public boolean isEnabled() {
        Integer tsStatus = mInputTimeShiftStatus.get(mTunedInputId);
        if (tsStatus == null) {
            return false;
        } else {
            return tsStatus == 3;
        }
    }

    /**
     * Package-private; chooses which toast text to show when an action is refused.
     */
    boolean isUnsupportedOrUnavailable() {
        Integer tsStatus = mInputTimeShiftStatus.get(mTunedInputId);
        if (tsStatus != null) {
            return ((tsStatus == 2) || (tsStatus == 1));
        } else {
            return false;
        }
    }

    private boolean canPause() {
        return isEnabled() && mCurrPosition > mCurrStartPosition;
    }

    /**
     * Needs more than 2000 ms of buffer behind the current position (start 80,000: current 82,500
     * passes, 81,500 fails). It also refuses once the accumulated target has gone before the
     * start.
     */
    private boolean canSeekBackward() {
        final boolean isBeyondStartPosition = mAccumulatedSeekPosition != Long.MIN_VALUE && mAccumulatedSeekPosition < mCurrStartPosition;
        return isEnabled() && mCurrPosition > mCurrStartPosition + 2000 && !isBeyondStartPosition;
    }

    /**
     * Needs the current position more than 2000 ms short of live, and refuses once the accumulated
     * target has passed live. A current position of Long.MIN_VALUE still passes the gap test.
     */
    private boolean canSeekForward() {
        final boolean isBeyondEndPosition = mAccumulatedSeekPosition > getPlaybackLivePosition();
        return isEnabled() && mCurrPosition + 2000 < getPlaybackLivePosition() && !isBeyondEndPosition;
    }

    /**
     * Every state change made here reaches listeners, unlike setTimeShiftState, which only writes
     * the field.
     */
    private void setState(int state) {
        mTimeShiftState = state;
        for (Listener l : mListeners) {
            l.onStateChanged(state);
        }
    }

    private void notifyAction(int action, boolean isButtonPress) {
      for (Listener l : mListeners) {
        l.onAction(action, isButtonPress);
      }
    }

    /**
     * Restarts the 1100 ms reset timer, steps the target back 10,000 ms, subtracts 500 ms and
     * clamps to the start. Example: current 100,000 and start 80,000 with no prior target stores
     * 90,000 and returns 89,500. A second press within 1100 ms stores 80,000 and returns 79,500,
     * clamped to 80,000.
     */
    private long getSeekBackwardTime() {
        mResetSeekPositionHandler.removeCallbacks(mResetSeekPositionRunnable);
        mResetSeekPositionHandler.postDelayed(mResetSeekPositionRunnable, 1100);
        if (mAccumulatedSeekPosition == Long.MIN_VALUE || mLastShiftFailed) {
            mAccumulatedSeekPosition = mCurrPosition;
        }
        // Skipped while the target is still Long.MIN_VALUE, where subtracting would overflow.
        if (mAccumulatedSeekPosition != Long.MIN_VALUE) {
            mAccumulatedSeekPosition -= 10000L;
        }
        long time = mAccumulatedSeekPosition;
        long minimum = mCurrStartPosition;
        if (mCurrPosition != Long.MIN_VALUE) {
            time -= 500L;
        } else {
            // Without a current position, fall back to the earliest seekable position.
            time = minimum;
        }
        return Math.max(time, minimum);
    }

    /**
     * Mirror of the backward step: adds 30,000 ms, subtracts 500 ms and caps at live. Example:
     * current 100,000 and live 200,000 store 130,000 and return 129,500. Quick further presses
     * return 159,500, then 189,500, then 200,000.
     */
    private long getSeekForwardTime() {
        mResetSeekPositionHandler.removeCallbacks(mResetSeekPositionRunnable);
        mResetSeekPositionHandler.postDelayed(mResetSeekPositionRunnable, 1100);
        if (mAccumulatedSeekPosition == Long.MIN_VALUE || mLastShiftFailed) {
            mAccumulatedSeekPosition = mCurrPosition;
        }
        mAccumulatedSeekPosition += 30000L;
        long maximum = getPlaybackLivePosition();
        long time;
        if (mCurrPosition != Long.MIN_VALUE) {
            time =  mAccumulatedSeekPosition - 500L;
        } else {
            // We don't have the current position to base forward movement on.  To prevent jumping
            // forward too far, we'll cap the forward jump at the live position.
            time = maximum;
        }
        return Math.min(time, maximum);
    }

    /**
     * Stores even Long.MIN_VALUE, but listeners hear only real positions.
     */
    public void handleStartPositionChanged(long startPositionMs) {
        mCurrStartPosition = startPositionMs;
        if (startPositionMs != Long.MIN_VALUE) {
            for (Listener l : mListeners) {
                l.onEarliestSeekableTimeChanged(startPositionMs);
            }
        }
    }

    /**
     * The field is always updated; listeners are told only of a known position while timeshift is
     * enabled.
     */
    public void handleCurrPositionChanged(long currPositionMs) {
        mCurrPosition = currPositionMs;
        if (currPositionMs != Long.MIN_VALUE && isEnabled()) {
            for (Listener l : mListeners) {
                l.onCurrentTimeChanged(currPositionMs);
            }
        }
    }

    public void handleLivePositionDelta(long liveDeltaPositionMs) {
        mLivePositionDelta = liveDeltaPositionMs;
    }

    /**
     * Enabled means a limit was reached, status 1 or 2 gives the unsupported text, and anything
     * else gives the generic refusal.
     */
    private void rewindToast() {
        if (isEnabled()) {
            Toaster.toast(mContext, mContext.getResources().getString(R.string.rewind_limit));
        } else if (isUnsupportedOrUnavailable()) {
            Toaster.toast(mContext, mContext.getResources().getString(R.string.rewind_unsupported));
        } else {
            Toaster.toast(mContext, mContext.getResources().getString(R.string.unable_rewind));
        }
    }

    private void fastForwardToast() {
        if (isEnabled()) {
            Toaster.toast(mContext, mContext.getResources().getString(R.string.fastforward_limit));
        } else if (isUnsupportedOrUnavailable()) {
            Toaster.toast(mContext, mContext.getResources().getString(R.string.fastforward_unsupported));
        } else {
            Toaster.toast(mContext, mContext.getResources().getString(R.string.unable_fastforward));
        }
    }

    private void printTimeShiftFailLog(String opName, long positionMs) {
    }

    /**
     * Called before a successful button seek so a toast from an earlier refusal does not stay on
     * screen.
     */
    private void cancelFfRwdToast() {
        Toaster.cancel();
    }
}
