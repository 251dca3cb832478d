/*
 * A one-time background job that starts the stations, providers and groups workflow, copies user
 * customizations, and then sets LDS_SHADOW_MODE_SYNC to true, all inside a metrics call. A true
 * flag makes later runs succeed without doing any work. Its dependencies are field-injected when
 * the worker is constructed.
 */
package com.amazon.livetv.livedeviceservice.shadowmode

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.amazon.livedevicesdk.client.aidl.LiveDeviceServiceClient
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.livedeviceservice.datasource.SharedPreferenceDataSource
import com.amazon.tv.livetv.utils.SharedPrefKeys
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWtf
import javax.inject.Inject

internal class LdsEnablementSyncWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var sharedPreferenceDataSource: SharedPreferenceDataSource

    @Inject
    lateinit var copyUserCustomizationsUseCase: CopyUserCustomizationUseCase

    @Inject
    lateinit var shadowModeMetricsHelper: ShadowModeMetricsHelper

    init {
        // Fills the lateinit fields before doWork reads them; without this, the first access would
        // throw.
        ContentServiceComponent.get().inject(this)
    }

    override suspend fun doWork(): Result {
        logInfo { "Running LDS enablement sync" }
        try {
            // skip if the LDS sync flag is already set
            if (!getLdsEnabled(sharedPreferenceDataSource)) {
                shadowModeMetricsHelper.callWithMetricsSuspend(
                    "GCS",
                    "ldsEnablementSyncWorker",
                    1,
                ) {
                    LiveDeviceServiceClient().startStationsProvidersGroupsWorkflow()
                    copyUserCustomizationsUseCase.copyUserCustomizations()
                    // The flag is written last, so if either earlier step throws, the flag stays
                    // false and a later run repeats both steps.
                    setLdsEnabled(sharedPreferenceDataSource)
                }
            }
        } catch (e: Exception) {
            // Any exception, including one from the metrics wrapper, ends this run as a failure,
            // and WorkManager does not retry a failure.
            logWtf(e) { "Triggering LDS sync or copying user customizations from GCS to LDS ran into an error!" }
            return Result.failure()
        }
        return Result.success()
    }

    private fun setLdsEnabled(source: SharedPreferenceDataSource) = source.putBoolean(
        SharedPrefKeys.LDS_SHADOW_MODE_SYNC,
        true
    )

    private fun getLdsEnabled(source: SharedPreferenceDataSource) = source.getBoolean(
        SharedPrefKeys.LDS_SHADOW_MODE_SYNC,
        false
    )

    companion object
}
