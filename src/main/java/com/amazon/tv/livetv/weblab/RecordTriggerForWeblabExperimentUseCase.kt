package com.amazon.tv.livetv.weblab

/**
 * Use case for recording weblab triggers.
 */
interface RecordTriggerForWeblabExperimentUseCase {
    /**
     * Records the trigger for whichever weblab applies to this device.
     */
    operator fun invoke()
}
