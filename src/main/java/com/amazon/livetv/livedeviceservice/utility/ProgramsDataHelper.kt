/*
 * Declares builders that turn an LDS program, with its station where needed, into content-service
 * airings or base programs, plus a group id formatter.
 */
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

    /**
     * Unlike the two airing builders, this takes no station.
     */
    fun buildGcsBaseProgram(
        gordonUri: GordonUri,
        program: Program
    ): BaseProgram

    /**
     * A null or empty qualifierId gives the bare packageName.
     */
    fun toFullyQualifiedGroupId(packageName: String, qualifierId: String?): String
}
