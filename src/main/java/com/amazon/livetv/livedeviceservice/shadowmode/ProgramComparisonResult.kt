/*
 * Outcome of a program comparison: either same or different.
 */
package com.amazon.livetv.livedeviceservice.shadowmode

sealed class ProgramComparisonResult {
    object Same : ProgramComparisonResult()
    object Different : ProgramComparisonResult()
}
