/*
 * Controls a "more info" view over a program airing. The caller first asks shouldBeVisible, which
 * defers to ProgramDetailUseCase, then binds an airing and station with setMoreInfoData, which
 * also attaches the click listener. A click notifies the optional MoreInfoListener and then calls
 * ActivityStarter.startLiveDetailsPage with the bound airing and station.
 */
package com.amazon.tv.livetv.controller

import android.content.Context
import android.view.View

import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.contentservice.station.Station
import com.amazon.playeruilibrary.view.SettableViewHolder
import com.amazon.tv.livetv.ActivityStarter
import com.amazon.tv.livetv.guide.utils.ProgramDetailUseCase

class MoreInfoController(
    private val context: Context,
    private val mProgramDetailUseCase: ProgramDetailUseCase,
    private val actionListener: MoreInfoListener?
) : SettableViewHolder() {

    /**
     * Assigned only in setMoreInfoData, the same place the click listener is attached, so
     * showLiveDetailPage cannot run before both are set.
     */
    private lateinit var programAiring: ProgramAiring
    private lateinit var station: Station
    private val moreInfoClickListener =
        View.OnClickListener { showLiveDetailPage() }

    fun shouldBeVisible(context: Context, programUri: String, airing: ProgramAiring?): Boolean {
        return mProgramDetailUseCase.shouldShowProgramDetail(context, programUri, airing)
    }

    fun setMoreInfoData(
        mProgramAiring: ProgramAiring,
        mStation: Station
    ) {
        programAiring = mProgramAiring
        station = mStation
        setOnClickListener(moreInfoClickListener)
    }

    /**
     * The listener is told first, then the page starts; data quality is computed at click time
     * from the bound airing, not when it was bound.
     */
    private fun showLiveDetailPage() {
        actionListener?.onActionTriggered()
        ActivityStarter.startLiveDetailsPage(
            context,
            "live_airing_player",
            programAiring,
            station,
            null,
            mProgramDetailUseCase.getSupportingDataQuality(context, programAiring)
        )
    }
}
