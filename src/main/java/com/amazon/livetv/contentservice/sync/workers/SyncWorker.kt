/*
 * Runs one background sync job in three fixed phases: pre-sync, main sync and post-sync. Each
 * phase reads its own string array of task names from the worker's input data, along with a shared
 * "SyncTrigger" string. Task names are converted to that phase's enum and run in array order, each
 * dispatched to one of the lazily supplied sync helpers. Every phase and every task gets a named
 * trace section. Post-sync also reports a timing metric after each task, measured from a scheduled
 * time carried in the input data.
 */
package com.amazon.livetv.contentservice.sync.workers

import android.content.Context
import android.media.tv.TvContract
import android.media.tv.TvInputManager
import androidx.core.os.TraceCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.amazon.firecard.producer.CardProducerClient
import com.amazon.livetv.contentservice.db.StationExternalIdMapHelper
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.liveevent.sync.PreviewProgramsSync
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.provider.ProviderConfigurationDao
import com.amazon.livetv.contentservice.provider.sync.LCSProviderSync
import com.amazon.livetv.contentservice.provider.sync.ProviderPreferenceSync
import com.amazon.livetv.contentservice.station.UserStationPreferenceDao
import com.amazon.livetv.contentservice.sync.AmzGuideSync
import com.amazon.livetv.contentservice.sync.CheckCDAStateUseCase
import com.amazon.livetv.contentservice.sync.Invalidator
import com.amazon.livetv.contentservice.sync.MainSyncTask
import com.amazon.livetv.contentservice.sync.PostSyncTask
import com.amazon.livetv.contentservice.sync.PreSyncTask
import com.amazon.livetv.contentservice.sync.ProviderModeSync
import com.amazon.livetv.contentservice.sync.StationListSync
import com.amazon.livetv.contentservice.sync.StationSync
import com.amazon.livetv.contentservice.sync.TifStationFilter
import com.amazon.livetv.contentservice.sync.TifStationLoader
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger
import com.amazon.livetv.contentservice.utils.GcsMetrics
import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.livetv.livedeviceservice.shadowmode.LDSEnablementSyncUseCase
import com.amazon.livetv.livedeviceservice.utility.NotifyLdsStationChangeHelper
import com.amazon.tv.livetv.config.ConfigurationSyncService
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning
import com.amazon.tv.livetv.utils.logWtf
import dagger.Lazy
import javax.inject.Inject

/**
 * Worker responsible for handling the work for a Sync.
 * It runs the pre-sync, main-sync and post-sync tasks passed in its input data.
 */
