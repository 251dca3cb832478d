/*
 * Builds a StationGroup by reading its fields one after another from a stream that has no field
 * tags, so the read order here must match the writer's order exactly or every later field is
 * misread.
 */
package com.amazon.livedevicesdk.client.aidl.model.stationgroup

import com.amazon.livedevicesdk.readFdInt
import com.amazon.livedevicesdk.readFdLong
import com.amazon.livedevicesdk.readFdOptString
import com.amazon.livedevicesdk.readFdString
import java.io.InputStream

fun readStationGroupFromFd(input: InputStream): StationGroup = StationGroup().apply {
    groupId = input.readFdString()
    displayName = input.readFdOptString()
    logoUrl = input.readFdOptString()
    // Each array is read as an int count followed by that many strings.
    attributes = Array(input.readFdInt()) { input.readFdString() }
    blockedFeatures = Array(input.readFdInt()) { input.readFdString() }
    category = input.readFdString()
    sort = input.readFdString()
    originalSort = input.readFdString()
    subscriberUrl = input.readFdOptString()
    packageId = input.readFdOptString()
    qualifierId = input.readFdOptString()
    count = input.readFdInt()
    bannerUrl = input.readFdOptString()
    rank = input.readFdLong()
    logoId = input.readFdOptString()
}
