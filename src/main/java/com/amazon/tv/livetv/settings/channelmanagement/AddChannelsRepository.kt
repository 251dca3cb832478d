/*
 * Builds the two provider lists for the add-channels screen and applies the user's toggles to
 * them. availableProviders emits an AvailableProviders snapshot right away and again after profile
 * or provider-sync callbacks. Each snapshot comes from calculateProviders, which lists installed
 * providers as active and supported but uninstalled provider configurations as inactive.
 * togglePreview and changeEntitlementStatus each start a coroutine on the application scope and
 * cancel the pending job of the same kind. Each job waits one second, does its work under its own
 * mutex and records a click metric. Banner drawables are cached in one map shared by both list
 * builders.
 */
package com.amazon.tv.livetv.settings.channelmanagement

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.VisibleForTesting
import com.amazon.tv.livetv.R
import com.amazon.livetv.contentservice.profile.ProfileRegistry
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.livetv.contentservice.provider.ProviderAttribute
import com.amazon.livetv.contentservice.provider.ProviderConfiguration
import com.amazon.livetv.contentservice.provider.ProviderConfigurationRegistry
import com.amazon.livetv.contentservice.provider.ProviderConstants
import com.amazon.livetv.contentservice.provider.ProviderDisplayMode
import com.amazon.livetv.contentservice.provider.ProviderManager
import com.amazon.livetv.contentservice.provider.ProviderNameRetriever
import com.amazon.livetv.contentservice.provider.ProviderRegistry
import com.amazon.livetv.contentservice.resolver.AddChannelTogglePreview
import com.amazon.livetv.contentservice.resolver.ProviderStationsShowHideUpdate
import com.amazon.livetv.contentservice.station.Station
import com.amazon.livetv.contentservice.station.StationRegistry
import com.amazon.livetv.contentservice.sync.SyncScheduler
import com.amazon.livetv.contentservice.sync.svc.enums.SyncTrigger
import com.amazon.livetv.contentservice.sync.svc.model.CxFeature
import com.amazon.livetv.contentservice.utils.TIFUtils
import com.amazon.livetv.livedeviceservice.registries.IProviderRegistry
import com.amazon.livetv.livedeviceservice.registries.IStationRegistry
import com.amazon.livetv.livedeviceservice.utility.ProviderDrawableRetriever
import com.amazon.tv.livetv.metrics.CevicheMetrics
import com.amazon.tv.livetv.metrics.LiveEventProps
import com.amazon.tv.livetv.unentitled.AddChannelsProviderModel
import com.amazon.tv.livetv.unentitled.EntitlementStatus
import com.amazon.tv.livetv.utils.SystemPropertiesWrapper
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.weblab.EnablementRepository
import com.google.common.base.Strings
import dagger.Lazy
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Registries and other heavy collaborators are held as dagger Lazy. They are resolved only inside
 * a flow or job body, so their get() runs on ioDispatcher and not on the caller's thread.
 */
