/*
 * Connects a number-entry keyboard to the station list editor. It builds a KeyboardViewModel with
 * a listener, and hands that model to NumberEntryFormUI for display. On construction it starts two
 * collectors on the view model's scope: one sends instruction configurations into the form, and
 * the other shows the keyboard on each request. A selected number starts
 * rankSelectedStationsUseCase.rankToLocation on that scope, and dismissing or cancelling moves
 * focus back to the station list grid.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import android.content.Context
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.channelmanagement.mixins.KeyboardInputSupportMixin
import com.amazon.tv.livetv.databinding.ChannelManagementStationListEditorRootLayoutBinding
import com.amazon.tv.livetv.feature_change_channel_number.KeyboardViewModel
import com.amazon.tv.livetv.feature_change_channel_number.NumberEntryFormUI
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.view.AccessibleVerticalGridView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class KeyboardInputUI<VM>(
    context: Context,
    private val viewModel: VM,
    viewBinding: ChannelManagementStationListEditorRootLayoutBinding,
    private val scope: CoroutineScope,
    private val rankSelectedStationsUseCase: RankSelectedStationsUseCase,
) where VM : LiveViewModel, VM : KeyboardInputSupportMixin {
    private val stationListView: AccessibleVerticalGridView = viewBinding
        .channelManagementStationListEditorListLayout
        .stationListEditorListView

    /**
     * Declared before keyboardViewModel because property initializers run top to bottom, and that
     * constructor takes this object.
     */
    private val keyboardViewModelListener = object : KeyboardViewModel.Listener {
        override fun onNumberSelected(number: Int) {
            logInfo { "onNumberSelected($number)" }
            handleUserInputLocation(number)
        }

        override fun onDismiss() {
            logInfo { "onDismiss()" }
            stationListView.requestFocus()
        }

        override fun onCancel() {
            logInfo { "onCancel()" }
            stationListView.requestFocus()
        }
    }

    private val keyboardViewModel = KeyboardViewModel(context, keyboardViewModelListener)

    internal val numberEntryFormUI = NumberEntryFormUI(
        scope,
        keyboardViewModel,
        viewBinding.root,
    )

    /**
     * Both collectors run on viewModelScope, not on the scope passed to NumberEntryFormUI.
     */
    init {
        viewModel.viewModelScope.launch {
            viewModel
                .getKeyboardInstructionsSharedFlow()
                .collect {
                    numberEntryFormUI.updateInstructionConfiguration(it)
                }
        }

        viewModel.viewModelScope.launch {
            viewModel
                .getKeyboardRequestsSharedFlow()
                .collect {
                    numberEntryFormUI.showKeyboard()
                }
        }
    }

    private fun handleUserInputLocation(location: Int) {
        logInfo {
            "handle user input location $location"
        }
        // Ranking is launched asynchronously, so onNumberSelected returns before the stations
        // move.
        viewModel.viewModelScope.launch {
            rankSelectedStationsUseCase.rankToLocation(location)
        }
    }
}
