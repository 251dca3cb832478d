/*
 * Program dimension measured by a count; its constructor sets a zero time value and a count of
 * zero.
 */
package com.amazon.tv.livetv.core.epg

import com.amazon.tv.livetv.core.models.RawTimeValue

class CountProgramDimension: ProgramDimension {
    val count: Int

    protected constructor(): super(RawTimeValue(0, 0)) {
        count = 0
    }
}
