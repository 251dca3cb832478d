package com.amazon.tv.livetv.settings.channelmanagement

import android.net.Uri

/**
 * Secure setting data source interface.
 */
interface SecureSettingsDataSource {

    /**
     * @param key - Settings key which we need to read.
     * @param def Default value which has to be returned if a database entry is not found for the key.
     * @return value for the settings key, or the default value if entry is not found.
     */
    fun getIntOrDefault(key: String, def: Int): Int

    /**
     * @param key - Settings key which we need to read.
     * @param def Default value which has to be returned if a database entry is not found for the key.
     * @return value for the settings key, or the default value if entry is not found.
     */
    fun getStringOrDefault(key: String, def: String): String

    /**
     * Gets the uri path for a specified
     * setting (1th argument) from the
     * settings table.
     * @param key - Settings key which we need to read.
     * @return URI for the given settings key.
     */
    fun getUriFor(key: String): Uri

    /**
     * @param key - Settings key for which we need to store the value.
     * @param value Value which has to be saved for the given database key.
     */
    fun putInt(key: String, value: Int)

    /**
     * @param key - Settings key for which we need to store the value.
     * @param value - Value which has to be saved for the given database key.
     */
    fun putFloat(key: String, value: Float)

    /**
     * @param key - Settings key for which we need to store the value.
     * @param value - Value which has to be saved for the given database key.
     */
    fun putString(key: String, value: String)

    /**
     * @return android id key for settings.
     */
    fun getAndroidIdSettingsKey(): String
}
