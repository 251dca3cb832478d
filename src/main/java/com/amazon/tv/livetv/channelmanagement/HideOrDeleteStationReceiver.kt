/*
 * Checks a hide-or-delete station broadcast and passes its input ID, channel ID and source name to
 * an injected use case on an IO coroutine. onReceive checks the action, then each extra in turn,
 * logging a warning and returning at the first that fails. goAsync keeps the broadcast pending
 * until the coroutine calls finish.
 */
package com.amazon.tv.livetv.channelmanagement

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWarning
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class HideOrDeleteStationReceiver : BroadcastReceiver(), CoroutineScope by MainScope() {
    @Inject lateinit var useCase: HideOrDeleteStationFromBroadcastRequestUseCase

    override fun onReceive(context: Context, intent: Intent) {
        logInfo { "onReceive()" }

        // Injection has to happen before the launch reads useCase, and it runs on every broadcast,
        // including ones later rejected.
        ContentServiceComponent.get().inject(this)

        if (intent.action != "com.amazon.tv.livetv.intent.action.HIDE_OR_DELETE_STATION") {
            logWarning { "onReceive() - invalid intent action: ${intent.action}, returning" }
            return
        }

        val extras = intent.extras ?: run {
            logWarning { "onReceive() - no extras, returning" }
            return
        }

        val inputId = extras.getString("tv_input_id") ?: run {
            logWarning { "onReceive() - no input ID, returning" }
            return
        }

        // getLong returns 0 for a missing key, so a zero channel ID counts as absent.
        val tifId = extras.getLong("channel_id").takeIf { it != 0L } ?: run {
            logWarning { "onReceive() - no tif ID, returning" }
            return
        }

        val sourceName = extras.getString("source") ?: run {
            logWarning { "onReceive() - no source name, returning" }
            return
        }

        // Keep the broadcast alive until the request has been processed
        val result = goAsync()
        // The work runs in the receiver's MainScope, with the dispatcher switched to IO so it
        // stays off the main thread.
        launch(Dispatchers.IO) {
            useCase.processHideOrDeleteRequest(inputId, tifId, sourceName)

            logInfo { "onReceive() - finished" }
            result.finish()
        }
    }
}
