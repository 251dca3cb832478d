/*
 * Builds the concrete live playback info controller for either the main player or the second
 * player, so callers get the abstract type without choosing the subclass. Both methods take the
 * same collaborators and pass them on unchanged; the second-player method also takes a scrim
 * holder. Nothing is started here, so the returned controller still needs init before use and
 * teardown afterwards, and updateCurrentChannelId to bind it to a channel.
 */
package com.amazon.tv.livetv.controller;

import android.content.Context;
import android.os.Handler;

import com.amazon.tv.livetv.TimeShiftManager;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.model.LivePlaybackInfo;
import com.amazon.tv.livetv.view.CurrentAndUpNextProgramHolder;
import com.amazon.tv.livetv.view.LiveLoaderHolder;
import com.amazon.tv.livetv.view.PlayerBadgeHolder;
import com.amazon.tv.livetv.view.PlayerControlsHolder;
import com.amazon.tv.livetv.view.PlayerHeaderHolder;
import com.amazon.tv.livetv.view.PlayerScrimHolder;

/**
 * Creates a LivePlaybackInfoController instance.
 */
public class LivePlaybackInfoControllerFactory {

    /**
     * Returns a DefaultLivePlaybackInfoController wired to the given handler, time-shift manager,
     * overlay controllers, view holders, fetcher and account manager.
     */
    public static LivePlaybackInfoController getLivePlayerPlaybackInfoController(Context activity,
                                                                                 Handler mainHandler,
                                                                                 TimeShiftManager timeShiftManager,
                                                                                 JumpToLiveController jumpToLiveController,
                                                                                 WatchFromEarliestController watchFromEarliestController,
                                                                                 PlayerControlsHolder<LivePlaybackInfo> playerControlsHolder,
                                                                                 PlayerHeaderHolder<LivePlaybackInfo> playerHeaderHolder,
                                                                                 PlayerBadgeHolder<LivePlaybackInfo> playerBadgeHolder,
                                                                                 CurrentAndUpNextProgramHolder currentAndUpNextProgramHolder,
                                                                                 LivePlaybackInfoFetcher currentPlaybackFetcher,
                                                                                 LiveLoaderHolder liveLoaderHolder,
                                                                                 MoreInfoController moreInfoController,
                                                                                 AccountManager accountManager) {
        // The loader holder is passed before the fetcher, following
        // DefaultLivePlaybackInfoController's constructor rather than this method's parameter
        // order, so changing either list means checking the other.
        return new DefaultLivePlaybackInfoController(activity, mainHandler, timeShiftManager,
                jumpToLiveController, watchFromEarliestController,
                playerControlsHolder, playerHeaderHolder,
                playerBadgeHolder, currentAndUpNextProgramHolder, liveLoaderHolder, currentPlaybackFetcher, moreInfoController, accountManager);
    }

    /**
     * Returns a LivePlayerTwoPlaybackInfoController for the second player; its header, badge and
     * up-next holders can later be read back through the player-two getters.
     */
    public static LivePlaybackInfoController getLivePlayerTwoPlaybackInfoController(Context activity,
                                                                                   Handler mainHandler,
                                                                                   TimeShiftManager timeShiftManager,
                                                                                   JumpToLiveController jumpToLiveController,
                                                                                   WatchFromEarliestController watchFromEarliestController,
                                                                                   PlayerControlsHolder<LivePlaybackInfo> playerControlsHolder,
                                                                                   PlayerHeaderHolder<LivePlaybackInfo> playerHeaderHolder,
                                                                                   PlayerBadgeHolder<LivePlaybackInfo> playerBadgeHolder,
                                                                                   CurrentAndUpNextProgramHolder currentAndUpNextProgramHolder,
                                                                                   LivePlaybackInfoFetcher currentPlaybackFetcher,
                                                                                   LiveLoaderHolder liveLoaderHolder,
                                                                                   MoreInfoController moreInfoController,
                                                                                   AccountManager accountManager,
                                                                                   PlayerScrimHolder playerScrimHolder) {
        // Here the fetcher comes before the loader holder, the same order as this method's
        // parameters, and the scrim holder is appended as the last argument.
        return new LivePlayerTwoPlaybackInfoController(activity, mainHandler, timeShiftManager,
                jumpToLiveController, watchFromEarliestController,
                playerControlsHolder, playerHeaderHolder,
                playerBadgeHolder, currentAndUpNextProgramHolder, currentPlaybackFetcher, liveLoaderHolder, moreInfoController, accountManager, playerScrimHolder);
    }
}
