/*
 * Names the four player-activity moments reported as checkpoints: creation, start, resume and
 * tuning to a station.
 */
package com.amazon.tv.livetv;

import com.amazon.ftv.testemetry.CheckpointType;

enum TvChannelsPlayerActivityCheckpoint implements CheckpointType {
    KPI_TvChannelsPlayerActivity_onCreate,

    KPI_TvChannelsPlayerActivity_onStart,

    KPI_TvChannelsPlayerActivity_onResume,

    KPI_TvChannelsPlayerActivity_tuneToStation
}
