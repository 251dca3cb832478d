/*
 * Stateless singleton returning a constant log line each time it is invoked.
 */
package com.amazon.tv.livetv.channelmanagement

internal object NonBrowsableFilteringLog : () -> String {
    override fun invoke(): String {
        return "filtering out non-browsable stations"
    }
}
