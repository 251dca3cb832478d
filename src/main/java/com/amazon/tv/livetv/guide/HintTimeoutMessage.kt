/*
 * Function object whose text reports the hint-hiding delay in milliseconds.
 */
package com.amazon.tv.livetv.guide

private class HintTimeoutMessage(
    private val hideHintDelayMs: Int) : () -> String {
    override fun invoke(): String {
        return "setting hint timeout: $hideHintDelayMs"
    }
}
