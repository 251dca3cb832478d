/*
 * Drives trickplay (fast forward and rewind scrubbing) for a remote TV view. Subclasses supply the
 * State object, the speed progression and the two window modes, while this base class keeps the
 * seek position, speed and direction. start checks validity, runs trickplaySwitcher, records the
 * start position and calls changeSpeed, which posts two runnables on a main-thread handler that
 * hand each tick to the current State. seek clamps and snaps the target, asks TimeShiftManager to
 * seek, then calls stop to hide the window and clear speed and direction. Listener callbacks keep
 * seekToMillSec in step with playback only while trickplay is not running.
 */
package com.amazon.tv.livetv.controller

import android.annotation.TargetApi
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import amazon.media.tv.RemoteTvView
import com.amazon.playeruilibrary.trickplay.TrickplayWindow
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.TimeShiftManager
import com.amazon.tv.livetv.callback.PlaybackInfoLoadedCallback
import com.amazon.tv.livetv.model.AbstractPlaybackInfo
import com.amazon.tv.livetv.model.RecordedPlaybackInfo
import com.amazon.tv.livetv.utils.logDebug
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning
import com.amazon.tv.livetv.utils.PlaybackUtils
import java.util.concurrent.TimeUnit

/**
 * Encapsulates all the logic for managing the UI and interactions with the SDK for trickplay.
 */
