/*
 * Exposes the connectivity check as an instance method that delegates to NetworkUtils with the
 * held Context.
 */
package com.amazon.livetv.contentservice.provider

import android.content.Context
import com.amazon.livetv.contentservice.utils.NetworkUtils

class NetworkConnectivityProvider(private val context: Context) {
    fun isNetworkConnected(): Boolean {
        return NetworkUtils.isConnected(context)
    }
}
