package com.amazon.tv.livetv.core.epg

/**
 * Contains the dimension-specific information describing ways to represent a mixed time and list-based virtual window.
 * For example, [CountProgramDimension] represents that it will show a fixed number of [ProgramInfo] items in the viewport.
 */
class StationListConfiguration(
    val stationDimension: StationDimension,
    val programDimension: ProgramDimension,
) {
    /**
     * The match is on the exact runtime class, so any program dimension that is not exactly
     * CountProgramDimension prints as "Time".
     */
    override fun toString(): String = "[StationDirection: ${stationDimension.stationDirection}, ProgramDimension: ${when (programDimension.javaClass) {
        CountProgramDimension::class.java -> "Count"
        else -> "Time"
    }}]"

    /**
     * Two configurations are equal when both dimensions are equal by their own equals; hashCode
     * combines the same two fields so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StationListConfiguration) return false

        if (stationDimension != other.stationDimension) return false
        if (programDimension != other.programDimension) return false

        return true
    }

    override fun hashCode(): Int {
        var result = stationDimension.hashCode()
        result = 31 * result + programDimension.hashCode()
        return result
    }
}
