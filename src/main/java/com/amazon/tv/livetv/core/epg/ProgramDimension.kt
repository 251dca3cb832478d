/*
 * Sealed base for program-axis layouts, each carrying the grid's start time.
 */
package com.amazon.tv.livetv.core.epg

import com.amazon.tv.livetv.core.models.RawTimeValue

sealed class ProgramDimension(val startTime: RawTimeValue)
