/*
 * Turns the three kinds of sync event into calls on the two injected handlers, so it needs no
 * Android context of its own. Periodic and retry syncs always request a non-forced sync. A forced
 * sync goes through only when shouldAttemptExtraSync allows it; otherwise the config manager is
 * initialised with the given appId.
 */
package com.amazon.tv.livetv.config

import android.util.Log

/**
 * Used to categorize different events related to periodic syncs that occur through a
 * [BroadcastReceiver] and calls the appropriate events in [ConfigurationManager] or [ConfigurationSyncService].
 */
@Suppress("ReplaceGuardClauseWithFunctionCall")
class PeriodicSyncRequester(
        private val configManager: ConfigurationManager?,
        private val requestSyncHandler: (Int, Boolean) -> Unit,
        private val configManagerInstanceInitializer: (String) -> Unit) {

    fun periodicSync() = requestSync(0, false)

    fun retrySync(retryAttempt: Int) {
        Log.i(TAG, "Requesting sync retry.")
        requestSync(retryAttempt, false)
    }

    fun forceSync(retryAttempt: Int, appId: String?) {
        Log.i(TAG, "Attempting to force a sync.")
        // For example, a manager whose appId is "a" and a broadcast with appId "b" gives false, so
        // initializer("b") runs and no sync is requested.
        val shouldForceSync = shouldAttemptExtraSync(appId)
        if (shouldForceSync) {
            requestSync(retryAttempt, true)
        } else {
            // If appId is null and no manager exists, neither handler is called.
            appId?.let { configManagerInstanceInitializer(appId) }
        }
    }

    private fun requestSync(retryAttempt: Int, forceSync: Boolean) =
            requestSyncHandler(retryAttempt, forceSync)

    /**
     * This is true only when a manager exists and appId is either null or equal to the manager's
     * appId.
     */
    private fun shouldAttemptExtraSync(appId: String?): Boolean {
        if (configManager == null) {
            return false
        }

        if (appId != null && configManager.appId != appId) {
            return false
        }

        return true
    }

    companion object {
        private val TAG = PeriodicSyncRequester::class.java.simpleName
    }
}
