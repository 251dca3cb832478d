/*
 * Holds two separate sets of package names and checks a package against one of them by exact
 * string match. An empty set matches nothing.
 */
package com.amazon.livetv.contentservice.provider

data class ProviderWhitelist(
    private val linearWhitelist: Set<String>,
    private val eventsWhitelist: Set<String>
) {
    fun isWhitelistedForLinear(packageName: String) =
        this.linearWhitelist.contains(packageName)

    fun isWhitelistedForEvents(packageName: String) =
        this.eventsWhitelist.contains(packageName)
}
