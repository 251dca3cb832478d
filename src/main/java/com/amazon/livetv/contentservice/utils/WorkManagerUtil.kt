/*
 * Wraps a WorkManager to start and stop uniquely named one-time work. enqueueOnetimeUniqueWork
 * schedules a worker class under a name, and cancelUniqueWorkAndAwait suspends until the
 * cancellation of that name completes.
 */
package com.amazon.livetv.contentservice.utils

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.await

class WorkManagerUtil(private val workManager: WorkManager) {
    fun <T : ListenableWorker> enqueueOnetimeUniqueWork(
        workName: String,
        clazz: Class<T>
    ) {
        val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(clazz)
            .setConstraints(Constraints.Builder().setRequiresDeviceIdle(false).build())
            .build()
        // REPLACE cancels pending or running work with the same name and enqueues this request
        // instead.
        workManager.enqueueUniqueWork(
            workName,
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

    suspend fun cancelUniqueWorkAndAwait(workName: String) {
        val operation = workManager.cancelUniqueWork(workName)
        // Suspends until the operation finishes; a failed operation surfaces here as an exception.
        operation.result.await()
    }
}