class SyncWorker(private val context: Context, workerParams: WorkerParameters) :
    Worker(
        context,
        workerParams
    ) {
    /**
     * Each dependency is a dagger Lazy, so its helper is only built on the first get() call. In
     * this class that happens only when a task in the input names it, or when the filtered-TIF
     * report runs.
     */
    @set:Inject
    lateinit var providerSyncLazy: Lazy<LCSProviderSync>

    @set:Inject
    lateinit var previewProgramSyncLazy: Lazy<PreviewProgramsSync>

    @Inject
    lateinit var guideSyncLazy: Lazy<AmzGuideSync>

    @set:Inject
    lateinit var stationSyncLazy: Lazy<StationSync>

    @Inject
    lateinit var stationListSyncLazy: Lazy<StationListSync>

    @Inject
    lateinit var providerPreferenceSyncLazy: Lazy<ProviderPreferenceSync>

    @set:Inject
    lateinit var invalidatorLazy: Lazy<Invalidator>

    @set:Inject
    lateinit var providerConfigurationDaoLazy: Lazy<ProviderConfigurationDao>

    @set:Inject
    lateinit var lcsProviderSyncLazy: Lazy<LCSProviderSync>

    @set:Inject
    lateinit var cardProducerClientLazy: Lazy<CardProducerClient>

    @set:Inject
    lateinit var providerRegistryLazy: Lazy<IProviderRegistry>

    @set:Inject
    lateinit var userStationPreferenceDaoLazy: Lazy<UserStationPreferenceDao>

    @set:Inject
    lateinit var profileRegistryLazy: Lazy<ProfileRegistry>

    @Inject
    lateinit var stationRegistryLazy: Lazy<IStationRegistry>

    @set:Inject
    lateinit var tifStationFilter: Lazy<TifStationFilter>

    @set:Inject
    lateinit var tifStationLoader: Lazy<TifStationLoader>

    @set:Inject
    lateinit var providerModeSync: Lazy<ProviderModeSync>

    @set:Inject
    lateinit var notifyLdsStationChangeHelper: Lazy<NotifyLdsStationChangeHelper>

    @set:Inject
    lateinit var ldsEnablementSyncUseCase: Lazy<LDSEnablementSyncUseCase>

    @set:Inject
    lateinit var checkCDAStateUseCase: Lazy<CheckCDAStateUseCase>

    /**
     * Runs before either constructor body, so the secondary constructor's assignments replace what
     * is injected here. Any lateinit field that this call leaves unset throws on first access.
     */
    init {
        ContentServiceComponent.get().inject(this)
    }

    /**
     * Injects as usual, then replaces the injected dependencies with the given ones.
     */
    constructor(context: Context,
                workerParams: WorkerParameters,
                providerSyncLazy: Lazy<LCSProviderSync>,
                previewProgramSyncLazy: Lazy<PreviewProgramsSync>,
                guideSyncLazy: Lazy<AmzGuideSync>,
                stationSyncLazy: Lazy<StationSync>,
                stationListSyncLazy: Lazy<StationListSync>,
                providerPreferenceSyncLazy: Lazy<ProviderPreferenceSync>,
                invalidatorLazy: Lazy<Invalidator>,
                providerConfigurationDaoLazy: Lazy<ProviderConfigurationDao>,
                lcsProviderSyncLazy: Lazy<LCSProviderSync>,
                cardProducerClientLazy: Lazy<CardProducerClient>,
                providerRegistryLazy: Lazy<IProviderRegistry>,
                userStationPreferenceDaoLazy: Lazy<UserStationPreferenceDao>,
                profileRegistryLazy: Lazy<ProfileRegistry>,
                stationRegistryLazy: Lazy<IStationRegistry>,
                tifStationFilterLazy: Lazy<TifStationFilter>,
                tifStationLoaderLazy: Lazy<TifStationLoader>,
                providerModeSyncLazy: Lazy<ProviderModeSync>,
                checkCDAStateUseCaseLazy: Lazy<CheckCDAStateUseCase> ) : this(context, workerParams) {
        // These run after init has already injected, so each assignment overwrites the injected
        // instance. The LDS station-change helper and the LDS enablement use case are not
        // reassigned here and keep their injected values.
        this.guideSyncLazy = guideSyncLazy
        this.stationListSyncLazy = stationListSyncLazy
        this.providerConfigurationDaoLazy = providerConfigurationDaoLazy
        this.stationSyncLazy = stationSyncLazy
        this.lcsProviderSyncLazy = lcsProviderSyncLazy
        this.providerPreferenceSyncLazy = providerPreferenceSyncLazy
        this.cardProducerClientLazy = cardProducerClientLazy
        this.providerRegistryLazy = providerRegistryLazy
        this.userStationPreferenceDaoLazy = userStationPreferenceDaoLazy
        this.profileRegistryLazy = profileRegistryLazy
        this.stationRegistryLazy = stationRegistryLazy
        this.providerSyncLazy = providerSyncLazy
        this.previewProgramSyncLazy = previewProgramSyncLazy
        this.invalidatorLazy = invalidatorLazy
        tifStationFilter = tifStationFilterLazy
        tifStationLoader = tifStationLoaderLazy
        providerModeSync = providerModeSyncLazy
        checkCDAStateUseCase = checkCDAStateUseCaseLazy
    }

    /**
     * The phases always run in the order pre, main, post, and share one try, so an exception in
     * one phase skips the later phases. Each finally closes its trace section even when the phase
     * throws, keeping begin and end sections paired. Result.success() is returned whether or not a
     * phase threw, so WorkManager treats the work as finished either way.
     */
    override fun doWork(): Result {
        try {
            TraceCompat.beginSection("SyncWorker.preSync")
            try {
                preSync()
            } finally {
                TraceCompat.endSection()
            }

            TraceCompat.beginSection("SyncWorker.mainSync")
            try {
                mainSync()
            } finally {
                TraceCompat.endSection()
            }

            TraceCompat.beginSection("SyncWorker.postSync")
            try {
                postSync()
            } finally {
                TraceCompat.endSection()
            }
        } catch (e: Exception) {
            // Only Exception is caught here; the failing phase's trace section has already been
            // closed by its finally.
            logWtf(e) { "Sync failed!" }
        }

        logInfo { "doWork is done" }
        return Result.success()
    }

    /**
     * Reads "PreSyncTasks" and runs each entry in array order. A missing or empty array returns
     * before any task runs. Once the worker is stopped, each remaining entry is skipped with its
     * own warning rather than the loop ending. Names the when does not match fall to the else
     * branch and are only logged.
     */
    private fun preSync() {
        val syncTasks = inputData.getStringArray("PreSyncTasks")
        // In this phase the parsed trigger is only logged; no pre-sync task receives it.
        val syncTrigger = SyncTrigger.getSyncTriggerFor(inputData.getString("SyncTrigger"))
        logInfo { "Starting Presync for $syncTrigger" }
        if (syncTasks.isNullOrEmpty()) {
            logInfo { "No tasks to execute in Pre Sync" }
            return
        }

        for (syncTaskString in syncTasks) {
            // Checked before every entry, so a stop that arrives mid-task still lets the current
            // task finish.
            if (isStopped) {
                logWarning { "Work stopped!" }
                continue
            }
            logInfo { "Executing Pre-Sync Task: $syncTaskString" }
            // The section name includes the raw task string. The finally below closes it even when
            // the task throws, and that throw leaves preSync and ends the whole job without
            // running main or post sync.
            TraceCompat.beginSection("SyncWorker.PreTask $syncTaskString")
            try {
                val syncTask = PreSyncTask.fromString(syncTaskString)
                when (syncTask) {
                    PreSyncTask.FORCE_STATION_LIST_OVERWRITE -> {
                        // Invalidate to get latest list of stations
                        stationListSyncLazy.get().invalidate()
                        // Create a new station list for the provider.
                        stationListSyncLazy.get().forceStationListOverwrite()
                    }

                    PreSyncTask.FORCE_STATION_SYNC -> {
                        stationSyncLazy.get().expireAllStations()
                    }

                    PreSyncTask.EXPIRE_STATION_EXTERNAL_ID_MAP -> {
                        StationExternalIdMapHelper.expireExternalIdMap(context)
                    }

                    PreSyncTask.CLEAR_ALL_USER_STATION_DATA -> {
                        userStationPreferenceDaoLazy.get().deleteUserData()
                    }

                    PreSyncTask.REQUEST_CONFIG_MNG_SYNC -> {
                        ConfigurationSyncService.requestSync(context, 0, true)
                    }

                    PreSyncTask.REPORT_FILTERED_TIF_APPS -> {
                        reportFilteredTifApps()
                    }

                    PreSyncTask.FORCE_GUIDE_SYNC -> {
                        guideSyncLazy.get().expireScheduleAndProgram()
                    }

                    PreSyncTask.FORCE_MINIMAL_SYNC -> {
                        // Loads all TIF stations once, filters them, and passes the same filtered
                        // list to both the display-mode sync and the minimal channel sync. Both
                        // steps therefore see one snapshot, and the station-sync event is sent
                        // only after both have returned.
                        val tifStations = tifStationFilter.get().filter(tifStationLoader.get().loadAll())
                        providerModeSync.get().syncDisplayMode(tifStations)
                        stationSyncLazy.get().minimalChannelSync(tifStations)
                        notifyLdsStationChangeHelper.get().sendStationSyncEvent()
                    }

                    PreSyncTask.FORCE_PROVIDER_SYNC -> {
                        lcsProviderSyncLazy.get().expireProviders()
                    }

                    PreSyncTask.FORCE_PROVIDER_PREFERENCE_SYNC -> {
                        providerPreferenceSyncLazy.get().setUpdateTime()
                    }
                    else -> {
                        logInfo { "Ignoring PreSyncTask: $syncTaskString" }
                    }
                }
            } finally {
                TraceCompat.endSection()
            }
        }
    }

    /**
     * Reads "MainSyncTasks" with the same rules as preSync: empty or missing arrays return early,
     * and stopped work skips each remaining entry. Unlike pre-sync, most tasks here receive the
     * parsed trigger.
     */
    private fun mainSync() {
        val syncTasks = inputData.getStringArray("MainSyncTasks")
        val syncTrigger = SyncTrigger.getSyncTriggerFor(inputData.getString("SyncTrigger"))
        logInfo { "Starting Main Sync for $syncTrigger" }
        if (syncTasks.isNullOrEmpty()) {
            logInfo { "No tasks to execute in Main Sync" }
            return
        }

        for (syncTaskString in syncTasks) {
            if (isStopped) {
                logWarning { "Work stopped!" }
                continue
            }
            logInfo { "Executing Main-sync Task: $syncTaskString" }
            TraceCompat.beginSection("SyncWorker.MainTask $syncTaskString")
            try {
                val syncTask = MainSyncTask.fromString(syncTaskString)
                // Each branch calls a single helper. The LDS enablement sync is the only one that
                // is not passed the trigger.
                when (syncTask) {
                    MainSyncTask.GUIDE_SYNC -> {
                        guideSyncLazy.get().sync(syncTrigger)
                    }

                    MainSyncTask.PROGRAM_PREVIEW_SYNC -> {
                        previewProgramSyncLazy.get().sync(syncTrigger)
                    }

                    MainSyncTask.PROVIDER_SYNC -> {
                        providerSyncLazy.get().sync(syncTrigger)
                    }

                    MainSyncTask.STATION_SYNC -> {
                        stationSyncLazy.get().fullChannelSync(syncTrigger)
                    }

                    MainSyncTask.PROVIDER_MODE_SYNC -> {
                        providerModeSync.get().syncFullProviderModes(syncTrigger)
                    }

                    MainSyncTask.LDS_ENABLE_STATE_SYNC -> {
                        ldsEnablementSyncUseCase.get().sync()
                    }

                    else -> {
                        logInfo { "Ignoring MainSyncTask: $syncTaskString" }
                    }
                }
            } finally {
                TraceCompat.endSection()
            }
        }
    }

    /**
     * Reads "PostSyncTasks" with the same rules as the other phases. It also reads
     * "SyncScheduledTime", which defaults to the current nanoTime when absent. In that case the
     * scheduled time equals the read time, and the reported span covers only the post-sync tasks.
     */
    private fun postSync() {
        val syncTasks = inputData.getStringArray("PostSyncTasks")
        val syncTrigger = SyncTrigger.getSyncTriggerFor(inputData.getString("SyncTrigger"))
        logInfo { "Starting post Sync for $syncTrigger" }
        // Read before the empty check, but used only inside the loop, so an empty task list
        // reports no timing metric.
        val syncScheduledTimeInNanos = inputData.getLong("SyncScheduledTime", System.nanoTime())
        if (syncTasks.isNullOrEmpty()) {
            logInfo { "No tasks to execute in Post Sync " }
            return
        }

        for (syncTaskString in syncTasks) {
            if (isStopped) {
                logWarning { "Work stopped!" }
                continue
            }
            logInfo { "Executing Post-Sync Task: $syncTaskString" }
            TraceCompat.beginSection("SyncWorker.PostTask $syncTaskString")
            try {
                val syncTask = PostSyncTask.fromString(syncTaskString)
                when (syncTask) {
                    PostSyncTask.INVALIDATE_ALL -> {
                        // All three invalidation tasks go through the same debounced call and
                        // differ only in the URI string passed.
                        invalidatorLazy.get().invalidateDebounced("livetv://all/list")
                    }
                    PostSyncTask.INVALIDATE_RECENT -> {
                        invalidatorLazy.get().invalidateDebounced("livetv://station/recent")
                    }
                    PostSyncTask.INVALIDATE_ALL_GLOBAL -> {
                        invalidatorLazy.get().invalidateDebounced("livetv://all/global")
                    }
                    PostSyncTask.PROVIDER_PREFERENCE_SYNC -> {
                        providerPreferenceSyncLazy.get().sync(syncTrigger)
                    }
                    PostSyncTask.CHECK_CDA_STATE -> {
                        // If post sync task contains "INVALIDATE_ALL", we can prevent unnecessary
                        // invalidation from being called by skipping this.
                        // Once the "INVALIDATE_ALL" task is executed, it will have the same effect
                        if (!syncTasks.contains(PostSyncTask.INVALIDATE_ALL.toString())) {
                            checkCDAStateUseCase.get().launchInvalidationNeededCheck()
                        } else {
                            logInfo { "Preventing unnecessary invalidation since the invalidation is already scheduled" }
                        }
                    }
                    else -> {
                        logInfo { "Ignoring PostSyncTask: $syncTaskString" }
                    }
                }
            } finally {
                TraceCompat.endSection()
            }
            // Runs once per entry that was not skipped for a stopped worker, and only after that
            // task returns. Three tasks therefore send three events, all measured from the same
            // scheduled time, and a task that throws sends none.
            reportSyncJobMetrics(syncTrigger = syncTrigger.toString(), syncScheduledTimeInNanos)
        }
    }

    /**
     * For each installed TV input whose package is not whitelisted for linear, counts that input's
     * rows in the TIF channels table and reports the count as a metric keyed by the input id.
     * Whitelisted inputs are skipped without any query. The whitelist is read once, before the
     * loop.
     */
    private fun reportFilteredTifApps() {
        val tvInputManager = context.getSystemService(Context.TV_INPUT_SERVICE) as TvInputManager
        val tifList = tvInputManager.tvInputList
        val providerWhitelist = providerConfigurationDaoLazy.get().providerWhitelist
        for (tifItem in tifList) {
            // The package name is derived from the input id, and the whitelist is checked against
            // that package rather than the full id.
            val packageName = TIFUtils.getPackageName(tifItem.id)
            if (!providerWhitelist.isWhitelistedForLinear(packageName)) {
                // Count the channels of this non-whitelisted input in the TIF database
                val selection = String.format(
                    "%s=?",
                    TvContract.Channels.COLUMN_INPUT_ID)
                // The input id is bound to the ? placeholder rather than placed in the selection
                // text.
                val selectionArgs = arrayOf(tifItem.id)
                try {
                    // use closes the cursor after counting, including when reporting throws. It
                    // also accepts a null cursor, which the block then handles itself.
                    context.contentResolver.query(
                        TvContract.Channels.CONTENT_URI,
                        null,
                        selection,
                        selectionArgs,
                        null
                    ).use { cursor -> // If the database cannot be accessed, null is returned. We should log this
                        if (cursor == null) {
                            GcsMetrics.getTifDatabaseNullCursorEvent(TvContract.Channels.CONTENT_URI).report()
                        }
                        // A null cursor counts as 0. So an inaccessible database produces both a
                        // null-cursor event and a filtered-provider event with count 0.
                        val count = cursor?.count ?: 0
                        GcsMetrics.getFilteredProviderEvent(tifItem.id).report(count.toLong())
                        logInfo { "Provider: ${tifItem.id}, Number of stations in tifdb: $count" }
                    }
                } catch (e: Exception) {
                    // Caught per input, so one failed query does not stop the remaining inputs
                    // from being counted.
                    logError(e) { "Failed to query TIF database" }
                }
            }
        }
    }

    /**
     * Chooses between a timed event and an unknown-duration event by comparing the scheduled time
     * with the current nanoTime. For example, with scheduled 2_000_000 and current 5_000_000, a
     * timed event is started at 2_000_000 and then stopped and reported. With scheduled 9_000_000
     * and the same current time, the scheduled time lies in the future, so the unknown-duration
     * event is reported instead.
     */
    private fun reportSyncJobMetrics(
        syncTrigger: String,
        scheduledTime: Long,
    ) {
        val currentTime = System.nanoTime()
        // A scheduled time later than now cannot give a non-negative span, so no start time is
        // used in that case.
        if (scheduledTime > currentTime) {
            GcsMetrics.getSyncJobExecutedUnknownDurationEvent(syncTrigger.toString(), false).report()
        } else {
            GcsMetrics.getSyncJobExecutedEvent(
                syncTrigger.toString(),
                false,
            ).apply {
                // The event's start is set to the scheduled time rather than the moment of this
                // call, and it is reported when stopped here.
                startAt(scheduledTime)
                stopAndReport()
            }
        }
    }
}
