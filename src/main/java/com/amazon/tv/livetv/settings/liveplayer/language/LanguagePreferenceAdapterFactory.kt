package com.amazon.tv.livetv.settings.liveplayer.language

import android.content.Context

/**
 * Factory class to provide swappable adapters.
 */
class LanguagePreferenceAdapterFactory(
    private val context: Context
) {
    /**
     * Builds a new adapter on each call; callers must handle null when no adapter is supported.
     */
    fun getAdapter(): LanguagePreferenceAdapter? {
        if (MtkLanguagePreferenceAdapter.isAdapterSupported(context)) {
            return MtkLanguagePreferenceAdapter()
        }
        // Returns null if no Adapter is supported.
        return null

    }
}
