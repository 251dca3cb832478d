/*
 * Rebuilds a Station by reading its fields in a fixed order from one stream. Nested groups,
 * programs and ranks go to their own readers, which take their bytes from that same stream. Each
 * reader must take exactly its own bytes, or every later field is read from the wrong place.
 */
package com.amazon.livedevicesdk.client.aidl.model.station

import com.amazon.livedevicesdk.client.aidl.model.program.Program
import com.amazon.livedevicesdk.client.aidl.model.program.readProgramFromFd
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroup
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.readStationGroupFromFd
import com.amazon.livedevicesdk.readFdInstant
import com.amazon.livedevicesdk.readFdInt
import com.amazon.livedevicesdk.readFdOptString
import com.amazon.livedevicesdk.readFdString
import java.io.InputStream

fun readStationFromFd(input: InputStream): Station {
    return Station().also { s ->
        s.stationId = input.readFdString()
        val groupCount = input.readFdInt()
        // all groups are read from the stream, only the first one is kept
        s.group = Array(groupCount) { readStationGroupFromFd(input) }.firstOrNull()
        // No count comes before the source group, so exactly one is read.
        s.sourceGroup = readStationGroupFromFd(input)
        s.displayName = input.readFdOptString()
        s.displayNumber = input.readFdOptString()
        s.logoUrl = input.readFdOptString()
        val genreCount = input.readFdInt()
        s.genres = Array(genreCount) { input.readFdString() }
        val attrCount = input.readFdInt()
        s.attributes = Array(attrCount) { input.readFdString() }
        s.contentId = input.readFdOptString()
        s.recentTime = input.readFdInstant()
        val programCount = input.readFdInt()
        s.programs = Array(programCount) { readProgramFromFd(input) }
        s.catalogId = input.readFdOptString()
        s.playbackDeeplinkUri = input.readFdOptString()
        s.barker_id = input.readFdOptString()
        val rankCount = input.readFdInt()
        // Ranks are read through the StationRank creator, not through a top-level function like
        // the other nested types.
        s.stationRanks = Array(rankCount) { StationRank.CREATOR.readFromFd(input) }
        s.channel_type = input.readFdOptString()
        s.service_type = input.readFdOptString()
        s.original_network_id = input.readFdOptString()
        s.service_id = input.readFdOptString()
        s.tsid = input.readFdOptString()
        s.svl_id = input.readFdOptString()
        s.local_logo = input.readFdOptString()
        s.tif_display_name = input.readFdOptString()
    }
}
