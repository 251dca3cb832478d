/*
 * Reads and writes the live player's primary and secondary audio and subtitle language preferences
 * in a tuner settings content provider, storing each as an ISO 639 code string under its own
 * column key. isAdapterSupported lets callers check first whether a client for the provider URI
 * can be acquired. setPreference and getPreference both map the setting node to its column key and
 * then use the context's ContentResolver against the same fixed URI. Writes report success by the
 * number of affected rows. Reads turn the stored code back into a LanguageCode through
 * LiveTvLanguageDataSource's map.
 */
package com.amazon.tv.livetv.settings.liveplayer.language

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferencesLayout.LanguageSettingNode
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferencesLayout.LanguageSettingNode.AUDIO_LANGUAGE_PRIMARY
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferencesLayout.LanguageSettingNode.AUDIO_LANGUAGE_SECONDARY
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferencesLayout.LanguageSettingNode.SUBTITLE_LANGUAGE_PRIMARY
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferencesLayout.LanguageSettingNode.SUBTITLE_LANGUAGE_SECONDARY
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning

/*
 * This class is to provide a write provider to write the language configuration to MTK specific
 * content provider.
 */
class MtkLanguagePreferenceAdapter : LanguagePreferenceAdapter {

    companion object {
        private val URI: Uri = Uri.parse("content://" +
                String.format(
                    "%s/%s",
                    "com.mediatek.dtv.tvinput.dvbtuner.settings",
                    "general")
        )

        fun isAdapterSupported(context: Context): Boolean {
            val isAdapterSupported = isContentProviderAvailable(context)
            logInfo {
                "isAdapterSupported() - " +
                    "MTK Adapter is supported = [$isAdapterSupported]"
            }
            return isAdapterSupported
        }

        private fun isContentProviderAvailable(context: Context): Boolean {
            var contentProviderAcquired = false
            try {
                // A null client means no provider answers for the URI, so the flag stays false. A
                // non-null client is closed at once because it is only being probed.
                context.contentResolver.acquireContentProviderClient(getURI())?.let {
                    contentProviderAcquired = true
                    it.close()
                }
                return contentProviderAcquired
            } catch (e: Exception) {
                logInfo {
                    "isContentProviderAvailable() - " +
                        "ContentProvider for uri [${getURI()}] is not available."
                }
            }
            // Reached only when acquiring the client threw. Any exception counts as the provider
            // being unavailable.
            return false
        }

        fun getURI(): Uri = URI
    }

    /**
     * The when must cover all four nodes, so adding a node needs a new key here before this
     * compiles.
     */
    private fun getKeyForNode(node: LanguageSettingNode) = when (node) {
            AUDIO_LANGUAGE_PRIMARY -> "audio_preferred_language_primary"
            AUDIO_LANGUAGE_SECONDARY -> "audio_preferred_language_secondary"
            SUBTITLE_LANGUAGE_PRIMARY -> "subtitle_preferred_language_primary"
            SUBTITLE_LANGUAGE_SECONDARY -> "subtitle_preferred_language_secondary"
        }

    override fun setPreference(context: Context, settingNode: LanguageSettingNode,
                               language: LiveTvLanguage): Boolean {
        logInfo { "setPreference()" }
        val key = getKeyForNode(settingNode)
        val value = language.getISO639Code()
        logInfo { "setPreference() - Setting $key as $value." }
        val values = ContentValues().also { it.put(key, value) }
        return try {
            // update returns the number of rows changed, so zero rows yields false. Only
            // SecurityException is caught here, and other failures reach the caller.
            context.contentResolver.update(URI, values, null, null) > 0
        } catch (e: SecurityException) {
            logError { "setPreference() - Unable to set value for $settingNode." }
            false
        }
    }

    override fun getPreference(context: Context, settingNode: LanguageSettingNode): LanguageCode? {
        logInfo { "getPreference()" }
        val key = getKeyForNode(settingNode)
        return try {
            val iso639Code = context.contentResolver.query(URI,
                    arrayOf(key), null, null, null).use { cursor ->
                when {
                    cursor == null -> {
                        logWarning { "getPreference - Cursor is null." }
                        // These returns leave the inline use block non-locally, so getPreference
                        // returns null directly while use still closes the cursor.
                        return null
                    }
                    // Only the first row is read. A missing column makes getColumnIndexOrThrow
                    // throw, and the catch below does not handle that.
                    cursor.moveToFirst() -> cursor
                                .getString(cursor.getColumnIndexOrThrow(key))
                                .also { logInfo {
                                    "getPreference() - Retrieved value for $settingNode: $it" } }
                    else -> {
                        logWarning { "getPreference() - No data found." }
                        return null
                    }
                }
            }
            // A stored code that has no entry in the map yields null.
            val code = LiveTvLanguageDataSource.iso639ToLanguageCodeMap[iso639Code]
            logInfo { "getPreference() - ${settingNode.name} = $code" }
            code
        } catch (e: SecurityException) {
            logError { "getPreference() - Unable to get value for $settingNode." }
            null
        }
    }
}
