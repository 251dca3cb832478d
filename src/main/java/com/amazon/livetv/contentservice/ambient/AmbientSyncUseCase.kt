/*
 * Pushes the program airings for an upcoming time window to the ambient data store each time the
 * airings repository signals an update. The collection is set up once, in the constructor, only if
 * the data store reports itself enabled, and runs in the given scope until that scope is
 * cancelled.
 */
package com.amazon.livetv.contentservice.ambient

import androidx.core.os.TraceCompat
import com.amazon.livetv.contentservice.provider.TimeProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class AmbientSyncUseCase(
    private val scope: CoroutineScope,
    ioDispatcher: CoroutineDispatcher,
    internal val programAiringsRepository: AmbientProgramAiringsRepository,
    internal val dataStoreDataSource: AmbientDataStoreDataSource,
    private val timeProvider: TimeProvider
) {

    init {
        if (dataStoreDataSource.isEnabled()) {
            programAiringsRepository.getUpdateNotifications()
                .onEach {
                    val currentSystemTime = timeProvider.currentSystemTimeMillis
                    // Example: at 1,000,000 ms, airings from 1,000,000 to 15,400,000 ms are
                    // listed.
                    val timeWindow = currentSystemTime + TIME_WINDOW_TO_PUSH
                    withContext(ioDispatcher) {
                        TraceCompat.beginSection("AmbientSyncUseCase.PushProgramAirings")
                        try {
                            val airings = programAiringsRepository.listProgramAirings(currentSystemTime, timeWindow)
                            dataStoreDataSource.push(airings)
                        } finally {
                            TraceCompat.endSection()
                        }
                    }
                }
                .launchIn(scope)
        }
    }
}
