/*
 * On a TIF program refresh broadcast, asks the content service's Invalidator for a debounced
 * invalidation under the on-now program card key, so a burst of broadcasts is coalesced.
 */
package com.amazon.tv.livetv.cardmanagement

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.sync.Invalidator
import com.amazon.tv.livetv.utils.dbg
import com.amazon.tv.livetv.utils.logInfo
import javax.inject.Inject

class TifProgramRefreshReceiver : BroadcastReceiver() {

    @Inject
    lateinit var invalidator: Invalidator

    override fun onReceive(context: Context, intent: Intent) {
        // The framework constructs the receiver, so the lateinit invalidator is injected here on
        // each broadcast and must be before its use below.
        ContentServiceComponent.get().inject(this@TifProgramRefreshReceiver)
        logInfo {"Received tif program refresh event"}
        dbg {"Invalidator broadcast intent info: $intent"}
        invalidator.invalidateDebounced("on-now/program/card-update")
    }
}
