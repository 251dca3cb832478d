/*
 * When invoked, asks the adapter to invalidate its profile station list.
 */
package com.amazon.tv.livetv.channelmanagement

@Suppress("ClassName")
private class RestoreStationsInvalidateAction(private val adapter: GcsLiveDataSourceAdapter) : () -> Unit {
    override fun invoke() { adapter.invalidateProfileStationList() }
}
