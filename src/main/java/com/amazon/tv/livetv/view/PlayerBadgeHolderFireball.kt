/*
 * Shows player badges in the inherited recycler view, attaching the adapter at construction and
 * letting renderBadges build a badge list from the inherited program, station, audio, video,
 * teletext, subtitle and recording fields and submit it.
 */
package com.amazon.tv.livetv.view

import android.content.Context
import android.view.View
import com.amazon.tv.livetv.adapter.PlayerBadgeAdapter
import com.amazon.tv.livetv.dependencies.GordonUiComponent
import com.amazon.tv.livetv.model.AbstractPlaybackInfo
import com.amazon.tv.livetv.model.Badge

class PlayerBadgeHolderFireball<T : AbstractPlaybackInfo>(
    context: Context,
    playerBadgeView: View
) : BasePlayerBadgeHolder<T>(context, playerBadgeView), PlayerBadgeHolder<T> {

    protected val mPlayerBadgeAdapter: PlayerBadgeAdapter<Badge> =
        PlayerBadgeAdapter(mContext, true)

    init {
        mPlayerBadgeRecyclerView.adapter = mPlayerBadgeAdapter
    }

    override fun renderBadges() {
        // With no station, rendering returns early and the adapter keeps whatever list it last
        // received.
        if (mStation == null) return
        val badges = GordonUiComponent.get().badgeFactory().getBadgesForPlayerChrome(
            mProgram,
            mStation!!,
            mIsDolbyAudio,
            mAudioEncoding,
            mRecordingMetadata,
            mIsTeletextAvailable,
            mIsSubtitleAvailable,
            mIsAdditionalAudioAvailable,
            mIsDolbyVideo
        )
        // Submitting replaces the adapter's previous badge list.
        mPlayerBadgeAdapter.submitList(badges)
    }
}
