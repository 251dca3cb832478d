/*
 * Delegates the input-ID check to ProviderManager.isVewdInputId through an instance method.
 */
package com.amazon.tv.livetv.guide.view

import com.amazon.livetv.contentservice.provider.ProviderManager

class VewdIdCheckUseCase {
    fun isVewdInputId(inputId: String) = ProviderManager.isVewdInputId(inputId)
}
