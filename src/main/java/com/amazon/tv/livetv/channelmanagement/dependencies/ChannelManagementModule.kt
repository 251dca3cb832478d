/*
 * Supplies channel-management bindings built from the Context that the component's dependencies
 * provide. Resources, the Glide RequestManager and TimeProvider carry LiveTvScope, so each exists
 * once per ChannelManagementComponent instance. BroadcastReceptionSettingLayout carries no scope
 * and is built anew on every injection.
 */
package com.amazon.tv.livetv.channelmanagement.dependencies

import android.content.Context
import android.content.res.Resources
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.settings.broadcastreceptionsettings.BroadcastReceptionSettingLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import dagger.Module
import dagger.Provides

@Module
abstract class ChannelManagementModule {

    companion object {
        @Provides
        @LiveTvScope
        fun provideResources(context: Context): Resources {
            return context.resources
        }

        @Provides
        @LiveTvScope
        fun provideGlideManager(context: Context): RequestManager {
            // Being scoped, this RequestManager is kept for as long as the component instance
            // lives.
            return Glide.with(context)
        }

        @Provides
        @LiveTvScope
        fun provideTimeProvider(): TimeProvider {
            return TimeProvider()
        }

        /**
         * There is no scope annotation here, so each request for a BroadcastReceptionSettingLayout
         * gets a new object built from the same Context and SmartTvDeviceInfoRepository.
         */
        @Provides
        fun provideBroadcastReceptionSettingLayout(
            context: Context,
            smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
        ): BroadcastReceptionSettingLayout {
            return BroadcastReceptionSettingLayout(context, smartTvDeviceInfoRepository)
        }
    }
}
