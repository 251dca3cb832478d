/*
 * Declares the source of preview programs that qualify as live events.
 */
package com.amazon.livetv.contentservice.liveevent.repository

import com.amazon.livetv.contentservice.liveevent.model.TifPreviewProgram

interface TifPreviewProgramRepository {
    fun getTifPreviewProgramsValidForLiveEvents(): List<TifPreviewProgram>
}
