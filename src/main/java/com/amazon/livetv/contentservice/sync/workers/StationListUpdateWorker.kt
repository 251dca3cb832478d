/*
 * Uploads the device's station lists, grouped by provider, to the station list service as a
 * WorkManager job, and keeps a local record of what was last uploaded. doWork runs
 * updateStationList, which first checks that the device is registered and has a location. It then
 * builds request metadata, reads the provider station map and the stored sync records, and trims
 * oversized lists. The input data picks NORMAL or OVERWRITE. NORMAL deletes providers that are
 * stored locally but no longer present, then uploads only providers whose list hash changed;
 * OVERWRITE uploads everything and then sends an overwrite request. After a successful upload, the
 * hashes are written through the DAO, and the next run compares against them.
 */
package com.amazon.livetv.contentservice.sync.workers

import android.content.Context
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.amazon.livetv.contentservice.db.StationSyncStatus
import com.amazon.livetv.contentservice.db.StationSyncStatusDao
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.sync.ProviderDeleteRequest
import com.amazon.livetv.contentservice.sync.ProviderDeleteResponse
import com.amazon.livetv.contentservice.sync.StationListHashCodeGenerator
import com.amazon.livetv.contentservice.sync.StationListSync.SyncType
import com.amazon.livetv.contentservice.sync.StationListSyncClient
import com.amazon.livetv.contentservice.sync.StationListSyncRequest
import com.amazon.livetv.contentservice.sync.StationListSyncRequestMetadata
import com.amazon.livetv.contentservice.sync.StationListSyncResponse
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.livetv.contentservice.utils.GcsMetrics
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.tv.livetv.account.AccountManager
import com.amazon.tv.livetv.metrics.model.stationlist.UploadStationListEvent
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning
import dagger.Lazy
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * A [Worker] that uploads the station list for the User
 */
