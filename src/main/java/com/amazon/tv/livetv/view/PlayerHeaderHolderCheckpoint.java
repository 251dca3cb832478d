/*
 * Testemetry checkpoint emitted while the Fireball player header is filled.
 */
package com.amazon.tv.livetv.view;

import com.amazon.ftv.testemetry.CheckpointType;

enum PlayerHeaderHolderCheckpoint implements CheckpointType {

    KPI_PlayerOne_HeaderInfo_CheckPoint;
}
