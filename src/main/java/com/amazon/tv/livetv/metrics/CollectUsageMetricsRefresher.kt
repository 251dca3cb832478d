/*
 * Mirrors a secure setting into the in-memory flag of CollectUsageMetricsDataSource. Construction
 * only registers a content observer for the setting's URI, with change notifications delivered on
 * the main looper. Each notification calls refresh, which reads the value and enables or disables
 * the flag. Registration does not read the setting, so the flag stays false until refresh is
 * called or the setting changes.
 */
package com.amazon.tv.livetv.metrics

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import java.lang.ref.WeakReference

/**
 * Keeps the in memory collect usage metrics flag in [CollectUsageMetricsDataSource] in sync with
 * the setting contained in the Secure Settings.
 */
class CollectUsageMetricsRefresher(
        private val contentResolver: ContentResolver,
        private val collectUsageMetricsDataSource: CollectUsageMetricsDataSource,
        private val secureSettingsDataSource: SecureSettingsDataSource
) {

    init {
        val handler = Handler(Looper.getMainLooper())
        // The observer holds the refresher only weakly, so the content resolver's registration
        // does not keep it alive.
        val refresherWeakRef = WeakReference(this@CollectUsageMetricsRefresher)
        val mListener = Listener(handler, refresherWeakRef)
        contentResolver.registerContentObserver(
                /* uri = */ secureSettingsDataSource.getUriFor(USAGE_METRICS_UPLOAD_ENABLED),
                /* notifyForDescendants = */ false,
                mListener)
    }

    fun refresh() {
        // A missing setting defaults to 1, so collection is on unless another value is stored; for
        // example, 0 or 2 both disable it.
        val uploadEnabled = secureSettingsDataSource.getIntOrDefault(USAGE_METRICS_UPLOAD_ENABLED, 1) == 1
        if (uploadEnabled) {
            collectUsageMetricsDataSource.enable()
        } else {
            collectUsageMetricsDataSource.disable()
        }
    }

    private class Listener(
            handler: Handler,
            private val mRefresherWeakRef: WeakReference<CollectUsageMetricsRefresher>
    ) : ContentObserver(handler) {

        override fun onChange(selfChange: Boolean) {
            logInfo { "Detected change in collect usage metrics setting" }
            // If the refresher has already been garbage collected, the change is only logged as an
            // error.
            mRefresherWeakRef.get()?.refresh()
                    ?: logError {
                        "Collect usage flag was updated, but the refresher was already destroyed"
                    }
        }
    }

    companion object {
        private const val USAGE_METRICS_UPLOAD_ENABLED = "USAGE_METRICS_UPLOAD_ENABLED"
    }
}
