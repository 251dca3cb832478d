/*
 * Dagger component that injects the station list editor, channel list import and channel list
 * export activities, built from the channel management and content service components plus
 * StationListEditorModule. Its companion keeps one shared instance guarded by a reference count.
 * register() bumps the count, registers with ChannelManagementComponent and builds the instance if
 * none exists; deregister() reverses this and drops the instance at zero. Callers must call
 * register() before get(), and pair each register() with exactly one deregister().
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.dependencies

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.tv.livetv.channelmanagement.dependencies.ChannelManagementComponent
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ChannelListExportActivityV2
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.ChannelListImportActivityV2
import com.amazon.tv.livetv.channelmanagement.stationlisteditor.StationListEditorActivity
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWtf
import dagger.Component

/**
 * Dagger generates DaggerStationListEditorComponent from this declaration, and both dependency
 * components must be handed to its builder, as createInstance does.
 */
@Component(
    dependencies = [
        ChannelManagementComponent::class,
        ContentServiceComponent::class
    ],
    modules = [
        StationListEditorModule::class
    ]
)
abstract class StationListEditorComponent {

    abstract fun inject(stationListEditorActivity: StationListEditorActivity)
    abstract fun inject(channelListImportActivityV2: ChannelListImportActivityV2)
    abstract fun inject(channelListExportActivityV2: ChannelListExportActivityV2)

    companion object {
        // Volatile plus the Synchronized methods below keep reads and the create and clear steps
        // consistent across threads.
        @Volatile
        private var instance: StationListEditorComponent? = null

        // Number of registered users; the instance is cleared when it drops to zero
        @Volatile
        private var counter = 0

        @Synchronized
        fun get(): StationListEditorComponent {
            logInfo { "get()" }
            // get() never creates the instance lazily, so calling it before register() or after
            // the last deregister() throws.
            if (instance == null) {
                throw IllegalStateException("StationListEditorComponent is not initialized")
            }
            return instance!!
        }

        @Synchronized
        fun register() {
            logInfo { "register()" }
            counter++
            ChannelManagementComponent.register()
            if (instance == null) {
                logInfo { "register() - instance not yet created, creating" }
                instance = createInstance()
            }
        }

        @Synchronized
        fun deregister() {
            logInfo { "deregister()" }
            // The early return keeps the count from going negative and skips
            // ChannelManagementComponent.deregister(), so that component's count stays matched
            // with this one.
            if (counter == 0) {
                logWtf { "Counter already 0. Did you unregister in too many places?" }
                return
            }
            ChannelManagementComponent.deregister()
            // Example: after two register() calls the counter is 2; the first deregister() leaves
            // 1 and keeps the instance, and the second reaches 0 and clears it.
            counter--
            if (counter == 0) {
                logInfo { "deregister() - no more registered entities, clearing instance" }
                instance = null
            }
        }

        private fun createInstance(): StationListEditorComponent {
            // ContentServiceComponent.get() is called without any register call in this class, so
            // that component must already be available when the first register() happens.
            return DaggerStationListEditorComponent
                .builder()
                .channelManagementComponent(ChannelManagementComponent.get())
                .contentServiceComponent(ContentServiceComponent.get())
                .build()
        }
    }
}
