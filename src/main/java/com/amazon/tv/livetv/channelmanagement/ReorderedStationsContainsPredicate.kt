/*
 * Tells whether a station's id matches the id of any station in the held list, so an empty list
 * always gives false.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private class ReorderedStationsContainsPredicate(
    private val stations: List<LiveStation>
) : (LiveStation) -> Boolean {
    override fun invoke(station: LiveStation): Boolean =
        stations.isNotEmpty() && stations.any { it.id == station.id }
}
