/*
 * Returns fixed text explaining that background tuning is skipped because a channel is already
 * tuned.
 */
package com.amazon.tv.livetv.guide

private object AlreadyTunedMessage : () -> String {
    override fun invoke(): String {
        return "Live channel is already tuned, don't start background tune"
    }
}
