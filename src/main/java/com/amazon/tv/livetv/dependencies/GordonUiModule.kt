/*
 * Binds UI-layer dependencies into the Dagger graph, mostly by choosing one implementation per
 * interface when the binding is first built. The choice depends on the device category, on
 * EnablementRepository.isEnabled(), or on the platform SDK level. For @Singleton bindings that
 * choice is made once, on first request, and then stays fixed for the life of the component. The
 * live and recorded chrome factories both take the shared PlayerChromeDelayProvider, so Dagger
 * builds that provider before either factory. Unscoped bindings here create a new object on every
 * injection.
 */
package com.amazon.tv.livetv.dependencies

import android.content.Context
import android.os.Build

import com.amazon.livetv.contentservice.provider.ProviderNameRetriever
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.tv.livetv.AAMForegroundPackageRetriever
import com.amazon.tv.livetv.ForegroundActivityTracker
import com.amazon.tv.livetv.ForegroundPackageRetriever
import com.amazon.tv.livetv.OperatorNameDataSource
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository
import com.amazon.tv.livetv.StationNumberRouter
import com.amazon.tv.livetv.UsageStatsForegroundPackageRetriever
import com.amazon.tv.livetv.channelmanagement.data.StationGroupDisplayNameResolverImpl
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.guide.data.datasource.StationCache
import com.amazon.tv.livetv.guide.pills.data.repository.AddChannelsPillEnablementRepository
import com.amazon.tv.livetv.guide.pills.data.repository.AddChannelsPillEnablementRepositoryImpl
import com.amazon.tv.livetv.miniguide.MiniGuideFeatureEnablementRepository
import com.amazon.tv.livetv.miniguide.MultiModalMiniGuideFeatureEnablementRepository
import com.amazon.tv.livetv.miniguide.SmartTvMiniGuideFeatureEnablementRepository
import com.amazon.tv.livetv.miniguide.SmpMiniGuideFeatureEnablementRepository
import com.amazon.tv.livetv.model.LivePlaybackInfo
import com.amazon.tv.livetv.model.RecordedPlaybackInfo
import com.amazon.tv.livetv.opapp.OpAppLauncher
import com.amazon.tv.livetv.settings.broadcastreceptionsettings.BroadcastReceptionSettingLayout
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource
import com.amazon.tv.livetv.utils.DeviceStrategyChooser
import com.amazon.tv.livetv.utils.provideByDeviceCategory
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import com.amazon.tv.livetv.view.DefaultPlayerChromeDelayProvider
import com.amazon.tv.livetv.view.FireballChromeFactory
import com.amazon.tv.livetv.view.FireballRecordingChromeFactory
import com.amazon.tv.livetv.view.IChromeFactory
import com.amazon.tv.livetv.view.LivePlayerTwoChromeFactory
import com.amazon.tv.livetv.view.PlayerChromeDelayProvider
import com.amazon.tv.livetv.view.PlayerTwoChromeDelayProvider
import com.amazon.tv.livetv.weblab.EnablementRepository
import com.amazon.tv.livetv.weblab.experiments.AddChannelsEnablementWeblab

import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton

