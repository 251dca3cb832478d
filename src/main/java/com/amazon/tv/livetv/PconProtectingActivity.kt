package com.amazon.tv.livetv

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.tv.livetv.parentalcontrol.LiveTvParentalControlManager
import com.amazon.tv.livetv.utils.logInfo
import com.amazon.tv.livetv.utils.logWtf

/**
 * Helper activity for launching intents protected by parental controls.
 *
 * The intent to launch, or the class name inside the "com.amazon.tv.livetv" package that the
 * launch intent should point to, should be passed in as an extra using one of the two options
 * below, respectively: [INTENT_LAUNCH], [INTENT_COMPONENT].
 */
class PconProtectingActivity : Activity() {

    companion object {

        /**
         * The intent to launch, after the pcon check completes successfully.
         */
        private const val INTENT_LAUNCH = "INTENT_LAUNCH"

        /**
         * The class name to pass in as a component, used to start an activity with that.
         */
        private const val INTENT_COMPONENT = "INTENT_COMPONENT"

        /**
         * Creates protected intent for [protectedIntent].
         */
        @JvmStatic
        fun createLaunchIntent(context: Context, protectedIntent: Intent): Intent =
                Intent(context, PconProtectingActivity::class.java).apply {
                    putExtra(INTENT_LAUNCH, protectedIntent)
                }
    }

    private lateinit var parentalControlManager: LiveTvParentalControlManager
    private lateinit var protectedIntent: Intent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        parentalControlManager = LiveTvParentalControlManager(this)

        if (intent == null) {
            logWtfAndFinish { "Pcon activity launched without arguments" }
            return
        }

        when {
            intent.hasExtra(INTENT_COMPONENT) -> {
                val fragmentName = intent.getStringExtra(INTENT_COMPONENT)!!
                logInfo { "Received extras with component string" }

                protectedIntent = Intent().apply {
                    component = ComponentName("com.amazon.tv.livetv", fragmentName)
                }

                // INTENT_COMPONENT is not forwarded to the newly launched intent.
                intent.removeExtra(INTENT_COMPONENT)
                protectedIntent.putExtras(intent)
            }
            intent.hasExtra(INTENT_LAUNCH) -> {
                protectedIntent = intent.getParcelableExtra<Intent>(INTENT_LAUNCH)!!
            }
            else -> logWtfAndFinish { "Pcon activity launched without intent or component string" }
        }
    }

    private fun logWtfAndFinish(messageProvider: () -> String) {
        logWtf(null, messageProvider)
        finish()
    }

    override fun onStart() {
        super.onStart()
        parentalControlManager.checkParentalControls(PconCallback())
    }

    override fun onStop() {
        super.onStop()
        parentalControlManager.tearDown()
    }

    inner class PconCallback : LiveTvParentalControlManager.PinValidationResultCallback {
        override fun onSuccess() {
            logInfo { "PCON check succeeded" }
            protectedIntent.run {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(this)
            }
            finish()
        }

        override fun onFailure(errorCode: Int) {
            logInfo { "PCON check failed with code $errorCode" }
            finish()
        }
    }
}
