/*
 * Keeps the state of the guide's pills row and turns pill choices into station list filters. The
 * pill list is rebuilt whenever the station list's offered filters or the selected pill change.
 * Each entry carries its display name, description and activation. Selecting a pill through
 * setAndSaveSelectedPill applies it to the station list, reports a metric and persists it, while
 * restoreLastSelectedFilter reads the persisted filter back. A collector started at construction
 * drops a selected filter once it disappears. Key helpers decide which key events select a pill,
 * move focus or are repeats.
 */
package com.amazon.tv.livetv.guide.pills

import android.view.KeyEvent
import androidx.lifecycle.asFlow
import com.amazon.livetv.contentservice.provider.IInstalledProvider
import com.amazon.tv.livetv.core.models.GuidePill
import com.amazon.tv.livetv.guide.pills.data.model.GuideFilter
import com.amazon.tv.livetv.guide.pills.data.model.GuideOptionsPill
import com.amazon.tv.livetv.guide.pills.data.repository.AddChannelsPillEnablementRepository
import com.amazon.tv.livetv.guide.pills.data.repository.LastSelectedGuidePillRepository
import com.amazon.tv.livetv.guide.pills.domain.GetGuidePillContentDescriptionUseCase
import com.amazon.tv.livetv.guide.pills.domain.GetGuidePillDisplayNameUseCase
import com.amazon.tv.livetv.guide.stationlist.v1.StationListManager
import com.amazon.tv.livetv.metrics.model.EpgFilterIngressEvent
import com.amazon.tv.livetv.metrics.repository.MetricRepository
import com.amazon.tv.livetv.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Pills listed here are never written as the last selected filter by saveSelectedFilter.
 */
val PILL_CACHE_BLOCKLIST = listOf<GuidePill>(
    GuideOptionsPill.ADD_CHANNEL,
)

// Key codes that select a pill
val PILLS_SELECT_KEYS = listOf(
    KeyEvent.KEYCODE_DPAD_DOWN,
    KeyEvent.KEYCODE_DPAD_CENTER,
)

/**
 * Holds the guide pills: which filters are shown, which one is selected and whether the pills row has focus.
 */
