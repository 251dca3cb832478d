package com.amazon.tv.livetv.settings.liveplayer.language

import android.content.Context

/**
 * Generic definition for content language preference adapter.
 */
interface LanguagePreferenceAdapter {

    /**
     * Sets the language for the given setting node and returns whether the set was a success.
     */
    fun setPreference(
        context: Context,
        settingNode: LanguagePreferencesLayout.LanguageSettingNode,
        language: LiveTvLanguage
    ): Boolean


    /**
     * Returns the stored language for the given setting node.
     */
    fun getPreference(
        context: Context,
        settingNode: LanguagePreferencesLayout.LanguageSettingNode
    ): LanguageCode?
}
