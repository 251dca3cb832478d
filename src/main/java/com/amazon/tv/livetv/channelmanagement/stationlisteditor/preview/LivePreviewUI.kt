/*
 * Drives a small live TV preview pane by watching the view model's filter, station group, preview
 * station and enable flag, then either tuning the shared LiveTuner into its container or showing a
 * static image. Starting a preview updates the labels at once, shows loading dots for up to five
 * seconds, and hands the actual tune to a 500 ms debouncer. Tuner callbacks set the content, video
 * and audio flags, and attemptShowTvView reads them to end the loading task and either reveal
 * video or keep the static image. The host must call onStart or onResume before onStop, since
 * onStop resets the TV view that setupTVView assigns.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.preview

import amazon.media.tv.AmazonTvInputCallback
import amazon.media.tv.RemoteTvView

import android.graphics.Outline
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.media.tv.TvContentRating
import android.media.tv.TvInputManager
import android.net.Uri
import android.view.View
import android.view.ViewOutlineProvider

import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.channelmanagement.LiveStationFilter
import com.amazon.tv.livetv.channelmanagement.data.Debouncer
import com.amazon.tv.livetv.databinding.LivePreviewBinding
import com.amazon.tv.livetv.player.LiveTuner
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.toVisibleOrGone
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class LivePreviewUI(
    private val viewBinding: LivePreviewBinding,
    livePreviewViewModelFactory: LivePreviewViewModelFactory,
    private val glideManager: RequestManager,
    private val liveTuner: LiveTuner
) : DisposableHandle {

    private val context = viewBinding.root.context
    private val liveTvPreviewContainer = viewBinding.liveTvPreviewContainer
    /**
     * The callback holds only a weak reference to this pane, so events arriving after the pane is
     * collected are dropped.
     */
    private val liveTvPreviewCallback = LivePreviewTvCallback(this)

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings; this scope is given to
     * the view model factory and the debouncer.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val viewModel = livePreviewViewModelFactory.create(coroutineScope)
    /**
     * Both getters read the flow's current value on each access, so the static image always
     * reflects the latest group and filter.
     */
    private val stationGroup get() = viewModel.stationGroup.value
    private val currentFilter get() = viewModel.selectedFilter.value

    private lateinit var liveTvPreview: RemoteTvView

    private var loadingTaskJob: Job? = null
    private val loadingDotsAnimationDrawable =
        viewBinding.liveTvPreviewLoadingDots.background as AnimationDrawable
    /**
     * Set true by stopPreview and false by startPreview; while true, cancelPreviewLoadingTask
     * shows the static image even when asked to hide it.
     */
    private var isTuneRequestCancelled = false

    /**
     * TimeUnit.MILLISECONDS.toMillis(500) is simply 500 ms.
     */
    private val tuneDebouncer = Debouncer(
        coroutineScope,
        Dispatchers.Main,
        TimeUnit.MILLISECONDS.toMillis(500)
    )

    /**
     * These three flags are cleared at each startPreview and set only by tuner callbacks, so they
     * describe the current tune.
     */
    internal var isContentAllowed = false
    internal var isVideoAvailable = false
    private var isAudioAvailable = false

    init {
        initViewBindings()
    }

    private fun initViewBindings() {
        viewModel.viewModelScope.launch {
            viewModel.selectedFilter.collectLatest { showStaticPreviewImage() }
        }

        // Station and enable-flag changes both route through startOrStopPreview, which rechecks
        // both values, so either change can start or stop the preview.
        viewModel.viewModelScope.launch {
            viewModel.liveStationForPreview.collect { startOrStopPreview() }
        }

        viewModel.viewModelScope.launch {
            viewModel.isPreviewEnabled.collect { startOrStopPreview() }
        }

        viewModel.viewModelScope.launch {
            viewModel.stationGroup.collect { showStaticPreviewImage() }
        }

        // Clips the whole pane, including the TV view, to a rounded rectangle whose radius comes
        // from channel_mng_corner_radius.
        viewBinding.root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val cornerRadius = context.resources.getDimension(R.dimen.channel_mng_corner_radius)
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        viewBinding.root.clipToOutline = true
    }

    fun onStart() {
        // The TV view must be assigned before the container is attached, because later calls use
        // liveTvPreview directly.
        setupTVView()
        liveTuner.addToContainer(liveTvPreviewContainer, liveTvPreviewCallback)
    }

    private fun setupTVView() {
        logInfo { "setupTVView" }
        liveTvPreview = liveTuner.internalTvView
        (liveTvPreview as View).clipToOutline = true
    }

    fun onResume() {
        logInfo { "onResume" }
        // Covers a resume that was not preceded by onStart, so requestWindowFocus never touches an
        // unassigned view.
        if (!::liveTvPreview.isInitialized) {
            setupTVView()
        }
        liveTvPreview.requestWindowFocus()

        // startOrStopPreview is a suspend function, so it is launched on the view model scope to
        // recheck the preview after resuming.
        viewModel.viewModelScope.launch {
            startOrStopPreview()
        }
    }

    fun onPause() {
        logInfo { "onPause" }
        // Clears the legacy view and mutes before detaching, so no audio continues while the pane
        // is paused.
        liveTuner.setLegacyTvView(null)
        liveTuner.mute(liveTvPreviewContainer)
        liveTuner.removeFromContainer(liveTvPreviewContainer)
    }

    fun onStop() {
        logInfo { "onStop" }
        // Cancels a pending tune and the five-second loading timeout before resetting the view.
        tuneDebouncer.cancel()
        loadingTaskJob?.cancel()
        liveTvPreview.reset()
    }

    override fun dispose() {
        viewModel.dispose()
    }

    /**
     * The preview plays only when a station is selected and the preview is enabled; anything else
     * stops it.
     */
    internal suspend fun startOrStopPreview() {
        if (viewModel.liveStationForPreview.value != null &&
            viewModel.isPreviewEnabled.value
        ) {
            startPreview()
        } else {
            stopPreview()
        }
    }

    private fun stopPreview() {
        logInfo { "stopPreview()" }
        viewBinding.liveTvPreviewStationName.visibility = View.GONE
        tuneDebouncer.cancel()
        liveTuner.mute(liveTvPreviewContainer)
        liveTuner.removeFromContainer(liveTvPreviewContainer)
        // Marking the request cancelled makes later cancelPreviewLoadingTask calls show the static
        // image instead of a blank area.
        isTuneRequestCancelled = true
        cancelPreviewLoadingTask(true)
        setSignalStrengthVisibility(false)
    }

    private fun startPreviewLoadingTask() {
        // Only one timeout job exists at a time; if no callback ends it within LOAD_WAIT_TIME, the
        // dots are replaced by the static image.
        loadingTaskJob?.cancel()
        showLoadingDots()
        loadingTaskJob = viewModel.viewModelScope.launch {
            delay(LOAD_WAIT_TIME)
            hideLoadingDots()
            showStaticPreviewImage()
        }
    }

    private fun cancelPreviewLoadingTask(showPreview: Boolean) {
        loadingTaskJob?.cancel()
        hideLoadingDots()
        // showPreview true keeps the static image over audio-only or blocked content; false hides
        // it so live video shows, unless the tune was cancelled.
        if (showPreview || isTuneRequestCancelled) {
            showStaticPreviewImage()
        } else {
            hideStaticPreviewImage()
        }
    }

    /**
     *  Image is chosen based on below priority order
     *
     *  1- Station provider logo
     *  2- Station group banner
     *  3- Default fallback image
     *
     */
    internal fun showStaticPreviewImage() {
        viewBinding.liveTvPreviewFallback.visibility = View.VISIBLE
        viewBinding.liveTvPreviewTextScrim.visibility = View.VISIBLE
        val placeHolder = context.getDrawable(R.drawable.live_preview_placeholder)
        val image = getStaticPreviewUri()
        // The same placeholder is used while loading and on error, so a failed load never leaves
        // the view empty.
        glideManager.load(Uri.parse(image))
            .placeholder(placeHolder)
            .error(placeHolder)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    logInfo { "loadStaticPreviewImage() - Banner failed to load" }
                    // Returning false lets Glide go on to show the error drawable.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    val isDefault = model?.toString()?.startsWith("android.resource://") == true
                    if (isDefault) {
                        viewBinding.liveTvPreviewFallback.setPadding(50, 50, 50, 50)
                    } else {
                        viewBinding.liveTvPreviewFallback.setPadding(0, 0, 0, 0)
                    }
                    return false
                }
            })
            .into(viewBinding.liveTvPreviewFallback)
    }

    private fun getStaticPreviewUri(): String {
        // A Provider filter with a non-empty logo wins, then the group banner, then the bundled
        // landscape image; for example, a non-provider filter with no station group yields the
        // resource URI.
        return (currentFilter as? LiveStationFilter.Provider)?.logoUri?.takeIf { it.isNotEmpty() }
            ?: stationGroup?.bannerImageUri ?: (
                "android.resource://" + context.packageName + "/" + R.drawable.fallback_image_landscape)
    }

    private fun hideStaticPreviewImage() {
        viewBinding.liveTvPreviewFallback.visibility = View.GONE
        viewBinding.liveTvPreviewTextScrim.visibility = View.GONE
    }

    private fun showLoadingDots() {
        // An animation already running is left alone, so rapid restarts don't flicker the dots.
        if (!loadingDotsAnimationDrawable.isRunning) {
            viewBinding.liveTvPreviewLoadingDots.visibility = View.VISIBLE
            viewBinding.liveTvPreviewLoadingDotsBackground.visibility = View.VISIBLE
            hideStaticPreviewImage()
            logInfo { "showLoadingDots() - start loading dots animation" }
            loadingDotsAnimationDrawable.start()
        } else {
            logInfo { "showLoadingDots() - continue showing loading dots" }
        }
    }

    private fun hideLoadingDots() {
        viewBinding.liveTvPreviewLoadingDots.visibility = View.GONE
        viewBinding.liveTvPreviewLoadingDotsBackground.visibility = View.GONE
        if (loadingDotsAnimationDrawable.isRunning) {
            logInfo { "hideLoadingDots() - stop loading dots animation" }
            (viewBinding.liveTvPreviewLoadingDots.background as AnimationDrawable).stop()
        }
    }

    private suspend fun startPreview() {
        logInfo { "startPreview() - tuning with debounce" }
        if (!liveTuner.isAndroidTvViewEnabled()) {
            // Resets the TV view only when the tuner is not using the Android TvView.
            liveTvPreview.reset()
        }
        // Update UI immediately
        viewBinding.liveTvPreviewStationName.visibility = View.VISIBLE
        setSignalStrengthVisibility(viewModel.isSignalStrengthSupported)
        // Shows 0% until a video, content-allowed or audio-only callback raises it to 100%.
        viewBinding.signalStrengthIndicatorValue.text = "0%"
        viewBinding.liveTvPreviewStationName.text = viewModel.liveStationForPreview.value?.displayName
        // Attaching here, ahead of the debounced tune, routes callbacks to this pane right away;
        // the debounced block attaches again before tuning.
        liveTuner.addToContainer(liveTvPreviewContainer, liveTvPreviewCallback)
        isTuneRequestCancelled = false
        isContentAllowed = false
        isVideoAvailable = false
        isAudioAvailable = false
        // Loading dots start immediately, independent of when the debounced tune runs.
        startPreviewLoadingTask()
        // Use debounce for actual tuning
        tuneDebouncer.call {
            // Rereads the station when the block runs, so a station cleared after startPreview
            // skips the tune.
            val debouncedPreviewStation = viewModel.liveStationForPreview.value ?: run {
                logInfo { "startPreview() - debouncedPreviewStation is null, returning" }
                return@call
            }
            logInfo { "startPreview(${debouncedPreviewStation.displayName}) - tuning..." }
            liveTuner.addToContainer(liveTvPreviewContainer, liveTvPreviewCallback)
            // The playback input id is mapped through ProviderManager.getOriginalInputId before
            // the channel URI is tuned with forceTune.
            liveTuner.forceTune(
                ProviderManager.getOriginalInputId(debouncedPreviewStation.playbackInputId),
                Uri.parse(debouncedPreviewStation.playbackChannelUri),
                null
            )

            liveTuner.unMute(liveTvPreviewContainer)
            liveTvPreview.sendHint(0)
        }
    }

    /**
     * Returns the binding, though the callers here ignore it.
     */
    private fun setSignalStrengthVisibility(visible: Boolean): LivePreviewBinding {
        viewBinding.signalStrengthIndicatorImage.visibility = visible.toVisibleOrGone()
        viewBinding.signalStrengthLabel.visibility = visible.toVisibleOrGone()
        viewBinding.signalStrengthIndicatorValue.visibility = visible.toVisibleOrGone()
        return viewBinding
    }

    /**
     * Allowed content with video hides the static image; allowed content with audio only keeps it
     * shown. When both flags hold, the second call runs last, so the static image stays.
     */
    internal fun attemptShowTvView() {
        if (isContentAllowed && isVideoAvailable) {
            cancelPreviewLoadingTask(showPreview = false)
        }

        if (isContentAllowed && isAudioAvailable) {
            cancelPreviewLoadingTask(showPreview = true)
        }
    }

    companion object {
        /**
         * Loading timeout in milliseconds, five seconds.
         */
        private const val LOAD_WAIT_TIME = 5000L
    }

    /**
     * A simple callback that receives updates on playback state
     */
    class LivePreviewTvCallback(container: LivePreviewUI) : AmazonTvInputCallback() {
        private val mContainerRef = WeakReference(container)

        override fun onVideoAvailable(inputId: String) {
            logInfo { "onVideoAvailable($inputId)" }
            mContainerRef.get()?.apply {
                // The flag change and visibility check run as a coroutine on viewModelScope
                // instead of inside the callback.
                viewModel.viewModelScope.launch {
                    isVideoAvailable = true
                    attemptShowTvView()
                    viewBinding.signalStrengthIndicatorValue.text = "100%"
                }
            }
        }

        override fun onContentAllowed(inputId: String) {
            logInfo { "onContentAllowed($inputId)" }
            mContainerRef.get()?.apply {
                viewModel.viewModelScope.launch {
                    isContentAllowed = true
                    attemptShowTvView()
                    viewBinding.signalStrengthIndicatorValue.text = "100%"
                }
            }
        }

        /**
         * A blocked rating is handled inline: the static image returns and the signal value drops
         * to 0%.
         */
        override fun onContentBlocked(inputId: String, rating: TvContentRating) {
            logInfo { "onContentBlocked($inputId, $rating)" }
            mContainerRef.get()?.apply {
                isContentAllowed = false
                cancelPreviewLoadingTask(showPreview = true)
                viewBinding.signalStrengthIndicatorValue.text = "0%"
            }
        }

        override fun onVideoUnavailable(inputId: String, reason: Int) {
            logInfo { "onVideoUnavailable($inputId, $reason)" }
            mContainerRef.get()?.apply {
                isVideoAvailable = false
                // Only the audio-only reason sets the audio flag; other reasons clear video and
                // leave the loading timeout to show the static image.
                if (reason == TvInputManager.VIDEO_UNAVAILABLE_REASON_AUDIO_ONLY) {
                    isAudioAvailable = true
                    attemptShowTvView()
                    viewBinding.signalStrengthIndicatorValue.text = "100%"
                }
            }
        }
    }
}
