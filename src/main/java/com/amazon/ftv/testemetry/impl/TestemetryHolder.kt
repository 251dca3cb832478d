package com.amazon.ftv.testemetry.impl

import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.CheckpointType
import com.amazon.ftv.testemetry.Clock
import com.amazon.ftv.testemetry.Testemetry

/**
 * This is a simple class that will always forward to [impl].
 * */
internal class TestemetryHolder(private var impl: Testemetry) : Testemetry {
    /**
     * Read through on every access, so the clock always matches the current impl.
     */
    override val clock: Clock
        get() = impl.clock

    override fun <T> emitCheckpoint(checkpointData: CheckpointData<T>)
            where T : Enum<T>, T : CheckpointType {
        impl.emitCheckpoint(checkpointData)
    }
}
