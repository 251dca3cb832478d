/*
 * Reads Android secure settings as strings, turning a missing value into an empty string;
 * androidId supplies the setting key.
 */
package com.amazon.livetv.contentservice.provider

import android.content.Context
import android.provider.Settings

class SettingsProvider {
    fun getSecureSettingsString(context: Context, key: String): String {
        return Settings.Secure.getString(context.contentResolver, key) ?: ""
    }

    val androidId: String
        get() = Settings.Secure.ANDROID_ID
}
