package com.amazon.tv.livetv.guide.stationlist.v1.data

import com.amazon.livetv.contentservice.provider.ProviderManager

/**
 * A wrapper class around static Provider Manager calls
 */
class ProviderManagerWrapper {
    /**
     * Delegates unchanged to the static ProviderManager check, behind an injectable instance.
     */
    fun isVewdInputId(inputId: String): Boolean {
        return ProviderManager.isVewdInputId(inputId)
    }
}
