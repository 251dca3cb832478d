/*
 * Declares how the content service graph obtains a StorageStatsCheckUseCase: a @Provides function
 * in the companion object assembles it from the context, a coroutine scope, the StorageWTFWeblab
 * and the WtfWrapper.
 */
package com.amazon.livetv.contentservice.dependencies

import android.content.Context
import com.amazon.livetv.contentservice.utils.WtfWrapper
import com.amazon.tv.livetv.storage.BasicStorageStatsDataSourceImpl
import com.amazon.tv.livetv.storage.FileSizesDataSourceImpl
import com.amazon.tv.livetv.storage.HighStorageStatsReportRepositoryImpl
import com.amazon.tv.livetv.storage.StorageStatsCheckUseCase
import com.amazon.tv.livetv.storage.StorageStatsCheckUseCaseImpl
import com.amazon.tv.livetv.weblab.experiments.StorageWTFWeblab
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope

/**
 * Binds of the content service graph; DaggerContentServiceComponent holds them.
 */
@Module
abstract class UseCaseModule {
    @Module
    companion object {
        /**
         * Each call builds a new chain. Data sources made from the context go, with the scope and
         * wtfWrapper, into HighStorageStatsReportRepositoryImpl, which then goes with the weblab
         * into StorageStatsCheckUseCaseImpl.
         */
        @Provides
        fun storageStatsCheckUseCase(
            context: Context,
            scope: CoroutineScope,
            storageWTFWeblab: StorageWTFWeblab,
            wtfWrapper: WtfWrapper
        ): StorageStatsCheckUseCase = StorageStatsCheckUseCaseImpl(
            storageWTFWeblab,
            HighStorageStatsReportRepositoryImpl(
                scope,
                BasicStorageStatsDataSourceImpl(context),
                FileSizesDataSourceImpl(context),
                wtfWrapper
            )
        )
    }
}
