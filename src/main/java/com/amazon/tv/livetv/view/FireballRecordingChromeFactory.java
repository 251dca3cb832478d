/*
 * Builds the Fireball player chrome for recorded playback. It matches the live Fireball factory
 * for the overlay manager, time-shift manager, badge holder and layout. Its controls holder adds a
 * line showing when the recording started, and its header holder has the channel rocker turned
 * off. Up-next and channel key queries throw UnsupportedOperationException, so callers must not
 * make them in recording mode.
 */
package com.amazon.tv.livetv.view;

import amazon.media.tv.RemoteTvView;

import android.content.Context;
import android.view.View;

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
import com.amazon.tv.livetv.model.RecordedPlaybackInfo;
import com.amazon.tv.livetv.onnow.PlayerOnNowFragment;
import com.google.common.base.Function;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

public class FireballRecordingChromeFactory implements IChromeFactory<RecordedPlaybackInfo> {
    /**
     * Handed unchanged to each overlay manager this factory creates.
     */
    private final PlayerChromeDelayProvider mPlayerChromeDelayProvider;

    public FireballRecordingChromeFactory(PlayerChromeDelayProvider playerChromeDelayProvider) {
        mPlayerChromeDelayProvider = playerChromeDelayProvider;
    }

    @Override
    public PlayerControlsHolder<RecordedPlaybackInfo> createPlayerControlsHolder(TertiaryProgressBar tertiaryProgressBar, View transportControlWrapper) {
        // The format string is read once here, so the lambda below needs no resource lookup per
        // call.
        String recordedAtText = transportControlWrapper.getResources().getString(R.string.recorded_additional_text);

        // Fills the resource's format argument with the value of getRecordingStartTime, as
        // String.format renders it.
        Function<RecordedPlaybackInfo, String> additionalTextFunction = recordedPlaybackInfo -> String.format(recordedAtText, recordedPlaybackInfo.getRecordingStartTime());

        return new PlayerControlsHolderFireball<>(tertiaryProgressBar, transportControlWrapper, additionalTextFunction);
    }

    @Override
    public OverlayManager createOverlayManager(View root, FragmentActivity activity, PlayerOnNowFragment onNowFragment,
                                               AudioCaptionController audioCaptionController, JumpToLiveController jumpToLiveController, WatchFromEarliestController watchFromEarliestController,
                                               TimeShiftManager timeShiftManager, TrickplayController trickplayController, RecordingController recordingController,
                                               ChannelGuideController channelGuideController, boolean isVideoPlaying, InteractiveAppController interactiveAppController,
                                               OverlayManagerFireball.OnEpgSelectedCallback onEpgSelectedCallback, DpadRightActionType dpadRightActionType,
                                               ParentalControlStatus parentalControlStatus, PlaybackDeviceInfoRepository deviceInfoRepository,
                                               View debugView, View chromeFooterContainer) {
        // Same wiring as the live factory: the trickplay controller must be a
        // TrickplayControllerFireball or the cast throws, and the scrim drawable and overflow
        // hints are fixed here.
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
    public PlayerBadgeHolder<RecordedPlaybackInfo> createPlayerBadgeHolder(Context context, View playerHeader,
                                                     RecordingBadgeHolder recordingBadgeHolder) {
        // The recording badge holder argument is not passed on.
        return new PlayerBadgeHolderFireball <>(context, playerHeader);
    }

    @Override
    public PlayerHeaderHolder<RecordedPlaybackInfo> createPlayerHeaderHolder(View playerHeader, ParentalControlsRepository parentalControlsRepository,
                                                       PlaybackDeviceInfoRepository playbackDeviceInfoRepository) {
        // Unlike the live factory, this uses the repository passed to the method.
        PlayerHeaderHolderFireball<RecordedPlaybackInfo> playerHeaderHolderFireball = new PlayerHeaderHolderFireball<>(playerHeader, parentalControlsRepository, playbackDeviceInfoRepository);
        playerHeaderHolderFireball.setChannelRockerEnabled(false);         //Channel rocker is not supported on recording chrome
        return playerHeaderHolderFireball;
    }

    /**
     * Same hint map as the live factory: true maps to the hide-options string and false to the
     * show-options string. A new map is built on each call.
     */
    private Map<Boolean, Integer> getOverFlowMenuHintResources() {
        Map<Boolean, Integer> overFlowMenuHintResources = new HashMap<>();
        overFlowMenuHintResources.put(true, R.string.hide_menu_options);
        overFlowMenuHintResources.put(false, R.string.show_menu_options);
        return overFlowMenuHintResources;
    }

    @Override
    public CurrentAndUpNextProgramHolder getCurrentAndUpNextProgramHolder(View headerContainer, CoroutineScope mScope, TimeProvider timeProvider) {
        // Always throws, so callers in recording mode must not request an up-next holder.
        throw new UnsupportedOperationException("Recording chrome does not support up next!");
    }

    @Override
    public int getChromeLayoutResource() {
        return R.layout.channels_activity_tv_player;
    }

    @Override
    public int getUpNextProgramViewResource() {
        // Throws for the same reason, so the up-next view id must not be looked up either.
        throw new UnsupportedOperationException("Recording chrome does not support up next!");
    }

    @Override
    public boolean isChannelUpKeyEvent(int keyCode, boolean shouldShowChannelRocker) {
        // Throws instead of returning false, so key handling must check the mode before calling
        // either channel key method.
        throw new UnsupportedOperationException("Recording chrome does not support channel changing!");
    }

    @Override
    public boolean isChannelDownKeyEvent(int keyCode, boolean shouldShowChannelRocker) {
        // Throws like the up check; neither channel key method can be used with this factory.
        throw new UnsupportedOperationException("Recording chrome does not support channel changing!");
    }
}
