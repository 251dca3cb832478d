/*
 * Declares a weblab whose isSyncEnabled reports sync as on only for treatment 1, and off for every
 * other value.
 */
package com.amazon.tv.livetv.weblab.experiments

import com.amazon.tv.livetv.weblab.Weblab

class AlexaCapabilitySyncWeblab: Weblab(
    "GORDON_457806",
    BASIC_TREATMENT_LIST
) {
    fun isSyncEnabled(treatment: Int): Boolean {
        return when(treatment) {
            1 -> true
            else -> false
        }
    }
}