class AddChannelsRepository(
    private val context: Context,
    private val providerRegistryLazy: Lazy<IProviderRegistry>,
    private val profileRegistryLazy: Lazy<ProfileRegistry>,
    private val stationRegistryLazy: Lazy<IStationRegistry>,
    private val providerConfigurationRegistry: ProviderConfigurationRegistry,
    private val ioDispatcher: CoroutineDispatcher,
    private val applicationScope: CoroutineScope,
    private val syncScheduler: SyncScheduler,
    private val addChannelTogglePreview: AddChannelTogglePreview,
    private val providerStationsShowHideUpdateLazy: Lazy<ProviderStationsShowHideUpdate>,
    private val providerNameRetriever: ProviderNameRetriever,
    private val systemPropertyWrapper: SystemPropertiesWrapper,
    private val cevicheMetricsLazy: Lazy<CevicheMetrics>,
    private val channelManagerEnablementRepository: EnablementRepository,
    private val providerDrawableRetriever: ProviderDrawableRetriever,
) {
    /**
     * Debounce window for both toggle jobs. A second toggle of the same kind within this time
     * cancels the first before it acts, so rapid presses collapse into the last one.
     */
    private val jitterTimeMs: Long = 1000L
    /**
     * Holds the latest preview job. getAndSet swaps in the new job atomically, so each call
     * cancels exactly the job stored before it.
     */
    private val togglePreviewJob: AtomicReference<Job?> = AtomicReference<Job?>(null)
    private var toggleEntitlementJob: AtomicReference<Job?> = AtomicReference<Job?>(null)
    /**
     * The mutexes keep two jobs of the same kind that both got past the delay from running their
     * registry updates at the same time.
     */
    private val togglePreviewMutex = Mutex()
    private val toggleEntitlementMutex = Mutex()

    // Banner drawables cached by provider id or package name.
    private var providerBanners: HashMap<String, Drawable?> = HashMap()

    /**
     * [AvailableProviders] observer.
     */
    fun availableProviders(): Flow<AvailableProviders> = callbackFlow {
        // Resolved inside the flow body, so with flowOn(ioDispatcher) these get() calls and the
        // initial calculation run on the IO dispatcher.
        val profileRegistry = profileRegistryLazy.get()
        val providerRegistry = providerRegistryLazy.get()
        val stationRegistry = stationRegistryLazy.get()
        // One object implements all three listener interfaces, so awaitClose removes the same
        // instance it registered. A profile change, all profiles loaded and a provider sync each
        // recompute the whole snapshot; station cache changes and single profile loads are
        // ignored.
        val callback =
            object : ProfileRegistry.ProfileChangeListener,
                StationRegistry.StationCacheChangeListener,
                ProviderRegistry.OnProviderSyncListener {

                // Backs getPriority and setPriority; it stays 0 until the profile registry calls
                // setPriority.
                private var notificationPriority: Int = 0

                override fun getPriority(): Int = notificationPriority

                override fun setPriority(priority: Int) {
                    notificationPriority = priority
                }

                override fun onProfileLoaded(profileId: String?) {}

                override fun onChanged(profileId: String?) {
                    // trySend does not suspend inside a registry callback. If the channel buffer
                    // is full, this snapshot is dropped instead of blocking the registry's thread.
                    trySend(
                        calculateProviders(
                            providerRegistry = providerRegistry,
                            stationRegistry = stationRegistry,
                        ),
                    )
                }

                override fun onAllProfilesLoaded() {
                    trySend(
                        calculateProviders(
                            providerRegistry = providerRegistry,
                            stationRegistry = stationRegistry,
                        ),
                    )
                }

                override fun onChange(added: List<Station>, updated: List<Station>) {
                    // do nothing
                }

                override fun onSynced() {
                    trySend(
                        calculateProviders(
                            providerRegistry = providerRegistry,
                            stationRegistry = stationRegistry,
                        ),
                    )
                }
            }

        // Send initial state.
        send(
            calculateProviders(
                providerRegistry = providerRegistry,
                stationRegistry = stationRegistry,
            ),
        )

        profileRegistry.addListener(callback, 3)
        stationRegistry.registerListener(callback)
        providerRegistry.addProviderSyncListener(callback)

        // Runs when the collector cancels or completes, and unregisters the callback from all
        // three registries so none of them keeps sending to a closed channel.
        awaitClose {
            profileRegistry.removeListener(callback)
            stationRegistry.deregisterListener(callback)
            providerRegistry.removeProviderSyncListener(callback)
        }
    }.flowOn(ioDispatcher)

    /**
     * Snapshot emitted by availableProviders. Active rows come from installed providers; inactive
     * rows come from configurations whose package is not installed.
     */
    data class AvailableProviders(
        val activeProviders: List<AddChannelsProviderModel>,
        val inactiveProviders: List<AddChannelsProviderModel>,
    )

    /**
     * Returns the configurations that can be offered for adding, sorted by defaultRank and then by
     * providerName. Example: (rank 2, "B"), (rank 1, "Z") and (rank 2, "A") sort as Z, A, B.
     */
    private fun getSupportedProviderConfigurations(
        providerConfigurationMap: Map<String, ProviderConfiguration>,
        installedProviderPackageNames: Set<String>,
    ): List<ProviderConfiguration> {
        // Package names of every TV input service the TV input framework reports as available.
        // They are used below to keep a configuration even when its feature flag is off.
        val installedTvInputs = TIFUtils.getAvailableTvInputs(context)
        val inputServicePackageNames = installedTvInputs.values.map {
            it.serviceInfo.packageName
        }.toSet()
        // Starts from the installed package names, so a configuration for a provider that is
        // already installed never shows as inactive; two fixed packages are always excluded as
        // well.
        val unsupportedPackageNames = installedProviderPackageNames.toMutableSet().apply {
            add("com.amazon.franktvinput")
            add("com.amazon.tv.devicecontrol")
            // The property defaults to false when unset, so the sample input package is excluded
            // unless the property is explicitly true.
            if (!systemPropertyWrapper.getBooleanOrDefault(
                    SAMPLE_TV_UNENTITLED_PROPERTY,
                    false,
                )
            ) {
                add("com.example.android.sampletvinput")
            }
        }

        // Drop configs of unsupported packages and configs without linear content.
        val supportedProviders = providerConfigurationMap.filter {
            val senderElement = it.key
            val receiverElement = it.value
            // Map keys are provider ids; only their package portion is checked against the
            // exclusion set.
            val packageName = TIFUtils.getPackageName(senderElement)
            !unsupportedPackageNames.contains(packageName) &&
                receiverElement.isLinearContentSupported()
        }

        // Keep configs that are not in NON_3P_PROVIDERS and have Add Channels enabled,
        // plus those whose id is an installed TV input service package.
        return supportedProviders.filter {
            // Either clause is enough. An id listed in NON_3P_PROVIDERS is still kept if it equals
            // an available input service package. A third-party config without
            // ADD_CHANNELS_INCLUDED is dropped unless the same is true of it.
            val senderElement = it.key
            val receiverElement = it.value
            (
                !ProviderConstants.NON_3P_PROVIDERS.contains(senderElement) &&
                    receiverElement.isFeatureEnabled(CxFeature.ADD_CHANNELS_INCLUDED)
                ) ||
                inputServicePackageNames.contains(senderElement)
        }.values.sortedWith(
            compareBy(
                { it.defaultRank },
                { it.providerName },
            ),
        )
    }

    /**
     * Computes both lists synchronously from the current registry state. It is called for the
     * initial emission and from every listener callback, on whatever thread delivers that
     * callback.
     */
    @VisibleForTesting
    internal fun calculateProviders(
        providerRegistry: IProviderRegistry,
        stationRegistry: IStationRegistry,
    ): AvailableProviders {
        logInfo { "Calculating new providers" }
        // The same installed list feeds both builders. Active rows are made from it directly;
        // inactive rows use its package names to leave installed providers out.
        val installedProviders = providerRegistry.getAllProviders()
        val activeProviders = getActiveProviderModels(
            localProviders = installedProviders,
            stationRegistry = stationRegistry,
        )
        val inactiveProviders = getInactiveProviderModels(localProviders = installedProviders)

        logInfo { "Providers calculated. Active: ${activeProviders.size} Inactive: ${inactiveProviders.size}" }

        return AvailableProviders(
            activeProviders = activeProviders,
            inactiveProviders = inactiveProviders,
        )
    }

    /**
     * Flips one provider's preview state for the current profile and schedules an immediate sync.
     * The pending job is shared across providers, so a call for provider B within a second cancels
     * a pending call for provider A.
     */
    fun togglePreview(providerId: String) {
        // LAZY start keeps the job from running until it has been stored and the previous job
        // cancelled. Only then does start() launch it.
        val newJob = applicationScope.launch(ioDispatcher, CoroutineStart.LAZY) {
            val profileRegistry = profileRegistryLazy.get()
            delay(jitterTimeMs)
            var enabledOutput = false
            togglePreviewMutex.withLock {
                // The current profile id is read inside the lock when the toggle runs, not when
                // togglePreview was called.
                val enabled = addChannelTogglePreview.togglePreview(
                    providerId = providerId,
                    profileId = profileRegistry.getCurrentProfileId(),
                )
                enabledOutput = enabled
                // If the job was cancelled during the toggle, this throws after the preview state
                // has already changed. The sync is then not scheduled and no metric is logged.
                ensureActive()
                // A delay of 0 asks the scheduler for an immediate sync tagged with the
                // preview-toggle trigger.
                syncScheduler.schedule(setOf(SyncTrigger.ADD_CHANNEL_PREVIEW_TOGGLE), 0L)
            }
            // Log event
            cevicheMetricsLazy.get().trackEventClick(
                "TogglePreview",
                "ADD_CHANNELS",
                LiveEventProps.builder()
                    .withProvider(providerId)
                    .withEnabledStatus(enabledOutput),
            )
        }

        // Cancel the previously running job, if any.
        togglePreviewJob.getAndSet(newJob)?.cancel()

        // Launch it.
        newJob.start()
    }

    /**
     * Hides or shows all stations of a provider according to hideAll, using the same debounce and
     * cancel-previous pattern as togglePreview, with the job shared across providers. The metric
     * logs enabled as the inverse of hideAll: hideAll true logs enabled false.
     */
    fun changeEntitlementStatus(entitlementStatus: EntitlementStatus) {
        val newJob = applicationScope.launch(ioDispatcher, CoroutineStart.LAZY) {
            val providerShowHide = providerStationsShowHideUpdateLazy.get()
            delay(jitterTimeMs)
            toggleEntitlementMutex.withLock {
                // Checked before hiding, so a job cancelled while waiting for the lock makes no
                // change and logs no metric.
                ensureActive()
                providerShowHide.hideStation(
                    hide = entitlementStatus.hideAll,
                    providerId = entitlementStatus.providerId,
                )
            }
            cevicheMetricsLazy.get().trackEventClick(
                "ChangeEntitlement",
                "ADD_CHANNELS",
                LiveEventProps.builder()
                    .withProvider(
                        entitlementStatus.providerId,
                    )
                    .withEnabledStatus(!entitlementStatus.hideAll),
            )
        }

        // Cancel the previously running job, if any.
        toggleEntitlementJob.getAndSet(newJob)?.cancel()

        // Launch it.
        newJob.start()
    }

    /**
     * The first matching check decides, so a model that matches an earlier id check is never
     * classified by a later one. isUnentitledSupported decides only when none of the id checks
     * match.
     */
    fun retrieveProviderSourceType(data: AddChannelsProviderModel): AddChannelsProviderSourceType = when {
        ProviderManager.isVewdInputId(data.providerId) -> AddChannelsProviderSourceType.VEWD

        TIFUtils.isBuiltinProvider(data.providerId) -> AddChannelsProviderSourceType.BUILT_IN

        data.isRecast() -> AddChannelsProviderSourceType.RECAST

        data.isAmazonPrimeVideo() -> AddChannelsProviderSourceType.AMAZON_PRIME_VIDEO

        data.isUnentitledSupported -> AddChannelsProviderSourceType.UNENTITLED_SUPPORTED

        else -> AddChannelsProviderSourceType.OTHERS
    }

    /**
     * Builds one row per installed provider whose display mode is known, in registry order.
     * Because mapIndexed runs after the filter, index 0 is the first kept provider, and only that
     * row gets shouldShowHeader.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun getActiveProviderModels(
        localProviders: List<IInstalledProvider>,
        stationRegistry: IStationRegistry,
    ): List<AddChannelsProviderModel> = localProviders.asSequence().filter {
        // Skip providers with an unknown display mode.
        it.displayMode != ProviderDisplayMode.UNKNOWN
    }.mapIndexed { index, it ->
        val isEnabled = it.displayMode == ProviderDisplayMode.ENABLED
        val hasPaidContent = it.attributes.any { attr ->
            attr == ProviderAttribute.PAID_CONTENT
        }
        // The result becomes isVisible, and for non-enabled providers it also feeds the loading
        // check.
        val hasActiveStationsForProvider = if (isEnabled) {
            // Enabled providers need at least one station that is neither hidden nor deleted.
            stationRegistry.getByUris(it.stationUris).any { station ->
                !station.isHiddenOrDeleted(providerRegistryLazy.get())
            }
        } else {
            // Otherwise fall back to the preview state.
            it.previewState
        }
        // Marks a non-enabled, visible provider as loading only when its display-mode sync time is
        // exactly 0. A null sync time gives false, because null == 0L is false.
        val hasNotBeenSynced: Boolean = !isEnabled && hasActiveStationsForProvider &&
            it.displayModeSyncTime?.time == 0L
        val providerImageUrl = it.providerBannerUrl
        // A banner URL takes priority: with a URL the drawable stays null and the URL is passed
        // on. Without one, the drawable is looked up by provider id in providerBanners. Because of
        // the elvis, a cached null is fetched again on the next calculation.
        val drawable = if (providerImageUrl.isNullOrEmpty()) {
            val packageName = it.providerId
            providerBanners[packageName]
                ?: providerDrawableRetriever.getBanner(context, packageName).also { value ->
                    providerBanners[packageName] = value
                }
        } else {
            null
        }
        val providerBanner = if (!providerImageUrl.isNullOrEmpty()) it.providerBannerUrl else null

        // canBeHidden needs the hide-provider feature and is always false for one fixed provider
        // id.
        val providerModel = AddChannelsProviderModel(
            appBannerDrawable = drawable,
            appBannerLogoUrl = providerBanner,
            displayName = it.providerName,
            stationCount = it.stationUris.size,
            isPaidProvider = hasPaidContent,
            isEntitled = isEnabled,
            isVisible = hasActiveStationsForProvider,
            deeplinkIntent = it.deeplinkIntent,
            providerId = it.providerId,
            isActiveProvider = true,
            canBeHidden = it.isFeatureEnabled(
                CxFeature.ADD_CHANNELS_HIDE_PROVIDER,
            ) && (it.providerId != "com.amazon.imdb.tv.android.app/.live.ImdbTvInputService"),
            isUnentitledSupported = it.isFeatureEnabled(
                CxFeature.GUIDE_UNENTITLED,
            ),
            isLoading = hasNotBeenSynced,
            groupName = context.getString(R.string.add_channels_available_in_your_guide_header),
            shouldShowHeader = index == 0,
        )

        providerModel
    }.toList()

    /**
     * Inactive rows are never entitled or visible and have no station count. Their header index
     * counts only configurations left after the UNKNOWN filter.
     */
    private fun getInactiveProviderModels(
        localProviders: List<IInstalledProvider>,
    ): List<AddChannelsProviderModel> {
        val installedProviderPackageNames = localProviders.map { it.packageName }.toSet()

        val supportedProviderConfigurations = getSupportedProviderConfigurations(
            providerConfigurationMap = providerConfigurationRegistry.providerConfigurationMap,
            installedProviderPackageNames = installedProviderPackageNames,
        )

        return supportedProviderConfigurations.asSequence().filter {
            it.displayMode != ProviderDisplayMode.UNKNOWN
        }.mapIndexed { index, it ->
            val hasPaidContent = it.attributes.any { attr ->
                attr == ProviderAttribute.PAID_CONTENT
            }

            // The icon map depends on the enablement flag and maps a configuration's uniqueId to a
            // drawable resource id. With no entry there is no drawable, and the cache is not
            // touched.
            val providerId = ProviderConstants.getProviderIconMap(
                channelManagerEnablementRepository.isEnabled(),
            )[it.uniqueId]
            val drawable = providerId?.let { resourceId ->
                val packageName = it.packageName
                // The cache is keyed here by package name but by provider id for active rows, so
                // an id equal to a package name shares one entry.
                providerBanners[packageName]
                    ?: context.getDrawable(resourceId).also { value ->
                        providerBanners[packageName] = value
                    }
            }
            // Falls back to the retriever when the configured name is null or empty. The !! below
            // throws if the retriever also returns null.
            val providerName = if (!Strings.isNullOrEmpty(it.providerName)) {
                it.providerName
            } else {
                providerNameRetriever.retrieveProviderName(context, it)
            }

            val providerBanner = it.providerBanner

            AddChannelsProviderModel(
                appBannerDrawable = drawable,
                appBannerLogoUrl = providerBanner,
                displayName = providerName!!,
                stationCount = null,
                isPaidProvider = hasPaidContent,
                isEntitled = false,
                isVisible = false,
                deeplinkIntent = it.deeplinkIntent,
                providerId = it.uniqueId,
                canBeHidden = true,
                isUnentitledSupported = it.isFeatureEnabled(CxFeature.GUIDE_UNENTITLED),
                isActiveProvider = false,
                isLoading = false,
                groupName = context.getString(R.string.add_channels_add_mode_channels_header),
                shouldShowHeader = index == 0,
            )
        }.toList()
    }

    /**
     * Exact string comparison, so a provider id with any suffix after this package name does not
     * match.
     */
    private fun AddChannelsProviderModel.isRecast(): Boolean = providerId == "com.amazon.franktvinput"

    private fun AddChannelsProviderModel.isAmazonPrimeVideo(): Boolean = providerId == "com.amazon.avod" ||
        providerId == "com.amazon.firebat"

    companion object {
        /**
         * System property that, when true, lets the sample TV input package appear among inactive
         * providers.
         */
        private const val SAMPLE_TV_UNENTITLED_PROPERTY: String = "add.sample.tv.unentitled"
    }
}
