package com.amazon.tv.livetv.view;

import com.amazon.ftv.testemetry.CheckpointType;

/**
 * Checkpoints for up next info on player.
 */
enum PlayerCurrentAndUpNextCheckpoint implements CheckpointType {

    /**
     * Single checkpoint marker reported through the testemetry CheckpointType interface.
     */
    KPI_PlayerOne_UpNextInfo_CheckPoint;
}
