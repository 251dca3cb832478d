/*
 * Listens for the INVALIDATE_LDS_CACHE broadcast and, one second later on the main thread, clears
 * the LDS registries through the injected LdsCacheInvalidator. Injection happens only for a
 * matching action, before the runnable that reads invalidator is posted.
 */
package com.amazon.livetv.livedeviceservice.cache

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import javax.inject.Inject

class LdsCacheInvalidateReceiver : BroadcastReceiver() {

    companion object {

        private const val TAG = "LdsCacheInvalidateReceiver"
        /**
         * In milliseconds, the unit postDelayed takes.
         */
        private const val INVALIDATE_LDS_CACHE_DELAY: Long = 1_000
    }

    @Inject
    lateinit var invalidator: LdsCacheInvalidator

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "com.amazon.livetv.action.INVALIDATE_LDS_CACHE") {
            ContentServiceComponent.get().inject(this@LdsCacheInvalidateReceiver)

            Log.i(TAG, "Received broadcast to clear LDS cache")
            val handler = Handler(Looper.getMainLooper())
            // removeCallbacks matches by Runnable identity, so it only cancels a pending post from
            // this same receiver instance, restarting the one-second wait.
            handler.removeCallbacks(invalidateCacheRunnable)
            handler.postDelayed(
                invalidateCacheRunnable,
                INVALIDATE_LDS_CACHE_DELAY
            )
        }
    }

    private val invalidateCacheRunnable = Runnable { invalidator.clearAll() }
}
