package com.amazon.livetv.livedeviceservice.utility

import com.amazon.livetv.contentservice.model.BaseProgram
import com.amazon.livetv.contentservice.model.GordonUri
import com.amazon.livetv.contentservice.model.ProgramAiring
import com.amazon.livetv.livedeviceservice.model.Program
import com.amazon.livetv.livedeviceservice.model.Station

interface ProgramsDataHelper {

    fun buildTifProgramAiring(
        gordonUri: GordonUri,
        program: Program,
        station: Station
    ): ProgramAiring

    fun buildGcsProgramAiring(
        gordonUri: GordonUri,
        program: Program,
        station: Station
    ): ProgramAiring

    fun buildGcsBaseProgram(
        gordonUri: GordonUri,
        program: Program
    ): BaseProgram

    /**
     * Here packageId is nullable and groupId is not, the reverse of the top-level
     * toFullyQualifiedGroupId in CustomizationHelper.
     */
    fun toFullyQualifiedGroupId(packageId: String?, groupId: String): String
}
