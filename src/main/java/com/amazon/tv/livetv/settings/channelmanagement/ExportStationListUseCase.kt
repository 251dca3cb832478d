/*
 * Exports a provider's station list to USB and returns an ExportResult.
 */
package com.amazon.tv.livetv.settings.channelmanagement

interface ExportStationListUseCase {
    fun exportByProviderToUsb(providerId: String): ExportResult
}
