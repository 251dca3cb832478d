package com.amazon.livetv.livedeviceservice.model

/**
 * Names an LDS station group, either by its id or by a tag.
 */
sealed class StationGroupKey {
    data class GroupId(val groupId: String) : StationGroupKey()

    data class Tag(val tag: String) : StationGroupKey()
}
