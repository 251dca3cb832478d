/*
 * Drives the guide's mini-details panel, which shows a static background and metadata for the
 * focused item plus an optional live or recorded video preview. Callers feed item data through
 * setStaticData and the setChannelPreviewData overloads. These decide from airing state, the
 * preview toggle and parental locks whether to tune through LiveTuner after a debounce or to hide
 * the preview. The nested MiniDetailsTvCallback reports video and content-rating events back into
 * two flags. attemptShowTvView and hideTvView then swap the z-order and mute state of the preview
 * against the background image. setupPreview must run first so the callback is registered with the
 * tuner.
 */
package com.amazon.tv.livetv.guide.minidetails

import amazon.media.tv.AmazonTvInputCallback
import amazon.media.tv.RemoteTvView
import android.media.tv.TvContentRating
import android.net.Uri
import android.os.Handler
import android.view.ViewGroup
import android.view.accessibility.CaptioningManager
import android.widget.ImageView
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.livetv.contentservice.executors.TimedMetricExecutor
import com.amazon.livetv.contentservice.model.ProgramEvent
import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.livedeviceservice.model.Program
import com.amazon.tv.caltrain.cloverleaf.background.BackgroundImageFragment
import com.amazon.tv.leanback.util.Debouncer
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository
import com.amazon.tv.livetv.guide.minidetails.data.datasource.LiveItemBackgroundImageUrlSource
import com.amazon.tv.livetv.guide.minidetails.data.datasource.LiveItemProviderLogoUrlSource
import com.amazon.tv.livetv.guide.utils.GuideUtils
import com.amazon.tv.livetv.player.LiveTuner
import com.amazon.tv.livetv.utils.logDebug
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logPerformance
import com.amazon.tv.livetv.utils.PlaybackUtils
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository
import java.lang.ref.WeakReference
import java.time.Instant

/**
 * The RemoteTvView is not created here but taken from the supplied LiveTuner, so this class shares
 * that view with the tuner.
 */
