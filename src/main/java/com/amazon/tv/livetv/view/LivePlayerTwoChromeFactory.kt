/*
 * Builds the player-two variant of the live player chrome, and each factory method returns a
 * concrete Fireball or PlayerTwo type. The badge, header and current-and-up-next holders each
 * receive a lambda that calls showExtendedInfo. Because the lambda rereads the secure setting
 * whenever it runs, a settings change takes effect without rebuilding those holders. The overlay
 * manager receives the delay provider, a fixed bottom scrim drawable and the overflow menu hint
 * map. The key helpers treat D-pad up and down as channel keys only when the caller allows it.
 */
package com.amazon.tv.livetv.view

import amazon.media.tv.RemoteTvView

import android.content.Context
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.playeruilibrary.view.TertiaryProgressBar
import com.amazon.tv.livetv.ParentalControlStatus
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository
import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.TimeShiftManager
import com.amazon.tv.livetv.TimeShiftManagerFireball
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository
import com.amazon.tv.livetv.controller.AudioCaptionController
import com.amazon.tv.livetv.controller.ChannelGuideController
import com.amazon.tv.livetv.controller.InteractiveAppController
import com.amazon.tv.livetv.controller.JumpToLiveController
import com.amazon.tv.livetv.controller.RecordingController
import com.amazon.tv.livetv.controller.TrickplayController
import com.amazon.tv.livetv.controller.TrickplayControllerFireball
import com.amazon.tv.livetv.controller.WatchFromEarliestController
import com.amazon.tv.livetv.miniguide.DpadRightActionType
import com.amazon.tv.livetv.model.AbstractPlaybackInfo
import com.amazon.tv.livetv.onnow.PlayerOnNowFragment
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource
import com.amazon.tv.livetv.view.feature_player_two.PlayerTwoHeaderViewHolder

import kotlinx.coroutines.CoroutineScope

class LivePlayerTwoChromeFactory<T : AbstractPlaybackInfo>(
    private val mSecureSettingsDataSource: SecureSettingsDataSource,
    private val mChromeDelayProvider: PlayerChromeDelayProvider
) : IChromeFactory<T> {
    override fun createPlayerControlsHolder(
        progressBar: TertiaryProgressBar,
        timingView: View
    ): PlayerControlsHolder<T> = PlayerControlsHolderFireball(progressBar, timingView)

    /**
     * The arguments are positional, and their order differs from this method's parameters:
     * interactiveAppController and the scrim drawable come before showControls. Any edit must
     * follow the OverlayManagerFireball constructor order. A null trickplay controller passes the
     * cast, but a non-null controller that is not a TrickplayControllerFireball throws
     * ClassCastException.
     */
    override fun createOverlayManager(
        playerChrome: View,
        activity: FragmentActivity,
        fragment: PlayerOnNowFragment?,
        audioCaptionController: AudioCaptionController,
        jumpToLiveController: JumpToLiveController,
        watchFromEarliestController: WatchFromEarliestController,
        timeShiftManager: TimeShiftManager,
        controller: TrickplayController<*>?,
        recordingController: RecordingController?,
        channelGuideController: ChannelGuideController,
        showControls: Boolean,
        interactiveAppController: InteractiveAppController,
        onEpgSelectedCallback: OverlayManagerFireball.OnEpgSelectedCallback,
        type: DpadRightActionType?,
        parentalControlStatus: ParentalControlStatus,
        playbackDeviceInfoRepository: PlaybackDeviceInfoRepository,
        badgeAndUpNextView: View,
        currentAndUpNextProgramInfoView: View
    ): OverlayManager<*> = OverlayManagerFireball(
        playerChrome,
        activity,
        fragment,
        audioCaptionController,
        jumpToLiveController,
        watchFromEarliestController,
        timeShiftManager,
        controller as TrickplayControllerFireball?,
        recordingController,
        channelGuideController,
        interactiveAppController,
        R.drawable.img_scrim_live_player_chrome_bottom,
        showControls,
        onEpgSelectedCallback,
        type,
        parentalControlStatus,
        playbackDeviceInfoRepository,
        getOverFlowMenuHintResources(),
        badgeAndUpNextView,
        currentAndUpNextProgramInfoView,
        mChromeDelayProvider
    )

    /**
     * Time shifting uses the Fireball manager bound to the given RemoteTvView.
     */
    override fun createTimeshiftManager(context: Context, tvView: RemoteTvView): TimeShiftManager =
        TimeShiftManagerFireball(context, tvView)

    override fun createPlayerBadgeHolder(
        context: Context,
        playerBadgeView: View,
        holder: RecordingBadgeHolder<*>?
    ): PlayerBadgeHolder<T> = PlayerTwoBadgeHolder(context, playerBadgeView) {
            showExtendedInfo()
    }
    override fun createPlayerHeaderHolder(
        playerHeaderContainer: View,
        parentalControlsRepository: ParentalControlsRepository,
        playbackDeviceInfoRepository: PlaybackDeviceInfoRepository
    ): PlayerHeaderHolder<T> = PlayerTwoHeaderViewHolder(playerHeaderContainer,
        parentalControlsRepository,{ showExtendedInfo() },playbackDeviceInfoRepository)

    override fun getCurrentAndUpNextProgramHolder(
        currentAndUpNextView: View,
        scope: CoroutineScope,
        timeProvider: TimeProvider
    ): CurrentAndUpNextProgramHolder =
        PlayerTwoCurrentAndUpNextProgramHolder(
            scope,
            currentAndUpNextView,
            timeProvider, { showExtendedInfo() })

    override fun getChromeLayoutResource(): Int =
        R.layout.playertwo_channels_activity_tv_player

    /**
     * With allowDpad false, only KEYCODE_CHANNEL_DOWN matches. With allowDpad true, a D-pad down
     * press also returns true.
     */
    override fun isChannelDownKeyEvent(keyCode: Int, allowDpad: Boolean): Boolean =
        (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN
                || (allowDpad && keyCode == KeyEvent.KEYCODE_DPAD_DOWN))

    /**
     * This mirrors the channel-down check, using the up key codes.
     */
    override fun isChannelUpKeyEvent(keyCode: Int, allowDpad: Boolean): Boolean =
        (keyCode == KeyEvent.KEYCODE_CHANNEL_UP
                || (allowDpad && keyCode == KeyEvent.KEYCODE_DPAD_UP))

    override fun getUpNextProgramViewResource(): Int =
        R.id.currentAndUpNextProgramInfo

    /**
     * The setting is read with 0 as the default. Extended info is on only when the stored value is
     * exactly 1, so 0, 2 or any other number reads as off.
     */
    internal fun showExtendedInfo(): Boolean {
        return ( mSecureSettingsDataSource.getIntOrDefault(
                "com.amazon.tv.extendedInfoEnabled",
                0) == 1)
    }

    /**
     * The map sends true to the close-player-menu string and false to the show-player-menu string.
     * A new map is built on each call.
     */
    private fun getOverFlowMenuHintResources(): Map<Boolean, Int>{
        return mapOf(true to R.string.close_player_menu_settings, false to R.string.show_player_menu_settings)
    }

}
