/*
 * Builds the Fireball variants of the live player chrome: transport controls, overlay manager,
 * time-shift manager, badge, header and up-next title holders, plus the layout and view ids and
 * the channel key mapping. The device info repository and chrome delay provider given to the
 * constructor are shared by the parts it creates. Each create or get call builds a new object, and
 * the factory keeps no other state.
 */
package com.amazon.tv.livetv.view;

import amazon.media.tv.RemoteTvView;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.playeruilibrary.view.TertiaryProgressBar;
import com.amazon.tv.livetv.ParentalControlStatus;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.R;
import com.amazon.tv.livetv.TimeShiftManager;
import com.amazon.tv.livetv.TimeShiftManagerFireball;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.controller.AudioCaptionController;
import com.amazon.tv.livetv.controller.ChannelGuideController;
import com.amazon.tv.livetv.controller.InteractiveAppController;
import com.amazon.tv.livetv.controller.JumpToLiveController;
import com.amazon.tv.livetv.controller.RecordingController;
import com.amazon.tv.livetv.controller.TrickplayController;
import com.amazon.tv.livetv.controller.TrickplayControllerFireball;
import com.amazon.tv.livetv.controller.WatchFromEarliestController;
import com.amazon.tv.livetv.miniguide.DpadRightActionType;
import com.amazon.tv.livetv.model.AbstractPlaybackInfo;
import com.amazon.tv.livetv.onnow.PlayerOnNowFragment;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

public class FireballChromeFactory<T extends AbstractPlaybackInfo> implements IChromeFactory<T> {

    /**
     * Used for the header holder, and to decide whether the up-next title is hidden.
     */
    private final PlaybackDeviceInfoRepository mPlaybackDeviceInfoRepository;
    /**
     * Handed unchanged to each overlay manager this factory creates.
     */
    private final PlayerChromeDelayProvider mPlayerChromeDelayProvider;

    public FireballChromeFactory(PlaybackDeviceInfoRepository playbackDeviceInfoRepository, PlayerChromeDelayProvider playerChromeDelayProvider) {
        mPlaybackDeviceInfoRepository = playbackDeviceInfoRepository;
        mPlayerChromeDelayProvider = playerChromeDelayProvider;
    }

    @Override
    public PlayerControlsHolder<T> createPlayerControlsHolder(TertiaryProgressBar tertiaryProgressBar, View transportControlWrapper) {
        // Uses the constructor without extra text, unlike the recording factory, which adds a
        // recorded-at line.
        return new PlayerControlsHolderFireball<>(tertiaryProgressBar, transportControlWrapper);
    }

    @Override
    public OverlayManager createOverlayManager(View root, FragmentActivity activity, PlayerOnNowFragment onNowFragment,
                                               AudioCaptionController audioCaptionController, JumpToLiveController jumpToLiveController, WatchFromEarliestController watchFromEarliestController,
                                               TimeShiftManager timeShiftManager, TrickplayController trickplayController, RecordingController recordingController,
                                               ChannelGuideController channelGuideController, boolean isVideoPlaying, InteractiveAppController interactiveAppController,
                                               OverlayManagerFireball.OnEpgSelectedCallback onEpgSelectedCallback, DpadRightActionType dpadRightActionType,
                                               ParentalControlStatus parentalControlStatus, PlaybackDeviceInfoRepository deviceInfoRepository,
                                               View debugView, View chromeFooterContainer) {
        // The trickplay controller must be a TrickplayControllerFireball, or the cast throws
        // ClassCastException. The bottom scrim drawable and the overflow hint map are fixed here
        // rather than passed in.
        return new OverlayManagerFireball(root, activity, onNowFragment, audioCaptionController, jumpToLiveController, watchFromEarliestController,
                timeShiftManager, (TrickplayControllerFireball) trickplayController, recordingController, channelGuideController,
                interactiveAppController, R.drawable.img_scrim_live_player_chrome_bottom, isVideoPlaying, onEpgSelectedCallback, dpadRightActionType,
                parentalControlStatus, deviceInfoRepository, getOverFlowMenuHintResources(),
                debugView, chromeFooterContainer, mPlayerChromeDelayProvider);
    }

    @Override
    public TimeShiftManager createTimeshiftManager(Context context, RemoteTvView mainTvView) {
        return new TimeShiftManagerFireball(context, mainTvView);
    }

    @Override
    public PlayerBadgeHolder<T> createPlayerBadgeHolder(Context context, View playerHeader,
                                                     RecordingBadgeHolder recordingBadgeHolder) {
        // The recording badge holder argument is not passed to the Fireball badge holder.
        return new PlayerBadgeHolderFireball<>(context, playerHeader);
    }

    @Override
    public PlayerHeaderHolder<T> createPlayerHeaderHolder(View playerHeader, ParentalControlsRepository parentalControlsRepository,
                                                       PlaybackDeviceInfoRepository playbackDeviceInfoRepository) {
        // Passes the repository given to this factory's constructor, not the
        // playbackDeviceInfoRepository argument.
        return new PlayerHeaderHolderFireball<>(playerHeader, parentalControlsRepository, mPlaybackDeviceInfoRepository);
    }

    @Override
    public CurrentAndUpNextProgramHolder getCurrentAndUpNextProgramHolder(View headerContainer, CoroutineScope mScope, TimeProvider timeProvider) {
        // headerContainer must be a TextView or the cast throws. The coroutine scope and time
        // provider are not used, and the up-next text is hidden on multimodal devices.
        return new CurrentAndUpNextProgramTitleHolder((TextView) headerContainer, mPlaybackDeviceInfoRepository.isMultimodal());
    }

    /**
     * Maps true to the hide-options string and false to the show-options string. A new map is
     * built for each overlay manager.
     */
    private Map<Boolean, Integer> getOverFlowMenuHintResources() {
        Map<Boolean, Integer> overFlowMenuHintResources = new HashMap<>();
        overFlowMenuHintResources.put(true, R.string.hide_menu_options);
        overFlowMenuHintResources.put(false, R.string.show_menu_options);
        return overFlowMenuHintResources;
    }

    @Override
    public int getChromeLayoutResource() {
        return R.layout.channels_activity_tv_player;
    }

    @Override
    public int getUpNextProgramViewResource() {
        // Returns a view id, not a layout resource like the method above.
        return R.id.FireballPlayerUpNextProgramTitle;
    }

    @Override
    public boolean isChannelUpKeyEvent(int keyCode, boolean shouldShowChannelRocker) {
        // Channel up always counts, and D-pad up counts only when the channel rocker is shown. For
        // example, KEYCODE_DPAD_UP returns false when shouldShowChannelRocker is false and true
        // when it is true.
        return keyCode == KeyEvent.KEYCODE_CHANNEL_UP || (shouldShowChannelRocker && keyCode == KeyEvent.KEYCODE_DPAD_UP);
    }

    @Override
    public boolean isChannelDownKeyEvent(int keyCode, boolean shouldShowChannelRocker) {
        // Mirrors the up check: channel down always counts, and D-pad down counts only with the
        // rocker shown.
        return keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || (shouldShowChannelRocker && keyCode == KeyEvent.KEYCODE_DPAD_DOWN);
    }
}
