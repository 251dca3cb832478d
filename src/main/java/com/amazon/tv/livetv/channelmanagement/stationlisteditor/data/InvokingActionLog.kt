package com.amazon.tv.livetv.channelmanagement.stationlisteditor.data

/**
 * Logs when a debounced action is invoked.
 */
internal object InvokingActionLog : () -> String {
    /**
     * A fixed message with no state, so one shared object is enough.
     */
    override fun invoke(): String = "invoking action"
}
