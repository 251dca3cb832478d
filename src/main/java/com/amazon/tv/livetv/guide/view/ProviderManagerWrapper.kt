/*
 * Forwards each Vewd input id check unchanged to ProviderManager's static method, so callers can
 * depend on an instance.
 */
package com.amazon.tv.livetv.guide.view

import com.amazon.livetv.contentservice.provider.ProviderManager

/**
 * Wrapper class around ProviderManager.
 */
class ProviderManagerWrapper {

    fun isVewdInputId(inputId: String) = ProviderManager.isVewdInputId(inputId)

    fun isVewdCableInputId(inputId: String) = ProviderManager.isVewdCableInputId(inputId)
}
