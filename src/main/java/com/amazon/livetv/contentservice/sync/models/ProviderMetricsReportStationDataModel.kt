package com.amazon.livetv.contentservice.sync.models

import com.google.gson.JsonArray

/**
 * Holds station program data to be sent for provider report.
 */
data class ProviderMetricsReportStationDataModel(
        val numProgramsViewed: Int,
        val programs: JsonArray,
        val stationName : String
)
