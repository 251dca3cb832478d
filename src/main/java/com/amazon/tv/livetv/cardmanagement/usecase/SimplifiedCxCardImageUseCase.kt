/*
 * Draws a card background image for a station and writes it, compressed, to a stream the caller
 * supplies and closes. A null station number gives the default background; otherwise the number is
 * drawn over the station-number background.
 */
package com.amazon.tv.livetv.cardmanagement.usecase

import com.amazon.livetv.contentservice.station.StationNumber
import com.amazon.tv.livetv.cardmanagement.utils.SimplifiedCxCardCanvas

import java.io.IOException
import java.io.OutputStream

import javax.inject.Provider

class SimplifiedCxCardImageUseCase(
    private val simplifiedCxCardCanvasProvider: Provider<SimplifiedCxCardCanvas>
) {

    @Throws(IOException::class)
    fun writeStationToOutputStream(stationNumber: StationNumber?, outputStream: OutputStream) =
        stationNumber?.createStationNumberImage(outputStream) ?: createDefaultStationImage(outputStream)

    private fun createDefaultStationImage(outputStream: OutputStream) {
        with(simplifiedCxCardCanvasProvider.get()) {
            drawDefaultBackground()
            compress(outputStream)
        }
    }

    /**
     * Order matters: the background is drawn first so the number is painted over it, and compress
     * runs last so the stream gets the finished image.
     */
    private fun StationNumber.createStationNumberImage(outputStream: OutputStream) {
        with(simplifiedCxCardCanvasProvider.get()) {
            drawStationNumberBackground()
            drawStationNumber(stationNumber = this@createStationNumberImage)
            compress(outputStream)
        }
    }
}
