/*
 * Two checkpoint values, one for current-program info and one for up-next info, used as
 * CheckpointType.
 */
package com.amazon.tv.livetv.view

import com.amazon.ftv.testemetry.CheckpointType

enum class PlayerTwoCurrentAndUpnextCheckpointType : CheckpointType{
    KPI_PlayerTwo_CurrentProgramInfo_CheckPoint,
    KPI_PlayerTwo_UpNextProgramInfo_CheckPoint
}
