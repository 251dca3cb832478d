/*
 * Routes sync broadcasts to a PeriodicSyncRequester chosen by the intent action: retry, forced, or
 * periodic. On each broadcast it first injects its fields, then builds a requester over the
 * current ConfigurationManager instance. The requester calls back into requestSync and
 * initConfigManager, which read the injected appContext and accountManager. A periodic sync also
 * runs the storage stats check, and actions that match no branch do nothing.
 */
package com.amazon.tv.livetv.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.tv.livetv.account.AccountManager
import com.amazon.tv.livetv.storage.StorageStatsCheckUseCase

import javax.inject.Inject

/**
 * Dispatches periodic, retry and forced configuration sync broadcasts to a [PeriodicSyncRequester].
 * Periodic syncs also trigger a storage stats check.
 */
class PeriodicConfigurationSyncReceiver : BroadcastReceiver() {

    @Inject
    lateinit var appContext: Context
    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var storageStatsCheckUseCase: StorageStatsCheckUseCase

    override fun onReceive(context: Context, intent: Intent) {
        // This must run before the requester is built, because its handlers read lateinit fields
        // that throw if they were never injected.
        ContentServiceComponent.get().inject(this)
        val syncRequester = configurationSyncRequester()
        // appId is null when the extra is absent, and attempt falls back to 0.
        val appId = intent.getStringExtra("APPID")
        val attempt = intent.getIntExtra("com.amazon.tv.livetv.config.EXTRA_RETRY_ATTEMPT", 0)
        when (intent.action) {
            "com.amazon.tv.livetv.config.ACTION_RETRY_SYNC" -> syncRequester.retrySync(attempt)
            "com.amazon.tv.livetv.config.ACTION_FORCE_SYNC" -> syncRequester.forceSync(attempt, appId)
            "com.amazon.tv.livetv.config.ACTION_PERIODIC_SYNC" -> {
                syncRequester.periodicSync()
                storageStatsCheckUseCase.checkStorageStatsIfEnabled()
            }

        }
    }

    /**
     * A new requester is built on every broadcast, so it sees whatever
     * ConfigurationManager.getInstance() returns at that moment, which may be null.
     */
    private fun configurationSyncRequester() =
            PeriodicSyncRequester(
                    ConfigurationManager.getInstance(),
                    requestSyncHandler = ::requestSync,
                    configManagerInstanceInitializer = ::initConfigManager
            )

    /**
     * Passed to the requester as its sync handler; it forwards both values unchanged to
     * ConfigurationSyncService.
     */
    internal fun requestSync(retryAttempt: Int, forceSync: Boolean) {
        ConfigurationSyncService.requestSync(appContext, retryAttempt, forceSync)
    }

    /**
     * The requester calls this when it declines a forced sync for a non-null appId.
     */
    internal fun initConfigManager(appId: String) {
        ConfigurationManager.initInstance(appContext, appId, accountManager)
    }

    companion object {
        private val TAG = PeriodicConfigurationSyncReceiver::class.java.simpleName
    }
}
