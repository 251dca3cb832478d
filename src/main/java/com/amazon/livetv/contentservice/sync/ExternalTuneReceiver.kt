/*
 * Turns external channel-tuning and player-exit broadcasts into scheduling or cancelling the
 * deferred recents update. Each broadcast first injects the receiver's fields. A tuning broadcast
 * that carries a channel id then enqueues ExternalRecentUpdateWorker on the executor, with the
 * current time and a configured delay. A player exit cancels any update still pending.
 */
package com.amazon.livetv.contentservice.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.WorkManager
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.tv.livetv.config.ConfigurationManager
import com.amazon.tv.livetv.utils.logVerbose
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Receives external tune events and schedules or cancels the matching recents update.
 */
internal class ExternalTuneReceiver : BroadcastReceiver() {
    @Inject lateinit var executor: ExecutorService
    @Inject lateinit var workManager: WorkManager
    @Inject lateinit var timeProvider: TimeProvider
    @Inject lateinit var configurationManager: dagger.Lazy<ConfigurationManager>

    companion object {
        private const val ACTION_CHANNEL_TUNING = "com.amazon.tv.action.CHANNEL_TUNING"
        private const val ACTION_PLAYER_EXIT = "com.amazon.tv.action.PLAYER_EXIT"
        private const val EXTRA_CHANNEL_ID = "com.amazon.tv.key.CHANNEL_ID"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Injection must come before any field is used, because a lateinit field throws until it
        // has been set.
        ContentServiceComponent.get().inject(this)
        logVerbose{"Received external tune event with intent: $intent"}
        // Any other action, or a null intent, falls through and does nothing.
        when (intent?.action) {
            ACTION_CHANNEL_TUNING -> {
                updateRecents(intent)
            }
            ACTION_PLAYER_EXIT -> {
                cancelRecents()
            }
        }
    }

    private fun updateRecents(intent: Intent) {
        val tifChannelId = intent.getLongExtra(EXTRA_CHANNEL_ID, -1)
        // -1 is the default returned when the extra is absent, so a broadcast without a channel id
        // schedules nothing.
        if (tifChannelId == -1L) {
            return
        }
        // goAsync keeps the broadcast alive while the executor reads the configuration and
        // enqueues the work, and finish releases it.
        val pendingResult = goAsync()
        executor.execute {
            val updateDelaySeconds = configurationManager.get().recentUpdateDelaySec
            // The delay is configured in seconds and converted to milliseconds, for example 30
            // becomes 30000.
            ExternalRecentUpdateWorker.enqueue(workManager, tifChannelId, timeProvider.currentSystemTimeMillis, TimeUnit.SECONDS.toMillis(updateDelaySeconds))
            pendingResult?.finish()
        }
    }

    private fun cancelRecents() {
        // An exit that arrives before the delay has passed removes the pending update, so that
        // tune is never written to recents.
        ExternalRecentUpdateWorker.cancel(workManager)
    }
}
