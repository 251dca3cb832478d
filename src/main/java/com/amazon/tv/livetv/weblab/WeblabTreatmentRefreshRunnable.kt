/*
 * Runs one treatment refresh on the executor thread. It asks the client to update, converts each
 * weblab's assignment string to a number and hands it to the weblab, then stores the refresh time
 * and runs the completion callback. A failed update or an interrupt ends the run before the
 * timestamp is written.
 */
package com.amazon.tv.livetv.weblab

import android.content.SharedPreferences
import com.amazon.livetv.contentservice.provider.TimeProvider
import com.amazon.tv.livetv.utils.SharedPrefKeys
import com.amazon.tv.livetv.utils.logError
import com.amazon.tv.livetv.utils.logWarning
import com.amazon.weblab.mobile.IMobileWeblabClient
import com.amazon.weblab.mobile.model.MobileWeblabException

/**
 * Implements a runnable target for Weblab treatment refreshing in a thread.
 */
class WeblabTreatmentRefreshRunnable(private val mobileWeblabClient: IMobileWeblabClient,
                                     private val weblabs: List<Weblab>,
                                     private val sharedPreferences: SharedPreferences,
                                     private val timeProvider: TimeProvider,
                                     private val onRefreshComplete: () -> Unit) : Runnable {
    override fun run() {
        try {
            mobileWeblabClient.update()
        } catch (e: MobileWeblabException) {
            logError(e) { "Treatment refreshing failed"}
            return
        }

        weblabs.forEach {
            // Checked before each weblab, so a cancel(true) from WeblabManager stops the loop. The
            // stored time stays old, and the next expiry check triggers another refresh.
            if (Thread.currentThread().isInterrupted) {
                return
            }
            refreshTreatment(it)
        }

        sharedPreferences.edit().putLong(
                SharedPrefKeys.WEBLAB_TREATMENT_LAST_UPDATE_TIME.key,
                timeProvider.currentSystemTimeMillis
        ).apply()

        // For refreshes started by the sleep monitor this is replaceAllTreatments, which runs here
        // on the executor thread after the timestamp is saved.
        onRefreshComplete.invoke()
    }

    /**
     * Parses the treatment number from the client's assignment and passes it to the weblab.
     */
    private fun refreshTreatment(weblab: Weblab) {
        val treatment = mobileWeblabClient.getWeblab(weblab.name).treatmentAssignment
        var treatmentNumber = 0
        // "C" and "C_Default" map to 0. Any other value has its first character dropped and the
        // rest parsed, so "T2" gives 2. A non-numeric remainder logs a warning and keeps 0.
        if (treatment == "C" || treatment == "C_Default") treatmentNumber = 0 else {
            try {
                treatmentNumber = treatment.substring(1).toInt()
            } catch (e: NumberFormatException) {
                logWarning { "treatment is not correct format treatment=[$treatment]"}
            }
        }
        weblab.onTreatmentRefreshed(treatmentNumber)
    }
}
