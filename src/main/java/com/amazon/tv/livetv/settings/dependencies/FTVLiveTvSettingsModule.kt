/*
 * A Dagger module that supplies the settings feature's storage, station-list import and export,
 * language preference and operator name dependencies. Dagger wires the providers together by
 * parameter type. For example, the ExternalStorageHelper built from four storage bindings is then
 * passed into both the import and the export use case. None of the providers carries a scope
 * annotation, so Dagger calls the method again for each injection request.
 */
package com.amazon.tv.livetv.settings.dependencies

import android.content.Context

import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.tv.livetv.OperatorNameDataSource
import com.amazon.tv.livetv.channelmanagement.data.StationGroupDisplayNameResolverImpl
import com.amazon.tv.livetv.channelmanagement.entities.StationGroupDisplayNameResolver
import com.amazon.tv.livetv.device.repository.SmartTvDeviceInfoRepository
import com.amazon.tv.livetv.feature_export_channels.ExportStationListUseCase
import com.amazon.tv.livetv.feature_export_channels.ExportStationListUseCaseImpl
import com.amazon.tv.livetv.feature_import_channels.ImportStationListUseCase
import com.amazon.tv.livetv.feature_import_channels.ImportStationListUseCaseImpl
import com.amazon.tv.livetv.feature_manage_channels.repository.SettingsChannelCache
import com.amazon.tv.livetv.opapp.OpAppLauncher
import com.amazon.tv.livetv.settings.channelmanagement.ChannelScanDataSource
import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferenceAdapterFactory
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferencesEnablementRepository
import com.amazon.tv.livetv.settings.liveplayer.language.LanguagePreferencesLayout
import com.amazon.tv.livetv.settings.liveplayer.language.LanguageRegionRepository
import com.amazon.tv.livetv.settings.liveplayer.language.LiveTvLanguageDataSource
import com.amazon.tv.livetv.settings.liveplayer.language.LiveTvLanguageRepository
import com.amazon.tv.livetv.settings.liveplayer.language.RegionalLanguagesDataSourceFactory
import com.amazon.tv.livetv.storage.FileProvider
import com.amazon.tv.livetv.storage.FileProviderImpl
import com.amazon.tv.livetv.storage.StorageServiceWrapper
import com.amazon.tv.livetv.storage.StorageServiceWrapperImpl
import com.amazon.tv.livetv.utils.EnvironmentWrapper
import com.amazon.tv.livetv.utils.EnvironmentWrapperImpl
import com.amazon.tv.livetv.utils.ExternalStorageHelper
import com.amazon.tv.livetv.utils.ExternalStorageHelperImpl
import com.amazon.tv.sysappsinternal.FireTvSysappsLibFactory
import com.amazon.tv.sysappsinternal.StorageVolumeSettings

import dagger.Module
import dagger.Provides

