/*
 * Reads a count, then that many stations in a row from the same stream, with each station reader
 * using up its own bytes.
 */
package com.amazon.livedevicesdk.client.aidl.model.station

import com.amazon.livedevicesdk.readFdInt
import java.io.InputStream

fun readGetStationResponseFromFd(input: InputStream): GetStationsResponse {
    return GetStationsResponse().also { r ->
        val count = input.readFdInt()
        r.stations = Array(count) { readStationFromFd(input) }
    }
}
