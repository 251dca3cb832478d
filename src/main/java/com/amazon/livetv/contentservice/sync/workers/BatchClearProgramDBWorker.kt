/*
 * Clears stored events, programs and schedule buckets as a WorkManager task by running each DAO's
 * batch clear in turn. The DAOs come either from component injection during construction or from
 * the secondary constructor, which overwrites the injected values afterwards. Any exception ends
 * the work as failed rather than retried.
 */
package com.amazon.livetv.contentservice.sync.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.amazon.livetv.contentservice.db.EventDAO
import com.amazon.livetv.contentservice.db.ProgramDAO
import com.amazon.livetv.contentservice.db.ScheduleBucketDAO
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.tv.livetv.utils.logInfo
import dagger.Lazy
import javax.inject.Inject

class BatchClearProgramDBWorker(context: Context, workerParams: WorkerParameters): Worker(context,workerParams) {
    @Inject
    lateinit var eventDAOLazy: Lazy<EventDAO>

    @Inject
    lateinit var programDAOLazy: Lazy<ProgramDAO>

    @Inject
    lateinit var scheduleBucketDAOLazy: Lazy<ScheduleBucketDAO>

    init {
        ContentServiceComponent.get().inject(this)
    }

    /**
     * Delegates to the primary constructor first, so component injection still runs before these
     * assignments replace the injected DAOs.
     */
    constructor(
        context: Context,
        workerParams: WorkerParameters,
        eventDAOLazy: Lazy<EventDAO>,
        programDAOLazy: Lazy<ProgramDAO>,
        scheduleBucketDAOLazy: Lazy<ScheduleBucketDAO>,
    ) : this(context, workerParams) {
        this.eventDAOLazy = eventDAOLazy
        this.programDAOLazy = programDAOLazy
        this.scheduleBucketDAOLazy = scheduleBucketDAOLazy
    }

    override fun doWork(): Result {
        return try {
            logInfo { "Clearing program date in batches." }
            // Events are cleared before programs and then schedule buckets; an exception in any
            // call skips the calls after it.
            eventDAOLazy.get().clearEventsInBatches()
            programDAOLazy.get().clearProgramsInBatches()
            scheduleBucketDAOLazy.get().clearScheduleBucketInBatches()
            logInfo { "Database programs cleared successfully in batches." }
            Result.success()
        } catch (ex: Exception) {
            logInfo { "Failed to clear database: ${ex.message}" }
            // Returning failure instead of retry means WorkManager will not run this work again by
            // itself.
            Result.failure()
        }
    }

    companion object {
    }
}
