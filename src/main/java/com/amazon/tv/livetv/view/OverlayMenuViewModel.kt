package com.amazon.tv.livetv.view

import androidx.lifecycle.ViewModel
import com.amazon.tv.livetv.PlaybackDeviceInfoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Combined with OverlayMenuStateOwner, provides all menu state, and allows toggling it on and off.
 */
class OverlayMenuViewModel<S> constructor(
    scope: CoroutineScope,
    private val overlayMenuStateOwner: OverlayMenuStateOwner<S>,
    private val menuMetricsReporter: MenuMetricsReporter,
    playerDeviceInfoRepository: PlaybackDeviceInfoRepository
) : ViewModel() {

    /** Does this device support touch? (e.g. "Does this device have a touchscreen?") */
    val isTouchEnabled: Boolean = playerDeviceInfoRepository.isMultimodal()

    /**
     * Whether the options menu is open on a touch-enabled device; empty on touch-disabled devices.
     */
    val isTouchEnabledOptionsMenuOpen: Flow<Boolean> =
        if (isTouchEnabled) with(overlayMenuStateOwner) { currentState.map { it == menuOpenState } } else emptyFlow()

    /**
     * Whether the options menu or any sub-menu opened from it is showing on a touch-enabled
     * device. It is empty on touch-disabled devices, so collectors there get no values.
     */
    val isAnyTouchEnabledMenuOpen: Flow<Boolean> =
        if (isTouchEnabled) with(overlayMenuStateOwner) { currentState.map { menuRelatedOpenStates.contains(it) } }
        else emptyFlow()

    /**
     * Whether the options menu is open on a touch-disabled device; empty on touch-enabled devices.
     */
    val isTouchDisabledOptionsMenuOpen: Flow<Boolean> =
        if (!isTouchEnabled) with(overlayMenuStateOwner) { currentState.map { it == menuOpenState } } else emptyFlow()

    /**
     * Menu-open metrics come only from touch-disabled devices, because the flow is empty on touch
     * devices. Collection runs in the passed scope rather than viewModelScope, so it lasts as long
     * as that scope.
     */
    init {
        // Reports each move into the options menu state, including the first value if the menu is
        // already open when collection starts.
        isTouchDisabledOptionsMenuOpen.onEach {
            if (it) {
                menuMetricsReporter.reportMenuOpened()
            }
        }.launchIn(scope)
    }

    fun toggleMenu() = with(overlayMenuStateOwner) {
        // Sub-menu states count as open, so toggling from a sub-menu returns to chrome only
        // instead of reopening the options menu.
        if (currentState.value in menuRelatedOpenStates)
            goToChromeOnly()
        else
            goToMenu()
    }

    interface MenuMetricsReporter {
        fun reportMenuOpened()
    }

    /**
     * Interface that supplies specific state, and means of changing state to a particular menu controller type.
     */
    interface OverlayMenuStateOwner<S> {
        /**
         * Returns the current state of the player chrome.
         */
        val currentState: StateFlow<S>

        /**
         * The state in which the Options Menu is displayed.
         */
        val menuOpenState: S

        /**
         * The set of states in which the options menu OR a menu triggered out of the options menu is open.
         */
        val menuRelatedOpenStates: Set<S>

        /**
         * Returns to a state in which only Player Chrome is open.
         */
        fun goToChromeOnly()

        /**
         * Goes to the menu state, in which the options menu is open or a sub-menu or view associated with the options menu
         */
        fun goToMenu()
    }
}