@Module
abstract class FTVLiveTvSettingsModule {
    companion object {

        /**
         * Each injection gets a fresh TimeProvider. The export use case uses it.
         */
        @Provides
        @JvmStatic
        fun timeProvider(): TimeProvider = TimeProvider()

        @Provides
        @JvmStatic
        fun environmentWrapper(): EnvironmentWrapper =
            EnvironmentWrapperImpl()

        @Provides
        @JvmStatic
        fun storageServiceWrapper(context: Context): StorageServiceWrapper =
            StorageServiceWrapperImpl(context)

        /**
         * Volume settings are not constructed directly. They are created by the
         * FireTvSysappsLibFactory instance looked up by the given name, using the injected
         * context.
         */
        @Provides
        @JvmStatic
        fun storageVolumeSettings(context: Context): StorageVolumeSettings =
            FireTvSysappsLibFactory.getInstance("defaultImpl").createVolumeSettings(context)

        /**
         * Dagger binds this by its return type, FileProvider. Parameters named fileHelper
         * elsewhere receive it because of that type, not because of the method name.
         */
        @Provides
        @JvmStatic
        fun fileHelper(): FileProvider =
            FileProviderImpl()

        /**
         * Dagger supplies the ExternalStorageHelper argument from externalStorageExportProvider
         * below. The order of declarations in the module does not matter.
         */
        @Provides
        @JvmStatic
        fun exportStationListUseCase(
            settingsChannelCache: SettingsChannelCache,
            fileHelper: FileProvider,
            timeProvider: TimeProvider,
            externalStorageHelper: ExternalStorageHelper
        ): ExportStationListUseCase =
            ExportStationListUseCaseImpl(
                settingsChannelCache, fileHelper, timeProvider, externalStorageHelper
            )

        /**
         * The method name mentions export, but the binding is the ExternalStorageHelper type. The
         * same kind of helper therefore serves both the export and the import use cases. Because
         * the binding is unscoped, each use case gets its own instance.
         */
        @Provides
        @JvmStatic
        fun externalStorageExportProvider(
            context: Context,
            fileHelper: FileProvider,
            environmentWrapper: EnvironmentWrapper,
            storageServiceWrapper: StorageServiceWrapper,
            storageVolumeSettings: StorageVolumeSettings
        ): ExternalStorageHelper =
            ExternalStorageHelperImpl(
                context,
                fileHelper,
                environmentWrapper,
                storageServiceWrapper,
                storageVolumeSettings
            )

        /**
         * Import shares the storage helper and the channel cache with export, but does not need a
         * file provider or a time source.
         */
        @Provides
        @JvmStatic
        fun importStationListUseCase(
            externalStorageHelper: ExternalStorageHelper,
            settingsChannelCache: SettingsChannelCache
        ): ImportStationListUseCase =
            ImportStationListUseCaseImpl(
                externalStorageHelper = externalStorageHelper,
                settingsChannelCache = settingsChannelCache
            )

        @Provides
        @JvmStatic
        fun provideOpAppLauncher(): OpAppLauncher = OpAppLauncher()

        @Provides
        @JvmStatic
        fun provideLiveTvLanguageDataSource(): LiveTvLanguageDataSource = LiveTvLanguageDataSource()

        /**
         * Combines the language data source from this module with the regional languages factory
         * that Dagger supplies.
         */
        @Provides
        @JvmStatic
        fun provideLiveTvLanguageRepository(
            liveTvLanguageDataSource: LiveTvLanguageDataSource,
            regionalLanguagesDataSourceFactory: RegionalLanguagesDataSourceFactory
        ): LiveTvLanguageRepository =
            LiveTvLanguageRepository(liveTvLanguageDataSource, regionalLanguagesDataSourceFactory)

        /**
         * Requesting the layout also constructs the repository chain above and a new adapter
         * factory. It needs the injected Context through that factory.
         */
        @Provides
        @JvmStatic
        fun provideLanguagePreferencesLayout(
            liveTvLanguageRepository: LiveTvLanguageRepository,
            secureSettingsDataSource: SecureSettingsDataSource,
            languagePreferenceAdapterFactory: LanguagePreferenceAdapterFactory
        ): LanguagePreferencesLayout {
            return LanguagePreferencesLayout(
                liveTvLanguageRepository,
                secureSettingsDataSource,
                languagePreferenceAdapterFactory
            )
        }

        /**
         * Enablement depends only on the region repository, not on the language repository used by
         * the layout.
         */
        @Provides
        @JvmStatic
        fun provideLanguagePreferencesEnablementRepository(
            languageRegionRepository: LanguageRegionRepository
        ): LanguagePreferencesEnablementRepository {
            return LanguagePreferencesEnablementRepository(languageRegionRepository)
        }

        @Provides
        @JvmStatic
        fun provideLanguagePreferenceAdapterFactory(context: Context): LanguagePreferenceAdapterFactory =
            LanguagePreferenceAdapterFactory(context)

        /**
         * Bound to the interface type, so consumers such as provideOperatorNameDataSource see only
         * StationGroupDisplayNameResolver and not the implementation.
         */
        @Provides
        @JvmStatic
        fun provideStationGroupDisplayNameResolver(
            context: Context,
            channelScanDataSource: ChannelScanDataSource,
            smartTvDeviceInfoRepository: SmartTvDeviceInfoRepository
        ): StationGroupDisplayNameResolver =
            StationGroupDisplayNameResolverImpl(
                context,
                channelScanDataSource,
                smartTvDeviceInfoRepository
            )

        /**
         * Depends on the resolver above. Injecting an OperatorNameDataSource therefore also
         * requires the context, the channel scan data source and the device info repository.
         */
        @Provides
        @JvmStatic
        fun provideOperatorNameDataSource(
            resolver: StationGroupDisplayNameResolver
        ): OperatorNameDataSource = OperatorNameDataSource(resolver)
    }
}
