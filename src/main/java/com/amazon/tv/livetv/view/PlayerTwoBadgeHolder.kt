/*
 * Fills the player badge list. renderBadges asks the badge factory for badges built from the
 * program, the station and the playback flags held by the base class, submits them to the adapter,
 * and builds the spoken summary that playerTwoBadgeDescription returns.
 */
package com.amazon.tv.livetv.view

import android.content.Context
import android.view.View
import com.amazon.tv.livetv.adapter.PlayerBadgeAdapter
import com.amazon.tv.livetv.dependencies.GordonUiComponent
import com.amazon.tv.livetv.model.AbstractPlaybackInfo
import com.amazon.tv.livetv.model.Badge

class PlayerTwoBadgeHolder<T : AbstractPlaybackInfo>(
    context: Context,
    playerBadgeView: View,
    private val showExtendedInfo: () -> Boolean
) : BasePlayerBadgeHolder<T>(context, playerBadgeView), PlayerBadgeHolder<T> {

    protected val mPlayerBadgeAdapter = PlayerBadgeAdapter<Badge>(mContext, false)
    private var accessibilityDescription = ""

    init {
        mPlayerBadgeRecyclerView.adapter = mPlayerBadgeAdapter
    }

    override fun renderBadges() {
        // With no station nothing changes: the adapter keeps its last list and the description
        // keeps its last text, which is empty before any render. showExtendedInfo is called again
        // on each render.
        if (mStation != null) {
            val badgeList = GordonUiComponent.get().badgeFactory().getBadgesForPlayerTwoChrome(
                mProgram, mStation, showExtendedInfo(),
                mIsDolbyAudio, mAudioEncoding, mRecordingMetadata, mIsTeletextAvailable,
                mIsSubtitleAvailable, mIsAdditionalAudioAvailable,
                mIsDolbyVideo, mIsInteractiveAppAvailable, mIsAudioDescriptionTrackAvailable)
            mPlayerBadgeAdapter.submitList(badgeList)
            // Badges that share one accessibility string are spoken once, joined with ". ". For
            // example, three badges where two share a resource give "A. B".
            accessibilityDescription = badgeList.distinctBy {
                it.badgeType.accessibilityResourceID
            }.joinToString(
                separator = ". "
            ) {
                mContext.resources.getString(it.badgeType.accessibilityResourceID)
            }
        }
    }

    val playerTwoBadgeDescription: String
        get() = this.accessibilityDescription

}