class GuidePillsViewModel(
    private val stationListManager: StationListManager,
    private val scope: CoroutineScope,
    private val lastSelectedGuidePillRepository: LastSelectedGuidePillRepository,
    private val getGuidePillDisplayNameUseCase: GetGuidePillDisplayNameUseCase,
    private val getGuidePillContentDescriptionUseCase: GetGuidePillContentDescriptionUseCase,
    private val metricRepository: MetricRepository,
    private val addChannelsPillEnablementRepository: AddChannelsPillEnablementRepository,
) {
    private val _currentlySelectedPill = MutableStateFlow<GuidePill>(GuideFilter.ALL)
    val currentlySelectedPill: StateFlow<GuidePill> = _currentlySelectedPill.asStateFlow()

    private val _isPillsViewFocused = MutableStateFlow(false)
    val isPillsViewFocused: StateFlow<Boolean> = _isPillsViewFocused.asStateFlow()

    // Only ever set to true, by the first applied filter; nothing here clears it.
    private val _isFilterApplied = MutableStateFlow(false)

    // One slot of extra buffer lets tryEmit succeed without suspending; a second request made
    // before a collector takes the first is dropped.
    private val _requestFocusToAllFilter = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val requestFocusToAllFilter: SharedFlow<Boolean> = _requestFocusToAllFilter

    val activePillList: StateFlow<List<GuidePillUI>> =
        combine(stationListManager.getEpgFilters().asFlow(), _currentlySelectedPill) { filters, selected ->
            // the station list offers ALL last; the pills row holds it first (its ALL_PILL_INDEX)
            val filterPills = filters.sortedBy { it != GuideFilter.ALL }
            // When enabled, option pills always follow the filters, and isSeparated marks them for
            // the row.
            val pills: List<GuidePill> =
                if (addChannelsPillEnablementRepository.isEnabled) filterPills + GuideOptionsPill.staticPills else filterPills
            // Looked up once per emission and shared by every pill's display name.
            val providers = installedProviderMap()
            pills.map { pill ->
                GuidePillUI(
                    pill = pill,
                    displayName = getGuidePillDisplayNameUseCase(pill, providers),
                    contentDescription = getGuidePillContentDescriptionUseCase(pill),
                    isActivated = pill == selected,
                    isSeparated = pill is GuideOptionsPill,
                )
            }
        }.stateIn(scope, SharingStarted.Eagerly, emptyList())

    init {
        // a selected filter that is no longer offered (its last channel gone) gives way to ALL
        scope.launch(Dispatchers.Main) {
            stationListManager.getEpgFilters().asFlow().collect { filters ->
                val pill = selectedPill
                // This goes through setAndSaveSelectedPill, so ALL is also applied, reported and
                // saved. A selected option pill is not a filter and is left as it is.
                if (pill is GuideFilter && pill !in filters) setAndSaveSelectedPill(GuideFilter.ALL)
            }
        }
    }

    val selectedPill: GuidePill
        get() = _currentlySelectedPill.value

    val allGuidePills: List<GuidePill>
        get() = activePillList.value.map { it.pill }

    fun isFilterApplied(): StateFlow<Boolean> = _isFilterApplied.asStateFlow()

    // A null pill yields an empty string.
    fun getPillDisplayName(pill: GuidePill?): String =
        pill?.let { getGuidePillDisplayNameUseCase(it, installedProviderMap()) } ?: ""

    fun updatePillsViewFocus(isFocused: Boolean) {
        _isPillsViewFocused.value = isFocused
    }

    fun requestFocusToAllFilter() {
        _requestFocusToAllFilter.tryEmit(true)
    }

    /** Selects the pill; a filter is applied to the station list and remembered unless blocklisted. */
    fun setAndSaveSelectedPill(pill: GuidePill) {
        logInfo { "setAndSaveSelectedPill: $pill" }
        _currentlySelectedPill.value = pill
        // Option pills become selected without changing the station list.
        if (pill is GuideFilter) {
            applyFilter(pill)
        }
        saveSelectedFilter()
    }

    fun applyFilterOnFocus(pill: GuidePill, hasFocus: Boolean) {
        // Focusing the pill that is already selected does nothing, so the filter is not applied or
        // reported again.
        if (hasFocus && pill != selectedPill) {
            setAndSaveSelectedPill(pill)
        }
    }

    fun saveSelectedFilter() {
        val pill = selectedPill
        // Option pills are never saved, so the stored value stays the last filter chosen.
        if (pill is GuideFilter && pill !in PILL_CACHE_BLOCKLIST) {
            lastSelectedGuidePillRepository.saveGuideFilter(pill)
        }
    }

    /** Re-applies the saved filter, or ALL when the saved one is no longer offered. */
    fun restoreLastSelectedFilter() {
        val saved = lastSelectedGuidePillRepository.readGuideFilter()
        val available = stationListManager.getEpgFilters().value.orEmpty()
        // An empty or not yet loaded filter list gives ALL. Unlike setAndSaveSelectedPill, this
        // choice is not saved again.
        val filter = if (saved in available) saved else GuideFilter.ALL
        logInfo { "restoreLastSelectedFilter: $saved, applying $filter" }
        _currentlySelectedPill.value = filter
        applyFilter(filter)
    }

    /** ALL is selected after the guide's pass that found the filter empty, which still reads that filter's rows. */
    fun fallbackToAllFilter() {
        logInfo { "fallbackToAllFilter from $selectedPill" }
        // The switch is posted to the main dispatcher rather than made inline, so the caller's
        // current pass finishes first.
        scope.launch(Dispatchers.Main) { setAndSaveSelectedPill(GuideFilter.ALL) }
    }

    fun isSelectEvent(event: KeyEvent, pill: GuidePill): Boolean =
        event.action == KeyEvent.ACTION_UP && event.keyCode in PILLS_SELECT_KEYS && pill == selectedPill

    /** Held keys repeat; every repeat after the first press is swallowed. */
    fun isDebounceKeyEvent(repeatCount: Int): Boolean = repeatCount > 0

    fun isNavKeyEvent(keyCode: Int): Boolean =
        keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT

    /**
     * A select key leaves the pills for the selected pill's content; BACK on any other filter than ALL
     * moves focus to ALL. Returns whether the key was consumed.
     */
    fun onKeyEvent(event: KeyEvent, onPillSelected: (GuidePill) -> Unit, onFocusToAllFilter: () -> Unit): Boolean {
        // Only ACTION_DOWN is handled; key releases are returned unconsumed.
        if (event.action != KeyEvent.ACTION_DOWN) return false
        return when {
            event.keyCode in PILLS_SELECT_KEYS -> {
                // Focus is marked off the pills before the callback runs, so isPillsViewFocused is
                // already false when the content is shown.
                updatePillsViewFocus(false)
                onPillSelected(selectedPill)
                true
            }
            // BACK while ALL is selected is not consumed and falls through to the caller.
            event.keyCode == KeyEvent.KEYCODE_BACK && selectedPill != GuideFilter.ALL -> {
                onFocusToAllFilter()
                true
            }
            else -> false
        }
    }

    private fun applyFilter(filter: GuideFilter) {
        stationListManager.applyFilter(filter)
        // Each applied filter sends one metric, including restores and the fallback to ALL.
        metricRepository.report(EpgFilterIngressEvent(filter.name))
        _isFilterApplied.value = true
    }

    private fun installedProviderMap(): Map<String, IInstalledProvider> =
        stationListManager.getInstalledProviders().associateBy { it.sourceId }
}
