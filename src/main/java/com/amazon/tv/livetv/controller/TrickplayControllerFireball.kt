/*
 * Drives the trickplay window through a small state machine. The current State decides what each
 * handler-posted time-update and window-position runnable does: refresh text, move the window,
 * repost itself, or stop. showIndicator and hideIndicator start and stop both runnable loops and
 * choose the state. generalOnTrickplayStart moves to the time-shift state, which drives seeking
 * and, when the full surface is on, the trickplay video. The surface helpers keep
 * isFullTrickplayEnabled in step with whether trickplaySurfaceCallback is registered on the
 * window's surface holder.
 */
package com.amazon.tv.livetv.controller

import amazon.media.tv.RemoteTvView
import android.content.Context
import com.amazon.playeruilibrary.trickplay.TrickplayWindowFireball
import com.amazon.tv.livetv.TimeShiftManager
import com.amazon.tv.livetv.utils.logWarning

class TrickplayControllerFireball(
    context: Context,
    windowView: TrickplayWindowFireball,
    seekBarTracker: TrickplaySeekBarTracker,
    timeShiftManager: TimeShiftManager,
    tvView: RemoteTvView,
    playbackType: TrickplayController.PlaybackType
) : TrickplayController<TrickplayWindowFireball>(context, windowView, seekBarTracker, timeShiftManager, tvView, playbackType) {

    /**
     * Idle state and the defaultState: a runnable firing here removes its pending copies and does
     * not repost, so both update loops end.
     */
    private val invisibleState = object : State() {
        override fun onPlaybackInformationLoaded() {
            /* Ignore playback information are still not needed yet */
        }

        override fun onTimeUpdate(env: Runnable) {
            handler.removeCallbacks(env)
        }

        override fun onWindowPosUpdate(env: Runnable) {
            handler.removeCallbacks(env)
        }

        override fun onReset() = generalReset()

        override fun onTrickplayStart(isPlaybackTypeChanged: Boolean) =
            generalOnTrickplayStart(isPlaybackTypeChanged)
    }

    // Player waiting for playback information to continue showing/refreshing trickplay UI
    private val waitingPlaybackInfoState = object : State() {
        override fun onPlaybackInformationLoaded() {
            currentState = visibleState
        }

        override fun onTimeUpdate(env: Runnable) {
            // Keeps the loop alive without touching the UI, so updates begin on the next tick once
            // onPlaybackInformationLoaded switches to visibleState. curSpeed must be non-null
            // here, which showIndicator ensures by setting SPEED_0 before posting.
            handler.postDelayed(env, curSpeed!!.windowPosUpdateInterval)
        }

        override fun onWindowPosUpdate(env: Runnable) {
            handler.postDelayed(env, curSpeed!!.windowPosUpdateInterval)
        }

        override fun onReset() = generalReset()

        override fun onTrickplayStart(isPlaybackTypeChanged: Boolean) =
            generalOnTrickplayStart(isPlaybackTypeChanged)

    }

    // Common trickplay indicator logic
    private val visibleState = object : State() {
        override fun onPlaybackInformationLoaded() {
            /* Ignore playback information are still not needed yet */
        }

        override fun onTimeUpdate(env: Runnable) {
            // Configure time before text update
            if (!timeShiftManager.isEnabled) {
                // Without time shift, the shown time follows the live position instead of a seek
                // target.
                seekToMillSec = timeShiftManager.playbackLivePosition
            }
            windowView.onTextUpdate(formattedTime())
            handler.postDelayed(env, curSpeed!!.windowPosUpdateInterval)
        }

        override fun onWindowPosUpdate(env: Runnable) {
            // Configure time before text update
            if (!timeShiftManager.isEnabled) {
                seekToMillSec = timeShiftManager.playbackLivePosition
            }

            moveWindow()
            handler.postDelayed(env, curSpeed!!.windowPosUpdateInterval)

            // After all the information are ready, show the window
            windowView.show()
        }

        override fun onReset() = generalReset()

        override fun onTrickplayStart(isPlaybackTypeChanged: Boolean) =
            generalOnTrickplayStart(isPlaybackTypeChanged)
    }

    /* Trickplay to live within a period of time.
       App needs to send seek during trickplay exiting. */
    private val timeShiftState = object : State() {
        override fun onPlaybackInformationLoaded() {
            /* Ignore playback information are still not needed yet */
        }

        override fun onTimeUpdate(env: Runnable) {
            // Advances seekToMillSec first, so the validity check and the text below both use the
            // new position.
            updateSeekPosition()

            if (isValidTrickplay(trickPlayDirection, false)) {
                windowView.onTextUpdate(formattedTime())

                // In this state text ticks at textUpdateInterval, while the other states repost at
                // windowPosUpdateInterval.
                handler.postDelayed(env, curSpeed!!.textUpdateInterval)
            } else {
                handler.removeCallbacks(env)

                // Exit trickplay when time point is out of period
                seek()
            }

            // Runs whichever branch above was taken, so the video still gets one update on the
            // tick that stops the loop and seeks.
            if (isFullTrickplayEnabled) {
                // Per-tick step for the trickplay video is trickplaySpeedMillSec divided by
                // textUpdateInterval, with an interval of zero or less treated as 1. For example,
                // 8000 and 500 give 16, and a null curSpeed gives 0.
                val deltaMillSec =
                    curSpeed?.let { (it.trickplaySpeedMillSec / (if (it.textUpdateInterval > 0L) it.textUpdateInterval else 1L)).toInt() }
                        ?: 0

                // Update trickplay video
                tvView.setTrickplayTime(seekToMillSec, deltaMillSec)
            }
        }

        override fun onWindowPosUpdate(env: Runnable) {
            // The window keeps moving only while the position stays valid; otherwise this loop
            // just stops and the seek is left to onTimeUpdate.
            if (isValidTrickplay(trickPlayDirection, false)) {
                moveWindow()
                handler.postDelayed(env, curSpeed!!.windowPosUpdateInterval)
            } else {
                handler.removeCallbacks(env)
            }
        }

        override fun onReset() = generalReset()

        override fun onTrickplayStart(isPlaybackTypeChanged: Boolean) =
            generalOnTrickplayStart(isPlaybackTypeChanged)
    }

    override val defaultState: TrickplayController.State
        get() = invisibleState

    /**
     * Switches to the indicator window and restarts both loops at SPEED_0, using visibleState when
     * playbackInfo is already present and waitingPlaybackInfoState otherwise. Removing pending
     * runnables before posting keeps repeated calls from stacking extra chains.
     */
    fun showIndicator() {
        enableIndicatorSurface()

        // If basic data is ready, don't waiting for playback information
        if (playbackInfo != null) {
            currentState = visibleState
        } else {
            currentState = waitingPlaybackInfoState
        }

        // Update trickplay window information
        curSpeed = Speed.SPEED_0
        handler.removeCallbacks(timeUpdateRunnable)
        handler.removeCallbacks(windowPosUpdateRunnable)
        handler.post(timeUpdateRunnable)
        handler.post(windowPosUpdateRunnable)
    }

    /**
     * Returns to invisibleState, cancels both loops, then hides the window.
     */
    fun hideIndicator() {
        currentState = defaultState
        handler.removeCallbacks(timeUpdateRunnable)
        handler.removeCallbacks(windowPosUpdateRunnable)
        windowView.hide()
    }

    /**
     * Shared by every state's onReset: re-shows the indicator and hands back enableCompactView for
     * the caller to use, without calling it.
     */
    fun generalReset(): () -> Unit {
        // Disable full window state
        showIndicator()
        return this::enableCompactView
    }

    /**
     * Initialized after the state objects above in declaration order, so defaultState already
     * yields a non-null invisibleState here.
     */
    override var currentState: State = defaultState
    override var trickplaySwitcher: () -> Unit = this::enableCompactView


    /**
     * Only a changed playback type enters timeShiftState; otherwise the current state is kept.
     */
    fun generalOnTrickplayStart(isPlaybackTypeChanged: Boolean) {
        if (isPlaybackTypeChanged) {
            currentState = timeShiftState
        }
    }

    override fun enableTrickplaySurface() {
        // The flag guard registers trickplaySurfaceCallback at most once across repeated calls.
        if (!isFullTrickplayEnabled) {
            isFullTrickplayEnabled = true
            windowView.switchToFullWindow()

            windowView.surfaceView?.holder?.addCallback(trickplaySurfaceCallback)
        }
    }

    fun enableIndicatorSurface() {
        // Unregisters only what enableTrickplaySurface registered; the switch to the indicator
        // window happens either way.
        if (isFullTrickplayEnabled) {
            windowView.surfaceView?.holder?.removeCallback(trickplaySurfaceCallback)
            isFullTrickplayEnabled = false
        }

        windowView.switchToIndicatorWindow()
    }

    /**
     * Same teardown as enableIndicatorSurface but ends in the compact window; it is also the
     * initial trickplaySwitcher.
     */
    override fun enableCompactView() {
        if (isFullTrickplayEnabled) {
            windowView.surfaceView?.holder?.removeCallback(trickplaySurfaceCallback)
            isFullTrickplayEnabled = false
        }

        windowView.switchToCompactWindow()
    }

    override fun toNextSpeed() {
        // Cycles SPEED_0 to 1, 2, 3, then back to 1, so SPEED_0 returns only through
        // showIndicator. A null or any other value falls back to SPEED_1.
        curSpeed = when (curSpeed) {
            Speed.SPEED_0 -> Speed.SPEED_1     // Speed 1
            Speed.SPEED_1 -> Speed.SPEED_2     // Speed 2
            Speed.SPEED_2 -> Speed.SPEED_3     // Speed 3
            Speed.SPEED_3 -> Speed.SPEED_1     // Speed 1
            else -> {
                logWarning { "Illegal speed. Reset current speed to speed 1" }
                Speed.SPEED_1
            }
        }
    }
}
