/*
 * Models guide option pills as GuidePill subtypes tagged BASIC, with ADD_CHANNEL as the only
 * predefined option, also collected into staticPills.
 */
package com.amazon.tv.livetv.guide.pills.data.model

import com.amazon.tv.livetv.core.models.GuidePill

sealed class GuideOptionsPill(
    type: String,
    pillId: String
) : GuidePill(type, pillId) {
    data class Basic(private val optionId: String) : GuideOptionsPill("BASIC", optionId) {
        companion object
    }

    companion object {
        @JvmField val ADD_CHANNEL: GuideOptionsPill = Basic("ADD_CHANNEL")
        /**
         * Data-class equality on optionId means the Set would drop duplicate entries.
         */
        val staticPills: Set<GuideOptionsPill> =
            listOf(
                ADD_CHANNEL
            ).toSet()
    }
}
