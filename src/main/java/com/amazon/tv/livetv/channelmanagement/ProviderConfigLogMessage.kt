/*
 * Produces, when invoked, a log line naming the package of one provider configuration being
 * examined.
 */
package com.amazon.tv.livetv.channelmanagement

internal class ProviderConfigLogMessage(
    private val packageName: String
) : () -> String {
    override fun invoke(): String {
        return "getStationGroups() - provider config: $packageName"
    }
}
