package com.amazon.tv.livetv.core.models

/** Information about a TV program.
 *
 * @constructor Creates a ProgramInfo with the given parameters.
 * @property programId The ID of the program.
 * @property startTime The start time of the program.
 * @property endTime The end time of the program.
 * @property title The title of the program.
 */
data class ProgramInfo(
    val programId: String,
    val startTime: RawTimeValue,
    val endTime: RawTimeValue,
    val title: String,
)
