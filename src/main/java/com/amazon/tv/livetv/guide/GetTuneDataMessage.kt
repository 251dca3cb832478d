/*
 * Function object returning fixed text for a bad channel-id query.
 */
package com.amazon.tv.livetv.guide

private object GetTuneDataMessage : () -> String {
    override fun invoke(): String {
        return "Bad query for channel Id. "
    }
}
