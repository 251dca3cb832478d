/*
 * Returns a fixed message saying the CM2.0 group order already matches the GCS order.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private object SyncNoChangeLog : () -> String {
    override fun invoke(): String =
        "CM2.0 station group order already matches internal GCS order, no sync needed"
}
