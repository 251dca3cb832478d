/*
 * Pairs a guide pill with the text, activation and separation state that the pills row renders.
 */
package com.amazon.tv.livetv.guide.pills

import com.amazon.tv.livetv.core.models.GuidePill

data class GuidePillUI(
    val pill: GuidePill,
    val displayName: String,
    val contentDescription: CharSequence?,
    val isActivated: Boolean,
    val isSeparated: Boolean,
)
