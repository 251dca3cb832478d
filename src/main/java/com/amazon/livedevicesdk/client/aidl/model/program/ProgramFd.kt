/*
 * Rebuilds a Program from a stream by reading its fields one after another in a fixed order. The
 * sequence here has to match the order the writer used, because nothing in the data lets a field
 * be skipped or reordered.
 */
package com.amazon.livedevicesdk.client.aidl.model.program

import com.amazon.livedevicesdk.readFdBoolean
import com.amazon.livedevicesdk.readFdInstant
import com.amazon.livedevicesdk.readFdInt
import com.amazon.livedevicesdk.readFdOptString
import com.amazon.livedevicesdk.readFdString
import java.io.InputStream

fun readProgramFromFd(input: InputStream): Program {
    return Program().also { p ->
        p.programId = input.readFdString()
        p.startTime = input.readFdInstant()
        p.endTime = input.readFdInstant()
        p.isEndTimeExtendible = input.readFdBoolean()
        // Each array has its element count just before it. A zero count gives an empty array, and
        // a negative count makes Array throw.
        val attrCount = input.readFdInt()
        p.attributes = Array(attrCount) { input.readFdString() }
        p.backgroundUrl = input.readFdOptString()
        p.widescreenUrl = input.readFdOptString()
        p.longDescription = input.readFdOptString()
        val genreCount = input.readFdInt()
        p.genres = Array(genreCount) { input.readFdString() }
        p.title = input.readFdOptString()
        p.subtitle = input.readFdOptString()
        p.tvRating = input.readFdOptString()
        p.releaseDate = input.readFdOptString()
        p.releaseYear = input.readFdOptString()
        p.typeId = input.readFdOptString()
        p.showId = input.readFdOptString()
        p.seasonId = input.readFdOptString()
        p.seasonNumber = input.readFdOptString()
        p.episodeNumber = input.readFdOptString()
        p.shortDescription = input.readFdOptString()
    }
}
