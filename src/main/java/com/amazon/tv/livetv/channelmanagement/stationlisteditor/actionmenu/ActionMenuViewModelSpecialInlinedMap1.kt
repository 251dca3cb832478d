/*
 * Maps each emitted show/hide selection type to call-to-action text. It logs which hint was chosen
 * and reads the string from the view model's resources. Each collect subscribes to the upstream
 * flow again and emits one string per upstream value, in order.
 */
package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.R
import com.amazon.tv.livetv.utils.logInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * CTA text depends on the display state of the channel visibility
 */
internal class ActionMenuViewModelSpecialInlinedMap1(
    private val flow: Flow<ShowHideSelectionType>,
    private val model: ActionMenuViewModel
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(object : FlowCollector<ShowHideSelectionType> {
            override suspend fun emit(value: ShowHideSelectionType) {
                collector.emit(
                    when (value) {
                        ShowHideSelectionType.NONE_SELECTED -> {
                            logInfo(ActionMenuViewModelShowHideActionButtonTextLambda1)
                            model.resources.getString(R.string.livetv_sources_show_hide_hint)
                        }
                        ShowHideSelectionType.ALL_SELECTION_HIDDEN -> {
                            logInfo(ActionMenuViewModelShowHideActionButtonTextLambda2)
                            model.resources.getString(R.string.livetv_sources_show_hint)
                        }
                        // A selection where only some stations are hidden gets the hide hint, so
                        // those stations can be hidden.
                        ShowHideSelectionType.NOT_ALL_SELECTION_HIDDEN -> {
                            logInfo(ActionMenuViewModelShowHideActionButtonTextLambda3)
                            model.resources.getString(R.string.action_menu_hide_hint)
                        }
                    }
                )
            }
        })
    }
}
