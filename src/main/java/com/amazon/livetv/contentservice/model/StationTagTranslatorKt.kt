/*
 * Maps three StationTags to string resources, and any other tag is absent.
 */
@file:JvmName("StationTagTranslatorKt")

package com.amazon.livetv.contentservice.model

import com.amazon.tv.livetv.R

@JvmField
internal val STATION_TAG_NAME_MAP: Map<StationTag, Int> = mapOf(
        StationTag.FAVORITE to R.string.station_group_header_favorite,
        StationTag.HIDDEN to R.string.station_group_header_hidden,
        StationTag.RECALIBRATED to R.string.station_group_header_recalibrated
)
