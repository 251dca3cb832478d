/*
 * Keeps one shared Dagger component for this package behind a reference count. Each register
 * raises the count, registers the parent ChannelManagementComponent and builds the instance the
 * first time. Each deregister lowers the count, deregisters the parent and drops the instance at
 * zero. Calls to get are valid only between a register and the deregister that matches it.
 */
package com.amazon.tv.livetv.channelmanagement.stationgroupmanager.dependencies

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.tv.livetv.channelmanagement.dependencies.ChannelManagementComponent
import com.amazon.tv.livetv.channelmanagement.stationgroupmanager.StationGroupManagerActivity
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWtf

/** Store dependencies for [com.amazon.tv.livetv.channelmanagement.stationgroupmanager] */
abstract class StationGroupManagerComponent {

  companion object {
    @Volatile private var counter = 0
    @Volatile private var instance: StationGroupManagerComponent? = null

    @Synchronized
    fun get(): StationGroupManagerComponent {
      logInfo { "get()" }
      // Calling this before register, or after the last deregister, throws IllegalStateException.
      return checkNotNull(instance) { "StationGroupManagerComponent is not initialized" }
    }

    @Synchronized
    fun register() {
      logInfo { "register()" }
      counter++
      ChannelManagementComponent.register()
      if (instance == null) {
        logInfo { "register() - instance not yet created, creating"}
        instance = createInstance()
      }
    }

    @Synchronized
    fun deregister() {
      logInfo { "deregister()" }
      // A deregister with no open registration is logged and ignored, so the parent's count is
      // left alone.
      if (counter == 0) {
        logWtf { "Counter already 0. Did you unregister in too many places?" }
        return
      }

      ChannelManagementComponent.deregister()
      counter--
      if (counter == 0) {
        logInfo { "deregister() - no more registered entities, clearing instance"}
        // The next register then builds a new graph instead of reusing this one.
        instance = null
      }
    }

    /**
     * ContentServiceComponent.get() is not registered here, so it must already be available when
     * the first register runs.
     */
    private fun createInstance() =
      DaggerStationGroupManagerComponent.builder()
        .channelManagementComponent(ChannelManagementComponent.get())
        .contentServiceComponent(ContentServiceComponent.get())
        .build()
  }

  abstract fun inject(activity: StationGroupManagerActivity)
}
