package com.amazon.tv.livetv.core.models

/** Represents a window of programs from a given time for a given duration.
 *
 * @constructor Creates an EpgProgramWindow with the given start, duration, and optional limit.
 * @property start The starting time of the window.
 * @property duration The duration of the window.
 * @property limit The optional maximum number of programs to include in the window.
 */
data class EpgProgramWindow(
    val start: RawTimeValue,
    val duration: RawTimeValue,
    val limit: Int?,
) {

}
