package com.amazon.tv.livetv.view;

import amazon.media.tv.RemoteTvView;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.amazon.livetv.contentservice.provider.TimeProvider;
import com.amazon.playeruilibrary.view.TertiaryProgressBar;
import com.amazon.tv.livetv.ParentalControlStatus;
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository;
import com.amazon.tv.livetv.TimeShiftManager;
import com.amazon.tv.livetv.channelmanagement.ParentalControlsRepository;
import com.amazon.tv.livetv.controller.AudioCaptionController;
import com.amazon.tv.livetv.controller.ChannelGuideController;
import com.amazon.tv.livetv.controller.InteractiveAppController;
import com.amazon.tv.livetv.controller.JumpToLiveController;
import com.amazon.tv.livetv.controller.RecordingController;
import com.amazon.tv.livetv.controller.TrickplayController;
import com.amazon.tv.livetv.controller.WatchFromEarliestController;
import com.amazon.tv.livetv.miniguide.DpadRightActionType;
import com.amazon.tv.livetv.model.AbstractPlaybackInfo;
import com.amazon.tv.livetv.onnow.PlayerOnNowFragment;

import kotlinx.coroutines.CoroutineScope;

/**
 * Contract for building the parts of the player chrome for one kind of playback info T. Callers
 * use one implementation to create the controls, overlay manager, time-shift manager and the
 * badge, header and up-next holders, and to get layout ids and the channel key mapping.
 * Implementations may reject some calls: the recording factory throws
 * UnsupportedOperationException for the up-next and channel key methods.
 */
public interface IChromeFactory<T extends AbstractPlaybackInfo> {
    PlayerControlsHolder<T> createPlayerControlsHolder(TertiaryProgressBar tertiaryProgressBar, View transportControlWrapper);

    /**
     * Implementations may narrow the trickplay controller type; both Fireball factories cast it to
     * TrickplayControllerFireball.
     */
    OverlayManager createOverlayManager(View root, FragmentActivity activity, PlayerOnNowFragment onNowFragment,
                                               AudioCaptionController audioCaptionController, JumpToLiveController jumpToLiveController,
                                               WatchFromEarliestController watchFromEarliestController, TimeShiftManager timeShiftManager,
                                               TrickplayController trickplayController, RecordingController recordingController,
                                               ChannelGuideController channelGuideController, boolean isVideoPlaying,
                                               InteractiveAppController interactiveAppController, OverlayManagerFireball.OnEpgSelectedCallback onEpgSelectedCallback,
                                               DpadRightActionType dpadRightActionType, ParentalControlStatus parentalControlStatus,
                                               PlaybackDeviceInfoRepository deviceInfoRepository, View debugView,
                                               View chromeFooterContainer);

    TimeShiftManager createTimeshiftManager(Context context, RemoteTvView mainTvView);

    /**
     * Implementations are free to ignore the recording badge holder, and both Fireball factories
     * do.
     */
    PlayerBadgeHolder<T> createPlayerBadgeHolder(Context context, View playerHeader, RecordingBadgeHolder recordingBadgeHolder);

    PlayerHeaderHolder<T> createPlayerHeaderHolder(View playerHeader, ParentalControlsRepository parentalControlsRepository,
                                                PlaybackDeviceInfoRepository playbackDeviceInfoRepository);

    /**
     * The live Fireball factory expects headerContainer to be a TextView and ignores the scope and
     * time provider; the recording factory throws.
     */
    CurrentAndUpNextProgramHolder getCurrentAndUpNextProgramHolder(View headerContainer, CoroutineScope mScope, TimeProvider timeProvider);

    /**
     * Returns a layout resource id for the chrome.
     */
    int getChromeLayoutResource();

    /**
     * Returns a view id for the up-next title, and may throw where up-next is not supported.
     */
    int getUpNextProgramViewResource();

    /**
     * Decides whether keyCode is a channel-up key; the live Fireball factory also accepts D-pad up
     * when shouldShowChannelRocker is true.
     */
    boolean isChannelUpKeyEvent(int keyCode, boolean shouldShowChannelRocker);

    /**
     * Down counterpart of the check above, with the same handling of shouldShowChannelRocker.
     */
    boolean isChannelDownKeyEvent(int keyCode, boolean shouldShowChannelRocker);
}
