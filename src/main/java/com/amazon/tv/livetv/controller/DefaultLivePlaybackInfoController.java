/*
 * Extends LivePlaybackInfoController with one rule for the up-next program, applied when custom
 * playback information finishes loading. The up-next airing reaches the holder only if every
 * visibility condition passes; otherwise the holder receives null. The constructor hands all of
 * its dependencies to the superclass.
 */
package com.amazon.tv.livetv.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.amazon.livetv.contentservice.model.ProgramAiring;
import com.amazon.livetv.contentservice.utils.NetworkUtils;
import com.amazon.tv.livetv.TimeShiftManager;
import com.amazon.tv.livetv.account.AccountManager;
import com.amazon.tv.livetv.model.LivePlaybackInfo;
import com.amazon.tv.livetv.view.CurrentAndUpNextProgramHolder;
import com.amazon.tv.livetv.view.LiveLoaderHolder;
import com.amazon.tv.livetv.view.PlayerBadgeHolder;
import com.amazon.tv.livetv.view.PlayerControlsHolder;
import com.amazon.tv.livetv.view.PlayerHeaderHolder;

@TargetApi(Build.VERSION_CODES.M)
public class DefaultLivePlaybackInfoController extends LivePlaybackInfoController {

    /**
     * This constructor is package-private. Its super call passes livePlaybackInfoFetcher before
     * liveLoaderHolder, which is the reverse of this constructor's parameter order.
     */
    DefaultLivePlaybackInfoController(Context context, Handler mainHandler,
                                      TimeShiftManager timeShiftManager,
                                      JumpToLiveController jumpToLiveController,
                                      WatchFromEarliestController watchFromEarliestController,
                                      PlayerControlsHolder<LivePlaybackInfo> playerControlsHolder,
                                      PlayerHeaderHolder<LivePlaybackInfo> playerHeaderHolder,
                                      PlayerBadgeHolder<LivePlaybackInfo> playerBadgeHolder,
                                      CurrentAndUpNextProgramHolder currentAndUpNextProgramHolder,
                                      LiveLoaderHolder liveLoaderHolder,
                                      LivePlaybackInfoFetcher livePlaybackInfoFetcher,
                                      MoreInfoController moreInfoController,
                                      AccountManager accountManager) {
        super(context, mainHandler, timeShiftManager, jumpToLiveController,
                watchFromEarliestController, playerControlsHolder, playerHeaderHolder,
                playerBadgeHolder, currentAndUpNextProgramHolder, livePlaybackInfoFetcher,
                liveLoaderHolder, moreInfoController, accountManager);
    }

    /**
     * Reads mCurrentLivePlaybackInfo, so the result depends on what that field holds when this
     * hook is called.
     */
    @Override
    protected void handleCustomPlaybackInformationLoaded(LivePlaybackInfo livePlaybackInfo) {
        ProgramAiring upNextProgram = mCurrentLivePlaybackInfo.getUpNextProgramAiring();

        // Up next is hidden if any one of these holds: there is no up-next airing, the device is
        // not registered, there is no network, or there is no current airing. For example, with
        // up-next present, the device registered and the network connected but no current airing,
        // the result is hidden. The short-circuit order means that a null up-next skips the
        // registration and network checks.
        boolean upNextProgramHidden = upNextProgram == null
                || !mAccountManager.isDeviceRegistered()
                || !NetworkUtils.isConnected(mContext)
                || mCurrentLivePlaybackInfo.getProgramAiring() == null;

        // The holder is called on every load, with null when hidden rather than skipping the call,
        // so a hidden result always reaches the holder.
        mCurrentAndUpNextProgramHolder.setUpNextProgram(upNextProgramHidden ? null : upNextProgram);
    }
}
