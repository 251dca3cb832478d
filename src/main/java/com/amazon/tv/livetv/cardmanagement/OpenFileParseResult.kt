/*
 * Result of parsing an opened file: a background by station number, possibly null, or a static
 * logo.
 */
package com.amazon.tv.livetv.cardmanagement

import com.amazon.livetv.contentservice.station.StationNumber

sealed class OpenFileParseResult {
    data class StationNumberBackground(val stationNumber: StationNumber?) : OpenFileParseResult()
    object StaticLogoBackground : OpenFileParseResult()
}
