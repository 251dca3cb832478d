/*
 * Fixed message text recorded when a background tune is attempted.
 */
package com.amazon.tv.livetv.guide

private object TuneBackgroundAttemptMessage : () -> String {
    override fun invoke(): String {
        return "Attempt to tune to background"
    }
}
