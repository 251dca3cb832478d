package com.amazon.tv.livetv.core.epg

import com.amazon.tv.livetv.core.models.RawTimeValue

/**
 * Describes a schedule item occurring at a specific point in time.
 */
class TimeProgramDimension(startTime: RawTimeValue, val duration: RawTimeValue, val pxPerMinute: Float) : ProgramDimension(startTime)
