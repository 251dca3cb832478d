package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter

import kotlinx.coroutines.flow.FlowCollector

class ActionMenuViewModelMapFlow5Collector(val downstream: FlowCollector<Boolean>, val viewModel: ActionMenuViewModel) :
    FlowCollector<Any?> {
    /**
     * Show/hide is offered under every filter but FAVORITE, when the group supports it.
     */
    override suspend fun emit(value: Any?) {
        downstream.emit(value != LiveStationFilter.FAVORITE && viewModel.isShowHideSupported())
    }
}
