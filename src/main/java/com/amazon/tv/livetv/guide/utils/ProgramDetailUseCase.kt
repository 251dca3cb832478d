/*
 * Contract for deciding whether a program's detail view may be shown and whether its supporting
 * data counts as online or offline.
 */
package com.amazon.tv.livetv.guide.utils

import android.content.Context
import com.amazon.livetv.contentservice.model.ProgramAiring

interface ProgramDetailUseCase {

    enum class State {
        OFFLINE,
        ONLINE
    }

    fun shouldShowProgramDetail(
        context: Context,
        programUri: String,
        airing: ProgramAiring?
    ): Boolean

    fun getSupportingDataQuality(context: Context, airing: ProgramAiring?): State
}
