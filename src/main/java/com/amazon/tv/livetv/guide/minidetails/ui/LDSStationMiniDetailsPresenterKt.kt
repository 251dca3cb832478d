/*
 * Turns a Program's rating and times into the values the mini-details provider takes. The rating
 * goes through the UI component's rating mapper, and each time becomes a Date built from epoch
 * milliseconds.
 */
@file:JvmName("LDSStationMiniDetailsPresenterKt")

package com.amazon.tv.livetv.guide.minidetails.ui

import com.amazon.livetv.contentservice.sync.svc.enums.EpgTvRating
import com.amazon.livetv.livedeviceservice.model.Program
import com.amazon.tv.caltrain.model.VideoItemContentRating
import com.amazon.tv.livetv.dependencies.GordonUiComponent
import com.amazon.tv.livetv.utils.logInfo

import java.util.Date

internal fun getVideoItemContentRating(program: Program): VideoItemContentRating? {
    val rating = GordonUiComponent.get().ratingMapper().getVideoItemContentRating(EpgTvRating.fromValue(program.tvRating))
        ?: run {
            logInfo { "The VideoItemContentRating is null" }
            null
        }
    return rating
}

internal fun getProgramStartTimeAsDate(program: Program): Date {
    return Date(program.startTime.toEpochMilli())
}

internal fun getProgramEndTimeAsDate(program: Program): Date {
    return Date(program.endTime.toEpochMilli())
}
