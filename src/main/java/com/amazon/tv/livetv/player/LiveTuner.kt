/*
 * Wraps one RemoteTvView that lives in the companion object, so every LiveTuner instance shares
 * the same view, input callback, audio manager and last tuning target. Callers move the tuner
 * between containers with addToContainer and removeFromContainer, and the container checks gate
 * mute and unmute. tune and forceTune go through the tvView getter, which returns a legacy view
 * only when the feature flag is off and one is set. With the feature on, a repeat tune to the same
 * target replays cached callbacks. Detaching schedules a delayed reset; attaching or tuning
 * cancels it.
 */
package com.amazon.tv.livetv.player

import amazon.media.tv.AmazonTvInputCallback
import amazon.media.tv.RemoteTvView
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.Global
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.utils.logInfo
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * LiveTuner view.
 *
 * A container holding a single shared [RemoteTvView], which keeps track of the latest tuning
 * request and the audio focus of the view.
 *
 */
class LiveTuner(context: Context) : FrameLayout(context) {
  val ANDROID_TV_VIEW_SUPPORT = "amazon.tv.media.tvview.AndroidTvViewSupport"
  val ANDROID_TV_VIEW_SUPPORT_ENABLED = "enabled"
  val ANDROID_TV_VIEW_SUPPORT_DISABLED = "disabled"

  var isAndroidTvViewFeatureSupported: Boolean = false
  private lateinit var executorService: ScheduledExecutorService
  /**
   * Pending delayed reset from onDetachedFromWindow; cancelled by onAttachedToWindow and by both
   * tune methods.
   */
  private var resetTask: ScheduledFuture<*>? = null
  /**
   * Set by setLegacyTvView, and cleared whenever addToContainer moves the tuner.
   */
  private var legacyTvView: RemoteTvView? = null

  init {
    setup()
  }

  private fun setup() {
    if (isTesting) {
      // Don't setup real views in tests
      return
    }

    // Writes the disabled value to the same key that is read back below, so the flag is true only
    // if the setting changes between the write and the read.
    Global.putString(context.contentResolver, ANDROID_TV_VIEW_SUPPORT, ANDROID_TV_VIEW_SUPPORT_DISABLED)
    inflate(context.applicationContext, R.layout.livetuner, this)
    // Stores into the companion, so building another LiveTuner replaces the view that every
    // instance uses.
    LiveTuner.tvView = findViewById(R.id.tv_view)
    isAndroidTvViewFeatureSupported = ANDROID_TV_VIEW_SUPPORT_ENABLED == Global.getString(context.contentResolver, ANDROID_TV_VIEW_SUPPORT)

    liveTunerTvInputCallback = LiveTunerTvInputCallback()
    LiveTuner.tvView.setCallback(liveTunerTvInputCallback)
    LiveTuner.tvView.setTimeShiftPositionCallback(LiveTunerTimeShiftPositionCallback())

    // A single thread runs scheduled resets one at a time, off the caller's thread.
    executorService = Executors.newSingleThreadScheduledExecutor()
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // Audio focus starts bound to the shared view; setLegacyTvView can rebind it.
    liveTunerAudioManager = LiveTunerAudioManager(audioManager, LiveTuner.tvView)
  }

  @VisibleForTesting
  internal fun setup(executorService: ScheduledExecutorService) {
    LiveTuner.tvView.setCallback(liveTunerTvInputCallback)
    this.executorService = executorService
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Cancelling here keeps a tuner that is moved straight into a new container from being torn
    // down by the reset its removal scheduled.
    shouldResetOnNextDetachedFromWindow = true
    resetTask?.cancel(true)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // setShouldResetOnNextDetachedFromWindow(false) skips exactly one reset; the flag is re-armed
    // here.
    if (!shouldResetOnNextDetachedFromWindow) {
      logInfo { "onDetachedFromWindow not scheduling reset task" }
      shouldResetOnNextDetachedFromWindow = true
      return
    }

    // isDone is also true after cancellation, so only a still-pending task blocks scheduling
    // another.
    if (resetTask != null && resetTask?.isDone == false) {
      // Only one reset task is active at a time.
      return
    }

    logInfo { "onDetachedFromWindow schedule reset task" }
    // The one-second delay gives a quick reattach or tune time to cancel the reset.
    resetTask = executorService.schedule(
      ResetRunnable(),
      1000,
      TimeUnit.MILLISECONDS
    )
  }

  val internalTvView: RemoteTvView
    get() = LiveTuner.tvView

