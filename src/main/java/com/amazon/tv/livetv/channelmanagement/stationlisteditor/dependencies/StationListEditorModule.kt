/*
 * Dagger module that gives the station list editor two coroutine scopes, one on the main
 * dispatcher and one on the IO dispatcher, plus a chain of storage helpers. The environment, file,
 * storage service and volume settings objects feed into ExternalStorageHelperV2Impl. Context is
 * not provided here and must come from a dependency component. The helper provider methods carry
 * no scope annotation, so Dagger creates a new object on each request.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.dependencies

import android.content.Context
import com.amazon.tv.livetv.storage.FileProvider
import com.amazon.tv.livetv.storage.FileProviderImpl
import com.amazon.tv.livetv.storage.StorageServiceWrapper
import com.amazon.tv.livetv.storage.StorageServiceWrapperImpl
import com.amazon.tv.livetv.utils.EnvironmentWrapper
import com.amazon.tv.livetv.utils.EnvironmentWrapperImpl
import com.amazon.tv.livetv.utils.ExternalStorageHelperV2
import com.amazon.tv.livetv.utils.ExternalStorageHelperV2Impl
import com.amazon.tv.sysappsinternal.FireTvSysappsLibFactory
import com.amazon.tv.sysappsinternal.StorageVolumeSettings
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
abstract class StationListEditorModule {

    companion object {

        @ContributesStationListEditorActivityScope
        @Provides
        fun provideStationListEditorActivityScope(): CoroutineScope {
            // SupervisorJob lets one failing child coroutine fail without cancelling its siblings
            // or the scope. The scope is not tied to any lifecycle here, so its user has to cancel
            // it.
            return CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }

        @ContributesStationListEditorIOScope
        @Provides
        fun provideStationListEditorIOScope(): CoroutineScope {
            // This scope has the same supervisor behaviour on Dispatchers.IO, for blocking file
            // and storage work.
            return CoroutineScope(SupervisorJob() + Dispatchers.IO)
        }

        @Provides
        fun environmentWrapper(): EnvironmentWrapper {
            return EnvironmentWrapperImpl()
        }


        @Provides
        fun storageServiceWrapper(
            context: Context
        ): StorageServiceWrapper {
            return StorageServiceWrapperImpl(context)
        }

        @Provides
        fun storageVolumeSettings(
            context: Context
        ): StorageVolumeSettings {
            // The volume settings come from the sysapps library factory and are built from the
            // injected Context each time they are requested.
            return FireTvSysappsLibFactory
                .getInstance("defaultImpl")
                .createVolumeSettings(context)
        }

        @Provides
        fun fileHelper(): FileProvider {
            return FileProviderImpl()
        }

        @Provides
        fun externalStorageHelperV2(
            context: Context,
            fileHelper: FileProvider,
            environmentWrapper: EnvironmentWrapper,
            storageServiceWrapper: StorageServiceWrapper,
            storageVolumeSettings: StorageVolumeSettings
        ): ExternalStorageHelperV2 {
            // Dagger fills each parameter from the providers above, apart from Context.
            return ExternalStorageHelperV2Impl(
                context,
                fileHelper,
                environmentWrapper,
                storageServiceWrapper,
                storageVolumeSettings
            )
        }
    }

}
