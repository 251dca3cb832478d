package com.amazon.tv.livetv.feature_export_channels

/**
 * Interface for exporting a station list to external (e.g. USB) storage as a file.
 */
interface ExportStationListUseCase {
    /**
     * providerId is the TV input id. The result reports success or which failure stopped the
     * export.
     */
    fun exportByProviderToUsb(providerId: String): ExportResult
}
