/*
 * Passes TV messages to the EAS overlay. A start message shows the text stored under KEY_EAS_INFO
 * in the bundle, an end message dismisses the overlay, and any other type is ignored.
 */
package com.amazon.tv.livetv.player

import android.os.Bundle
import com.amazon.tv.livetv.player.eas.EasOverlayManager

class TvMessageParser(
    private val easOverlayManager: EasOverlayManager,
) {
    private val TV_MESSAGE_TYPE_EAS_START = 1001
    private val TV_MESSAGE_TYPE_EAS_END = 1002

    fun parse(inputId: String, messageType: Int, data: Bundle) {
        when (messageType) {
            TV_MESSAGE_TYPE_EAS_START -> {
                easOverlayManager.displayEas(data.getString("KEY_EAS_INFO", null))
            }
            TV_MESSAGE_TYPE_EAS_END -> {
                easOverlayManager.dismissEas()
            }
        }
    }

    companion object
}
