/*
 * Keeps one reference-counted Dagger component for channel management. Callers call register()
 * before get() and call deregister() when finished. The first register builds the graph from
 * ContentServiceComponent and GordonAppComponent. The last deregister drops the graph, so a later
 * register builds a fresh one. All three companion methods are synchronized on the companion, so
 * counter and instance always change together. The abstract accessors expose bindings from
 * ChannelManagementModule and the two parent components.
 */
package com.amazon.tv.livetv.channelmanagement.dependencies

import android.content.res.Resources
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.tv.livetv.ActivityStarterWrapper
import com.amazon.tv.livetv.channelmanagement.data.StationGroupCapabilitiesRepository
import com.amazon.tv.livetv.channelmanagement.entities.ProviderDisplayNameResolver
import com.amazon.tv.livetv.channelmanagement.entities.SelectedStationGroupDataSource
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver
import com.amazon.tv.livetv.dependencies.GordonAppComponent
import com.amazon.tv.livetv.player.LiveTuner
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWtf
import com.bumptech.glide.RequestManager
import dagger.Component

/**
 * Bindings with this scope are created once per component instance. After the count returns to
 * zero and the component is rebuilt, scoped objects such as Resources, the Glide manager and
 * TimeProvider are created again.
 */
@LiveTvScope
@Component(
    dependencies = [
        ContentServiceComponent::class,
        GordonAppComponent::class
    ],
    modules = [ChannelManagementModule::class]
)
abstract class ChannelManagementComponent {
    companion object {
        @Volatile
        private var instance: ChannelManagementComponent? = null
        @Volatile
        private var counter = 0

        @Synchronized
        fun get(): ChannelManagementComponent {
            logInfo { "get()" }
            // get() never creates the instance. It throws if called before any register or after
            // the count has dropped back to zero.
            return instance
                ?: throw IllegalStateException("ChannelManagementComponent is not initialized")
        }

        @Synchronized
        fun register() {
            logInfo { "register()" }
            // The count goes up on every call, even when the instance already exists. For example,
            // two registers followed by one deregister leave the counter at 1 and keep the
            // instance.
            ++counter

            if (instance == null) {
                logInfo { "register() - instance not yet created, creating" }
                instance = createInstance()
            }
        }

        @Synchronized
        fun deregister() {
            logInfo { "deregister()" }

            // Extra deregister calls are logged and ignored, so the counter never goes below zero.
            if (counter == 0) {
                logWtf { "Counter already 0. Did you unregister in too many places?" }
                return
            }

            --counter

            if (counter == 0) {
                logInfo { "deregister() - no more registered entities, clearing instance" }
                instance = null
            }
        }

        /**
         * The parent components are read only here. They must be available when the first
         * register() runs.
         */
        private fun createInstance(): ChannelManagementComponent {
            return DaggerChannelManagementComponent.builder().contentServiceComponent(
                ContentServiceComponent.get()
            )
                .gordonAppComponent(GordonAppComponent.get())
                .build()
        }
    }

    abstract fun glideManager(): RequestManager
    abstract fun liveTuner(): LiveTuner
    abstract fun resources(): Resources
    abstract fun activityStarterWrapper(): ActivityStarterWrapper
    abstract fun timeProvider(): TimeProvider
    abstract fun selectedStationGroupDataSource(): SelectedStationGroupDataSource

    abstract fun stationGroupDisplayNameResolver(): StationGroupDisplayNameResolver
    abstract fun providerDisplayNameResolver(): ProviderDisplayNameResolver

    abstract fun stationGroupCapabilitiesRepository(): StationGroupCapabilitiesRepository
}
