/*
 * Holds the guide's UI state and turns view interactions into calls to four station callbacks
 * supplied at construction. The state lives in a private `MutableStateFlow`. Callers read it
 * through `uiState` and replace it through `updateUiState`, which emits inside `viewModelScope`.
 * `onViewInteraction` sorts an interaction by type into pill handling or guide handling, and its
 * Boolean result tells the caller whether the interaction was consumed. As a lifecycle observer,
 * it logs every event and runs its own logging hooks on create and destroy.
 */
package com.amazon.tv.livetv.guide

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.tv.livetv.core.models.StationInfo
import com.amazon.tv.livetv.core.utils.logDebug
import com.amazon.tv.livetv.core.utils.logInfo
import com.amazon.tv.livetv.core.viewmodel.GuideInteraction
import com.amazon.tv.livetv.core.viewmodel.GuideUiState
import com.amazon.tv.livetv.core.viewmodel.GuideViewModel
import com.amazon.tv.livetv.guide.pills.ui.PillInteraction

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Guide-specific [GuideViewModel] implementation and factory.
 */
class GuideViewModelImpl(
    private val launchProgram: (StationInfo) -> Boolean,
    private val showProgramDetails: (StationInfo) -> Boolean,
    private val favoriteStation: (StationInfo, isFavorite: Boolean) -> Boolean,
    private val showContextMenu: (StationInfo) -> Boolean,
) : ViewModel(), LifecycleEventObserver, GuideViewModel {

    /** The internal mutable state for the [GuideUiState]. */
    private val _uiStateFlow = MutableStateFlow(GuideUiState())

    /**
     * This is a read-only view of the same flow, so collectors see each new state but cannot emit
     * one themselves.
     */
    override val uiState = _uiStateFlow.asStateFlow()

    override fun updateUiState(newUiState: GuideUiState) {
        // The update runs in a coroutine, so it applies after this call returns, and the old value
        // in the log is read only when that coroutine runs. The work is cancelled with the scope
        // once the ViewModel is cleared. A state equal to the current one does not notify
        // collectors, because a `StateFlow` skips equal values.
        viewModelScope.launch {
            logDebug { "launched updateUiState: new=$newUiState, old=${uiState.value}" }
            _uiStateFlow.emit(newUiState)
        }
    }

    /**
     * Core logic to handle interaction callbacks.
     */
    override fun onViewInteraction(viewInteraction: ViewInteraction): Boolean {
        logDebug { "onViewInteraction: $viewInteraction" }
        // The `return` inside each branch leaves the function directly with the handler's result.
        // Any interaction that is neither a pill nor a guide interaction is reported as not
        // consumed.
        return when (viewInteraction) {
            is PillInteraction -> {
                return onPillInteraction(viewInteraction)
            }
            is GuideInteraction -> {
                return onGuideInteraction(viewInteraction)
            }
            else -> {
                logDebug { "Unhandled ViewInteraction: $viewInteraction" }
                false
            }
        }
    }

    /**
     * Logs lifecycle events and handles the create and destroy events.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        logDebug { event.toString() }
        // Only create and destroy trigger a hook. Every event is still logged above.
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            // NOTE: additional [Lifecycle.Event] cases unused.
            else -> {}
        }
    }

    private fun onCreate() = logInfo { "onCreate()" }

    private fun onDestroy() = logInfo { "onDestroy()" }

    /**
     * Core event logic to handle [GuideInteraction] events; returns true when the event was handled.
     */
    private fun onGuideInteraction(interaction: GuideInteraction): Boolean {
        // Each handled case returns true once its callback has been called, whatever that callback
        // returns. An active program change and an active station change both lead to
        // `showProgramDetails` for the station they carry.
        return when (interaction) {
            // Launch the program when the user selects a station
            is GuideInteraction.ProgramLaunched -> {
                launchProgram(interaction.stationInfo)
                true
            }
            is GuideInteraction.ActiveProgramChanged -> {
                showProgramDetails(interaction.stationInfo)
                true
            }
            is GuideInteraction.ActiveStationChanged -> {
                showProgramDetails(interaction.stationInfo)
                true
            }
            // Forward the station's new favorite status
            is GuideInteraction.StationFavoriteToggled -> {
                // The interaction's `isFavorite` value is passed on as the station's new favorite
                // status.
                favoriteStation(
                    interaction.stationInfo,
                    interaction.isFavorite
                )
                true
            }
            is GuideInteraction.ContextMenuShown -> {
                showContextMenu(interaction.stationInfo)
                true
            }
            else -> {
                logDebug { "Unhandled ViewInteraction: $interaction" }
                false
            }
        }
    }


    /**
     * Core event logic to handle [PillInteraction] events.
     */
    private fun onPillInteraction(interaction: PillInteraction): Boolean {
        // A focus change is only logged and counts as consumed. A pill selection is logged but
        // returns false, so the caller treats it as not handled.
        return when (interaction) {
            // Log the pill focus change
            is PillInteraction.PillFocusChanged -> {
                logDebug { "$interaction pill: ${interaction.pill} hasFocus: ${interaction.hasFocus}" }
                true
            }
            // Handle all [PillInteraction.PillSelected] types.
            is PillInteraction.PillSelected -> {
                logDebug { "$interaction pill: ${interaction.pill}" }
                false
            }
            else -> false
        }
    }

    /**
     * A factory to provide a [GuideViewModelImpl].
     */
    interface Factory {
        /**
         * Takes the same four callbacks as the constructor, in the same order, for the instance it
         * returns.
         */
        fun create(
            launchProgram: (StationInfo) -> Boolean,
            showProgramDetails: (StationInfo) -> Boolean,
            favoriteStation: (StationInfo, Boolean) -> Boolean,
            showContextMenu: (StationInfo) -> Boolean,
        ): GuideViewModelImpl
    }
}
