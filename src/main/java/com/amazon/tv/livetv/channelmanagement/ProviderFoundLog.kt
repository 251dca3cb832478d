/*
 * Supplies a log line with the provider's id, read from the provider only when invoked.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.provider.IInstalledProvider

internal class ProviderFoundLog(
    private val provider: IInstalledProvider
) : () -> String {
    override fun invoke(): String {
        return "found provider: ${provider.providerId}"
    }
}
