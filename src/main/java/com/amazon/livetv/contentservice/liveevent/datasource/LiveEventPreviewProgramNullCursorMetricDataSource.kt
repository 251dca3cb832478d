/*
 * Contract with one method, reportTifDatabaseNullForPreviewProgram, which takes no input and
 * returns nothing.
 */
package com.amazon.livetv.contentservice.liveevent.datasource

interface LiveEventPreviewProgramNullCursorMetricDataSource {

    fun reportTifDatabaseNullForPreviewProgram()
}