  val tvView: RemoteTvView
    get() = synchronized(this) {
      // Example: feature off with a legacy view set gives the legacy view; feature on, or no
      // legacy view, gives the shared view.
      if (isAndroidTvViewFeatureSupported || legacyTvView == null) LiveTuner.tvView else legacyTvView!!
    }

  /**
   * Uses the same condition as the tvView getter, so audio focus follows whichever view tuning
   * uses.
   */
  fun setLegacyTvView(legacyTvView: RemoteTvView?) = synchronized(this) {
    this.legacyTvView = legacyTvView

    if (!isAndroidTvViewFeatureSupported && legacyTvView !=  null) {
      liveTunerAudioManager.setTvView(legacyTvView)
    } else {
      liveTunerAudioManager.setTvView(LiveTuner.tvView)
    }
  }

  fun tune(inputId: String, channelUri: Uri, params: Bundle?) {
    Testemetry.get().emitTracedCheckpoint(CheckpointData(LiveTunerCheckpoint.KPI_LiveTuner_tune)).use {
      logInfo { "Request TvView $tvView tune to channel $channelUri, " +
        "latest tuning info: [tuningInputId = $tuningInputId, tuningChannelUri = $tuningChannelUri]" }

      // Always tune to the original inputId.
      val originalInputId = ProviderManager.getOriginalInputId(inputId)

      resetTask?.cancel(true)

      // This branch returns before recording the target, so the last tuning fields keep their
      // earlier values.
      if (!isAndroidTvViewFeatureSupported) {
        logInfo { "Legacy RemoteTvView is supported, start tuning" }
        liveTunerTvInputCallback.resetCachedCallbacks()
        tvView.tune(originalInputId, channelUri, params)
        return@use
      } else if (originalInputId == tuningInputId && channelUri == tuningChannelUri) {
        logInfo { "Tune on same channel $channelUri, skip tuning" }
        liveTunerTvInputCallback.replayCachedCallbacks()
      } else {
        liveTunerTvInputCallback.resetCachedCallbacks()
        tvView.tune(originalInputId, channelUri, params)
      }
      // Kept in the companion, so every instance compares against the same last target.
      tuningInputId = originalInputId
      tuningChannelUri = channelUri
    }
  }

  /**
   * Tune and ignore cached callbacks.
   */
  fun forceTune(inputId: String, channelUri: Uri, params: Bundle?) {
    // Unlike tune, this retunes regardless of the feature flag or the last target.
    Testemetry.get().emitTracedCheckpoint(CheckpointData(LiveTunerCheckpoint.KPI_LiveTuner_forceTune)).use {

      logInfo { "Request TvView $tvView force-tune to channel $channelUri, " +
        "latest tuning info: [tuningInputId = $tuningInputId, tuningChannelUri = $tuningChannelUri]" }

      // Always tune to the original inputId.
      val originalInputId = ProviderManager.getOriginalInputId(inputId)

      resetTask?.cancel(true)

      liveTunerTvInputCallback.resetCachedCallbacks()
      tvView.tune(originalInputId, channelUri, params)

      tuningInputId = originalInputId
      tuningChannelUri = channelUri
    }
  }

  fun isSkipTuningQualified(inputId: String, channelUri: Uri): Boolean {
    val originalInputId = ProviderManager.getOriginalInputId(inputId)
    // Matches the skip branch of tune: same original input id, same uri, and the feature
    // supported.
    return originalInputId == tuningInputId && channelUri == tuningChannelUri && isAndroidTvViewFeatureSupported
  }

  fun isAndroidTvViewEnabled(): Boolean {
    return isAndroidTvViewFeatureSupported
  }

  fun validateContainer(container: ViewGroup?): Boolean {
    // A null container is never valid, even when the tuner has no parent.
    return container != null && container == parent
  }

  fun addToContainer(container: ViewGroup?, amazonTvInputCallback: AmazonTvInputCallback) {
    // Does nothing when the tuner is already in this container or the container is null, so the
    // callback is only registered when the tuner actually moves.
    if (parent != container) {
      container?.let {
        if (parent != null) {
          logInfo { "Removing LiveTuner from old parent: $parent" }
          (parent as ViewGroup).removeView(this)
        }

        logInfo { "Adding LiveTuner to new parent: $container" }
        it.addView(this)
        liveTunerTvInputCallback.registerCallBack(amazonTvInputCallback)
        // Moving clears the legacy view, which points audio focus back at the shared view.
        setLegacyTvView(null)
      }
    }
  }

