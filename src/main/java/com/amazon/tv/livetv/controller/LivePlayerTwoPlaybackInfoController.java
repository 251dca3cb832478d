/*
 * Extends the base playback info controller for the Player 2 layout. When playback info loads, it
 * fills and shows the current and up-next program holder, then sets the scrim gradient depending
 * on whether a program description is present. On reset, it clears that holder and returns the
 * scrim to its default.
 */
package com.amazon.tv.livetv.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.view.View;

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
 * An extension of {@link LivePlaybackInfoController} that will handle some Player 2 specific UI
 * elements such as scrim
 */
@TargetApi(23)
public class LivePlayerTwoPlaybackInfoController extends LivePlaybackInfoController {
    private final PlayerScrimHolder mPlayerScrimHolder;

    /* package */ LivePlayerTwoPlaybackInfoController(final Context context,
            final Handler mainHandler,
            final TimeShiftManager timeShiftManager,
            final JumpToLiveController jumpToLiveController,
            final WatchFromEarliestController watchFromEarliestController,
            final PlayerControlsHolder<LivePlaybackInfo> playerControlsHolder,
            final PlayerHeaderHolder<LivePlaybackInfo> playerHeaderHolder,
            final PlayerBadgeHolder<LivePlaybackInfo> playerBadgeHolder,
            final CurrentAndUpNextProgramHolder currentAndUpNextProgramHolder,
            final LivePlaybackInfoFetcher livePlaybackInfoFetcher,
            final LiveLoaderHolder liveLoaderHolder,
            final MoreInfoController moreInfoController,
            final AccountManager accountManager,
            final PlayerScrimHolder mPlayerScrimHolder) {
        // All shared views and collaborators go to the base class; only the scrim holder is kept
        // here.
        super(context, mainHandler, timeShiftManager, jumpToLiveController,
                watchFromEarliestController, playerControlsHolder, playerHeaderHolder,
                playerBadgeHolder, currentAndUpNextProgramHolder,
                livePlaybackInfoFetcher, liveLoaderHolder, moreInfoController, accountManager);
        // The parameter has the same name as the field, so this.mPlayerScrimHolder is needed to
        // assign the field rather than the parameter.
        this.mPlayerScrimHolder = mPlayerScrimHolder;
    }

    @Override
    protected void handleCustomPlaybackInformationLoaded(LivePlaybackInfo livePlaybackInfo) {
        // The up-next program is taken from the up-next airing only, while the current program
        // info is read from the whole playback info.
        mCurrentAndUpNextProgramHolder.setUpNextProgram(livePlaybackInfo.getUpNextProgramAiring());
        mCurrentAndUpNextProgramHolder.setCurrentProgramInfo(livePlaybackInfo);
        mCurrentAndUpNextProgramHolder.setVisibility(View.VISIBLE);
        // The gradient is chosen after the holder is filled, because hasProgramDescription
        // reflects the info just set.
        if (mCurrentAndUpNextProgramHolder.hasProgramDescription()) {
            mPlayerScrimHolder.adjustGradient();
        } else {
            mPlayerScrimHolder.adjustToDefault();
        }
    }

    @Override
    protected void resetViews() {
        // The base reset runs first; then the Player 2 views are cleared, and the scrim returns to
        // default to match the now-empty holder.
        super.resetViews();
        mCurrentAndUpNextProgramHolder.reset();
        mPlayerScrimHolder.adjustToDefault();
    }
}
