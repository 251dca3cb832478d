/*
 * Declares a weblab whose isShadowModeEnabled reads the treatment stored in the injected
 * preferences, keyed by the weblab's own identifier.
 */
package com.amazon.tv.livetv.weblab.experiments

import android.content.SharedPreferences

import com.amazon.tv.livetv.weblab.Weblab

class FireTvLiveDeviceServiceShadowModeWeblab(
        private val weblabSharedPreferences: SharedPreferences
) : Weblab(
        "GORDON_1142608",
        BASIC_TREATMENT_LIST
){

    fun isShadowModeEnabled(): Boolean {
        // A missing key yields -1000, which never equals 1, so absent data reads as disabled.
        val treatment = weblabSharedPreferences.getInt("GORDON_1142608", -1000)
        return treatment == 1
    }
}
