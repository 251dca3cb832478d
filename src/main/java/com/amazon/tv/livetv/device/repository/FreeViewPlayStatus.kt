/*
 * Closed status hierarchy: NotCapable, or Capable, where Capable is either NotSupported or
 * Supported with terms of use accepted or not.
 */
package com.amazon.tv.livetv.device.repository

sealed class FreeViewPlayStatus {
    sealed class Capable : FreeViewPlayStatus() {
        sealed class Supported : Capable() {
            object TouAccepted : Supported()
            object TouNotAccepted : Supported()
        }

        object NotSupported : Capable()
    }

    object NotCapable : FreeViewPlayStatus()
}
