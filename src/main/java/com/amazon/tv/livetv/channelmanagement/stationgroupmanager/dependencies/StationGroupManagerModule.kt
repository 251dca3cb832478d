/*
 * Provides an activity-scoped CoroutineScope on the main dispatcher. Because it uses a
 * SupervisorJob, one failed child coroutine does not cancel its siblings or the scope.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.dependencies

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
abstract class StationGroupManagerModule {

  companion object {

    @StationGroupManagerActivityScope
    @Provides
    fun provideStationGroupManagerActivityScope(): CoroutineScope {
      return CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }
  }
}