@TargetApi(23)
abstract class TrickplayController<out T : TrickplayWindow> constructor(
    private val context: Context,
    protected val windowView: T,
    private val seekBarTracker: TrickplaySeekBarTracker,
    private val timeShiftManager: TimeShiftManager,
    private val tvView: RemoteTvView,
    private val playbackType: TrickplayController.PlaybackType
) : TimeShiftManager.Listener, PlaybackInfoLoadedCallback {

    /**
     * Whether the playing content allows the video controls to be shown.
     */
    private var contentAllowed: Boolean = false

    /**
     * Whether the playing input supports trickplay.
     */
    private var supportsTrickplay: Boolean = false

    /**
     * Set by onPlaybackInformationLoaded and cleared by reset; formattedTime and its helpers use
     * !! on it, so they must only run after info has loaded.
     */
    protected var playbackInfo: AbstractPlaybackInfo? = null
        private set
    /**
     * Set by onTimeshiftEnabled; isValidTrickplay rejects trickplay while it is false.
     */
    private var isTimeshiftEnabled: Boolean = false
    /**
     * Set while trickplay mode is running, between [start] and [stop].
     */
    private var trickModeStarted: Boolean = false
    /**
     * stop puts this back to LEFT, but curSpeed is also cleared then, so the next changeSpeed
     * starts at SPEED_1 whichever direction is pressed.
     */
    protected var trickPlayDirection: TrickPlayDirection = TrickPlayDirection.LEFT
        private set
    /**
     * Playback position captured when trickplay begins; seek measures snapping distance from it.
     * Long.MIN_VALUE outside trickplay.
     */
    private var startSeekMillSec: Long = Long.MIN_VALUE
    /**
     * Target position in milliseconds. It follows onCurrentTimeChanged outside trickplay and is
     * moved by updateSeekPosition during it; while still Long.MIN_VALUE, isValidTrickplay fails
     * its > -1 check.
     */
    protected var seekToMillSec: Long = Long.MIN_VALUE

    /**
     * The earliest time that can be seeked to.
     */
    private var earliestSeekableTime: Long = Long.MIN_VALUE

    /**
     * Null outside trickplay; seek and updateSeekPosition require it to be set.
     */
    protected var curSpeed: Speed? = null
    protected var isFullTrickplayEnabled: Boolean = false
    /**
     * Main-looper handler, so both runnables run on the UI thread; removeCallbacks only cancels
     * posts made through this same handler.
     */
    protected val handler = Handler(Looper.getMainLooper())
    private var onStopCallback: OnStopCallback? = null

    /**
     * Every callback and runnable delegates to this object, so subclasses decide per state what
     * each event does.
     */
    protected abstract val currentState: State
    protected abstract val defaultState: State

    /**
     * Switches the trickplay window between the trickplay surface and the compact view.
     */
    protected abstract var trickplaySwitcher: () -> Unit

    /**
     * Passes itself to the state, which lets the state post it again; changeSpeed and stop cancel
     * it by this same reference.
     */
    protected val timeUpdateRunnable = object : Runnable {
        override fun run() {
            currentState.onTimeUpdate(this)
        }
    }

    /**
     * Updates the [TrickplayWindow] position continuously so that it matches the position in
     * [TrickplaySeekBarTracker].
     */
    protected val windowPosUpdateRunnable = object : Runnable {
        override fun run() {
            currentState.onWindowPosUpdate(this)
        }
    }

    /**
     * Hands the trickplay surface to the TV view as soon as it is created, so frames can be drawn
     * into it.
     */
    protected val trickplaySurfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            logInfo { "Surface created" }
            holder.surface?.let {
                setTrickplaySurface(it)

                if (windowView.visibility != View.VISIBLE) {
                    // Keep the surface hidden while the trickplay window is not visible.
                    windowView.hideTrickplaySurfaceView()
                }
            } ?: logError { "Surface created is null" }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            logDebug { "onSurfaceChanged - format: $format width: $width height: $height" }
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // Releases the Surface when its holder is destroyed.
            holder.surface.release()
        }
    }

    fun setSupportsTrickplay(supportsTrickplay: Boolean) {
        this.supportsTrickplay = supportsTrickplay
    }

    fun setContentAllowed(contentAllowed: Boolean) {
        this.contentAllowed = contentAllowed
    }

    /**
     * A first press or a change of direction restarts at SPEED_1; repeating the same direction
     * asks the subclass for the next speed. For example RIGHT, RIGHT, LEFT gives SPEED_1, the
     * subclass's next speed, then SPEED_1 again.
     */
    fun changeSpeed(direction: TrickPlayDirection) {
        if (curSpeed == null || direction != trickPlayDirection) {
            curSpeed = Speed.SPEED_1
        } else {
            toNextSpeed()
        }
        // Reads the property into a local so the non-null value can be passed on; fails fast if
        // toNextSpeed left it null.
        val curSpeed = curSpeed ?: throw NullPointerException()
        windowView.onSpeedChanged(direction, curSpeed.displaySpeed)
        trickPlayDirection = direction
        // Cancels pending posts before posting again so only one chain of each runnable runs;
        // without this, repeated presses would stack chains and update several times per interval.
        handler.removeCallbacks(timeUpdateRunnable)
        handler.removeCallbacks(windowPosUpdateRunnable)
        // the first time is to update text right away
        handler.post(timeUpdateRunnable)
        handler.post(windowPosUpdateRunnable)

        // Updates the accessibility description to match the direction.
        val label: String = if (direction == TrickPlayDirection.RIGHT) {
            context.getString(R.string.lb_playback_controls_fast_forward)
        } else {
            context.getString(R.string.lb_playback_controls_rewind)
        }
        windowView.setContentDescription(label)
    }

    abstract fun toNextSpeed()

    /**
     * When trickplay is not valid, falls back to a single step seek through TimeShiftManager,
     * tells the state the start failed, and stops.
     */
    fun start(direction: TrickPlayDirection) {
        if (!isValidTrickplay(direction, true /* has trick play */)) {
            logDebug {
                "Trickplay invalid. Attempt to seek 10s $direction"
            }

            if (direction == TrickPlayDirection.RIGHT) {
                timeShiftManager.attemptSeekForward()
            } else {
                timeShiftManager.attemptSeekBackward()
            }
            currentState.onTrickplayStart(false)
            stop()
            return
        }
        // Switches the window mode first; the function was chosen earlier by updateTrickplayWindow
        // or by the state in reset.
        trickplaySwitcher.invoke()

        // Baseline for the snap check in seek.
        startSeekMillSec = timeShiftManager.currPosition
        trickModeStarted = true

        changeSpeed(direction)
        // Runs after trickModeStarted is set, so the window is placed from
        // getTrickplayWindowCoords rather than the thumb position.
        moveWindow()
        windowView.show()
        windowView.requestFocus()

        logDebug { "Start SeekToMillSec as $seekToMillSec" }
        currentState.onTrickplayStart(true)
    }

    /**
     * Leaves seekToMillSec where trickplay left it until the next onCurrentTimeChanged, and
     * notifies any registered OnStopCallback last.
     */
    fun stop() {
        windowView.hide()

        handler.removeCallbacks(timeUpdateRunnable)
        handler.removeCallbacks(windowPosUpdateRunnable)

        curSpeed = null
        trickPlayDirection = TrickPlayDirection.LEFT
        trickModeStarted = false
        startSeekMillSec = Long.MIN_VALUE

        onStopCallback?.onStop()
    }

    /**
     * Clamps the target into the earliest and live positions; inside that range, a target more
     * than snapDuration from the start is pulled back by snapDuration against the direction.
     * Example: SPEED_2, start 100000, target 130000 going RIGHT: the distance 30000 exceeds 15000,
     * so it seeks to 115000; a target of 110000 is used as is.
     */
    fun seek() {
        val curSpeedVal = curSpeed ?: throw NullPointerException()

        val snapDuration = curSpeedVal.snapDuration
        // The live position is the latest point that can be seeked to.
        val latestSeekableTime = timeShiftManager.playbackLivePosition

        // determine a new seek time
        if (seekToMillSec >= latestSeekableTime) {
            seekToMillSec = latestSeekableTime
        } else if (seekToMillSec <= earliestSeekableTime) {
            seekToMillSec = earliestSeekableTime
        } else {
            if (Math.abs(startSeekMillSec - seekToMillSec) > snapDuration) {
                if (trickPlayDirection == TrickPlayDirection.RIGHT) {
                    seekToMillSec -= snapDuration
                } else {
                    seekToMillSec += snapDuration
                }
            }
        }

        timeShiftManager.attemptSeekTo(seekToMillSec)
        stop()
    }

    /**
     * Stops trickplay and clears the playback information and seek state.
     */
    fun reset() {
        // Stops first so runnables are cancelled before state is cleared.
        stop()

        playbackInfo = null
        seekToMillSec = Long.MIN_VALUE
        earliestSeekableTime = Long.MIN_VALUE
        contentAllowed = false
        supportsTrickplay = false
        // The state supplies the switcher to use after reset.
        trickplaySwitcher = currentState.onReset()
    }

    fun setOnStopCallback(onStopCallback: OnStopCallback?) {
        this.onStopCallback = onStopCallback
    }

    override fun onAction(action: Int, value: Boolean) {
        // Do nothing.
    }

    override fun onCurrentTimeChanged(currentTime: Long) {
        if (!trickModeStarted) {
            // we only want to sync the seek position up with the player's when we're not in
            // trick play, otherwise user's input for seeking during trick play won't be
            // processed
            seekToMillSec = currentTime
        }
    }

    override fun onEarliestSeekableTimeChanged(earliestSeekableTime: Long) {
        this.earliestSeekableTime = earliestSeekableTime
    }

    override fun onStateChanged(state: Int) {
        // Do nothing.
    }

    override fun onTimeshiftEnabled(enabled: Boolean) {
        logDebug { "onTimeshiftEnabled $enabled" }
        isTimeshiftEnabled = enabled
    }

    fun updateTrickplayWindow() {
        // Both flags must be true for the surface mode; call this after setContentAllowed and
        // setSupportsTrickplay and before start, which invokes the chosen switcher.
        trickplaySwitcher = if (contentAllowed && supportsTrickplay) {
            this::enableTrickplaySurface
        } else {
            this::enableCompactView
        }
    }

    fun setTrickplaySurface(surface: Surface) {
        // An invalid surface is not handed to the TV view; only a warning is logged.
        if (surface.isValid) {
            tvView.setTrickplaySurface(surface)
        } else {
            logWarning { "Surface is not valid - not setting the trickplay surface." }
        }
    }

    override fun onPlaybackInformationLoaded(info: AbstractPlaybackInfo) {
        playbackInfo = info
        // The state is notified only after the info is stored, so it can read playbackInfo.
        currentState.onPlaybackInformationLoaded()

        logDebug {
            "onPlaybackInformationLoaded. Program start time:" + info.programStartTime +
                ", end time: " + info.programEndTime
        }
    }

    /**
     * Trickplay is valid when timeshift is enabled, playback information is loaded and there is
     * enough time left to seek in the given direction.
     */
    fun isValidTrickplay(direction: TrickPlayDirection, hasTrickPlay: Boolean): Boolean {
        logDebug {
            "isTimeshiftEnabled $isTimeshiftEnabled, " +
                "hasPlaybackInfo ${playbackInfo != null}, " +
                "isForward $trickPlayDirection, " +
                "seekToMillSec $seekToMillSec, " +
                "earliestSeekableTime $earliestSeekableTime, " +
                "latestSeekableTime ${timeShiftManager.playbackLivePosition}"
        }

        // With trickplay, at least 2000 ms must remain in the direction. Example: live at 60000,
        // target 58000, RIGHT: 58000 + 2000 is not below 60000, so invalid; earliest 0, target
        // 2500, LEFT: 2500 > 2000, so valid.
        val trickplayThresholdMs: Long = if (hasTrickPlay) 2000L else 0L
        val hasSufficientTimeToSeek = when (direction) {
            TrickPlayDirection.RIGHT -> {
                (seekToMillSec + trickplayThresholdMs) < timeShiftManager.playbackLivePosition
            }
            else -> {
                seekToMillSec > (earliestSeekableTime + trickplayThresholdMs)
            }
        }

        // The > -1 check rejects the Long.MIN_VALUE initial target before any time update.
        return isTimeshiftEnabled &&
            playbackInfo != null &&
            seekToMillSec > -1 &&
            hasSufficientTimeToSeek
    }

    /**
     * Requires playbackInfo to be loaded.
     */
    protected fun formattedTime(): String {
        return if (playbackInfo!!.hasValidProgramTime()) {
            formattedTimeForProgramming()
        } else {
            formattedTimeNoProgramming()
        }
    }

    private fun formattedTimeForProgramming(): String {
        // Position relative to the program: before its start prefixed "-", inside it the elapsed
        // time, after its end "+" and the overrun. Example: start 1000000, end 2800000, target
        // 1300000 gives getTime(300000).
        return if (seekToMillSec < playbackInfo!!.programStartTime) {
            "-" + PlaybackUtils.getTime(playbackInfo!!.programStartTime - seekToMillSec)
        } else if (seekToMillSec <= playbackInfo!!.programEndTime) {
            PlaybackUtils.getTime(seekToMillSec - playbackInfo!!.programStartTime)
        } else {
            "+" + PlaybackUtils.getTime(seekToMillSec - playbackInfo!!.programEndTime)
        }
    }

    private fun formattedTimeNoProgramming(): String {
        // Without program times the offset is taken from the wall clock, treating seekToMillSec as
        // epoch milliseconds; 60000 ms behind now gives "-" plus getTime(60000).
        return "-" + PlaybackUtils.getTime(System.currentTimeMillis() - seekToMillSec)
    }

    /**
     * Moves the target by the current speed's step per call (1000 ms at SPEED_1) with no clamping;
     * seek clamps when trickplay ends.
     */
    protected fun updateSeekPosition() {
        if (trickPlayDirection == TrickPlayDirection.RIGHT) {
            seekToMillSec += curSpeed!!.trickplaySpeedMillSec
        } else {
            seekToMillSec -= curSpeed!!.trickplaySpeedMillSec
        }
    }

    /**
     * Move the TrickplayWindow to the position stored in [TrickplaySeekBarTracker].
     */
    fun moveWindow() {
        // Stay zero when there are no valid program times, and are then passed as is to the
        // tracker.
        var thumbDuration = 0L
        var trackDuration = 0L

        if (playbackInfo?.hasValidProgramTime() == true) {
            val startTime: Long
            val endTime: Long

            when (val info = playbackInfo) {
                is RecordedPlaybackInfo -> {
                    // Recordings use their padded bounds so the track covers the padding too.
                    startTime = info.paddedStartTime
                    endTime = info.paddedEndTime
                }
                else -> {
                    startTime = playbackInfo!!.programStartTime
                    endTime = playbackInfo!!.programEndTime
                }
            }

            trackDuration = endTime - startTime
            // Keeps the thumb within the track. Example: track 0 to 3600000 and a target before
            // the start gives 0; a target past the end gives 3600000.
            thumbDuration = Math.min(trackDuration, Math.max(0, seekToMillSec - startTime))
        }

        // Outside trickplay the window follows the seek bar thumb instead.
        val coordinates = if (trickModeStarted) {
            seekBarTracker.getTrickplayWindowCoords(thumbDuration, trackDuration)
        } else {
            seekBarTracker.thumbScreenCoords
        }

        // Null coordinates leave the window where it is.
        if (coordinates != null) {
            logDebug { "Moving the seek bar to new position: $coordinates" }
            windowView.move(coordinates.x, coordinates.y)
        }
    }

    abstract fun enableCompactView()

    abstract fun enableTrickplaySurface()

    interface OnStopCallback {
        fun onStop()
    }

    /**
     * Per-speed settings in milliseconds: update intervals for the text and window, the speed
     * shown, the seek step per update and the snap distance used by seek. changeSpeed sets SPEED_1
     * directly; other speeds come from toNextSpeed.
     */
    protected enum class Speed constructor(val textUpdateInterval: Long,
                                           val windowPosUpdateInterval: Long,
                                           val displaySpeed: Int,
                                           val trickplaySpeedMillSec: Long,
                                           val snapDuration: Long) {
        SPEED_0(100, 100, 1, 0, 0),
        SPEED_1(100, 100, 1, ONE_SECOND, THREE_SECONDS),
        SPEED_2(100, 50, 2, THREE_SECONDS, FIFTEEN_SECONDS),
        SPEED_3(50, 50, 3, SIX_SECONDS, TWENTY_FIVE_SECONDS)
    }

    /**
     * Strategy that receives each trickplay event; currentState selects which one is active.
     */
    protected abstract class State {
        /**
         * Called when trickplay is started.
         *
         * @param isValid [Boolean] true if trickplay was started, false if it was not valid.
         */
        abstract fun onTrickplayStart(isValid: Boolean)

        abstract fun onTimeUpdate(runnable: Runnable)

        abstract fun onWindowPosUpdate(runnable: Runnable)

        /**
         * Returns the switcher that reset installs as trickplaySwitcher.
         */
        abstract fun onReset(): () -> Unit

        abstract fun onPlaybackInformationLoaded()
    }

    companion object {
        protected val ONE_SECOND = TimeUnit.SECONDS.toMillis(1)
        protected val THREE_SECONDS = TimeUnit.SECONDS.toMillis(3)
        protected val SIX_SECONDS = TimeUnit.SECONDS.toMillis(6)
        protected val FIFTEEN_SECONDS = TimeUnit.SECONDS.toMillis(15)
        protected val TWENTY_FIVE_SECONDS = TimeUnit.SECONDS.toMillis(25)
        private val SEVENTY_SECONDS = TimeUnit.SECONDS.toMillis(70)
    }

    /**
     * Kind of playback being controlled.
     */
    enum class PlaybackType {
        /**
         * For playing a live broadcast.
         */
        LIVE,

        /**
         * For playing a recording of a show.
         */
        RECORDING
    }
}
