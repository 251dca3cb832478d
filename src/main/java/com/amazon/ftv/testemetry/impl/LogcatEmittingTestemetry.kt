package com.amazon.ftv.testemetry.impl

import android.util.Log

import com.amazon.ftv.testemetry.AndroidClock
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.CheckpointType
import com.amazon.ftv.testemetry.Clock
import com.amazon.ftv.testemetry.Testemetry

/**
 * This is the Logcat version of [Testemetry].
 *
 * This will print logs following the format of:
 *
 *      [CHKPT %% NAME]: [GRP %% GROUP]: [TS %% TIMESTAMP]: [DATA %% DATA]
 *
 * where the group and data parts are only present when set.
 * */
internal class LogcatEmittingTestemetry : Testemetry {
    override val clock: Clock = AndroidClock()

    override fun <T> emitCheckpoint(checkpointData: CheckpointData<T>) where T : Enum<T>, T : CheckpointType {
        // Stamps the checkpoint before formatting so the TS field is never null; this changes the
        // caller's checkpoint object.
        checkpointData.timestampAsNowIfNotSet(clock)

        val logLine = StringBuilder().apply {
            // Example with no group or data: "[CHKPT %% START]: [TS %% 1200]: ", with the trailing
            // separator kept.
            append("[$CHECKPOINT_LOG_TAG %% ${checkpointData.name}]: ")

            if (checkpointData.groupId != null) {
                append("[$GROUP_LOG_TAG %% ${checkpointData.groupId}]: ")
            }

            append("[$TIMESTAMP_LOG_TAG %% ${checkpointData.timestampNanos}]: ")

            if (checkpointData.data.isNotEmpty()) {
                // logData keeps its trailing newlines, so with several pairs the DATA field spans
                // several lines.
                val dataLog = checkpointData.checkpointType.logData(checkpointData.data)
                append("[$DATA_LOG_TAG %% $dataLog]")
            }
        }.toString()

        Log.i(TAG, logLine)
    }

    companion object {
        /**
         * The tag used for emitting all logcat information.
         * */
        private const val TAG = "Testemetry"

        /**
         * The log tag for the checkpoint name.
         * */
        private const val CHECKPOINT_LOG_TAG = "CHKPT"

        /**
         * The log tag for the checkpoint group.
         * */
        private const val GROUP_LOG_TAG = "GRP"

        /**
         * The log tag for the checkpoint timestamp.
         * */
        private const val TIMESTAMP_LOG_TAG = "TS"

        /**
         * The log tag for the checkpoint data.
         * */
        private const val DATA_LOG_TAG = "DATA"
    }
}
