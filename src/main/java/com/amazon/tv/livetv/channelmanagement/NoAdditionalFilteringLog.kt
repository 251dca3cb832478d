/*
 * Singleton supplier of a fixed log line; it holds no state.
 */
package com.amazon.tv.livetv.channelmanagement

internal object NoAdditionalFilteringLog : () -> String {
    override fun invoke(): String {
        return "group does not support browsable, no additional filtering needed"
    }
}
