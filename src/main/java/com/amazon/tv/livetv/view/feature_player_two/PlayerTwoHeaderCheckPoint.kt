/*
 * Names the one telemetry checkpoint the player header emits when it receives playback info.
 */
package com.amazon.tv.livetv.view.feature_player_two

import com.amazon.ftv.testemetry.CheckpointType

enum class PlayerTwoHeaderCheckPoint : CheckpointType {
    KPI_PlayerTwo_HeaderInfo_CheckPoint
}
