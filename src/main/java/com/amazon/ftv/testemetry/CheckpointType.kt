package com.amazon.ftv.testemetry

/**
 * A checkpoint type is an expected key for the actual [CheckpointData]. It
 * should be implemented by all classes that are intended to be used as a marker for a
 * [CheckpointData].
 *
 * This also provides convenience functions for consumers of [CheckpointData] to be
 * able to analyze the data attached to those checkpoints.
 * */
interface CheckpointType {
    /**
     * The log data is the String representation of the [CheckpointData.data].
     * It will store each k/v as {key = value}, one per line.
     * The result should look like:
     *
     * {key = value}
     * {key = value}
     * */
    fun logData(data: Map<String, Any?>): String? {
        // Returning null for an empty map lets callers tell "no data" apart from an empty string.
        return if (data.isEmpty()) {
            // Early out since no data is present.
            null
        } else {
            StringBuilder().apply {
                data.forEach {
                    // Every entry ends with a newline, so one pair yields "{key = value}\n"; order
                    // follows the map's iteration.
                    append("{${it.key} = ${it.value}}\n")
                }
            }.toString()
        }
    }
}
