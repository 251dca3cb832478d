/*
 * Reads the database size and hands it to the metric sink inside a coroutine launched on the
 * injected scope, so reportAsync returns without waiting for either step.
 */
package com.amazon.livetv.contentservice.db

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DatabaseSizeMetricRepositoryImpl(
    private val scope: CoroutineScope,
    private val databaseSizeMetricDataSource: DatabaseSizeMetricDataSource,
    private val databaseSizeDataSource: DatabaseSizeDataSource,
) : DatabaseSizeMetricRepository {

    override fun reportAsync() {
        scope.launch {
            val size = databaseSizeDataSource.fetchSize()

            databaseSizeMetricDataSource.report(size)
        }
    }
}
