package com.amazon.tv.livetv.core

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 168 × 9 / 16 = 94.5, so the default card is 16:9.
 */
object ImageCardDefaults {
    val CARD_WIDTH: Dp

        /**
         * Returns the default card width, which is 168.dp.
         */
        get() = 168.dp

    val CARD_HEIGHT: Dp
        /**
         * Returns the default card height, which is 94.5.dp.
         */
        get() = 94.5.dp
}
