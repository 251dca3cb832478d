/*
 * Pairs a Station and a message string, either of which may be null.
 */
package com.amazon.livetv.contentservice.model

import com.amazon.livetv.contentservice.station.Station

data class StationLookupWithMessage(val station: Station?, val message: String?)
