/*
 * Builds and parses the uris that name station-number card images. A uri is built only while the
 * repository's enabled flag currently holds true, and it carries a fixed namespace and deployment
 * version plus the station number. Parsing checks the first path segment against that same
 * namespace.
 */
package com.amazon.tv.livetv.cardmanagement.usecase

import android.net.Uri

import com.amazon.livetv.contentservice.station.StationNumber
import com.amazon.livetv.contentservice.station.toStationNumberOrNull
import com.amazon.tv.livetv.cardmanagement.OpenFileParseResult
import com.amazon.tv.livetv.cardmanagement.utils.SimplifiedCxCardUriBuilder
import com.amazon.tv.livetv.wideband.SimplifiedCxRepository

class SimplifiedCxCardUriUseCase(
    private val simplifiedCxRepository: SimplifiedCxRepository,
    private val simplifiedCxCardUriBuilder: SimplifiedCxCardUriBuilder,
) {

    /**
     * Create Uri for SimplifiedCx by way of the version and station number
     *
     * @param stationNumber for the desired card
     * @return If [SimplifiedCxRepository.isEnabledForSimplifiedCx] is True, the generated [Uri] is
     * returned, otherwise null
     */
    fun createStationNumberUriElseNull(stationNumber: StationNumber?): Uri? =
        when {
            // The flag's current value is read once per call, so the same station can give a uri
            // on one call and null on another.
            simplifiedCxRepository.isEnabledForSimplifiedCx.value -> {
                simplifiedCxCardUriBuilder
                    .buildUri(
                        namespace = STATION_SEGMENT,
                        version = CARD_DEPLOYMENT_VERSION,
                        stationNumber = stationNumber
                    )
            }
            else -> null
        }

    /**
     * Generates parse result from [Uri].
     */
    fun parseStationNumber(uri: Uri): OpenFileParseResult {
        // A matching uri whose stationNumber parameter is missing or fails to parse still gives
        // StationNumberBackground, but with a null number; any other first segment gives
        // StaticLogoBackground.
        return when (isStationNumberBackgroundUri(uri)) {
            true -> {
                val stationNumberParam = uri.getQueryParameter(STATION_NUMBER_PARAM_NAME)
                val stationNumberObject = stationNumberParam?.toStationNumberOrNull()
                OpenFileParseResult.StationNumberBackground(stationNumberObject)
            }
            else -> OpenFileParseResult.StaticLogoBackground
        }
    }

    private fun isStationNumberBackgroundUri(uri: Uri): Boolean {
        // A uri with no path segments makes first() throw NoSuchElementException instead of
        // returning false.
        return uri.pathSegments.first() == STATION_SEGMENT
    }

    private companion object {
        private const val STATION_SEGMENT = "simplified-cx-station"
        private const val CARD_DEPLOYMENT_VERSION = "3"
        private const val STATION_NUMBER_PARAM_NAME = "stationNumber"
    }
}
