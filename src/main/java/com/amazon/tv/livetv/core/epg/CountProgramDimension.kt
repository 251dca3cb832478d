package com.amazon.tv.livetv.core.epg

class CountProgramDimension: ProgramDimension {
    val count: Int

    /**
     * Always sets count to 0, which gives the header a single timeline segment.
     */
    protected constructor(): super() {
        count = 0
    }
}
