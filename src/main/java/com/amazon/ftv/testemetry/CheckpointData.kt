package com.amazon.ftv.testemetry

/**
 * Describes a single checkpoint. A checkpoint is a marker in time at which the data being
 * collected occurred. It can additionally carry data and be grouped with other checkpoints.
 *
 * Each [CheckpointData] has a generic that requires it to be constrained to one specific
 * type of checkpoint. This is to help enforce the checkpoint type is provided with the
 * checkpoint, as well as provide a consistent interface for how to handle analyzing the checkpoints
 * data. This is done via [CheckpointType], which provides a [CheckpointType.logData]
 * function for checkpoint consumers to use.
 * */
class CheckpointData<T> constructor(val checkpointType: T) where T : Enum<T>, T : CheckpointType {
    /**
     * The group. This is not set by this builder.
     * */
    internal var groupId: String? = null

    /**
     * A simple string tag that can be used to further identify a [CheckpointData]
     * that is unique to the calling test case. This is optional.
     * */
    private var tag: String? = null

    /**
     * This is the timestamp for when the checkpoint occurred, in ns.
     * */
    internal var timestampNanos: Long? = null

    /**
     * The data amassed throughout the build process, as unique key-value pairs.
     * How the data is interpreted is up to the [CheckpointType].
     * */
    internal val data = HashMap<String, Any?>()

    /**
     * Sets an explicit timestamp. This should only be used if the caller is
     * within the timestamp domain, or is willing to adjust the timestamps such
     * that the storage does not care that the timestamps are from other clock domains.
     *
     * Effectively, a [CheckpointData] is limited to one timestamp per checkpoint.
     * */
    fun explicitTimestamp(timeNs: Long): CheckpointData<T> {
        // A later call overwrites any earlier timestamp, including one set by
        // timestampAsNowIfNotSet.
        timestampNanos = timeNs
        return this
    }

    /**
     * Sets the timestamp to the current time of [clock], if not explicitly set.
     * */
    fun timestampAsNowIfNotSet(clock: Clock): CheckpointData<T> {
        // An existing timestamp always wins and the clock is read only when none is set, so
        // repeated calls keep the first time.
        return if (timestampNanos != null) {
            this
        } else {
            explicitTimestamp(clock.elapsedNanos())
        }
    }

    /**
     * Attaches the key-value pair to the data object; this will override any
     * existing data using that key.
     * */
    fun data(key: String, value: Any?): CheckpointData<T> {
        // A null value is stored under the key rather than removing it, since HashMap accepts null
        // values.
        data[key] = value
        return this
    }

    /**
     * The name of the [CheckpointData]. This is the name of the [checkpointType]
     * and the [tag].
     * */
    val name: String
        get() {
            // Without a tag the name is only the enum name, e.g. START; with tag "a" it becomes
            // START_a.
            return StringBuilder().apply {
                append(checkpointType.name)

                if (tag != null) {
                    append("_")
                    append(tag)
                }
            }.toString()
        }
}
