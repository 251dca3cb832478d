/*
 * Holds a filter together with its pill label and display state.
 */
package com.amazon.tv.livetv.guide.pills

data class GuideFilterUI(
    val filter: GuideFilter,
    val displayName: String,
    val isActivated: Boolean,
    val isSeparated: Boolean
)
