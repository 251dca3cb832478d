/*
 * Lets callers cancel an UpdateRecentsJob by cancelling its wrapped coroutine job.
 */
@file:JvmName("RecentUpdaterKt")

package com.amazon.tv.livetv

internal fun UpdateRecentsJob.cancel() {
    job.cancel()
}
