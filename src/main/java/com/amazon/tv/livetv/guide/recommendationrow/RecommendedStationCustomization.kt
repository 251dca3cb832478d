package com.amazon.tv.livetv.guide.recommendationrow

/**
 * Represents customizations done on this [com.amazon.livetv.livedeviceservice.model.Station].
 *
 * @property favorite `true` if the user favorites this station; `false` otherwise.
 * @property hidden `true` if this station is hidden; `false` otherwise.
 * @property deleted `true` if this station is deleted; `false` otherwise.
 * @property locked `true` if this station is locked; `false` otherwise.
 * @property recent `true` if the user recently viewed this station; `false` otherwise.
 */
data class RecommendedStationCustomization(
    val favorite: Boolean? = null,
    val hidden: Boolean? = null,
    val deleted: Boolean? = null,
    val locked: Boolean? = null,
    val recent: Boolean? = null
)
