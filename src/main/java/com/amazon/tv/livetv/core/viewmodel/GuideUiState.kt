package com.amazon.tv.livetv.core.viewmodel

import com.amazon.tv.livetv.core.models.ProgramInfo
import com.amazon.tv.livetv.core.models.StationInfo

/**
 * Main EPG UI state:
 * - active station
 * - active program
 * - basic navigation state (active component, active filter)
 */
data class GuideUiState(
    val activeStationInfo: StationInfo? = null,
    val activeProgramInfo: ProgramInfo? = null,
    val activeComponent: GuideComponent = GuideComponent.Pills,
    val activeFilter: String = "ALL",
)
