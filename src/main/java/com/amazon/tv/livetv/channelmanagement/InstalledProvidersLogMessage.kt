/*
 * Produces, when invoked, a log line with the size of the installed provider list, worded as
 * entitled station groups.
 */
package com.amazon.tv.livetv.channelmanagement

import com.amazon.livetv.contentservice.provider.IInstalledProvider

internal class InstalledProvidersLogMessage(
    private val installedProviders: List<IInstalledProvider>
) : () -> String {
    override fun invoke(): String {
        return "getStationGroups() - found ${installedProviders.size} entitled station groups"
    }
}