class StationListUpdateWorker(private val context: Context, private val workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Added to the creation time to give each request's expiration; 60 days is 5,184,000,000 ms.
     */
    private val messageExpirationMs: Long = TimeUnit.DAYS.toMillis(60L)

    /**
     * Runs as part of the primary constructor, so injection always fills the fields before the
     * secondary constructor body can replace them.
     */
    init {
        ContentServiceComponent.get().inject(this)
    }

    /**
     * Stores the last synced station list hash per provider
     */
    @Inject
    lateinit var stationSyncStatusDaoLazy: Lazy<StationSyncStatusDao>

    /**
     * component created by dependency injector
     * which generate hashcode
     */
    @Inject
    lateinit var stationListHashCodeGeneratorLazy: Lazy<StationListHashCodeGenerator>

    /**
     * Client responsible for uploading the station map to the SVC
     */
    @Inject
    lateinit var stationListSyncClientLazy: Lazy<StationListSyncClient>

    /**
     * Supplies the provider-to-station map for the SLS_UPLOAD feature and looks up providers by id
     * for their display names.
     */
    @Inject
    lateinit var providerRegistryLazy: Lazy<IProviderRegistry>

    @Inject
    lateinit var stationRegistryLazy: Lazy<IStationRegistry>

    /**
     * Source of the request creation timestamp, which is also stored with each provider's sync
     * record.
     */
    @Inject
    lateinit var timeProviderLazy: Lazy<TimeProvider>

    /**
     * Answers the registration check and supplies the user location and the account id for the
     * metadata.
     */
    @Inject
    lateinit var accountManagerLazy: Lazy<AccountManager>

    /**
     * Used only to cancel work tagged STATION_LIST_UPDATE_JITTER_TAG before an overwrite request.
     */
    @Inject
    lateinit var workManagerLazy: Lazy<WorkManager>

    /**
     * Receives the final success or max-retry event for each completed run.
     */
    @Inject
    lateinit var metricRepositoryLazy: Lazy<MetricRepository>

    /**
     * Delegates to the primary constructor, so the init injection runs first; the assignments
     * below then override each injected Lazy with the one passed in.
     */
    constructor(
        context: Context,
        workerParams: WorkerParameters,
        stationSyncStatusDaoLazy: Lazy<StationSyncStatusDao>,
        stationListHashCodeGeneratorLazy: Lazy<StationListHashCodeGenerator>,
        stationListSyncClientLazy: Lazy<StationListSyncClient>,
        providerRegistryLazy: Lazy<IProviderRegistry>,
        stationRegistryLazy: Lazy<IStationRegistry>,
        timeProviderLazy: Lazy<TimeProvider>,
        accountManagerLazy: Lazy<AccountManager>,
        workManagerLazy: Lazy<WorkManager>,
        metricRepositoryLazy: Lazy<MetricRepository>
    ) : this(context, workerParams) {
        this.stationSyncStatusDaoLazy = stationSyncStatusDaoLazy
        this.stationListHashCodeGeneratorLazy = stationListHashCodeGeneratorLazy
        this.stationListSyncClientLazy = stationListSyncClientLazy
        this.stationRegistryLazy = stationRegistryLazy
        this.timeProviderLazy = timeProviderLazy
        this.accountManagerLazy = accountManagerLazy
        this.workManagerLazy = workManagerLazy
        this.providerRegistryLazy = providerRegistryLazy
        this.metricRepositoryLazy = metricRepositoryLazy
    }

    /**
     * Turns the Boolean from updateStationList into a WorkManager Result, and counts any thrown
     * exception as a failed upload.
     */
    override fun doWork(): Result {
        logInfo { "Starting SLS update work. Run attempt count: $runAttemptCount / $MAX_ATTEMPTS" }

        val uploadSuccessful =
            try {
                updateStationList()
            } catch (e: Exception) {
                logError(e) { "Station List Upload Work failed with Exception!" }
                false
            }

        when {
            // runAttemptCount starts at 0, so failures on attempts 0, 1 and 2 ask for a retry; a
            // failure on attempt 3 falls through to the max-retry branch, which allows up to four
            // runs in all.
            !uploadSuccessful && runAttemptCount < MAX_ATTEMPTS -> {
                logInfo { "Station List Upload retry requested" }
                GcsMetrics.getStationListUplaodRetryCountEvent(runAttemptCount).also { it.report() }
                return Result.retry()
            }
            uploadSuccessful -> {
                logInfo { TAG_INFO_SLS_WORK_SUCCESSFUL }
                metricRepositoryLazy.get().report(
                    UploadStationListEvent(UploadStationListEvent.EventResult.SUCCESS,
                        UploadStationListEvent.EventResultReason.NONE))
            }
            else -> {
                logInfo { TAG_INFO_MULTIPLE_ATTEMPTS }
                metricRepositoryLazy.get().report(
                    UploadStationListEvent(UploadStationListEvent.EventResult.FAILED,
                        UploadStationListEvent.EventResultReason.MAX_RETRY))
                GcsMetrics.getStationListUplaodRetryFailureEvent().also { it.report() }
            }
        }
        // Also reached after the final failed attempt, so WorkManager records the work as finished
        // rather than failed; the failure shows up only in logs and metrics.
        return Result.success()
    }

    /**
     * Upload the station list for the user to SVC
     */
    private fun updateStationList(): Boolean {
        // The location is fetched before the registration check, so it is looked up even on
        // devices that then return false here.
        val userLocation = accountManagerLazy.get().fetchUserLocation()

        // Returning false, rather than throwing, still leads to a retry while attempts remain.
        if (!accountManagerLazy.get().isDeviceRegistered() || userLocation == null) {
            logWarning { TAG_WARN_DEVICE_NOT_REGISTERED_OR_NO_LOCATION }
            return false
        }

        val creationTime = timeProviderLazy.get().currentSystemTimeMillis
        // For example, a creation time of 1,000 ms gives an expiration of 5,184,001,000 ms.
        val expirationTime = creationTime + messageExpirationMs
        val accountId = accountManagerLazy.get().getAccount()
        val marketplace = userLocation.preferredMarketplace

        val requestMetaData =
            StationListSyncRequestMetadata(accountId, marketplace, context, creationTime,
                expirationTime)

        // Copied into a mutable map so that reportGcsChannelCountMetrics can replace oversized
        // lists before anything is uploaded or hashed.
        val stationMap: MutableMap<String, List<Station>> =
            providerRegistryLazy.get().getProviderStationMap(CxFeature.SLS_UPLOAD).toMutableMap()

        // A map from provider id to its last stored sync record, which is the baseline for both
        // the delete step and the hash comparison.
        val providerStationSync = stationSyncStatusDaoLazy.get().readAll()

        // Must run before the upload branch, because it trims the map that both branches send.
        reportGcsChannelCountMetrics(stationMap)

        // A missing key defaults to NORMAL; an unrecognised string makes valueOf throw, which
        // doWork catches and treats as a failed attempt.
        val syncTypeString = inputData.getString(KEY_SYNC_TYPE) ?: SyncType.NORMAL.toString()
        val syncType = SyncType.valueOf(syncTypeString)

        val uploadSuccess =
            when (syncType) {
                SyncType.NORMAL -> uploadPerProvider(stationMap, requestMetaData,
                    providerStationSync)
                SyncType.OVERWRITE -> overwriteStationList(stationMap, requestMetaData)
            }

        logInfo { "Executed the Station List Upload Request with SyncType: $syncType and was successful: $uploadSuccess" }
        return uploadSuccess
    }

    /**
     * The favorite and hidden counts are taken over the untrimmed lists, and only then are lists
     * over 5000 stations cut down in place.
     */
    fun reportGcsChannelCountMetrics(providerStationMap: MutableMap<String, List<Station>>) {
        val stations = providerStationMap.values.flatten()
        GcsMetrics.getFavoriteChannelCountMetrics().report(stations.count { it.isFavorite }.toLong())
        GcsMetrics.getHiddenChannelCountMetrics().report(stations.count { it.isHidden(null) }.toLong())

        // Truncate providers that have more stations than what the SVC can support
        for (providerId in providerStationMap.keys) {
            val stationList = providerStationMap[providerId] ?: continue
            val numStations = stationList.size
            // A provider id the registry cannot resolve is skipped, so its list is left untrimmed
            // whatever its size.
            val provider = providerRegistryLazy.get().getProvider(providerId) ?: continue

            // For example, a provider with 6,200 stations keeps its first 5,000, and the oversized
            // metric reports 6,200 under that provider's display name.
            if (numStations > 5000) {
                providerStationMap[providerId] = stationList.subList(0, 5000)
                logError {
                    "Number of stations on the the device $numStations is higher than the " +
                        "acceptable threshold of 5000. " +
                        "Breakdown by provider is: ${provider.displayName}"
                }
                GcsMetrics.getOversizedStationList(provider.displayName).report(numStations.toLong())
            }
        }
    }

    /**
     * Because of the short-circuit, the overwrite request is sent only if the full upload
     * succeeded; either failure returns false.
     */
    private fun overwriteStationList(providerStationMap: Map<String, List<Station>>,
        requestMetaData: StationListSyncRequestMetadata): Boolean {
        logInfo { "SLS upload is overwriting the station list" }
        val stationUploadStatus = uploadStations(providerStationMap, requestMetaData)
        return stationUploadStatus && overwritePerProviderRequest(providerStationMap, requestMetaData)
    }

    private fun overwritePerProviderRequest(providerStationMap: Map<String, List<Station>>,
        requestMetaData: StationListSyncRequestMetadata): Boolean {
        // Pending jitter-tagged updates are cancelled before the overwrite request is sent.
        workManagerLazy.get().cancelAllWorkByTag(STATION_LIST_UPDATE_JITTER_TAG)
        val stationListSyncRequest = StationListSyncRequest(providerStationMap, requestMetaData)
        val response: StationListSyncResponse =
            stationListSyncClientLazy.get().overwriteStationSyncRequest(stationListSyncRequest)
        if (response.success) {
            logInfo {
                "Overwriting per provider request was successful. Create timestamp: " +
                    stationListSyncRequest.stationListSyncMetadata.createTimestamp
            }
            // Sync records are built from the providers and lists the response reports as
            // uploaded, not from the request map, but they are stamped with the request's creation
            // time.
            updateStationSyncStatus(response.uploadedStationProviderMap,
                stationListSyncRequest.stationListSyncMetadata.createTimestamp)
        } else {
            logInfo { "Overwriting per provider request was not successful" }
        }
        return response.success
    }

    /**
     * Writes one sync record per provider, holding the hash of that provider's list and the given
     * timestamp; the next NORMAL run compares against these hashes.
     */
    private fun updateStationSyncStatus(
        stationMap: Map<String, List<Station>>,
        createTimeStamp: Long
    ) {
        for (providerId in stationMap.keys) {
            logInfo { "Updating station sync status for: $providerId" }
            // The non-null assertion holds because each key comes from the same map being read.
            val stationList = stationMap[providerId]!!

            stationSyncStatusDaoLazy.get().writeStationSyncStatus(
                StationSyncStatus(
                    providerId, stationListHashCodeGeneratorLazy.get().getStationListHash(
                    stationList),
                    createTimeStamp
                    ))
        }
    }

    /**
     * Sends the whole map in one call and writes no sync records; in the overwrite path, records
     * are written only after the overwrite request that follows.
     */
    private fun uploadStations(providerStationMap: Map<String, List<Station>>,
        requestMetaData: StationListSyncRequestMetadata): Boolean {
        logInfo { "Uploading stations to SLS" }
        val response: StationListSyncResponse =
            stationListSyncClientLazy.get().uploadStationList(providerStationMap, requestMetaData)

        logInfo { "Uploading to SLS was successful? ${response.success}" }
        return response.success
    }

    /**
     * Uploads are attempted only after the delete step succeeds; a failed delete returns false at
     * once, and the work is retried.
     */
    private fun uploadPerProvider(providerStationMap: Map<String, List<Station>>,
        requestMetaData: StationListSyncRequestMetadata,
        providerStationSync: Map<String, StationSyncStatus>): Boolean {
        return if (deleteUninstalledProviders(providerStationSync,
                providerStationMap, requestMetaData)) {
            uploadStationsPerUpdatedProvider(providerStationSync,
                providerStationMap, requestMetaData)
        } else false
    }

    private fun deleteUninstalledProviders(providerStationSync: Map<String, StationSyncStatus>,
        providerStationMap: Map<String, List<Station>>,
        requestMetaData: StationListSyncRequestMetadata): Boolean {

        // Any provider names found in provider station sync database exist but do not exist in
        // the list of installed providers that were built for this update event represents an
        // uninstalled provider
        val uninstalledProviderStationSyncMap: Map<String, StationSyncStatus> =
            providerStationSync.filterKeys { it !in providerStationMap }
        val uninstalledProviders = mutableListOf<String>()

        for (providerId in uninstalledProviderStationSyncMap.keys) {
            uninstalledProviders += providerId
        }
        logInfo { "Removing uninstalled providers" }
        for (uninstalledProvider in uninstalledProviders) {
            logInfo { "Uninstalled provider: $uninstalledProvider" }
        }

        // With nothing to delete, no request is made and the step counts as successful.
        if (uninstalledProviders.isEmpty()) {
            logWarning { "Skipping delete operation because no providers have been uninstalled" }
            return true
        }

        val deleteByProviderRequest =
            ProviderDeleteRequest(uninstalledProviders, requestMetaData)
        val response: ProviderDeleteResponse =
            stationListSyncClientLazy.get().deleteByProvider(deleteByProviderRequest)
        if (response.success) {
            logInfo { TAG_INFO_DELETE_SUCCESS }
            // Local records are removed only after the service confirms the delete, so a failed
            // delete leaves them in place to be found again on the next run.
            stationSyncStatusDaoLazy.get().deleteByProviderIds(uninstalledProviders)
        } else {
            logWarning { TAG_WARN_DELETE_OPERATION_FAILED }
        }
        return response.success
    }

    private fun uploadStationsPerUpdatedProvider(
        providerStationSync: Map<String, StationSyncStatus>,
        providerStationMap: Map<String, List<Station>>, requestMetaData:
        StationListSyncRequestMetadata): Boolean {
        // Set to false only when the service rejects the upload.
        var uploadSuccess = true

        // A station list update is idempotent so providers who have already installed the station list update can
        // skip the operation. To leverage idempotency, hashes of the station list are stored in the local database and
        // compared against the new station list of any provider to identify if any updates are required. This check
        // ensures no duplication of effort is required when there are no changes in the station list.
        val providersWithStationListUpdate: MutableMap<String, List<Station>> = mutableMapOf()
        // A provider with no stored record gets a null current hash, which never equals the new
        // hash, so newly installed providers are always uploaded.
        for ((providerId, stationList) in providerStationMap) {
            val newHashCode: String =
                stationListHashCodeGeneratorLazy.get().getStationListHash(stationList)
            val currentHashCode: String? = providerStationSync[providerId]?.stationHash
            if (newHashCode != currentHashCode) {
                providersWithStationListUpdate[providerId] = stationList
            }
        }

        // When every hash matches, nothing is sent and nothing is written, and the run still
        // counts as successful.
        if (providersWithStationListUpdate.isEmpty()) {
            logInfo { "No stations have been updated, Skip upload" }
            return true
        }

        // Only providers whose lists changed go into the request; unchanged ones keep their
        // existing records.
        val stationListSyncRequest = StationListSyncRequest(providersWithStationListUpdate,
            requestMetaData)
        val response: StationListSyncResponse =
            stationListSyncClientLazy.get().uploadStationSyncRequest(stationListSyncRequest)
        if (response.success) {
            logInfo {
                "Successful SLS response for uploading stations for timestamp: " +
                    requestMetaData.createTimestamp
            }
            updateStationSyncStatus(response.uploadedStationProviderMap,
                requestMetaData.createTimestamp)
        } else {
            logWarning { TAG_WARN_UPLOAD_STATIONS_FAILED }
            uploadSuccess = false
        }
        return uploadSuccess
    }

    companion object {
        /**
         * Compared against runAttemptCount in doWork to decide between retrying and reporting the
         * max-retry failure.
         */
        private const val MAX_ATTEMPTS = 3
        private const val TAG_INFO_MULTIPLE_ATTEMPTS =
            "Station List Upload retry failed multiple attempts"
        private const val TAG_WARN_DEVICE_NOT_REGISTERED_OR_NO_LOCATION =
            "Device is not registered or Can't fetch the user Location"
        private const val TAG_INFO_SLS_WORK_SUCCESSFUL =
            "SLS upload work was successful"
        private const val TAG_INFO_DELETE_SUCCESS = "Successful SLS delete response"
        private const val TAG_WARN_DELETE_OPERATION_FAILED =
            "Delete operation failed when syncing station information"
        private const val TAG_WARN_UPLOAD_STATIONS_FAILED =
            "Uploading stations failed when syncing station information"
        /**
         * Input-data key whose value must be the name of a SyncType constant.
         */
        private const val KEY_SYNC_TYPE = "syncType"
        private const val STATION_LIST_UPDATE_JITTER_TAG = "UpdateWithJitter"
    }
}