  fun removeFromContainer(container: ViewGroup?) {
    // On mismatch the tuner stays attached, keeps audio focus and keeps its callback registered.
    if (!validateContainer(container)) {
      logInfo { "Cannot remove from container as caller and parent is not the same" }
      return
    }

    logInfo { "Removing LiveTuner from its container $parent" }
    (parent as ViewGroup).removeView(this)
    liveTunerAudioManager.abandonAudioFocus()
    liveTunerTvInputCallback.deregisterCallBack()
  }

  fun hideAndMute(container: ViewGroup?) {
    hide()
    mute(container)
  }

  fun hide() {
    // && binds tighter than ||: the tuner hides itself when the feature is on and it is visible,
    // or when there is no legacy view; otherwise the legacy view is hidden, e.g. feature on,
    // already invisible, legacy view set.
    if (isAndroidTvViewFeatureSupported && visibility == View.VISIBLE || legacyTvView == null) {
      visibility = View.INVISIBLE
    } else {
      legacyTvView!!.visibility = View.INVISIBLE
    }
  }

  fun mute(container: ViewGroup?) {
    if (!validateContainer(container)) {
      logInfo { "Cannot mute as caller and parent is not the same" }
      return
    }
    logInfo { "mute" }
    liveTunerAudioManager.abandonAudioFocus()
  }

  /**
   * Same as mute (there's no container validation check).
   */
  fun legacyMute() {
    if (legacyTvView == null) {
      logInfo { "Cannot legacy mute as legacy tv view not set" }
      return
    }
    logInfo { "legacy mute" }
    liveTunerAudioManager.abandonAudioFocus()
  }

  fun showAndUnmute(container: ViewGroup?) {
    show()
    unMute(container)
  }

  fun show() {
    // Same shape as hide, with the visibility test inverted.
    if (isAndroidTvViewFeatureSupported && visibility != View.VISIBLE || legacyTvView == null) {
      visibility = View.VISIBLE
    } else {
      legacyTvView!!.visibility = View.VISIBLE
    }
  }

  fun unMute(container: ViewGroup?) {
    if (!validateContainer(container)) {
      logInfo { "Cannot unmute as caller and parent is not the same" }
      return
    }
    logInfo { "unmute" }
    liveTunerAudioManager.requestAudioFocus()
  }

  /**
   * Same as unMute (there's no container validation check).
   */
  fun legacyUnMute() {
    if (legacyTvView == null) {
      logInfo { "Cannot legacy unmute as legacy tv view not set" }
      return
    }
    logInfo { "legacy unmute" }
    liveTunerAudioManager.requestAudioFocus()
  }

  fun unbind() {
    // The shared view is only unbound while this tuner sits in no container.
    if (parent == null) {
      logInfo { "Unbinding the LiveTuner TvView" }
      LiveTuner.tvView.unbind()
    } else {
      logInfo { "Not unbinding the LiveTuner TvView because it is attached to a container" }
    }
  }

  /**
   * A nested, not inner, class, so tvView here is the companion's shared view, not the instance
   * getter; clearing the target makes the next tune always retune. Runs on the executor thread.
   */
  class ResetRunnable : Runnable {

    override fun run() {
      logInfo { "Run reset task" }
      tuningChannelUri = null
      tuningInputId = null
      shouldResetOnNextDetachedFromWindow = true
      tvView.reset()
      tvView.unbind()
      liveTunerTvInputCallback.resetCachedCallbacks()
      liveTunerTvInputCallback.deregisterCallBack()
    }
  }

  class LiveTunerTimeShiftPositionCallback : RemoteTvView.TimeShiftPositionCallback() {
    override fun onTimeShiftLivePositionDelta(inputId: String?, timeMs: Long) {
      super.onTimeShiftLivePositionDelta(inputId, timeMs)
      logInfo { "LiveTunerTimeShiftPositionCallback: onTimeShiftLivePositionDelta: $inputId, timeMs: $timeMs" }
    }
  }

  companion object {
    /**
     * Shared by all instances; lateinit, so any use before a non-test setup throws.
     */
    private lateinit var tvView: RemoteTvView
    private lateinit var liveTunerTvInputCallback: LiveTunerTvInputCallback
    private lateinit var liveTunerAudioManager: LiveTunerAudioManager

    private var tuningChannelUri: Uri? = null
    private var tuningInputId: String? = null
    /**
     * A single-use opt-out from the detach reset, re-armed after use.
     */
    private var shouldResetOnNextDetachedFromWindow = true
    private var isTesting = false
    fun setShouldResetOnNextDetachedFromWindow(shouldReset: Boolean) {
      shouldResetOnNextDetachedFromWindow = shouldReset
    }
  }
}