@Module
abstract class GordonUiModule {
    @Module
    companion object {
        @JvmStatic
        @Provides
        @Singleton
        fun miniGuideFeatureEnablementRepository(
            deviceStrategyChooser: DeviceStrategyChooser,
            multimodal: Provider<MultiModalMiniGuideFeatureEnablementRepository>,
            smartTv: Provider<SmartTvMiniGuideFeatureEnablementRepository>,
            smp: Provider<SmpMiniGuideFeatureEnablementRepository>
        ): MiniGuideFeatureEnablementRepository {
            return deviceStrategyChooser.provideByDeviceCategory(
                multimodal,
                smartTv,
                smp
            )
        }
        /**
         * TimeProvider and ProviderNameRetriever are unscoped, so every injection of either gets
         * its own new instance.
         */
        @JvmStatic
        @Provides
        fun timeProvider(): TimeProvider = TimeProvider()

        @JvmStatic
        @Provides
        fun providerNameRetriever(): ProviderNameRetriever = ProviderNameRetriever()

        /**
         * This binding is scoped to the component, so all users share one layout built from the
         * injected Context and device info repository.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun provideBroadcastReceptionSettingLayout(
            context: Context,
            smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository,
        ) = BroadcastReceptionSettingLayout(
            context,
            smartTvDeviceInfoRepository,
        )

        @JvmStatic
        @Provides
        fun provideOpAppLauncher(): OpAppLauncher {
            return OpAppLauncher()
        }

        /**
         * ForegroundActivityTracker and StationNumberRouter are singletons, so any state they hold
         * is shared by every consumer in the component.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun activityLifecycleTracker(): ForegroundActivityTracker {
            return ForegroundActivityTracker()
        }


        @JvmStatic
        @Provides
        @Singleton
        fun stationNumberRouter(): StationNumberRouter {
            return StationNumberRouter()
        }

        @JvmStatic
        @Provides
        @Singleton
        fun provideLiveChromeFactory(
            enablementRepository: EnablementRepository,
            secureSettingsDataSource: SecureSettingsDataSource,
            playbackDeviceInfoRepository: PlaybackDeviceInfoRepository,
            playerChromeDelayProvider: PlayerChromeDelayProvider,
        ): IChromeFactory<LivePlaybackInfo> {
            // When isEnabled() is true, LivePlayerTwoChromeFactory is used and needs the secure
            // settings source; otherwise FireballChromeFactory uses the playback device info.
            // Because the binding is @Singleton, this check runs once, on first request, and later
            // changes to the enablement do not swap the factory.
            return if (enablementRepository.isEnabled()) {
                LivePlayerTwoChromeFactory(secureSettingsDataSource, playerChromeDelayProvider)
            } else {
                FireballChromeFactory(playbackDeviceInfoRepository, playerChromeDelayProvider)
            }
        }

        @JvmStatic
        @Provides
        @Singleton
        fun providerPlayerChromeDelayProvider(
            enablementRepository: EnablementRepository,
            systemPropertiesWrapper: SystemPropertiesWrapper,
            secureSettingsDataSource: SecureSettingsDataSource,
            context: Context,

        ): PlayerChromeDelayProvider {
            // This is the same check as for the live chrome factory. As long as isEnabled()
            // returns the same value at both first requests, PlayerTwoChromeDelayProvider pairs
            // with LivePlayerTwoChromeFactory and DefaultPlayerChromeDelayProvider pairs with
            // FireballChromeFactory.
            return if (enablementRepository.isEnabled()) {
                PlayerTwoChromeDelayProvider(systemPropertiesWrapper, secureSettingsDataSource, context)
            } else {
                DefaultPlayerChromeDelayProvider(systemPropertiesWrapper)
            }
        }

        /**
         * Recordings use FireballRecordingChromeFactory whatever the enablement says, but they
         * receive whichever delay provider the enablement check selected above.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun provideRecordingChromeFactory(
            playerChromeDelayProvider: PlayerChromeDelayProvider,
        ): IChromeFactory<RecordedPlaybackInfo> {
            return FireballRecordingChromeFactory(playerChromeDelayProvider)
        }

        /**
         * This binding is unscoped, so each injection builds a new resolver; each
         * OperatorNameDataSource created below therefore gets its own fresh resolver.
         */
        @JvmStatic
        @Provides
        fun provideStationGroupDisplayNameResolver(
            context: Context,
            channelScanDataSource: ChannelScanDataSource,
            smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
        ): StationGroupDisplayNameResolver {
            return StationGroupDisplayNameResolverImpl(
                context = context,
                channelScanDataSource = channelScanDataSource,
                smartTvDeviceInfoRepository = smartTvDeviceInfoRepository
            )
        }

        /**
         * This binding is also unscoped: each injection wraps a newly provided resolver in a new
         * OperatorNameDataSource.
         */
        @JvmStatic
        @Provides
        fun provideOperatorNameDataSource(
            resolver: StationGroupDisplayNameResolver
        ): OperatorNameDataSource {
            return OperatorNameDataSource(
                resolver = resolver
            )
        }

        /**
         * There is one StationCache per component, so every consumer reads and writes the same
         * cache.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun provideStationCache(): StationCache = StationCache()

        @JvmStatic
        @Provides
        @Singleton
        fun foregroundPackageRetriever(context: Context): ForegroundPackageRetriever {
            // UPSIDE_DOWN_CAKE is API level 34. A device on API 34 or later gets
            // UsageStatsForegroundPackageRetriever, and one on API 33 or below gets
            // AAMForegroundPackageRetriever. The SDK level is fixed on a given device, so this
            // singleton choice never changes at runtime.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                UsageStatsForegroundPackageRetriever(context)
            } else {
                AAMForegroundPackageRetriever(context)
            }
        }

        /**
         * This binding is unscoped, so a new AddChannelsPillEnablementRepositoryImpl is built for
         * each injection from the system properties wrapper and AddChannelsEnablementWeblab.
         */
        @JvmStatic
        @Provides
        fun addChannelsPillEnablementRepository(
            systemPropertiesWrapper: SystemPropertiesWrapper,
            enablementWeblab: AddChannelsEnablementWeblab
        ): AddChannelsPillEnablementRepository {
           return AddChannelsPillEnablementRepositoryImpl(systemPropertiesWrapper, enablementWeblab)
        }
    }
}
