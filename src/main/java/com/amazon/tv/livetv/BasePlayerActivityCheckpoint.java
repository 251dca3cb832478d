package com.amazon.tv.livetv;

import com.amazon.ftv.testemetry.CheckpointType;

/**
    Enumeration of checkpoints in the base player activity
*/
enum BasePlayerActivityCheckpoint implements CheckpointType {
    // No explicit values or constructor needed
    // Checkpoint IDs must be defined using the format: KPI_[className]_[functionName]_[optional_tag]
    KPI_BasePlayerActivity_onCreate,
    /**
     * Each constant is emitted once, from the matching lifecycle method of BasePlayerActivity,
     * inside try-with-resources.
     */
    KPI_BasePlayerActivity_onStart,
    KPI_BasePlayerActivity_onResume

}
