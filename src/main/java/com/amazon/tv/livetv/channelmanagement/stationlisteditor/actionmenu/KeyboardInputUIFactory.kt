/*
 * Declares how a KeyboardInputUI is built for a view model that is both a LiveViewModel and a
 * KeyboardInputSupportMixin.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import android.content.Context
import com.amazon.tv.livetv.channelmanagement.entities.LiveViewModel
import com.amazon.tv.livetv.channelmanagement.mixins.KeyboardInputSupportMixin
import com.amazon.tv.livetv.databinding.ChannelManagementStationListEditorRootLayoutBinding

/**
 * Callers pass only context, view model and binding, so the implementation must supply the
 * coroutine scope and ranking use case.
 */
interface KeyboardInputUIFactory<VM> where VM : LiveViewModel, VM : KeyboardInputSupportMixin {
    fun create(
        context: Context,
        viewModel: VM,
        viewBinding: ChannelManagementStationListEditorRootLayoutBinding,
    ): KeyboardInputUI<VM>
}
