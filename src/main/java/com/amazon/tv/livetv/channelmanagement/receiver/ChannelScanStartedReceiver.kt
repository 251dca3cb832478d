package com.amazon.tv.livetv.channelmanagement.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.weblab.WeblabManager
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ABetaWeblab
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASMPWeblab
import com.amazon.tv.livetv.weblab.experiments.ChannelManagerTwo7ASmartTvWeblab
import javax.inject.Inject

/**
 * BroadcastReceiver that listens for "channel scan started" broadcast to trigger refetching weblab treatments.
 */
class ChannelScanStartedReceiver : BroadcastReceiver() {
    /**
     * These fields are filled only by the inject call in onReceive and stay uninitialized until a
     * scan-started intent arrives.
     */
    @Inject
    lateinit var channelManagerTwo7ASMPWeblab: ChannelManagerTwo7ASMPWeblab

    @Inject
    lateinit var channelManagerTwo7ASmartTvWeblab: ChannelManagerTwo7ASmartTvWeblab

    @Inject
    lateinit var channelManagerTwo7ABetaWeblab: ChannelManagerTwo7ABetaWeblab

    override fun onReceive(context: Context?, intent: Intent?) {
        logInfo { "onReceive()" }

        // A null intent or any other action is ignored, and then no injection happens at all.
        when (intent?.action) {
            CHANNEL_SCAN_STARTED_ACTION -> {
                /** Get an injected reference to the component, which will also inject the current instance. */
                ContentServiceComponent.get().inject(this)

                /** When the channel scan started, we will want to force refetch the weblab treatments. */
                logInfo { "onReceive() - forcing refresh of CM2 weblab treatments" }
                // All three CM2 weblabs are force-refreshed together on every scan start, not just
                // the first.
                WeblabManager.refreshTreatments(
                    channelManagerTwo7ASMPWeblab,
                    channelManagerTwo7ASmartTvWeblab,
                    channelManagerTwo7ABetaWeblab
                )
            }
        }
    }

    /**
     * The constant is private, so the sender must broadcast this exact action string.
     */
    companion object {
        /**
         * The action for the intent sent when the channel scan started, which will trigger
         * this receiver to forcefully refresh Weblab Treatments.
         */
        private const val CHANNEL_SCAN_STARTED_ACTION = "com.amazon.tv.livetv.action.CHANNEL_SCAN_STARTED"
    }

}
