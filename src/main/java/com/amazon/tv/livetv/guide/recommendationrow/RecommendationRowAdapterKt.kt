@file:JvmName("RecommendationRowAdapterKt")

package com.amazon.tv.livetv.guide.recommendationrow

import com.amazon.livetv.livedeviceservice.model.Station
import com.amazon.tv.livetv.core.models.RawTimeValue
import com.amazon.tv.livetv.core.models.StationTile
import java.time.Instant

/**
 * programs[0] is taken as the current program, so an empty list throws IndexOutOfBoundsException.
 * Null displayName and contentId become "", and title and longDescription are joined with no
 * separator.
 */
fun Station.toStationTile(): StationTile = StationTile(
    stationId,
    displayName ?: "",
    programs[0].title + programs[0].longDescription,
    programs[0].widescreenUrl,
    getCurrentProgramStartTimeAsRawTimeValue(),
    getCurrentProgramEndTimeAsRawTimeValue(),
    contentId ?: "",
    isFavorite()
)

/**
 * A null attributes list counts as not favorite.
 */
fun Station.isFavorite(): Boolean = attributes?.contains("favorite") == true

/**
 * Return the start time of the current Program as a [RawTimeValue]
 */
fun Station.getCurrentProgramStartTimeAsRawTimeValue(): RawTimeValue =
    programs[0].startTime.toRawTimeValue()

/**
 * Return the end time of the current Program as a [RawTimeValue]
 */
fun Station.getCurrentProgramEndTimeAsRawTimeValue(): RawTimeValue =
    programs[0].endTime.toRawTimeValue()

/**
 * Sub-millisecond precision is dropped.
 */
fun Instant.toRawTimeValue(): RawTimeValue =
    RawTimeValue.fromLongMillis(this.toEpochMilli())
