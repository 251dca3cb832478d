/*
 * Reports parental controls as on only when the secure setting holds exactly 1; a missing setting
 * defaults to 0 and any other value reads as off.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.tv.livetv.settings.channelmanagement.SecureSettingsDataSource

class ParentalControlsRepository(private val secureSettingsDataSource: SecureSettingsDataSource) {

    companion object {
        private const val PARENTAL_CONTROL_STATE = "PARENTAL_CONTROLS_STATE"
    }

    fun isParentalControlsEnabled(): Boolean {
        return secureSettingsDataSource.getIntOrDefault(PARENTAL_CONTROL_STATE, 0) == 1
    }
}
