/*
 * Formats, only when asked for, a log line with the selected index given when this object was
 * created.
 */
package com.amazon.tv.livetv.guide.recommendationrow

class UpdateSelectedIndexLogMessage(private val selectedIndex: Int) : () -> String {
    override fun invoke(): String {
        return "updateSelectedIndex: $selectedIndex"
    }
}
