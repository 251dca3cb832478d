package com.amazon.tv.livetv.core.epg

import com.amazon.ftv.testemetry.CheckpointType

// Course-grained checkpoints only
enum class StationListCheckpoints : CheckpointType {
    SL_INIT,
    SL_COMPOSE,
    /**
     * Emitted once per station item composition.
     */
    SL_ST_COMPOSE,
    SL_PB_COMPOSE,
    SL_GVI, // Get visible items.
}
