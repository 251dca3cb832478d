package com.amazon.tv.livetv.guide.pills

import android.view.KeyEvent
import com.amazon.tv.livetv.core.models.GuidePill
import com.amazon.tv.livetv.guide.pills.data.model.GuideOptionsPill

/**
 * Pills kept out of the pill cache; ADD_CHANNEL is the only entry.
 */
val PILL_CACHE_BLOCKLIST = listOf<GuidePill>(
    GuideOptionsPill.ADD_CHANNEL,
)

// Key codes that select a pill
val PILLS_SELECT_KEYS = listOf(
    KeyEvent.KEYCODE_DPAD_DOWN,
    KeyEvent.KEYCODE_DPAD_CENTER,
)
