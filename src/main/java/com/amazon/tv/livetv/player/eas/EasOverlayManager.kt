/*
 * Forwards EAS display and dismiss requests to at most one registered listener. A later
 * registerListener replaces the earlier listener. Requests that arrive while no listener is set
 * are dropped rather than queued. Construction also registers a broadcast receiver, so that builds
 * other than user builds can trigger the same two requests through intents.
 */
package com.amazon.tv.livetv.player.eas

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.amazon.tv.livetv.utils.Debug
import com.amazon.tv.livetv.utils.logInfo

class EasOverlayManager(context: Context) {

    interface EasListener {
        fun displayEas(message: String)
        fun dismissEas()
    }

    private var listener: EasListener? = null

    private val DEBUG_MOCK_EAS_START = "com.amazon.tv.livetv.debug.mockEasStart"
    private val DEBUG_MOCK_EAS_END = "com.amazon.tv.livetv.debug.mockEasEnd"

    init {
        context.registerReceiver(EasTestBroadcastReceiver(), IntentFilter().apply {
            addAction(DEBUG_MOCK_EAS_START)
            addAction(DEBUG_MOCK_EAS_END)
        })
    }

    fun registerListener(listener: EasListener) {
        this.listener = listener
    }

    fun deregisterListener() {
        this.listener = null
    }

    /**
     * A null message is logged but never forwarded, so listeners always receive non-null text.
     */
    fun displayEas(message: String?) {
        logInfo { "Display EAS: $message" }
        if (message != null) {
            listener?.displayEas(message)
        }
    }

    fun dismissEas() {
        logInfo { "Dismiss EAS" }
        listener?.dismissEas()
    }

    // Debug-only hook to simulate EAS start/end broadcasts; ignored on user builds
    private inner class EasTestBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Debug.isUserBuild()) return
            logInfo { "Debug mode: EasTestBroadcastReceiver" }
            when (intent.action) {
                DEBUG_MOCK_EAS_START -> {
                    // The text comes from the string extra named msg. If that extra is missing,
                    // the text is null and nothing is shown.
                    displayEas(intent.extras?.getString("msg"))
                }
                DEBUG_MOCK_EAS_END -> {
                    dismissEas()
                }
            }
        }
    }
}
