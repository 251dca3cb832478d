/*
 * Fixed message text: background tuning is skipped for non-DVB sources.
 */
package com.amazon.tv.livetv.guide

private object NonDvbMessage : () -> String {
    override fun invoke(): String {
        return "No need to background tune for non-DVB source"
    }
}
