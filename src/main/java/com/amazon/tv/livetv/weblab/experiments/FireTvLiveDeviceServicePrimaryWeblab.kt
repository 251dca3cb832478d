/*
 * Declares a weblab whose isLDSEnabled reads the treatment stored in the injected preferences,
 * keyed by the weblab's own identifier.
 */
package com.amazon.tv.livetv.weblab.experiments

import android.content.SharedPreferences

import com.amazon.tv.livetv.weblab.Weblab

class FireTvLiveDeviceServicePrimaryWeblab(
        private val weblabSharedPreferences: SharedPreferences
) : Weblab(
        "GORDON_1169973",
        BASIC_TREATMENT_LIST
){
    fun isLDSEnabled(): Boolean {
        // A missing key yields -1000, which never equals 1, so absent data reads as disabled.
        val treatment = weblabSharedPreferences.getInt("GORDON_1169973", -1000)
        return treatment == 1
    }
}
