package com.amazon.livedevicesdk.client.aidl.model.stationgroup

import com.amazon.livedevicesdk.readFdInt
import com.amazon.livedevicesdk.readFdLong
import com.amazon.livedevicesdk.readFdOptString
import com.amazon.livedevicesdk.readFdString
import java.io.InputStream

/**
 * Fields carry no tags, so they must be read in exactly the order the writer emitted them.
 */
fun readStationGroupFromFd(input: InputStream): StationGroup = StationGroup().apply {
    groupId = readFdString(input)
    displayName = readFdOptString(input)
    logoUrl = readFdOptString(input)
    // Each array is a count int followed by that many strings.
    attributes = Array(readFdInt(input)) { readFdString(input) }
    blockedFeatures = Array(readFdInt(input)) { readFdString(input) }
    category = readFdString(input)
    sort = readFdString(input)
    originalSort = readFdString(input)
    subscriberUrl = readFdOptString(input)
    packageId = readFdOptString(input)
    qualifierId = readFdOptString(input)
    count = readFdInt(input)
    bannerUrl = readFdOptString(input)
    rank = readFdLong(input)
    logoId = readFdOptString(input)
}
