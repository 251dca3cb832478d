/*
 * Runs a full provider-mode sync as a WorkManager task and always passes the on-demand trigger.
 * The sync object is injected from the component when the worker is built, and the Lazy wrapper
 * creates it only on the first get. Exceptions are logged and turned into a retry.
 */
package com.amazon.livetv.contentservice.sync.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.sync.ProviderModeSync
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger
import com.amazon.tv.livetv.utils.logError
import dagger.Lazy
import javax.inject.Inject

/**
 * Worker class responsible for performing full provider sync of provider service
 */
class ProviderModeSyncWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    @Inject
    lateinit var providerModeSync: Lazy<ProviderModeSync>

    init {
        ContentServiceComponent.get().inject(this)
    }

    /**
     * Perform work
     */
    override fun doWork(): Result {
        return try {
            providerModeSync.get().syncFullProviderModes(SyncTrigger.ON_DEMAND)
            Result.success()
        } catch (ex: Exception) {
            logError(ex) { "Error during syncfullProviderModes" }
            // Retry lets WorkManager run the work again under its backoff policy.
            Result.retry()
        }
    }
}
