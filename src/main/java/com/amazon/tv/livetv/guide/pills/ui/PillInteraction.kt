package com.amazon.tv.livetv.guide.pills.ui

import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.tv.livetv.core.models.GuidePill

sealed class PillInteraction : ViewInteraction {

    class PillSelected protected constructor() : PillInteraction() {
        lateinit var pill: GuidePill
            private set

        constructor(pill: GuidePill) : this() {
            this.pill = pill
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PillSelected) return false

            if (pill != other.pill) return false

            return true
        }

        override fun hashCode(): Int {
            return pill.hashCode()
        }

        override fun toString(): String {
            return "PillSelected(pill=$pill)"
        }
    }

    /**
     * Dispatched when the focus of a pill is changed.
     * @param pill the pill affected by the change in focus
     * @param hasFocus the current focus state: true if the focus was gained, false if it was lost
     */
    data class PillFocusChanged(
        val pill: GuidePill,
        val hasFocus: Boolean
    ) : PillInteraction()
}
