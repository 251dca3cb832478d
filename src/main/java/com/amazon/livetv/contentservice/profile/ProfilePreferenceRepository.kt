package com.amazon.livetv.contentservice.profile

/**
 * Retrieval of the active profile and its preferences.
 */
interface ProfilePreferenceRepository {
    /**
     * @return the [ProfilePreferences] for the currently active profile.
     */
    fun getActiveProfilePreferences(): ProfilePreferences
}
