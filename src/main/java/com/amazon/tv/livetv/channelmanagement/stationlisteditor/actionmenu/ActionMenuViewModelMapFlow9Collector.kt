package com.amazon.tv.livetv.channelmanagement.stationlisteditor.actionmenu

import com.amazon.tv.livetv.channelmanagement.LiveStationFilter

import kotlinx.coroutines.flow.FlowCollector

class ActionMenuViewModelMapFlow9Collector<T>(val downstream: FlowCollector<Boolean>, val viewModel: ActionMenuViewModel) :
    FlowCollector<LiveStationFilter> {
    override suspend fun emit(value: LiveStationFilter) {
        val it: LiveStationFilter = value
        // Queried even when the filter is not ALL, where the result is false anyway.
        val isImportExportSupported = viewModel.isImportExportSupported()
        // Import/export is only offered on the full station list
        downstream.emit(
            java.lang.Boolean.valueOf(
                isImportExportSupported && it == LiveStationFilter.ALL
            )
        )
    }
}