class MiniDetailsContainer constructor(backgroundImageFragment: BackgroundImageFragment,
                                                     liveMiniDetailsMetadataContainer: LiveMiniDetailsMetadataContainer,
                                                     channelPreviewLayout: ViewGroup, captioningManager: CaptioningManager, playbackDeviceInfoRepository: PlaybackDeviceInfoRepository,
                                                     parentalControlsRepository: ParentalControlsRepository, liveTuner: LiveTuner, executor: TimedMetricExecutor? = null, handler: Handler? = null,
                                                     repository: SimplifiedCxRepository? = null, callerActivity: String, tuneDebouncer: Debouncer = Debouncer(500), callback: MiniDetailsTvCallback? = null) {
    /**
     * Starts true but is overwritten in init, so multimodal devices begin with the preview
     * disabled.
     */
    private var mChannelPreviewEnabled: Boolean = true
    /**
     * Set only after tunePlayback accepts a URI and cleared with the mini-details data, so
     * resumePreviewPlayback can only re-tune what was last tuned successfully.
     */
    private var mCurrentPreviewChannelUri: Uri? = null
    private var mCurrentPreviewInputId: String? = null

    private val mBackgroundImageFragment: BackgroundImageFragment
    private var mPreviewFGGradientImage: ImageView
    private val mLiveMiniDetailsMetadataContainer: LiveMiniDetailsMetadataContainer
    private val mLiveTuner: LiveTuner
    private val mTvView: RemoteTvView
    /**
     * An injected callback replaces the default one that points back at this container.
     */
    private var mTvCallback = callback ?: MiniDetailsTvCallback(this)

    private val mChannelPreviewLayout: ViewGroup
    private val mCaptioningManager: CaptioningManager
    private val mTuneDebouncer: Debouncer
    private val mParentalControlsRepository: ParentalControlsRepository
    /**
     * Recomputed on each setChannelPreviewData call; together with the lock flag it feeds
     * shouldDisplayLivePreview.
     */
    private var mIsFocusedProgramAiring: Boolean = false
    private var mIsChannelLocked: Boolean = false

    private val mCallerActivity: String

    init {
        mBackgroundImageFragment = backgroundImageFragment
        mLiveMiniDetailsMetadataContainer = liveMiniDetailsMetadataContainer
        mLiveTuner = liveTuner
        mTvView = mLiveTuner.internalTvView
        mChannelPreviewLayout = channelPreviewLayout
        mCaptioningManager = captioningManager
        mChannelPreviewEnabled = !playbackDeviceInfoRepository.isMultimodal()
        mTuneDebouncer = tuneDebouncer
        mParentalControlsRepository = parentalControlsRepository
        mPreviewFGGradientImage = channelPreviewLayout.findViewById<ImageView>(R.id.guide_mini_details_fg_image)
        mCallerActivity = callerActivity

        // The background and provider-logo URL sources are installed only when executor, handler
        // and repository are all given; otherwise the fragment keeps whatever sources it already
        // had.
        if (executor != null && handler != null && repository != null) {
            mBackgroundImageFragment.setUrlSource(LiveItemBackgroundImageUrlSource(executor, handler, repository))
            mBackgroundImageFragment.setProviderLogoUrlSource(LiveItemProviderLogoUrlSource(executor, handler))
        }

        mTvView.disableAutoBinding(true)
        mTvView.clipToOutline = true
        // Keeps the video surface from being forced above the window, so the z values set in
        // bringPreviewToFront decide what is visible.
        mTvView.setZOrderOnTop(false)
    }

    /**
     * Sets the initial static data (i.e genre name, synopsis etc..) for mini details.
     * @param data metadata
     */
    fun setStaticData(data: Any) {
        // Clearing before setting means no image or logo from the previous item lingers if the new
        // data lacks one.
        mBackgroundImageFragment.clearData()
        mBackgroundImageFragment.setData(data)
        mLiveMiniDetailsMetadataContainer.setData(data)
    }

    /**
     * Sets the channel preview data from a [ProgramEvent].
     * @param inputId of live TV
     * @param channelUri of live TV
     * @param programEvent of currently selected channel
     * @param isChannelLocked parental control state of currently selected channel
     */
    fun setChannelPreviewData(inputId: String, channelUri: String?, programEvent: ProgramEvent?, isChannelLocked: Boolean) {
        // A null event counts as not airing, so the preview is hidden and any pending tune is
        // cancelled.
        mIsFocusedProgramAiring = programEvent?.let {
            val currentTimeMillis = System.currentTimeMillis()
            GuideUtils.isAiring(it, currentTimeMillis)
        } ?: false
        mIsChannelLocked = isChannelLocked
        // Visibility is updated before the tune decision, so a locked or non-airing item hides the
        // view at once instead of waiting for the debounce.
        updatePreviewVisibility()

        if (shouldDisplayLivePreview()) {
            // Rapid focus changes collapse into one tune; the URI is parsed only when the
            // debounced block runs, and a null URI exits the block without tuning.
            mTuneDebouncer.call {
                val channelUri = Uri.parse(channelUri ?: return@call)
                tunePlayback(inputId, channelUri)
            }
        } else {
            pausePreviewPlayback()
        }
    }

    /**
     * Sets the channel preview data from an LDS [Program].
     * @param inputId of live TV
     * @param channelUri of live TV
     * @param program object from LDS
     * @param isChannelLocked parental control state of currently selected channel
     */
    fun setChannelPreviewData(inputId: String, channelUri: String?, program: Program?, isChannelLocked: Boolean) {
        // Same flow as the ProgramEvent overload, but airing is checked with Instant against the
        // Program's start and end times.
        mIsFocusedProgramAiring = program?.let {
            val currentDateTime = Instant.now()
            isLDSProgramAiring(it, currentDateTime)
        } ?: false
        mIsChannelLocked = isChannelLocked
        updatePreviewVisibility()

        if (shouldDisplayLivePreview()) {
            mTuneDebouncer.call {
                val channelUri = Uri.parse(channelUri ?: return@call)
                tunePlayback(inputId, channelUri)
            }
        } else {
            pausePreviewPlayback()
        }
    }

    /**
     * Clear mini details (single call to stop a channel)
     */
    fun clearDetailView() {
        logInfo { "Clearing mini details and resetting player." }
        // The view is hidden and pending tunes are cancelled before the remembered channel is
        // cleared, so a queued tune cannot run after the reset.
        hideTvView()
        mTuneDebouncer.cancel()
        resetMiniDetailFragmentData()
    }

    fun resetTVView() {
        logInfo { "resetTVView" }
        mTvView.reset()
    }

    /**
     * Requests window focus for the tv view when the live preview should be shown
     */
    fun onActivityStart() {
        // Only focus is requested here; no tune is issued.
        if (shouldDisplayLivePreview()) {
            mTvView.requestWindowFocus()
        }
    }

    /**
     * Resume playback
     */
    fun resumePreviewPlayback() {
        // Re-tunes right away without the debouncer, using the remembered input and URI; with
        // nothing remembered it only requests focus.
        if (shouldDisplayLivePreview()) {
            mTvView.requestWindowFocus()
            val channelUri = mCurrentPreviewChannelUri
            val inputId = mCurrentPreviewInputId
            if (channelUri != null && inputId != null) {
                tunePlayback(inputId, channelUri)
            }
        }
    }

    fun dismissPreviewPlayback(isPauseOnly: Boolean) {
        // When the tuner uses the Android TvView path, only pending tunes are cancelled; otherwise
        // the preview is paused or fully unbound according to isPauseOnly.
        if (mLiveTuner.isAndroidTvViewEnabled()) {
            mTuneDebouncer.cancel()
        } else {
            resetLivePreviewStateOnPause(isPauseOnly)
        }
        // The tuner's view is detached from the preview layout in both branches.
        mLiveTuner.removeFromContainer(mChannelPreviewLayout)
    }

    /**
     * Pause live preview playback and hide tvView.
     * */
    fun pausePreviewPlayback() {
        logInfo { "Pausing live preview playback." }
        mTuneDebouncer.cancel()
        hideTvView()
    }

    /**
     * Clear the mini details data and the remembered preview channel
     */
    fun unbindLivePreview() {
        // Unlike clearDetailView, this neither hides the view nor cancels a pending debounced
        // tune.
        resetMiniDetailFragmentData()
    }

    /**
     * Unbind remote tv view
     */
    fun pauseAndUnbindLivePreview() {
        // Pausing first cancels any pending tune, so nothing rebinds the view after the reset and
        // unbind.
        pausePreviewPlayback()
        logInfo { "Unbinding remote tv view (live preview)." }
        mTvView.reset()
        mTvView.unbind()
    }

    /**
     * Enable or disable the mini details preview and update its visibility
     */
    fun setMiniDetailsPreviewEnabled(previewEnabled: Boolean) {
        logDebug { "setMiniDetailsPreviewEnabled $previewEnabled" }
        // Visibility is re-evaluated at once, but no tune is started; the next
        // setChannelPreviewData or resumePreviewPlayback does that.
        mChannelPreviewEnabled = previewEnabled
        updatePreviewVisibility()
    }

    /**
     * Add view and callback to [LiveTuner]
     */
    fun setupPreview() {
        logInfo { "Add TVView to container" }
        // Registers mTvCallback, which is how onVideoAvailable and onContentAllowed reach this
        // container.
        mLiveTuner.addToContainer(mChannelPreviewLayout, mTvCallback)
    }


    private fun resetMiniDetailFragmentData() {
        mBackgroundImageFragment.clearData()
        mLiveMiniDetailsMetadataContainer.setData(null)
        mCurrentPreviewChannelUri = null
        mCurrentPreviewInputId = null
    }

    /**
     * Shared by both setChannelPreviewData overloads and setMiniDetailsPreviewEnabled to apply the
     * current preview rules to the view.
     */
    private fun updatePreviewVisibility() {
        if (shouldDisplayLivePreview()) {
            mTvView.requestWindowFocus()
        } else {
            hideTvView()
        }
    }

    /**
     * Tunes to a live channel or plays a recorded program and remembers what was tuned
     */
    private fun tunePlayback(inputId: String, channelUri: Uri) {
        // The traced checkpoint is closed when the block ends, including on the early return for
        // an invalid URI.
        Testemetry.get().emitTracedCheckpoint(CheckpointData(MiniDetailsContainerCheckpoint.KPI_MiniDetails_tunePlayback)).use {
            logPerformance { "Tuning to inputId: $inputId, channelUri: $channelUri" }
            if (PlaybackUtils.isLiveChannelUri(channelUri)) {
                // Live channels are tuned through the tuner after clearing its legacy view, while
                // recorded programs are played directly on the RemoteTvView with the input id
                // mapped by ProviderManager.
                mLiveTuner.setLegacyTvView(null)
                mLiveTuner.forceTune(inputId, channelUri, null)
                mTvView.sendHint(0)
            } else if (PlaybackUtils.isValidRecordedProgramUri(channelUri)) {
                mTvView.timeShiftPlay(ProviderManager.getOriginalInputId(inputId), channelUri)
                mTvView.sendHint(0)
            } else {
                logError { "Invalid channel uri received: $channelUri" }
                // An unrecognized URI leaves the flags and the remembered channel unchanged.
                return@use
            }

            // Both flags are reset, so the new stream stays hidden until the callback reports both
            // video available and content allowed.
            setVideoPlayable(false, false)
            mCurrentPreviewInputId = inputId
            mCurrentPreviewChannelUri = channelUri
        }
    }

    internal fun attemptShowTvView() {
        // Both flags must be true; for example, video available but content not yet allowed keeps
        // the preview muted and behind the background.
        if (mContentAllowed && mVideoAvailable) {
            bringPreviewToFront(true)
            mLiveTuner.unMute(mChannelPreviewLayout)
            // Captions are turned off while the preview is in front and turned back on in
            // hideTvView only if system captioning is enabled.
            mTvView.setCaptionEnabled(false)
        } else {
            mLiveTuner.mute(mChannelPreviewLayout)
        }
    }

    internal fun hideTvView() {
        bringPreviewToFront(false)
        mLiveTuner.mute(mChannelPreviewLayout)
        if (mCaptioningManager.isEnabled) {
            mTvView.setCaptionEnabled(true)
        }
    }

    /**
     * Front gives background 0, preview 1 and gradient 2; back gives background 1, preview 0 and
     * gradient -1, so the gradient always tracks the preview layout.
     */
    fun bringPreviewToFront(bringToFront: Boolean) {
        if (bringToFront) {
            mBackgroundImageFragment.view?.z = 0f
            mChannelPreviewLayout.z = 1f
            mPreviewFGGradientImage.z = mChannelPreviewLayout.z + 1
        } else {
            mBackgroundImageFragment.view?.z = 1f
            mChannelPreviewLayout.z = 0f
            mPreviewFGGradientImage.z = mChannelPreviewLayout.z - 1
        }
    }

    private fun shouldDisplayLivePreview(): Boolean {
        // For example, with parental controls on and the channel locked the result is false even
        // for an airing program; with controls off the lock flag is ignored.
        return mChannelPreviewEnabled && mIsFocusedProgramAiring &&
                (!mParentalControlsRepository.isParentalControlsEnabled() || !mIsChannelLocked)
    }

    /**
     * Both bounds are strict, so a program is not airing at exactly its start or end instant.
     */
    private fun isLDSProgramAiring(event: Program, dateTime: Instant): Boolean {
        val startTime = event.startTime
        val endTime = event.endTime
        return startTime.isBefore(dateTime) && endTime.isAfter(dateTime)
    }

    /**
     * The weak reference keeps the callback from holding the container alive; once the container
     * is collected, every event is ignored.
     */
    class MiniDetailsTvCallback(container: MiniDetailsContainer) : AmazonTvInputCallback() {
        private val mContainerRef: WeakReference<MiniDetailsContainer> = WeakReference(container)

        override fun onVideoAvailable(inputId: String) {
            Testemetry.get().emitTracedCheckpoint(CheckpointData(MiniDetailsContainerCheckpoint.KPI_MiniDetails_onVideoAvailable)).use {
                logDebug { "onVideoAvailable($inputId)" }
                val container = mContainerRef.get()
                container?.apply {
                    // Each positive event sets its own flag and retries showing, so the view
                    // appears only after both events have arrived, in either order.
                    mVideoAvailable = true
                    attemptShowTvView()
                }
            }
        }

        override fun onContentAllowed(inputId: String) {
            logDebug { "onContentAllowed($inputId)" }
            val container = mContainerRef.get()
            container?.apply {
                mContentAllowed = true
                attemptShowTvView()
            }
        }

        override fun onContentBlocked(inputId: String, rating: TvContentRating) {
            logDebug { "onContentBlocked($inputId, ${rating.flattenToString()})" }
            val container = mContainerRef.get()
            container?.apply {
                // Negative events clear their flag and hide at once, without waiting for the other
                // flag.
                mContentAllowed = false
                hideTvView()
            }
        }

        override fun onVideoUnavailable(inputId: String, reason: Int) {
            logDebug { "onVideoUnavailable($inputId): $reason" }
            val container = mContainerRef.get()
            container?.apply {
                mVideoAvailable = false
                hideTvView()
            }
        }
    }

    /**
     * Called from tunePlayback with both false to reset the readiness state before new callbacks
     * arrive.
     */
    internal fun setVideoPlayable(contentAllowed: Boolean, isPlayable: Boolean) {
        mContentAllowed = contentAllowed
        mVideoAvailable = isPlayable
    }

    /**
     * isPauseOnlyPlayback keeps the view bound for a quick resume; false also resets and unbinds
     * the remote view.
     */
    private fun resetLivePreviewStateOnPause(isPauseOnlyPlayback: Boolean) {
        if (isPauseOnlyPlayback) {
            pausePreviewPlayback()
        } else {
            pauseAndUnbindLivePreview()
        }
    }

    /**
     * These flags sit in the companion object, so every MiniDetailsContainer instance and its
     * callbacks read and write the same two values.
     */
    companion object {
        private var mContentAllowed: Boolean = false
        private var mVideoAvailable: Boolean = false
    }
}
