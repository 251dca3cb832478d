/*
 * Implements SecureSettingsDataSource by passing every call straight to Settings.Secure on the
 * context's content resolver, with no caching or validation of its own.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import android.content.Context
import android.net.Uri
import android.provider.Settings

/**
 * Secure settings data source implementation which reads and write from secure settings table.
 */
class SecureSettingsDataSourceImpl(private val context: Context) : SecureSettingsDataSource {

    override fun getStringOrDefault(key: String, default: String): String {
        // Settings.Secure.getString returns null for an unset key, and the elvis swaps in the
        // caller's default.
        return Settings.Secure.getString(context.contentResolver, key) ?: default
    }

    override fun getIntOrDefault(key: String, def: Int): Int {
        // The framework returns def both when the key is unset and when the stored text is not a
        // valid integer.
        return Settings.Secure.getInt(context.contentResolver, key, def)
    }

    override fun getUriFor(key: String): Uri {
        return Settings.Secure.getUriFor(key)
    }

    /**
     * Writes to the secure table need the WRITE_SECURE_SETTINGS permission; without it the
     * framework throws a SecurityException to the caller.
     */
    override fun putInt(key: String, value: Int) {
        Settings.Secure.putInt(context.contentResolver, key, value)
    }

    override fun putFloat(key: String, value: Float) {
        Settings.Secure.putFloat(context.contentResolver, key, value)
    }

    override fun putString(key: String, value: String) {
        Settings.Secure.putString(context.contentResolver, key, value)
    }

    override fun getAndroidIdSettingsKey() = Settings.Secure.ANDROID_ID
}
