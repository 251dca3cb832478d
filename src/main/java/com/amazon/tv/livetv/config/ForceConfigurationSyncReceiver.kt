/*
 * Handles explicit force-sync broadcasts: once dependency injection fills its fields, it passes
 * the intent's retry attempt to ConfigurationSyncService as a forced sync, using the injected
 * application context, and logs a warning for any other action.
 */
package com.amazon.tv.livetv.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent
import com.amazon.tv.livetv.account.AccountManager
import com.amazon.tv.livetv.utils.logWarning
import javax.inject.Inject

class ForceConfigurationSyncReceiver : BroadcastReceiver() {
    companion object {
        private val TAG = ForceConfigurationSyncReceiver::class.java.simpleName
    }

    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var appContext: Context

    override fun onReceive(context: Context, intent: Intent) {
        // Injection must run first, because reading the lateinit appContext before it is set
        // throws.
        ContentServiceComponent.get().inject(this)
        Log.i(TAG, "Received event ${intent.action}")
        // A missing extra means attempt 0.
        val retry = intent.getIntExtra("com.amazon.tv.livetv.config.EXTRA_RETRY_ATTEMPT", 0)
        if(intent.action == "com.amazon.tv.livetv.config.ACTION_FORCE_SYNC") {
            ConfigurationSyncService.requestSync(appContext, retry, true)
        } else {
            logWarning {
                "Received non force sync intent action: ${intent.action}"
            }
        }
    }
}
